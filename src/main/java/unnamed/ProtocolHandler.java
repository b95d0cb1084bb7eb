/*
 * Base for a request that sends the subclass's path and parameters through RequestSender, turns
 * the reply into JSON with buildRequest and parses it into a V with parseResponse. The whole
 * sequence is retried up to retryCount times. The context and input are set once through init.
 */
package unnamed;

import android.content.Context;

import com.amap.api.maps.AMapException;

import java.util.Map;

import org.json.JSONObject;

public abstract class ProtocolHandler<T, V> {
    /**
     * Counts total attempts, not extra retries: with 3, the third failure ends the loop.
     */
    public int retryCount = 3;

    public Context mContext;
    public T data;

    public ProtocolHandler(Context context, T param) {
        init(context, param);
    }

    public final void init(Context context, T param) {
        mContext = context;
        data = param;
    }

    /**
     * With null data no request is made and null is returned.
     */
    public V getData() throws AMapException {
        V result = null;
        if (data != null) {
            result = getDataMayThrow();
        }
        return result;
    }

    public V getDataMayThrow() throws AMapException {
        RequestSender.Result sendResult = null;
        V response = null;
        int n = 0;
        while (n < retryCount) {
            try {
                sendResult = RequestSender.send(mContext, SdkInfoProvider.getSdkInfo(), getRequestPath(), getRequestParams());
                JSONObject responseJson = buildRequest(sendResult);
                response = parseResponse(responseJson);
                // Ends the loop after the first attempt in which all three steps succeed.
                n = retryCount;
            } catch (Throwable e2) {
                ErrorLogger.log(e2, "ProtocalHandler", "getDataMayThrow AMapException");
                e2.printStackTrace();
                // Any throwable from sending, building or parsing counts as a failed attempt; if
                // the send succeeded and a later step threw, its result stays in sendResult.
                ++n;
                if (n >= retryCount) {
                    // sendResult is the last one that came back. It is null if every send threw.
                    // After the final failure, its error message is thrown if present; otherwise
                    // null is returned.
                    String errorMessage = sendResult != null ? sendResult.errorMessage : null;
                    if (errorMessage == null) {
                        response = null;
                    } else {
                        throw new AMapException(errorMessage);
                    }
                }
            }
        }
        return response;
    }

    public abstract V parseResponse(JSONObject json) throws AMapException;

    public abstract String getRequestPath();

    public abstract JSONObject buildRequest(RequestSender.Result body);

    public abstract Map<String, String> getRequestParams();
}
