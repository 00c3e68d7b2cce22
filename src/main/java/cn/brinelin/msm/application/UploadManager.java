package cn.brinelin.msm.application;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.apache.http.HttpEntity;
import org.mozilla.javascript.Scriptable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import app.ui.Page;
import app.util.AddressHolder;
import app.util.FileDownloader;
import app.util.LogUtil;
import app.util.TransferListener;
import app.util.UiUtils;

/**
 * Queue of form submissions and file uploads. Entries wait in the queue and are sent one at a time
 * on a worker thread, under a progress bar at the bottom of the screen; a sent entry leaves the
 * queue, a failed one stays with status FAILURE until it is retried or deleted.
 */
public class UploadManager {

	private MSMApplication application;
	private List<UploadParameter> uploadParameters = new ArrayList<UploadParameter>();
	private UploadObservable uploadObservable = new UploadObservable();
	private Handler handler = new Handler(Looper.getMainLooper());
	private boolean uploading = false;
	private ProgressBar progressBar;

	public UploadManager(MSMApplication application) {
		this.application = application;
	}

	public List<UploadParameter> getUploadParameters() {
		return uploadParameters;
	}

	public void addUploadObserver(Observer observer) {
		uploadObservable.addObserver(observer);
	}

	public void removeUploadObserver(Observer observer) {
		uploadObservable.deleteObserver(observer);
	}

	public void setUploadStatus(UploadObservable.Status status) {
		uploadObservable.onStatusChanged(status);
	}

	/**
	 * Queues the entry unless a file upload of the same file to the same URL is already queued.
	 */
	public synchronized boolean addUploadParameter(UploadParameter parameter) {
		if (!parameter.form) {
			for (UploadParameter p : uploadParameters) {
				if (!p.form && parameter.uploadUrl.equals(p.uploadUrl)
						&& parameter.filePath.equals(p.filePath)) {
					return false;
				}
			}
		}
		uploadParameters.add(parameter);
		setUploadStatus(parameter.getStatus());
		return true;
	}

	/**
	 * Sends every waiting entry. While a run is going on, entries set back to WAIT are picked up by
	 * that run. The page and module of the submitting form are not needed: the form's page may
	 * already be closed when its entry is sent.
	 */
	public synchronized void startUpload(Page page, Scriptable module) {
		if (uploading) {
			return;
		}
		uploading = true;
		handler.post(new Runnable() {
			public void run() {
				showProgressLayout();
			}
		});
		new Thread(new Runnable() {
			public void run() {
				UploadParameter parameter;
				while ((parameter = nextWaiting()) != null) {
					send(parameter);
				}
				handler.post(new Runnable() {
					public void run() {
						removeProgressLayout();
					}
				});
			}
		}).start();
	}

	/** Takes the next waiting entry, or ends the run when there is none. */
	private synchronized UploadParameter nextWaiting() {
		for (UploadParameter p : uploadParameters) {
			if (p.getStatus() == UploadObservable.Status.WAIT) {
				p.setStatus(UploadObservable.Status.START);
				return p;
			}
		}
		uploading = false;
		return null;
	}

	private void send(UploadParameter parameter) {
		handler.post(new Runnable() {
			public void run() {
				setUploadStatus(UploadObservable.Status.START);
			}
		});
		setProgress(0);
		String response = null;
		try {
			if (parameter.form) {
				response = FileDownloader.send(application, new AddressHolder(), parameter.uploadUrl,
						parameter.entity);
			} else {
				response = FileDownloader.upload(application, parameter.uploadUrl,
						new File(parameter.filePath), new TransferListener() {
							public void updateTransferred(long current, long total) {
								if (total > 0) {
									setProgress((int) (current * 100 / total));
								}
							}
						});
			}
		} catch (Exception e) {
			LogUtil.logException(this, e);
		}
		if (response != null) {
			if (!parameter.form) {
				new UploadDAO(application).delete(parameter.filePath);
			}
			// The upload screen's adapter shows this list, so it changes on the main thread only
			handler.post(new Runnable() {
				public void run() {
					synchronized (UploadManager.this) {
						uploadParameters.remove(parameter);
					}
					setUploadStatus(UploadObservable.Status.WAIT);
				}
			});
		} else {
			parameter.setStatus(UploadObservable.Status.FAILURE);
			handler.post(new Runnable() {
				public void run() {
					setUploadStatus(UploadObservable.Status.FAILURE);
				}
			});
		}
	}

	private void setProgress(final int progress) {
		handler.post(new Runnable() {
			public void run() {
				if (progressBar != null) {
					progressBar.setProgress(progress);
				}
			}
		});
	}

	/** A bar at the bottom of the screen, laid out like the download bar of MSMApplication. */
	private void showProgressLayout() {
		if (application.getUploadLayout() != null) {
			return;
		}
		RelativeLayout layout = new RelativeLayout(application);
		progressBar = new ProgressBar(application, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		int pxHeight = UiUtils.dpToPx(application, 20);
		layout.addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pxHeight));
		TextView textView = new TextView(application);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(-1);
		textView.setText("正在上传 ...");
		layout.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		params.format = 1;
		params.height = pxHeight;
		params.gravity = 80;
		params.flags = 24;
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
		try {
			wm.addView(layout, params);
			application.setWm(wm);
			application.setUploadLayout(layout);
		} catch (Exception e) {
			// Without the right to draw over other apps the uploads run without the bar.
			LogUtil.logException(this, e);
		}
	}

	private void removeProgressLayout() {
		RelativeLayout layout = application.getUploadLayout();
		if (layout != null && !uploading) {
			try {
				application.getWm().removeView(layout);
			} catch (Exception e) {
				LogUtil.logException(this, e);
			}
			application.setUploadLayout(null);
			progressBar = null;
		}
	}

	/**
	 * One queued entry: a form body (form true, entity set) or a file to upload (form false,
	 * filePath set). The third and fourth arguments are null at every call site and are not used.
	 */
	public class UploadParameter {
		private String uploadUrl;
		private String filePath;
		private boolean form;
		private HttpEntity entity;
		private String formatDate;
		private UploadObservable.Status status = UploadObservable.Status.WAIT;

		public UploadParameter(String uploadUrl, String filePath, String fileName, String inputId,
				boolean form, HttpEntity entity) {
			this(uploadUrl, filePath, fileName, inputId, form, entity, null);
		}

		public UploadParameter(String uploadUrl, String filePath, String fileName, String inputId,
				boolean form, HttpEntity entity, String formatDate) {
			this.uploadUrl = uploadUrl;
			this.filePath = filePath;
			this.form = form;
			this.entity = entity;
			this.formatDate = formatDate;
		}

		public String getUploadUrl() {
			return uploadUrl;
		}

		public String getFilePath() {
			return filePath;
		}

		public String getFormatDate() {
			return formatDate;
		}

		public UploadObservable.Status getStatus() {
			return status;
		}

		public void setStatus(UploadObservable.Status status) {
			this.status = status;
		}
	}
}
