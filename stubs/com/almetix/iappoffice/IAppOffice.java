// Stand-in for the office SDK's control (vendor code, not in the tree) that opens documents in the office app. init() runs the licence check; appOpen refuses with message -1 ("not registered") unless the check passed, and since the office app (a host program) is not here, a passed check can only report it missing (message 10).
package com.almetix.iappoffice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import cn.norvavio.moffice.service.doc.ae_2;

import com.almetix.commonrequestauthority.AppRegister;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class IAppOffice {
	static String tag = "IAppOffice";
	static Context mContext;
	static Context signContext;
	static ProgressDialog progressDialog;
	static String progressInfo = "";
	static String result = "";
	static int test_int;
	/** The open document; the office service hands it in, so it stays null here. */
	static ae_2 document;
	static FileUtil fileUtil = new FileUtil();

	private final Handler handler;
	private final CountDownLatch checked = new CountDownLatch(1);
	private volatile int registerCode;
	private String copyRight;
	private String moduleType;
	private String recordId;
	private String userName;
	private String text;
	private String fileType;
	private String webUrl;
	private String fileName;
	private boolean pgfType;
	private boolean reviseMode;
	private boolean readOnly;
	private int editType;

	public IAppOffice(Activity activity) {
		mContext = activity;
		signContext = activity;
		handler = new AppOfficeHandler();
	}

	static void toastShow(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}

	public void setCopyRight(String copyRight) {
		this.copyRight = copyRight;
	}

	/** Starts the licence check; call it on the main thread. */
	public void init() {
		String licFile = new File(mContext.getFilesDir(), "iAppOffice.lic").getPath();
		AppRegister.checkLicence(mContext, copyRight, licFile, new AppRegister.OnRegisterListener() {
			public void onRegister(int code, String value) {
				registerCode = code;
				checked.countDown();
			}
		});
	}

	public void unInit() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		document = null;
	}

	/** Waits for the licence check, so call it off the main thread. */
	public void appOpen(boolean fromWeb) {
		try {
			checked.await(30, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (!AppRegister.isRegistered(registerCode)) {
			handler.sendEmptyMessage(-1);
			return;
		}
		handler.sendEmptyMessage(10);
	}

	public void setPGFType(boolean pgfType) {
		this.pgfType = pgfType;
	}

	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setIsReviseMode(boolean reviseMode) {
		this.reviseMode = reviseMode;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public void setEditType(int editType) {
		this.editType = editType;
	}

	/** Page-picture state of the open document. */
	static class FileUtil {
		private boolean pageInfoDecoded;

		void setIsPageInfoDecoded(boolean decoded) {
			pageInfoDecoded = decoded;
		}
	}
}
