package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import app.crash.WrappedException;
import cn.brinelin.msm.application.ThreadDAO;
import cn.brinelin.msm.application.ThreadInfo;
import files.FileNameUtils;

/**
 * All HTTP of the app. Every request carries the app's User-Agent and the one shared cookie store,
 * which holds the session. Redirects are followed here, so that callers learn the final address.
 * A status other than 200 fails with a WrappedException whose cause has the status code as its
 * message, as ErrorDialogs reads it (the message ends with the code too).
 */
public class FileDownloader {

	/** The session's cookies, shared by every request. */
	public static CookieStore cookieStore = new BasicCookieStore();

	/** State of the queued download: 2 runs, 4 pauses or stops it. */
	public static int status = 2;

	/**
	 * Milliseconds: 15 s to connect, 30 s between reads.
	 */
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;
	/**
	 * The loops run MAX_REDIRECTS + 1 times, so up to 10 redirects are followed before the final
	 * answer.
	 */
	private static final int MAX_REDIRECTS = 10;

	/**
	 * Resolves url against the address base, the way a page link is resolved. A "file://" base
	 * has no host: "file://a/b.xml" with "c.xml" gives "file://a/c.xml".
	 */
	public static String resolveUrl(String base, String url) {
		if (url == null) {
			return base;
		}
		// An address with its own scheme, such as "https:" or "mailto:", is already absolute; with
		// no base there is nothing to resolve against.
		if (url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*") || base == null || base.length() == 0) {
			return url;
		}
		int schemeEnd = base.indexOf("://");
		if (url.startsWith("//")) {
			return schemeEnd < 0 ? url : base.substring(0, schemeEnd + 1) + url;
		}
		String dir = base;
		int cut = indexOfAny(dir, "?#");
		if (cut >= 0) {
			dir = dir.substring(0, cut);
		}
		// where the path of base starts; the part before it stays
		int root = 0;
		if (schemeEnd >= 0) {
			// A file base has no host, so its path starts right after "://".
			if (base.regionMatches(true, 0, "file", 0, schemeEnd)) {
				root = schemeEnd + 3;
			} else {
				int slash = dir.indexOf('/', schemeEnd + 3);
				if (slash < 0) {
					dir = dir + "/";
					slash = dir.length() - 1;
				}
				root = slash + 1;
			}
		}
		if (url.startsWith("/")) {
			return schemeEnd < 0 ? url : dir.substring(0, Math.max(root - 1, schemeEnd + 3)) + url;
		}
		if (url.startsWith("?")) {
			// A query alone keeps the path and replaces the base's query and fragment.
			return dir + url;
		}
		if (url.startsWith("#")) {
			// A fragment alone keeps the base's query.
			int hash = base.indexOf('#');
			return (hash < 0 ? base : base.substring(0, hash)) + url;
		}
		dir = dir.substring(0, Math.max(dir.lastIndexOf('/') + 1, root));
		return normalizeDots(dir, root, url);
	}

	/**
	 * Index of the first of chars found in s, or -1.
	 */
	private static int indexOfAny(String s, String chars) {
		int result = -1;
		for (char c : chars.toCharArray()) {
			int i = s.indexOf(c);
			if (i >= 0 && (result < 0 || i < result)) {
				result = i;
			}
		}
		return result;
	}

	/** dir + url with the leading "./" and "../" steps of url taken, never above root. */
	private static String normalizeDots(String dir, int root, String url) {
		String rest = url;
		String prefix = dir;
		while (true) {
			if (rest.startsWith("./")) {
				rest = rest.substring(2);
			} else if (rest.startsWith("../")) {
				rest = rest.substring(3);
				if (prefix.length() > root) {
					// The search starts before the trailing '/', so one whole segment goes.
					int slash = prefix.lastIndexOf('/', prefix.length() - 2);
					prefix = prefix.substring(0, Math.max(slash + 1, root));
				}
			} else {
				break;
			}
		}
		return prefix + rest;
	}

