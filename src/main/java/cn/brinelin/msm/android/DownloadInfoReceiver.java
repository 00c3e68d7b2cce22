package cn.brinelin.msm.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.lidroid.xutils.sample.download.DownloadInfo;
import com.lidroid.xutils.sample.download.XDownloadManager;

import util.StringUtils;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import java.util.List;
import java.util.StringTokenizer;

import app.bridge.PhonePlugin;

import app.ui.MenuItem2;
import app.ui.Page;
import app.ui.ProgressWidget;
import app.ui.MapWidget;

import app.util.JsUtils;

public class DownloadInfoReceiver extends BroadcastReceiver {
	
	private Context context = null;
	
	/**
	 * progressIdStr holds either one widget id or "childId,propName". Any other token count is
	 * ignored, as is a missing page. action is expected to be onStart, onLoading, onSuccess or
	 * onFailure.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		String action = intent.getStringExtra("action");
		String progressIdStr = intent.getStringExtra("progressIdStr");
		Page page = Page.getPageInstance();
		if (page != null && !StringUtils.isEmpty(progressIdStr)){
			StringTokenizer tokenizer = new StringTokenizer(progressIdStr, ",");
			// 一个id：按钮点击下载；两个id：span点击下载
			if(tokenizer.countTokens() == 1){
				ProgressWidget progressWidget = null;			
				// A widget that is not a ProgressWidget leaves progressWidget null. The JS
				// callbacks still run.
				MapWidget widget = page.getWidget(progressIdStr);
				if(widget instanceof ProgressWidget){
					progressWidget = (ProgressWidget) widget;
				}
				if (action.equals("onStart")) {
					if(progressWidget != null){
						progressWidget.setVisibility(View.VISIBLE);
					}
				} else if (action.equals("onLoading")) {
					long total = intent.getLongExtra("total", 0);
					long current = intent.getLongExtra("current", 0);
					if(progressWidget != null){
						if(total > 0){
							// The multiplication is done in long before dividing, so 300 of 1200
							// gives 25 rather than 0.
							progressWidget.setProgress(String.valueOf((int)(current * 100 / total)));
						}else{
							// A total of 0 means the size is unknown, so the bar is hidden instead
							// of updated.
							progressWidget.setVisibility(View.GONE);
						}
					}
					byte[] loadingBytes = intent
							.getByteArrayExtra("loadingBytes");
					NativeObject params = new NativeObject();
					params.put("total", params, total);
					params.put("current", params, current);
					dispatchCallback(page, new Object[] { params }, loadingBytes);
				} else if (action.equals("onSuccess")) {
					if(progressWidget != null){
						progressWidget.setVisibility(View.GONE);
					}
					byte[] successBytes = intent.getByteArrayExtra("successBytes");
					dispatchCallback(page, new Object[] {}, successBytes);
					
					//回写安装表DownloadManager数据表
					String downloadFilePath = intent.getStringExtra("fileSavePath");
					String getDownloadUrl = intent.getStringExtra("getDownloadUrl");
					XDownloadManager downloadManager = DownloadManagerService.getDownloadManager(context.getApplicationContext());		
					List<DownloadInfo> downloadInfoList = downloadManager.getDownloadInfoList();			
					for(int i = 0;i < downloadInfoList.size();++i){
						DownloadInfo downloadInfo = downloadInfoList.get(i);
						if(downloadInfo.getDownloadUrl().equals(getDownloadUrl)){
							// The package name is read from the downloaded archive. This lets
							// DownloadApkListerenReceiver later match the record on package
							// broadcasts.
							String packageName = getPackageNameFromApk(downloadFilePath);
							downloadInfo.setInstall(PhonePlugin.isAppInstalled(page.getActivity(), packageName));
							downloadInfo.setPackageName(packageName);
							downloadManager.saveorupdatedb(downloadInfo);//回写DownloadManager到数据库
							break;
						}
					}
					if(intent.getBooleanExtra("isApk", false)){
						PhonePlugin.installApk(page.getActivity(), downloadFilePath);
					}
					return;
				} else if (action.equals("onFailure")) {
					String errorMsg = intent.getStringExtra("errorMsg");
					byte[] errorBytes = intent.getByteArrayExtra("erroeBytes");
					dispatchCallback(page, new Object[] { errorMsg }, errorBytes);
				}
			} else if(tokenizer.countTokens() == 2){
				// Token order is childId first, then propName.
				String childId = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;
				String propName = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;
				
				MenuItem2 menuItem2 = null;			
				MapWidget spanWidget = page.getWidget(childId);
				if(spanWidget instanceof MenuItem2){
					menuItem2 = (MenuItem2) spanWidget;
				}
				if (action.equals("onStart")) {
					if(menuItem2 != null){
						NativeObject msgObj = new NativeObject();
						msgObj.put("style", msgObj, "display:block");
						menuItem2.setAttribute(propName, msgObj);
					}
				} else if (action.equals("onLoading")) {
					long total = intent.getLongExtra("total", 0);
					long current = intent.getLongExtra("current", 0);
					// params is created even without a MenuItem2, so the callback always receives
					// an object.
					NativeObject params = new NativeObject();
					if(menuItem2 != null){
						params.put("total", params, total);
						params.put("current", params, current);
						if(total > 0){
							String downloadPercent = String.valueOf((int)(current * 100 / total));
							NativeObject percentage = new NativeObject();
							percentage.put("percent", percentage,downloadPercent);
							menuItem2.setAttribute(propName,percentage);
						}
					}
					byte[] loadingBytes = intent.getByteArrayExtra("loadingBytes");
					
					dispatchCallback(page, new Object[] { params }, loadingBytes);
				} else if (action.equals("onSuccess")) {
					if(menuItem2 != null){
						NativeObject msgObj = new NativeObject();
						msgObj.put("style", msgObj, "display:none");
						menuItem2.setAttribute(propName, msgObj);
					}
					byte[] successBytes = intent.getByteArrayExtra("successBytes");
					dispatchCallback(page, new Object[] {}, successBytes);
					
					//回写安装表DownloadManager数据表
					String downloadFilePath = intent.getStringExtra("fileSavePath");
					String getDownloadUrl = intent.getStringExtra("getDownloadUrl");
					XDownloadManager downloadManager = DownloadManagerService.getDownloadManager(context.getApplicationContext());		
					List<DownloadInfo> downloadInfoList = downloadManager.getDownloadInfoList();			
					for(int i = 0;i < downloadInfoList.size();++i){
						DownloadInfo downloadInfo = downloadInfoList.get(i);					
						if(downloadInfo.getDownloadUrl().equals(getDownloadUrl)){
							String packageName = getPackageNameFromApk(downloadFilePath);
							downloadInfo.setInstall(PhonePlugin.isAppInstalled(page.getActivity(), packageName));
							downloadInfo.setPackageName(packageName);
							downloadManager.saveorupdatedb(downloadInfo);//回写DownloadManager到数据库
							break;
						}
					}
					if(intent.getBooleanExtra("isApk", false)){
						PhonePlugin.installApk(page.getActivity(), downloadFilePath);
					}
					return;
				} else if (action.equals("onFailure")) {
					// As in onLoading, the callback gets params even when no MenuItem2 was found.
					NativeObject params = new NativeObject();				
					if(menuItem2 != null){
						String errorMsg = intent.getStringExtra("errorMsg");					
						params.put("errorMsg", params, errorMsg);
						menuItem2.setAttribute(propName,params);
					}
					byte[] errorBytes = intent.getByteArrayExtra("erroeBytes");
					dispatchCallback(page, new Object[] {params}, errorBytes);
				}
			}
		}
	}

	/**
	 * extras is a serialized JS function, and an empty array skips the call. The function runs
	 * with page as scope and page's $http object as this. Exceptions are only printed.
	 */
	public void dispatchCallback(Page page, Object[] args, byte[] extras) {
		if (extras.length > 0) {
			Function callback = (Function) JsUtils.deserialize(
					extras, page);
			if (callback != null) {
				try {
					callback.call(page.getPageCallback(), page,
							((Scriptable) page.get("$http")), args);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 获取apk中的包名信息
	 * */
	public String getPackageNameFromApk(String apkPath){
		// Returns null when the file cannot be parsed as an APK.
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath,PackageManager.GET_ACTIVITIES);
		if(info != null){
			ApplicationInfo appInfo = info.applicationInfo;
			String packageName = appInfo.packageName;
			return packageName;
		}
		return null;
	}
	
}
