package cn.brinelin.msm.application;

/**
 * One row of the download resume table (ThreadDAO): the URL, the byte range of the download
 * thread and how many bytes it has finished.
 */
public class ThreadInfo {

	private int thread_id;
	private String url;
	/**
	 * Positions are int, so a byte offset above 2147483647 (about 2 GB) does not fit.
	 */
	private int startPos;
	private int endPos;
	/**
	 * Bytes this thread has finished within its range.
	 */
	private int finished;

	@Override
	public String toString() {
		return "ThreadInfo [thread_id=" + thread_id + ", url=" + url + ", startPos=" + startPos
				+ ", endPos=" + endPos + ", finished=" + finished + "]";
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

	public int getStartPos() {
		return startPos;
	}

	public void setStartPos(int startPos) {
		this.startPos = startPos;
	}

	public int getEndPos() {
		return endPos;
	}

	public void setEndPos(int endPos) {
		this.endPos = endPos;
	}

	public int getFinished() {
		return finished;
	}

	public void setFinished(int finished) {
		this.finished = finished;
	}
}
