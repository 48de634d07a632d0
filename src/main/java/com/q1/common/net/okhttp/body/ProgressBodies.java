/*
 * Wraps OkHttp bodies so the listener is told the running byte total. Upload counts in a
 * ForwardingSink while the body is written. Download counts in a ForwardingSource as it is read.
 * Both pass the length the body reports.
 */
package com.q1.common.net.okhttp.body;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 给请求体和响应体加上进度回调：每写入或读出一段字节，就把累计字节数交给 ProgressListener
 */
public class ProgressBodies {

    public static RequestBody upload(final RequestBody body, final ProgressListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        // done is true only when the count reaches the reported length. A length
                        // of -1 (unknown) never reports done. For example, with 20000 bytes the
                        // last call is (20000, 20000, true).
                        listener.onProgress(written, total, written == total);
                    }
                });
                body.writeTo(counting);
                // The counting sink buffers its writes, so without this flush the final bytes
                // would not reach write or be counted.
                counting.flush();
            }
        };
    }

    public static ResponseBody download(final ResponseBody body, final ProgressListener listener) {
        final long total = body.contentLength();
        BufferedSource source = Okio.buffer(new ForwardingSource(body.source()) {
            long read;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long count = super.read(sink, byteCount);
                read += count == -1 ? 0 : count;
                // At end of stream super returns -1. The total stays unchanged, and one last call
                // reports done = true.
                listener.onProgress(read, total, count == -1);
                return count;
            }
        });
        return ResponseBody.create(body.contentType(), total, source);
    }
}
