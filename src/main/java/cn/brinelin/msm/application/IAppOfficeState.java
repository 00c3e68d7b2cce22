/*
 * Holds the state of one office editing session: the IAppOffice instance, the broadcast receivers
 * registered for it, the file path and the Rhino function to call after a save. GetReceiver calls
 * callBack when the save broadcast arrives, and unregisterReceiver tears the session down.
 */
package cn.brinelin.msm.application;


import com.almetix.iappoffice.IAppOffice;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

public class IAppOfficeState {
	private ImgPathReceiver imgPathReceiver;
	private GetReceiver receiver;
	private IAppOffice iAppOffice;
	private String filePath;
	private Function successFunction;
	private Context cx;
	private Scriptable thisObj;
	private PdfBroadcastReceiver mPdfBroadcastReceiver;

	public IAppOffice getiAppOffice() {
		return iAppOffice;
	}

	public void setiAppOffice(IAppOffice iAppOffice) {
		this.iAppOffice = iAppOffice;
	}

	public ImgPathReceiver getImgPathReceiver() {
		return imgPathReceiver;
	}

	public void setImgPathReceiver(ImgPathReceiver imgPathReceiver) {
		this.imgPathReceiver = imgPathReceiver;
	}

	public GetReceiver getReceiver() {
		return receiver;
	}

	public void setReceiver(GetReceiver receiver) {
		this.receiver = receiver;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public Function getSuccessFunction() {
		return successFunction;
	}

	public void setSuccessFunction(Function successFunction) {
		this.successFunction = successFunction;
	}

	public Context getCx() {
		return cx;
	}

	public void setCx(Context cx) {
		this.cx = cx;
	}

	public Scriptable getThisObj() {
		return thisObj;
	}

	public void setThisObj(Scriptable thisObj) {
		this.thisObj = thisObj;
	}

	public void unregisterReceiver(android.content.Context context) {
		// Both receivers must be registered with this context, since unregistering one that is not
		// throws IllegalArgumentException.
		iAppOffice.unInit(); // 最后调用反初始化方法
		context.unregisterReceiver(receiver); // 销毁广播
		context.unregisterReceiver(imgPathReceiver); // 销毁广播
	}

	public void callBack() {
		// Calls the success function with the file path as its single argument, using thisObj as
		// both scope and this; successFunction, cx and thisObj must have been set first.
		successFunction.call(cx, thisObj, thisObj, new String[]{filePath});
	}

    public void setPdfReceiver(android.content.Context context, PdfBroadcastReceiver mPdfBroadcastReceiver) {
        // Replacing the PDF receiver unregisters the earlier one first, so it is not left
        // registered once this holder forgets it.
        if (this.mPdfBroadcastReceiver != null)
            context.unregisterReceiver(this.mPdfBroadcastReceiver);
        this.mPdfBroadcastReceiver = mPdfBroadcastReceiver;
    }

    public PdfBroadcastReceiver getPdfBroadcastReceiver() {
        return this.mPdfBroadcastReceiver;
    }

    public void unregisterPdfReceiver(android.content.Context context) {
        if (null != mPdfBroadcastReceiver)
            context.unregisterReceiver(mPdfBroadcastReceiver);
    }
}
