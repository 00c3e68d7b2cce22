/*
 * Runs on its Looper's thread and turns integer message codes into UI actions: toasts, showing and
 * hiding the shared progress dialog, recording whether page info decoded, and opening the
 * certificate picker for signing. All state it touches lives in static fields of IAppOffice.
 */
package com.almetix.iappoffice;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.almetix.iappoffice.isignature.CertInfoDialog;
import com.almetix.iappoffice.isignature.ISignature;
import com.almetix.iappoffice.isignature.SealInfo;

class AppOfficeHandler extends Handler {
	@SuppressLint("NewApi")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			IAppOffice.toastShow("WPS未安装！");
			break;
		case 12:
			IAppOffice.toastShow("正在启动wps!" + "i=" + IAppOffice.test_int);
			break;

		case 0:
			// arg1 of 0 marks the page capture as failed; the decoded flag is set true in that
			// case and false otherwise.
			if (msg.arg1 == 0) {
				IAppOffice.fileUtil.setIsPageInfoDecoded(true);
				IAppOffice.toastShow("加载页面截图失败");
			} else {
				IAppOffice.fileUtil.setIsPageInfoDecoded(false);
			}

			break;
		case 1:
			Log.d(IAppOffice.tag, "progressDialog show");
			IAppOffice.progressDialog = ProgressDialog.show(
					IAppOffice.mContext, "提示", IAppOffice.progressInfo,
					true);
			break;
		case 2:
			Log.d(IAppOffice.tag, "progressDialog gone");
			if (IAppOffice.progressDialog != null
					&& IAppOffice.progressDialog.isShowing()) {
				IAppOffice.progressDialog.dismiss();
			}
			// Shows IAppOffice.result after dismissing, so the sender sets that field before
			// posting code 2.
			IAppOffice.toastShow(IAppOffice.result);
			break;
		case 3:
			Log.d(IAppOffice.tag, "signature Dialog show");
			
			break;
		case -1:
			IAppOffice.toastShow("产品未注册！");
			break;
		case 6:
			IAppOffice.toastShow("文档处于保护状态，请先解保护！");
			break;
		case 7:
			IAppOffice.toastShow("验证成功！");
			break;
		case 8:
			IAppOffice.toastShow("验证失败！");
			break;
		case 9:
			CertInfoDialog certInfoDialog = new CertInfoDialog(
					IAppOffice.signContext);
			certInfoDialog.getFileCertList();
			
			ISignature signature=new ISignature(IAppOffice.document);
			SealInfo info=new SealInfo();
			certInfoDialog.setOnItemClickListener(new CertItemListener(this, signature, info));
			break;
		}
		super.handleMessage(msg);
	}
}
