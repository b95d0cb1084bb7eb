package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class SessionManager {
    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        public final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public final Thread newThread(Runnable r) {
            return new Thread(r, "amapD#" + counter.getAndIncrement());
        }
    };
    public static final SessionManager INSTANCE = new SessionManager();
    public final Map<String, ClientSession> sessions = new HashMap<>();
    public final Map<String, LoadState> states = new HashMap<>();
    public ExecutorService executor = null;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Both version and name must be non-empty. State and sessions are keyed by name alone, so
     * requests that differ only in version share them.
     */
    public static boolean isValidRequest(ClientOption request) {
        return request != null && !TextUtils.isEmpty(request.getVersion()) && !TextUtils.isEmpty(request.getName());
    }

    /**
     * Returns null for an invalid request. Otherwise it returns the one LoadState per name,
     * created on first use under the map's lock.
     */
    public final LoadState getOrCreateState(ClientOption request) {
        LoadState state;
        synchronized (this.states) {
            if (isValidRequest(request)) {
                String key = request.getName();
                state = this.states.get(key);
                if (state == null) {
                    try {
                        state = new LoadState();
                        this.states.put(key, state);
                    } catch (Throwable th) {
                    }
                }
            } else {
                state = null;
            }
        }
        return state;
    }

    public final synchronized ExecutorService getExecutor() {
        try {
            if (this.executor == null || this.executor.isShutdown()) {
                // Uses a single worker with at most 128 queued tasks, and the default policy
                // rejects any beyond that. A shut-down executor is replaced on the next call.
                this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(128), THREAD_FACTORY);
            }
        } catch (Throwable th) {
        }
        return this.executor;
    }

    /**
     * Returns null for an invalid request, a null context, or when the session can't be
     * constructed. The application context keeps the cached session from holding the caller's
     * context.
     */
    public final ClientSession getOrCreateSession(Context context, ClientOption request) throws Exception {
        if (!isValidRequest(request) || context == null) {
            return null;
        }
        ClientSession session;
        String key = request.getName();
        synchronized (this.sessions) {
            session = this.sessions.get(key);
            if (session == null) {
                ClientSession sessionImpl;
                try {
                    sessionImpl = new SessionImpl(context.getApplicationContext(), request);
                    try {
                        this.sessions.put(key, sessionImpl);
                        // A failed registration still leaves the session cached and returned.
                        SessionRegistry.register(context, request);
                    } catch (Throwable th) {
                    }
                    session = sessionImpl;
                } catch (Throwable th2) {
                }
            }
        }
        return session;
    }

    public final class LoadState {
        /**
         * Volatile so that flags set on one thread are seen on others without locking.
         */
        public volatile boolean started = false;
        public volatile boolean stopped = false;
    }
}
