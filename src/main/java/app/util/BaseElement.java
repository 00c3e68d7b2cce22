package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs a folder into a zip archive.
 */
public class BaseElement {

	/** Writes every file under srcDir, with paths relative to it, into the archive zipPath. */
	public static void zip(String srcDir, String zipPath) throws IOException {
		File src = new File(srcDir);
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath));
		try {
			// A plain file becomes a single entry under its own name.
			if (src.isDirectory()) {
				addFolder(out, src, "");
			} else {
				addFile(out, src, src.getName());
			}
		} finally {
			// Closing writes the archive's directory. On failure the stream is still closed,
			// leaving a partial archive.
			out.close();
		}
	}

	private static void addFolder(ZipOutputStream out, File dir, String prefix) throws IOException {
		File[] files = dir.listFiles();
		// listFiles gives null for an unreadable folder, which is then skipped silently.
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// Each folder gets its own entry ending in "/", so empty folders survive. For
				// example, srcDir "a" holding a/b/c.txt gives "b/" and "b/c.txt".
				out.putNextEntry(new ZipEntry(prefix + f.getName() + "/"));
				out.closeEntry();
				addFolder(out, f, prefix + f.getName() + "/");
			} else {
				addFile(out, f, prefix + f.getName());
			}
		}
	}

	private static void addFile(ZipOutputStream out, File file, String name) throws IOException {
		// The entry is opened before the file. If the file cannot be read, the exception leaves
		// that entry open.
		out.putNextEntry(new ZipEntry(name));
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		out.closeEntry();
	}
}
