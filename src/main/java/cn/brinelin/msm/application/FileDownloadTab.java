/*
 * Hosts the attachment-management tabs and keeps the download and upload counts in their tab
 * labels current. With no "uploadManager" extra it shows attachment, download and upload tabs.
 * With that extra it shows only the upload tab, filled from stored upload records when the
 * application's upload manager has none, and filtered to the startTime–endTime window from the
 * intent. onResume registers observers whose notifications record the label view to change and
 * post a message to the handler, which rewrites the label with the current count. The volatile
 * destroyed flag, set in onDestroy, makes each observer remove itself on its next notification.
 */
package cn.brinelin.msm.application;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TabHost;
import android.widget.TextView;

import cn.fingersoft.liuan.liuan0001.R;

import util.StringUtils;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.util.ActivityStack;
import app.util.DateFormatter;

/**
 * 文件下载tab
 * 
 * 
 */
public class FileDownloadTab extends TabActivity {

	private TextView myTitle;
	private TextView myUpTitle;
	/**
	 * Value of the "uploadManager" extra; empty selects the three-tab layout, and it also decides
	 * which tab index holds the upload label.
	 */
	private String stringExtra = null;
	private Observer downloadObserver;
	private Observer uploadObserver;
	/**
	 * Observer callbacks run on whichever thread notifies them and read this flag, hence volatile.
	 */
	private volatile boolean destroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("附件管理");
		ActivityStack.addActivity(this);
		Intent intent = getIntent();
		if (null != intent) {
			stringExtra = intent.getStringExtra("uploadManager");
		}
		if (StringUtils.isEmpty(stringExtra)) {
			createTabs();
		} else {
			createTab();
		}

	}
	//初始化的时候创建选项卡项目
	private void createTab() {
		TabHost tabHost = getTabHost();
		Intent intent = new Intent();
		intent.setClass(this, UploadBrowser.class);
		UploadManager uploadManager = ((MSMApplication) FileDownloadTab.this
				.getApplication()).getUploadManager();
		List<UploadManager.UploadParameter> uploadParameters = uploadManager
				.getUploadParameters();
		int upSize = uploadParameters.size();
		UploadDAO uploadDAO = new UploadDAO(this);
		// When the upload manager holds no entries, each stored UploadInfo becomes an
		// UploadParameter marked FAILURE and is added to the list returned by getUploadParameters,
		// so the tab still lists past uploads.
		if (upSize < 1) {
			List<UploadInfo> uploadInfoList = uploadDAO.getUploadInfos();
			for (UploadInfo uploadInfo : uploadInfoList) {
				UploadManager.UploadParameter UM = uploadManager.new UploadParameter(uploadInfo
						.getUrl(), uploadInfo.getPath(), null, null, false,
						null, uploadInfo.getFormatDate());
				UM.setStatus(UploadObservable.Status.FAILURE);
				uploadParameters.add(UM);
			}
		}
		// Filtering happens before the label is built, so the count covers only entries inside the
		// requested time window.
		deleteExpInfo(uploadParameters, uploadDAO);
		String textUp = "上传(" + uploadParameters.size() + ")";
		tabHost.addTab(tabHost.newTabSpec("上传").setIndicator(
				textUp,
				this.getResources().getDrawable(
						R.drawable.imag_ic_tab_upload)).setContent(intent));
	}

	/*
	 * 获取开始时间到结束时间之内的消息，
	 * 如果消息在两个时间之外则将其移除
	 */
	public void deleteExpInfo(
			List<UploadManager.UploadParameter> uploadParameters,
			UploadDAO uploadDAO) {
		Intent intent = getIntent();
		if (null != intent) {
			String startTime = intent.getStringExtra("startTime");
			String endTime = intent.getStringExtra("endTime");
			// Filtering applies only when both bounds are given, and the window includes both
			// ends. Entries with a blank date are kept, and a parse failure is logged while the
			// entry is kept.
			if (StringUtils.isNotEmpty(startTime)
					&& StringUtils.isNotEmpty(endTime)) {
				// Removal goes through the iterator so the list can shrink safely while it is
				// being walked.
				for (Iterator<UploadManager.UploadParameter> iterator = uploadParameters
						.iterator(); iterator.hasNext();) {
					UploadManager.UploadParameter next = iterator.next();
					String formatDate = next.getFormatDate();
					try {
						if (StringUtils.isNotBlank(formatDate)) {
							Date serverdate = DateFormatter.parse(formatDate);
							Date startDate = DateFormatter.parse(startTime);
							Date endDate = DateFormatter.parse(endTime);
							if (!(serverdate.getTime() >= startDate.getTime() && serverdate
									.getTime() <= endDate.getTime())) {
								iterator.remove();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private void createTabs() {
		TabHost tabHost = getTabHost();
		Intent intent = getIntent();
		// The attachment tab reuses this activity's own intent, so extras such as path and inputId
		// reach FileBrowser.
		intent.setClass(this, FileBrowser.class);
		tabHost.addTab(tabHost.newTabSpec("附件").setIndicator(
				"附件",
				this.getResources().getDrawable(
						R.drawable.imag_ic_tab_attachment)).setContent(intent));

		Intent intentDown = new Intent();
		intentDown.setClass(this, DownloadBrowser.class);
		String textDown = "下载("
				+ ((MSMApplication) FileDownloadTab.this.getApplication())
						.getDownloadUrls().size() + ")";
		tabHost.addTab(tabHost.newTabSpec("下载").setIndicator(
				textDown,
				this.getResources().getDrawable(
						R.drawable.imag_ic_tab_download))
				.setContent(intentDown));
		Intent intentUp = new Intent();
		intentUp.setClass(this, UploadBrowser.class);
		int size = ((MSMApplication) FileDownloadTab.this.getApplication())
				.getUploadManager().getUploadParameters().size();
		UploadDAO uploadDAO = new UploadDAO(this);
		List<UploadInfo> uploadInfos = uploadDAO.getUploadInfos();
		// The count falls back to the stored record count when the manager is empty; for example,
		// 0 live entries and 3 stored records give "上传(3)".
		int upLoadSize = size < 1 ? uploadInfos.size() : size;
		String textUp = "上传(" + upLoadSize + ")";
		tabHost.addTab(tabHost.newTabSpec("上传").setIndicator(
				textUp,
				this.getResources().getDrawable(
						R.drawable.imag_ic_tab_upload)).setContent(intentUp));
	}

	/**
	 * Observers are added on the first resume only and detach themselves once the activity is
	 * destroyed.
	 */
	protected void onResume() {
		super.onResume();
		// The download observer is needed only in three-tab mode, and the null checks stop a later
		// resume from registering a second observer.
		if (StringUtils.isEmpty(stringExtra) && downloadObserver == null) {
			addDownloadChangeListener();
		}
		if (uploadObserver == null) {
			addUploadChangeListener();
		}
	}

	/**
	 * Created during construction on the main thread, so its messages run there and may touch
	 * views. Case 0 updates the download label and case 1 the upload label, each reading its count
	 * when the message is handled.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String sDownload = "下载("
						+ ((MSMApplication) getApplication())
								.getDownloadUrls().size() + ")";
				myTitle.setText(sDownload);
				break;
			case 1:
				String sUpLoad = "上传("
						+ ((MSMApplication) getApplication())
								.getUploadManager().getUploadParameters()
								.size() + ")";
				myUpTitle.setText(sUpLoad);
				break;
			}
		}
	};

	private void addDownloadChangeListener() {
		((MSMApplication) FileDownloadTab.this.getApplication())
				.getDonwloadObservable().addObserver(downloadObserver = new Observer() {
					public void update(Observable observable, Object data) {
						if (destroyed) {
							// After onDestroy the observer unregisters itself instead of touching
							// the activity's views.
							observable.deleteObserver(this);
							return;
						}
						if (data != null) {
							final String sDownload = "下载("
									+ ((MSMApplication) FileDownloadTab.this
											.getApplication()).getDownloadUrls()
											.size() + ")";
							// Tab index 1 is the download tab in the three-tab layout, and myTitle
							// is set before the message is posted so the handler finds it.
							TextView tvDown = (TextView) getTabHost()
									.getTabWidget().getChildAt(1).findViewById(
											android.R.id.title);
							myTitle = tvDown;
							handler.sendEmptyMessage(0);
						}
					}
				});
	}

	private void addUploadChangeListener() {
		((MSMApplication) FileDownloadTab.this.getApplication())
				.getUploadManager().addUploadObserver(uploadObserver = new Observer() {
					public void update(Observable observable, Object data) {
						if (destroyed) {
							observable.deleteObserver(this);
							return;
						}
						if (data != null) {
							final String sUpLoad = "上传("
									+ ((MSMApplication) FileDownloadTab.this
											.getApplication()).getUploadManager()
											.getUploadParameters().size() + ")";
							TextView tvUpLoad;
							// The upload tab is index 2 in the three-tab layout and index 0 when
							// it is the only tab.
							if (StringUtils.isEmpty(stringExtra)) {
								tvUpLoad = (TextView) getTabHost()
										.getTabWidget().getChildAt(2).findViewById(
												android.R.id.title);
							} else {
								tvUpLoad = (TextView) getTabHost()
										.getTabWidget().getChildAt(0).findViewById(
												android.R.id.title);
							}

							myUpTitle = tvUpLoad;
							handler.sendEmptyMessage(1);
						}
					}
				});
	}

	protected void onDestroy() {
		// The flag is set first so observers that fire during teardown detach, and pending label
		// messages are dropped so none run against a destroyed activity.
		destroyed = true;
		handler.removeCallbacksAndMessages(null);
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}
}
