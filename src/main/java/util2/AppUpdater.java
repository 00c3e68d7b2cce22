package util2;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import app.ui.AppConfig;
import app.util.AppRequestHelper;
import app.util.FileDownloader;
import app.util.LogUtil;
import cn.brinelin.msm.android.DialogActivity;
import cn.brinelin.msm.application.Version;
import cn.brinelin.msm.application.VersionParser;
import util.StringUtils;

/**
 * Asks the server for the version document, the same request as VpnActivity.checkUpdate, and
 * offers the update through DialogActivity when the document names an install.
 */
public class AppUpdater {

	private final Activity activity;

	public AppUpdater(Activity activity) {
		this.activity = activity;
	}

	public void check() {
		// Runs off the UI thread since the request blocks; results go back through runOnUiThread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Version version = null;
				boolean failed = false;
				try {
					// Appending "/" only when missing gives one slash before the path either way.
					String base = AppConfig.serverBaseUrl.endsWith("/") ? AppConfig.serverBaseUrl
							: AppConfig.serverBaseUrl + "/";
					String resultXml;
					// In debug mode a different endpoint is asked, with the identity body instead
					// of the device body.
					if (AppConfig.debugMode) {
						resultXml = FileDownloader.postXml(activity, base + "mob/mobile/checkUpdate",
								AppRequestHelper.buildIdentityXml());
					} else {
						resultXml = FileDownloader.postXml(activity, base + "service/v1/register",
								AppRequestHelper.buildDeviceXml(activity));
					}
					version = new VersionParser().parseVersion(resultXml);
				} catch (Exception e) {
					LogUtil.logException(AppUpdater.this, e);
					failed = true;
				}
				// A null version counts as failed too; an install URL exists only after a
				// successful parse, so it wins.
				final boolean checkFailed = failed || version == null;
				final String installUrl = version == null ? null : version.getInstall();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (StringUtils.isNotBlank(installUrl)) {
							Intent intent = new Intent(activity, DialogActivity.class);
							intent.putExtra("installUrl", installUrl.trim());
							activity.startActivity(intent);
						} else if (checkFailed) {
							Toast.makeText(activity, "检查更新失败", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}
}
