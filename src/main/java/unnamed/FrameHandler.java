/*
 * Callbacks for HTTP/2 frames on a stream: headers, with or without an end-of-stream flag, data,
 * and stream reset. The header and data callbacks return a boolean to their caller.
 */
package unnamed;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Header;
import okio.BufferedSource;

import java.io.IOException;
import java.util.List;

/**
 * 帧处理
 *
 */
public interface FrameHandler {
    void onRstStream(int streamId, ErrorCode errorCode);

    boolean onHeaders(int streamId, List<Header> responseHeaders);

    boolean onHeaders(int streamId, List<Header> responseHeaders, boolean inFinished);

    boolean onData(int streamId, BufferedSource source, int byteCount, boolean inFinished)
            throws IOException;

    /**
     * Fallback handler that accepts every headers and data frame and ignores resets.
     */
    FrameHandler DEFAULT = new FrameHandler() {
        @Override
        public boolean onHeaders(int streamId, List<Header> responseHeaders) {
            return true;
        }

        @Override
        public boolean onHeaders(int streamId, List<Header> responseHeaders,
                                 boolean inFinished) {
            return true;
        }

        @Override
        public boolean onData(int streamId, BufferedSource source, int byteCount,
                              boolean inFinished) throws IOException {
            // The data must still be read off the source; skipping byteCount bytes keeps the next
            // frame aligned.
            source.skip(byteCount);
            return true;
        }

        @Override
        public void onRstStream(int streamId, ErrorCode errorCode) {
        }
    };
}
