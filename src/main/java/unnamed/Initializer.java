package unnamed;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Process-wide setup done when the application object is built, before onCreate. A request a
 * page cancels may still fail afterwards; RxJava hands such errors to a global handler, which
 * here logs them instead of ending the process; any other error still goes to the thread's
 * uncaught-exception handler.
 */
public class Initializer {

    public Initializer() {
        RxJavaPlugins.setErrorHandler(throwable -> {
            // The wrapped cause is the real error, so that is what gets logged.
            if (throwable instanceof UndeliverableException) {
                LogUtil.error(throwable.getCause());
                return;
            }
            // Any other error goes to the thread's handler, as an uncaught exception would.
            Thread thread = Thread.currentThread();
            thread.getUncaughtExceptionHandler().uncaughtException(thread, throwable);
        });
    }
}
