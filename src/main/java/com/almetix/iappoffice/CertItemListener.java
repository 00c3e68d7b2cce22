/*
 * Receives the certificate picked in CertInfoDialog, inserts a signature into the open document
 * with it, and on success locks the document for read-only access.
 */
package com.almetix.iappoffice;

import android.os.RemoteException;
import android.util.Log;

import java.util.UUID;

import cn.norvavio.moffice.service.doc.WdProtectionType;

import com.almetix.iappoffice.isignature.CertInfoDialog;
import com.almetix.iappoffice.isignature.ISignature;
import com.almetix.iappoffice.isignature.SealInfo;
import com.longmai.mtoken.k5.sof.SOF_K5AppLib;

class CertItemListener implements CertInfoDialog.CertItemClickInterface {
	final AppOfficeHandler handler;
	private final ISignature signature;
	private final SealInfo sealInfo;

	CertItemListener(AppOfficeHandler o, ISignature iSignature, SealInfo info) {
		handler = o;
		signature = iSignature;
		sealInfo = info;
	}

	@Override
	public void onItemClick(String stertificateItem, String attachdata) {
		if (signature.doInsertISignatureByFile(sealInfo, stertificateItem,
				attachdata)) {
			try {
				// The protection password is a fresh random UUID kept nowhere in this class, so
				// this code cannot unprotect the document afterwards.
				IAppOffice.document.protect(WdProtectionType.wdAllowOnlyReading,
						true, UUID.randomUUID().toString(), true, true);
			} catch (RemoteException e) {
				Log.e(IAppOffice.tag, "protect document error:" + e.toString());
			}
		} else {
			IAppOffice.toastShow("签章失败");
		}
	}

	/**
	 * Selection through the token library does nothing here.
	 */
	@Override
	public void onItemClick(SOF_K5AppLib sof_k5AppLib,
			String stertificateItem) {
	}

}
