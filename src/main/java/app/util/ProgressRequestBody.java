/*
 * Extends a multipart entity to report upload progress. writeTo wraps the target stream, and each
 * write through the wrapper passes the running byte total to the listener.
 */
package app.util;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ProgressRequestBody extends MultipartEntity{
    private final ProgressListener listener;

    public ProgressRequestBody(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException{
        // A new wrapper on each call restarts the count at zero for each write pass.
        super.writeTo(new ProgressOutputStream(out, listener));
    }
    public static class ProgressOutputStream extends FilterOutputStream{
        private final ProgressListener listener;
        private long bytesWritten;

        public ProgressOutputStream(OutputStream out,ProgressListener listener){
            super(out);
            this.listener = listener;
            bytesWritten = 0L;
        }

        /**
         * Overriding the array form forwards the whole chunk in one call instead of
         * FilterOutputStream's byte-by-byte default. For example, writes of 4096 and then 100
         * bytes report 4096 and then 4196.
         */
        @Override
        public void write(byte[] buffer, int offset, int length) throws IOException {
            out.write(buffer , offset , length);
            bytesWritten += length;
            listener.transferred(bytesWritten);
        }

        @Override
        public void write(int oneByte) throws IOException {
            out.write(oneByte);
            bytesWritten += 1;
            listener.transferred(bytesWritten);
        }
    }

    public interface ProgressListener{
        void transferred(long bytesWritten);
    }
}