	/**
	 * A browser-style agent ending in package/versionName; the version is empty when the package
	 * gives none.
	 */
	public static String getUserAgent(Context context) {
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			if (version == null) {
				version = "";
			}
		} catch (PackageManager.NameNotFoundException e) {
			// no version name
		}
		return "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ") "
				+ context.getPackageName() + "/" + version;
	}

	/**
	 * A client with the app's timeouts, the shared cookie store and no automatic redirects. On a
	 * mobile network with a system proxy, requests to host go through that proxy.
	 */
	public static HttpClient createHttpClient(Context context, String host) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, READ_TIMEOUT);
		// send, isReachable and download follow redirects themselves, so the final address can be
		// recorded.
		HttpClientParams.setRedirecting(params, false);
		ProxyInfo proxy = NetworkUtils.getConnectionInfo(context);
		// Loopback hosts never go through the proxy.
		if (proxy.getType() == 3 && host != null && !"127.0.0.1".equals(host) && !"localhost".equals(host)) {
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(proxy.getHost(), proxy.getPort()));
		}
		DefaultHttpClient client = new DefaultHttpClient(params);
		// Each request builds a new client; the shared store is what carries the session from one
		// request to the next.
		client.setCookieStore(cookieStore);
		return client;
	}

	/** GETs url and returns the body as text. */
	public static String download(Context context, String url) throws WrappedException {
		return fetchUrl(context, new AddressHolder(), url);
	}

	/** GETs url and returns the body as text; the holder receives the address after redirects. */
	public static String fetchUrl(Context context, AddressHolder holder, String url) throws WrappedException {
		return send(context, holder, url, null);
	}

	/** POSTs the XML text as the body and returns the response body. */
	public static String postXml(Context context, String url, String xml) throws WrappedException {
		StringEntity entity = new StringEntity(xml == null ? "" : xml, "UTF-8");
		entity.setContentType("text/xml; charset=UTF-8");
		return post(context, url, entity);
	}

	/** POSTs the entity and returns the response body. */
	public static String post(Context context, String url, HttpEntity entity) throws WrappedException {
		return send(context, new AddressHolder(), url, entity);
	}

	/** Uploads the file as the multipart part "file"; progress goes to the listener as (total, sent). */
	public static String upload(Context context, String url, final File file, final TransferListener listener)
			throws WrappedException {
		final long total = file.length();
		ProgressRequestBody body = new ProgressRequestBody(new ProgressRequestBody.ProgressListener() {
			@Override
			public void transferred(long bytesWritten) {
				if (listener != null) {
					listener.updateTransferred(total, bytesWritten);
				}
			}
		});
		body.addPart("file", new FileBody(file));
		return post(context, url, body);
	}

	/**
	 * GETs (entity null) or POSTs (entity given) url and returns the response body as text. The
	 * holder's default address is url; after a redirect its override is the final address.
	 */
	public static String send(Context context, AddressHolder holder, String url, HttpEntity entity)
			throws WrappedException {
		// Set before any request, so the holder has an address even when the first request fails.
		holder.setDefaultAddress(url);
		String address = url;
		for (int i = 0; i <= MAX_REDIRECTS; i++) {
			HttpUriRequest request = entity == null ? newGet(address) : newPost(address, entity);
			HttpResponse response = execute(context, request);
			HttpEntity body = response.getEntity();
			try {
				int code = response.getStatusLine().getStatusCode();
				String location = redirectLocation(response);
				if (location != null) {
					address = resolveUrl(address, location);
					// Set on every hop; after a chain it holds the last Location.
					holder.setOverrideAddress(address);
					// 303, and 301/302 after a POST the way browsers do, continue as a GET
					if (code != 307) {
						entity = null;
					}
					continue;
				}
				// Any other status, a redirect without Location included, fails with the code as
				// the message.
				if (code != HttpStatus.SC_OK) {
					throw new WrappedException(new IOException(String.valueOf(code)));
				}
				// Set only on success.
				holder.setLastAddress(address);
				return body == null ? "" : EntityUtils.toString(body, "UTF-8");
			} catch (IOException e) {
				throw new WrappedException(e);
			} finally {
				// Drains the body on every path, redirect answers included, so the connection is
				// released.
				consume(body);
			}
		}
		// Ends in 310, the way the status failures end in their code, for ErrorDialogs.
		throw new WrappedException("too many redirects: 310");
	}

	private static HttpGet newGet(String address) throws WrappedException {
		try {
			return new HttpGet(ExceptionFormatter.formatUrl(address));
		} catch (IllegalArgumentException e) {
			throw new WrappedException(e);
		}
	}

	private static HttpPost newPost(String address, HttpEntity entity) throws WrappedException {
		try {
			HttpPost post = new HttpPost(ExceptionFormatter.formatUrl(address));
			post.setEntity(entity);
			return post;
		} catch (IllegalArgumentException e) {
			throw new WrappedException(e);
		}
	}

	/** True when url answers with a status below 400. */
	public static boolean isReachable(Context context, String url) throws WrappedException {
		String address = url;
		for (int i = 0; i <= MAX_REDIRECTS; i++) {
			HttpResponse response;
			try {
				// Any failure to build or send the request counts as unreachable, not as an error.
				response = execute(context, newGet(address));
			} catch (WrappedException e) {
				return false;
			}
			consume(response.getEntity());
			String location = redirectLocation(response);
			if (location == null) {
				return response.getStatusLine().getStatusCode() < 400;
			}
			address = resolveUrl(address, location);
		}
		// More than MAX_REDIRECTS redirects count as unreachable.
		return false;
	}

	/** GETs url to savePath itself and returns savePath's own name. */
	public static String download(Context context, String url, String savePath) throws WrappedException {
		return download(context, url, savePath, null, false);
	}

	/**
	 * GETs url into the folder of savePath, under the name from the Content-Disposition header or
	 * else savePath's own name, and returns that name. With a listener, the download reports
	 * (total, done, finished), stops with null when status turns 4, and resumes from the record
	 * kept for url after a stop.
	 */
	public static String download(Context context, String url, String savePath, StateListener listener)
			throws WrappedException {
		return download(context, url, savePath, listener, true);
	}

	/** The download of both forms; serverName takes the Content-Disposition name over savePath's. */
	private static String download(Context context, String url, String savePath, StateListener listener,
			boolean serverName) throws WrappedException {
		// Resume records are kept only when a listener follows the download.
		ThreadDAO dao = listener != null ? new ThreadDAO(context) : null;
		ThreadInfo record = null;
		if (dao != null) {
			List<ThreadInfo> infos = dao.getThreadInfos(url);
			record = infos.isEmpty() ? null : infos.get(0);
		}
		String address = url;
		for (int i = 0; i <= MAX_REDIRECTS; i++) {
			HttpGet request = newGet(address);
			// Resumes only when bytes are recorded and the recorded end isn't reached: finished
			// 4096 of endPos 10000 asks for "bytes=4096-". A finished or empty record starts from
			// 0.
			int resumeFrom = record != null && record.getFinished() > 0
					&& (record.getEndPos() <= 0 || record.getFinished() < record.getEndPos()) ? record.getFinished() : 0;
			if (resumeFrom > 0) {
				request.setHeader("Range", "bytes=" + resumeFrom + "-");
			}
			HttpResponse response = execute(context, request);
			HttpEntity entity = response.getEntity();
			try {
				String location = redirectLocation(response);
				if (location != null) {
					address = resolveUrl(address, location);
					// The Range header is built again for the new address on the next pass.
					continue;
				}
				int code = response.getStatusLine().getStatusCode();
				if (code != HttpStatus.SC_OK && code != HttpStatus.SC_PARTIAL_CONTENT) {
					throw new WrappedException(new IOException(String.valueOf(code)));
				}
				String fileName = serverName ? fileName(response, savePath) : FileNameUtils.getFileName(savePath);
				File dir = new File(FileNameUtils.getDirectory(savePath));
				if (!dir.exists()) {
					dir.mkdirs();
				}
				File saveFile = new File(dir, fileName);
				// A 206 must continue a file of exactly resumeFrom bytes; otherwise the record
				// goes and the next pass starts from 0, using up one pass of the loop.
				if (code == HttpStatus.SC_PARTIAL_CONTENT && saveFile.length() != resumeFrom) {
					// the partial file doesn't match the record: start again from the beginning
					dao.delete(url);
					record = null;
					continue;
				}
				// A 200 overwrites: the server may ignore Range and send the whole file.
				boolean append = code == HttpStatus.SC_PARTIAL_CONTENT;
				int done = append ? resumeFrom : 0;
				long length = entity == null ? 0 : entity.getContentLength();
				// Content-Length counts only what is sent now, so the bytes done are added: 5904
				// after 4096 gives 10000. An unknown length (-1) gives 0.
				int total = length < 0 ? 0 : (int) length + done;
				if (dao != null) {
					// A fresh download replaces any record with one that starts at 0 and ends at
					// total.
					if (record == null || !append) {
						dao.delete(url);
						record = new ThreadInfo();
						record.setThread_id(0);
						record.setUrl(url);
						record.setStartPos(0);
						record.setEndPos(total);
						record.setFinished(0);
						dao.insert(record);
					}
				}
				if (entity != null) {
					done = save(entity.getContent(), saveFile, append, done, total, url, dao, listener);
					// -1 means status asked to stop; the record already holds the bytes written.
					if (done < 0) {
						return null;
					}
				}
				if (listener != null) {
					// With total unknown, the bytes done are reported as the total, so the last
					// state reads complete.
					listener.updateState(total > 0 ? total : done, done, true);
				}
				return fileName;
			} catch (IOException e) {
				throw new WrappedException(e);
			} finally {
				consume(entity);
			}
		}
		throw new WrappedException("too many redirects: 310");
	}

	/** Copies in to file and returns the bytes done, or -1 when status asked to stop. */
	private static int save(InputStream in, File file, boolean append, int done, int total, String url,
			ThreadDAO dao, StateListener listener) throws IOException {
		FileOutputStream out = new FileOutputStream(file, append);
		try {
			// 16 KiB per read.
			byte[] buffer = new byte[16 * 1024];
			int count;
			int unsaved = 0;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				done += count;
				unsaved += count;
				if (listener != null) {
					listener.updateState(total, done, false);
					// The stop flag is checked only with a listener, after each chunk is written.
					if (status == 4) {
						out.flush();
						// The bytes written by this call go to the record before stopping, so a
						// later call can resume.
						dao.update(unsaved, url, 0);
						return -1;
					}
				}
			}
			out.flush();
			// An empty body leaves the record as it is.
			if (dao != null && unsaved > 0) {
				dao.update(unsaved, url, 0);
			}
			return done;
		} finally {
			// Both streams close here, the response's too.
			out.close();
			in.close();
		}
	}

	/**
	 * The filename of Content-Disposition, else savePath's name.
	 */
	private static String fileName(HttpResponse response, String savePath) {
		String fileName = FileNameUtils.getFileName(savePath);
		Header disposition = response.getFirstHeader("Content-Disposition");
		if (disposition != null) {
			HeaderElement[] elements = disposition.getElements();
			// Only a header with a single element is read; an empty filename keeps savePath's
			// name.
			if (elements.length == 1) {
				NameValuePair pair = elements[0].getParameterByName("filename");
				if (pair != null && pair.getValue() != null && pair.getValue().length() > 0) {
					fileName = FileNameUtils.getFileName(pair.getValue());
				}
			}
		}
		return fileName;
	}

	/**
	 * Sends on a fresh client with the app's User-Agent.
	 */
	private static HttpResponse execute(Context context, HttpUriRequest request) throws WrappedException {
		request.setHeader("User-Agent", getUserAgent(context));
		// The host decides whether the proxy is used.
		HttpClient client = createHttpClient(context, request.getURI().getHost());
		try {
			return client.execute(request);
		} catch (IOException e) {
			throw new WrappedException(e);
		} catch (IllegalArgumentException e) {
			// Also wrapped, so callers see one exception type.
			throw new WrappedException(e);
		}
	}

	/** The Location of a 301, 302, 303 or 307 answer, else null. */
	private static String redirectLocation(HttpResponse response) {
		int code = response.getStatusLine().getStatusCode();
		if (code == 301 || code == 302 || code == 303 || code == 307) {
			Header location = response.getFirstHeader("Location");
			return location == null ? null : location.getValue();
		}
		return null;
	}

	private static void consume(HttpEntity entity) {
		if (entity != null) {
			try {
				// Errors while draining are ignored.
				EntityUtils.consume(entity);
			} catch (IOException e) {
				// the connection is dropped anyway
			}
		}
	}
}
