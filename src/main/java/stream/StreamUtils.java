package stream;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads whole streams as UTF-8 text and closes streams quietly.
 */
public class StreamUtils {

	/** Reads the stream to its end as UTF-8 text and closes it. */
	public static String readString(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// Decoding once at the end keeps a multi-byte character split across two reads intact.
			return out.toString("UTF-8");
		} finally {
			// Runs even when reading throws; a failure to close is dropped.
			close(in);
		}
	}

	/** Closes without throwing; null is ignored. */
	public static void close(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			// nothing to do
		}
	}
}
