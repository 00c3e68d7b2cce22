package cn.brinelin.msm.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.sample.download.DownloadInfo;
import com.lidroid.xutils.sample.download.XDownloadManager;

import java.util.List;

public class DownloadApkListerenReceiver extends BroadcastReceiver {

    private Context context = null;

    /**
     * The context is kept for handlePackageChange. Actions other than package added and removed
     * are ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			handlePackageChange(intent, "added");
		}
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
			handlePackageChange(intent, "removed");
		}
    }

	public void handlePackageChange(Intent intent, String operate) {
		// The data URI of a package broadcast is "package:<name>", so the scheme-specific part is
		// the package name. Only the first matching DownloadInfo is updated and saved.
		String packageName = intent.getData().getSchemeSpecificPart();		
		XDownloadManager downloadManager = DownloadManagerService.getDownloadManager(context.getApplicationContext());		
		List<DownloadInfo> downloadInfoList = downloadManager.getDownloadInfoList();			
		for(int i = 0;i < downloadInfoList.size();++i){
			DownloadInfo downloadInfo = downloadInfoList.get(i);			
			//安装时标记为已安装，卸载时标记为未安装，并回写数据库
			if(packageName.equals(downloadInfo.getPackageName())){
				if("removed".equals(operate)){
					downloadInfo.setInstall(false);
				}else if("added".equals(operate)){
					downloadInfo.setInstall(true);
				}
				downloadInfo.setPackageName(packageName);
				downloadManager.saveorupdatedb(downloadInfo);
				break;
			}
		}
	
	}
    
}
