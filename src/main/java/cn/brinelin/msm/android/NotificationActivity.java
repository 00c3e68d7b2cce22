/*
 * Opened with a url extra: shows a cancellable spinner, downloads the XML in the background, then
 * opens TabView, PageView or HtmlView by page type, passing url and xml, and finishes. A blank
 * url, a failed download or an unrecognised page type just finishes the activity.
 */
package cn.brinelin.msm.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;

import util.StringUtils;

import app.ui.Page;

import app.crash.WrappedException;

import app.util.FileDownloader;
import app.util.LogUtil;

public class NotificationActivity extends Activity {
	
	/**
	 * Set when Back is pressed in the progress dialog; once set, the download result is ignored.
	 */
	private boolean cancelled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (null != intent) {
			final String url = intent.getStringExtra("url");
			final ProgressDialog progressDialog = new ProgressDialog(this) {
				@Override
				public boolean onKeyDown(int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						cancelled = true;
					}
					return super.onKeyDown(keyCode, event);
				}
			};
			progressDialog.setTitle("访问网络");
		    progressDialog.setMessage("正在访问网络，请稍候...");
		    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		    progressDialog.setIndeterminate(false);
		    progressDialog.setCancelable(true);
			progressDialog.show();
			
			new AsyncTask<Void, Void, String>() {
				
				@Override
				protected String doInBackground(Void... params) {
					String xml = null;

					// A blank url skips the download, and a failed download is logged and leaves
					// null; both end as a blank result.
					if (StringUtils.isNotBlank(url)) {
						try {
							xml = FileDownloader.download(NotificationActivity.this, url);
						} catch (WrappedException e) {
							LogUtil.logException(this,e);
						}
					}
					
					return xml;
				}
				
				@Override
				protected void onPostExecute(String xml) {
					handleResult(xml);
				}
				
				protected void handleResult(String xml) {
					// Runs on the main thread after the download; the check keeps a page from
					// opening after the user backed out of the dialog.
					if (!cancelled) {
						progressDialog.cancel();
						if (StringUtils.isBlank(xml)) {
							finish();
						} else {
							Intent intent = new Intent();
							if (Page.isTabPage(xml)) {
								intent.setClass(NotificationActivity.this, TabView.class);
							}else if(Page.isImagePage(xml)){
								intent.setClass(NotificationActivity.this, PageView.class);
							}else if(Page.isHtmlPage(xml)){
								intent.setClass(NotificationActivity.this, HtmlView.class);
							}else{
								finish();
								return;
							}
							intent.putExtra("url", url);
							intent.putExtra("xml", xml);
							startActivity(intent);
							finish();
						}
					}
				}
			}.execute((Void)null);
		}
	}
}
