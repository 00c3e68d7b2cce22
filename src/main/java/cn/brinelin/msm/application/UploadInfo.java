package cn.brinelin.msm.application;

/**
 * One row of the upload table (UploadDAO): the target URL, the local file and its byte range,
 * how much has been sent, a status and the date the record was made.
 */
public class UploadInfo {

	private int thread_id;
	private String url;
	/**
	 * Unlike ThreadInfo, positions are long, so files beyond 2 GB fit.
	 */
	private long startPos;
	private long endPos;
	private long finished;
	private int status;
	private String path;
	/**
	 * The date is kept as already formatted text and is never parsed here.
	 */
	private String formatDate;

	/**
	 * Leaves every field 0 or null for the setters to fill.
	 */
	public UploadInfo() {
	}

	/**
	 * Arguments follow the order of the fields and of toString.
	 */
	public UploadInfo(int thread_id, String url, long startPos, long endPos, long finished,
			int status, String path, String formatDate) {
		this.thread_id = thread_id;
		this.url = url;
		this.startPos = startPos;
		this.endPos = endPos;
		this.finished = finished;
		this.status = status;
		this.path = path;
		this.formatDate = formatDate;
	}

	@Override
	public String toString() {
		return "UploadInfo [thread_id=" + thread_id + ", url=" + url + ", startPos=" + startPos
				+ ", endPos=" + endPos + ", finished=" + finished + ", status=" + status
				+ ", path=" + path + ", formatDate=" + formatDate + "]";
	}

	public int getThread_id() {
		return thread_id;
	}

	public void setThread_id(int thread_id) {
		this.thread_id = thread_id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getStartPos() {
		return startPos;
	}

	public void setStartPos(long startPos) {
		this.startPos = startPos;
	}

	public long getEndPos() {
		return endPos;
	}

	public void setEndPos(long endPos) {
		this.endPos = endPos;
	}

	public long getFinished() {
		return finished;
	}

	public void setFinished(long finished) {
		this.finished = finished;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFormatDate() {
		return formatDate;
	}

	public void setFormatDate(String formatDate) {
		this.formatDate = formatDate;
	}
}
