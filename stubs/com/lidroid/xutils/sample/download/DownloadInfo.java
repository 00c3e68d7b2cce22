// Stand-in for xUtils' sample download record com.lidroid.xutils.sample.download.DownloadInfo, with the fields this app stores.
package com.lidroid.xutils.sample.download;

/**
 * One download and its row in XDownloadManager's table; the id is given when the row is first
 * saved. The byte arrays are the caller's serialized script callbacks.
 */
public class DownloadInfo {
	long id;
	private String downloadUrl;
	private String fileName;
	private String fileSavePath;
	private String progressId;
	private String tilte;
	private boolean apk;
	private String packageName;
	boolean install;
	private byte[] success;
	private byte[] error;
	private byte[] loading;

	public long getId() {
		return id;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}

	public String getProgressId() {
		return progressId;
	}

	public void setProgressId(String progressId) {
		this.progressId = progressId;
	}

	public String getTilte() {
		return tilte;
	}

	public void setTilte(String tilte) {
		this.tilte = tilte;
	}

	public boolean isApk() {
		return apk;
	}

	public void setApk(boolean apk) {
		this.apk = apk;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setInstall(boolean install) {
		this.install = install;
	}

	public byte[] getSuccess() {
		return success;
	}

	public void setSuccess(byte[] success) {
		this.success = success;
	}

	public byte[] getError() {
		return error;
	}

	public void setError(byte[] error) {
		this.error = error;
	}

	public byte[] getLoading() {
		return loading;
	}

	public void setLoading(byte[] loading) {
		this.loading = loading;
	}
}
