package com.common.retrofit;

import io.reactivex.functions.Consumer;

/**
 * Error consumer of the server calls: hands on the server's msg for a refused request, else the
 * failure's own message.
 */
public abstract class UPAirConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Uses toString when the message is null. An ApiException's message is the server's msg,
        // which may be empty.
        onError(throwable.getMessage() != null ? throwable.getMessage() : throwable.toString());
    }

    public abstract void onError(String msg);
}
