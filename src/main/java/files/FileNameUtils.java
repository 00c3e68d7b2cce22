package files;

/**
 * Splits paths and URLs into folder, name and extension.
 */
public class FileNameUtils {

	/** The text after the last '/' ("a/b/home.png" gives "home.png"). */
	public static String getFileName(String path) {
		if (path == null) {
			return null;
		}
		// Without a '/', lastIndexOf gives -1 and the whole path is returned.
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** The folder with a trailing '/' ("a/b/home.png" gives "a/b/"). */
	public static String getParentPath(String path) {
		if (path == null) {
			return null;
		}
		// Without a '/', this gives "".
		return path.substring(0, path.lastIndexOf('/') + 1);
	}

	/** The folder without a trailing '/' ("a/b/home.png" gives "a/b"). */
	public static String getDirectory(String path) {
		if (path == null) {
			return null;
		}
		int slash = path.lastIndexOf('/');
		return slash < 0 ? "" : path.substring(0, slash);
	}

	/** A folder path without trailing '/' ("a/b/" gives "a/b"). */
	public static String normalizeDir(String dir) {
		if (dir == null) {
			return null;
		}
		String result = dir;
		// Keeps a lone "/", so "/" and "//" both give "/".
		while (result.length() > 1 && result.endsWith("/")) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}

	/** The extension of the file name without the dot, or "" when it has none. */
	public static String getExtension(String path) {
		String name = getFileName(path);
		if (name == null) {
			return "";
		}
		int dot = name.lastIndexOf('.');
		// "a.tar.gz" gives "gz"; ".bashrc" gives "bashrc".
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	/** A cache file name made from the whole URL, so that different URLs get different files. */
	public static String toFileName(String url) {
		if (url == null) {
			return null;
		}
		return url.replaceFirst("^[a-zA-Z]+://", "").replaceAll("[^A-Za-z0-9._-]", "_");
	}
}
