/*
 * Lets page scripts open an office document or a PDF through a host object that scripts know as
 * "Wps". The open call registers the object for activity-destroy callbacks, creates and
 * initialises one office component per instance, reads the arguments and configures and opens the
 * record on a worker thread. The openPdf call shows a modal dialog and queues a download on a
 * shared single-thread executor. It then posts a message to the instance's handler, which either
 * starts the viewer activity with the saved options or passes the error text to the script's error
 * callback.
 */
package cn.brinelin.msm.javascript;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.brinelin.msm.android.PageView;
import cn.brinelin.msm.android.TabView;
import cn.brinelin.msm.application.ActivityStateCallBack;
import cn.brinelin.msm.application.IAppOfficeState;
import cn.brinelin.msm.application.MSMApplication;
import cn.fingersoft.liuan.liuan0001.R;

import com.almetix.iappoffice.IAppOffice;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import files.FileNameUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.bridge.WpsHelper;

import app.ui.Page;

import app.util.JsUtils;
import app.util.AppRequestHelper;
import app.util.FileDownloader;
import app.util.LogUtil;

/**
 * Options set by the JavaScript calls are held in instance fields and read later by background
 * threads and by the handler, so each call overwrites what the previous call on the same object
 * left there.
 */
public class JsWps  extends WpsHelper implements ActivityStateCallBack {
	
	/**
	 * Static, so the openPdf downloads of every instance run one at a time in the order they were
	 * queued.
	 */
	private static ExecutorService executor = Executors.newSingleThreadExecutor();
	private String documentUrl;
	private Function successFunction;
	private Function errorFunction;
	private IAppOffice appOffice;
	/**
	 * Default user name, replaced by the open or openPdf options only when three arguments are
	 * given.
	 */
	private String userName 				= "admin";
	private String fileType;
	private boolean reviseMode 			= true;
	private String fileId;
	private boolean readOnly;
	private String moduleType 				= "information";
	
	private String sourceUrl;
	private String signatureField1;
	private String signatureField2;
	private  boolean fieldEditable 		= false; 					//是否可以编辑非签名域
	private  boolean annotProtect 			= false; 				//是否保护手写批注
	private boolean useEbenSdk 				= false;				//是否使用的是电子印章SDK
	private boolean saveVector				= true;						//盖的图片章,就是盖的电子印章与否,意思是说如果是盖的电子印章,里面有换颜色的特性,配置true就是转成PDF盖章的时候使用矢量格式;如果盖的不是电子印章,则这个参数没有意义
	private boolean vectorSign 				= false;						//矢量盖章,是否使用的是金格的矢量盖章
	private boolean vectorSignMode 		= true;						//如果是矢量盖章时,盖章模式:true,代表新版(生成的是矢量多媒体对象);false,代表旧版(生成的不是多媒体对象)
	private boolean saveHistory 			= false;
	private boolean fillTemplate 			= false;						//是否使用填充模板
	private int template;											//模板编号
	private int pageViewMode;										//页面显示方式: 0  单页 1 双页 2  连续显示
	
	/**
	 * Created in jsConstructor, so openPdf and the handler depend on the constructor having run
	 * first.
	 */
	public WpsHandler messageHandler;
	
	 /**
	  * Written only by WebConnRun: true after an HTTP 200 response, false after any caught
	  * failure.
	  */
	 private boolean connectionOk 			= false;
	
	@Override
	public String getClassName() {
		
		// Rhino uses this as the class name that scripts see for this host object.
		return "Wps";
	}
	
	/**
	 * Probes documentUrl with a 5-second connect timeout and records in connectionOk whether the
	 * server answered 200; the field is read and written directly on the outer instance held in
	 * wps.
	 */
	public class WebConnRun implements Runnable {  
		  
	    JsWps wps;  
	   
	    public void run() {  
	        HttpURLConnection conn = null;  
	        try {  
	            URL url = new URL(wps.documentUrl);  
	            conn = (HttpURLConnection)url.openConnection();  
	            conn.setConnectTimeout(5000);  
	            if (conn.getResponseCode() == 200) {  
	                wps.connectionOk = true;  
	            }  
	            Log.d("IWebOffice", "getResponseCode:"+conn.getResponseCode());  
	        } catch (MalformedURLException e1) {  
	            e1.printStackTrace();  
	            wps.connectionOk = false;  
	        } catch (UnknownHostException e1) {  
	            e1.printStackTrace();  
	            wps.connectionOk = false;  
	        } catch (IOException e) {  
	            e.printStackTrace();  
	            wps.connectionOk = false;  
	        }catch(NullPointerException e){  
	            e.printStackTrace();  
	            wps.connectionOk = false;  
	        }finally{  
	            if(wps.connectionOk) {  
	                conn.disconnect();  
	            }  
	        }         
	    }  
	}  
	
	/**
	 * Base setup runs first, then the handler is bound to the looper of the thread running the
	 * constructor, which is where its messages will be handled.
	 */
	@Override
	public void jsConstructor() {
		super.jsConstructor();
		messageHandler = new WpsHandler(this);
	
	}
	
	/**
	 * Configures the office component and opens the record off the calling thread; any exception
	 * is sent back to the UI thread as an error callback.
	 */
	private void openRecord(final String text,final String recordId){
	
		new Thread(new Runnable() {
			public void run() {
				try {
					Log.d("bb", "recordid=== "+recordId);
						appOffice.setRecordId(recordId);
						appOffice.setUserName(userName);	
						appOffice.setText(text);	
						appOffice.setFileType(fileType); 
						appOffice.setIsReviseMode(reviseMode);
						// The same text is given both as the document text and as the web URL.
						appOffice.setWebUrl(text); 
						// Plain concatenation with no separator: a recordId of "7" and a fileType
						// of "doc" give "7doc".
						appOffice.setFileName(recordId+fileType); 
						appOffice.setReadOnly(readOnly);
						
						appOffice.setEditType(0);
						
						// Revise mode applies while the document is opened and is switched off
						// once appOpen returns.
						appOffice.appOpen(false);
						appOffice.setIsReviseMode(false); 
					} catch (final Exception e) {
						e.printStackTrace();
						activity.runOnUiThread(new Runnable() {
							public void run() {
								notifyError(e.getMessage());
							}});
					}
			}
	}).start();
		
	}
	
	/**
	 * Script entry point open(url, callbacks) or open(url, options, callbacks); it returns this
	 * object, or null when the argument count is anything else.
	 */
	public static Object jsFunction_open(Context cx,Scriptable thisObj, Object[] args,Function function) {
		Page page = JsUtils.asPage(thisObj);
		JsWps self = (JsWps)thisObj;
		final Activity activity = page.getActivity();
		// Registers for the activity's destroy event so that onActivityDestory can release the
		// office component.
		if (activity instanceof TabView) {
			((TabView)activity).setStateCallBack(self);
		}
		else if (activity instanceof PageView) { 
			((PageView)activity).setActivityStateCallBack(self);
		}
		// The component is built and licensed only once per instance; later calls reuse it and
		// only change its settings.
		if(self.appOffice == null){
			self.appOffice = new IAppOffice(activity);
			self.appOffice.setCopyRight("SxD/phFsuhBWZSmMVtSjKZmm/c/3zSMrkV2Bbj5tznSkEVZmTwJv0wwMmH/+p6wLiUHbjadYueX9v51H9GgnjUhmNW1xPkB++KQqSv/VKLDsR8V6RvNmv0xyTLOrQoGzAT81iKFYb1SZ/Zera1cjGwQSq79AcI/N/6DgBIfpnlwiEiP2am/4w4+38lfUELaNFry8HbpbpTqV4sqXN1WpeJ7CHHwcDBnMVj8djMthFaapMFm/i6swvGEQ2JoygFU38558QhLaX/Jr1koWwK15kEmTvMG/nhvTilibTVNrCtS1VzVwUlmsSQF90/OYTdIhuI7ZTJqU764j1aPQnpiJKCoW/T3lHnHSqUG9ekm19Ty6lZhbc0wZsYY7F8fGE4DHZs4YOxNd7fnxKM4Dd4Klf1+OBmeDcECRDSxKMJbBZX2hOjA9xBaBPEEybxot0XBztGIYfNWOY83ltjqKjeToDSIzRqZYYUbAtzuYjy8C+3Ix04ev8Hm/as8N+FyWSdRWDRk0QFLuqgyKytzjbVWa9W3+KjjXk4eWYscdbEPDzss=");
			self.appOffice.init();		
			self.appOffice.setPGFType(true);
		}
		
		// Two-argument form: only the URL and callbacks change, so fileId, fileType and the other
		// options keep their earlier values.
		if(args.length==2){
			self.documentUrl = String.valueOf(args[0]);
			self.successFunction = JsUtils.getFunction((Map)args[1], "success");
			self.errorFunction = JsUtils.getFunction((Map)args[1], "error");
		}else if(args.length==3){
			self.documentUrl = String.valueOf(args[0]);
			self.successFunction = JsUtils.getFunction((Map)args[2], "success");
			self.errorFunction = JsUtils.getFunction((Map)args[2], "error");
			self.userName = JsUtils.getString((Map)args[1], "userName");
			self.fileType = JsUtils.getString((Map)args[1], "fileType");
			// No default is passed here, unlike readOnly, which falls back to false when the key
			// is absent.
			self.reviseMode = JsUtils.getBoolean((Map)args[1], "enterReviseMode");
			self.fileId = JsUtils.getString((Map)args[1], "fileId");
			self.readOnly =  JsUtils.getBoolean((Map)args[1], "readOnly",false);
			self.moduleType = JsUtils.getString((Map)args[1], "moduleType");
			// A missing moduleType becomes the empty string before it is handed to the component.
			if(self.moduleType==null){
				self.moduleType = "";
			}
		}else{
			return null;
		} 
			
		self.appOffice.setModuleType(self.moduleType);	
        
		// The URL is used as the record text, and fileId as the record id.
		self.openRecord(self.documentUrl,self.fileId);
					
		return thisObj;
	}
	
	/**
	 * Starts the viewer activity for the downloaded file, passing the options stored by openPdf as
	 * intent extras.
	 */
	private void openBookShower(String filePath) {
		Uri data = Uri.fromFile(new File(filePath));
		Intent intent = new Intent(Intent.ACTION_VIEW,data);
		intent.setClassName(activity, "cn.brinelin.msm.android.BookShower");
		// Needed because the activity may be started from a context outside an existing task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("demo_name",userName);
		intent.putExtra("demo_lic","SxD/phFsuhBWZSmMVtSjKZmm/c/3zSMrkV2Bbj5tznSkEVZmTwJv0wwMmH/+p6wLiUHbjadYueX9v51H9GgnjUhmNW1xPkB++KQqSv/VKLDsR8V6RvNmv0xyTLOrQoGzAT81iKFYb1SZ/Zera1cjGwQSq79AcI/N/6DgBIfpnlwiEiP2am/4w4+38lfUELaNFry8HbpbpTqV4sqXN1WpeJ7CHHwcDBnMVj8djMthFaapMFm/i6swvGEQ2JoygFU38558QhLaX/Jr1koWwK15kEmTvMG/nhvTilibTVNrCtS1VzVwUlmsSQF90/OYTdIhuI7ZTJqU764j1aPQnpiJKCoW/T3lHnHSqUG9ekm19Ty6lZhbc0wZsYY7F8fGE4DHZs4YOxNd7fnxKM4Dd4Klf1+OBmeDcECRDSxKMJbBZX2hOjA9xBaBPEEybxot0XBztGIYfNWOY83ltjqKjeToDSIzRqZYYUbAtzuYjy8C+3Ix04ev8Hm/as8N+FyWSdRWDRk0QFLuqgyKytzjbVWa9W3+KjjXk4eWYscdbEPDzss=");
		intent.putExtra("demo_fieldEdit", fieldEditable);
		intent.putExtra("demo_annotprotect", annotProtect);
		// When this flag is off, the save-vector extra is not sent at all.
		if(useEbenSdk){//使用的是电子印章Demo
			intent.putExtra("demo_T7Mode", true);
			intent.putExtra("demo_vectorsign", vectorSignMode);
			intent.putExtra("demo_savevectortopdf", saveVector);
		}else{
			intent.putExtra("demo_T7Mode", false);
			intent.putExtra("demo_vectorsign", vectorSignMode);
		}
		intent.putExtra("demo_loadCache", saveHistory);
		intent.putExtra("demo_filltemplate", fillTemplate);
		// Mode 0 maps to 102 and mode 2 to 103; any other value, such as 1 or 5, falls through to
		// 101.
		switch (pageViewMode) {
		case 0:
			intent.putExtra("demo_viewMode", 102);//单页显示
			break;
		case 2:
			intent.putExtra("demo_viewMode", 103);//连续
			break;
		default:
			intent.putExtra("demo_viewMode", 101);//默认双页
			break;
		}
		
		activity.startActivity(intent);
	
	}
	/**
	 * Static with a weak reference, so pending messages do not keep a JsWps alive; messages
	 * arriving after collection are dropped.
	 */
	private static class WpsHandler extends Handler {
		
		WeakReference<JsWps> wpsRef;
		
		public WpsHandler(JsWps wps) {
			wpsRef = new WeakReference<JsWps>(wps);
		}
		
		public void handleMessage(Message msg) {
			
			try {
				
				JsWps wps = wpsRef.get();
				if (wps == null) {
					return;
				}
				
				String realPath;
				
				
				// Message 0 carries "realPath" and opens the viewer; message 1 carries "error" for
				// the script's error callback; other codes are ignored.
				switch (msg.what) {
				case 0:
					realPath = msg.getData().getString("realPath");
					
					wps.openBookShower(realPath);
					
					break;
				case 1:
					String errorMessage = msg.getData().getString("error");
					wps.notifyError(errorMessage);
					break;
				default:
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Calls the script's error function with the page as scope and this object as this, passing
	 * the message as the only argument.
	 */
	public void notifyError(String error) {
		
		errorFunction.call(page, this, this, new String[]{error});
		
	}

	/**
	 * Releases the office component when the activity is destroyed; failures are printed and not
	 * rethrown.
	 */
	@Override
	public void onActivityDestory() {
		if(appOffice != null){
			try {
				appOffice.unInit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Runs the same configuration and open sequence as openRecord, but through AsyncTask, using
	 * the outer instance in wps and this task's text and recordId fields.
	 */
	public class Mytask extends AsyncTask<String, Integer, Boolean> {
		JsWps wps;
		
		@Override
		protected Boolean doInBackground(String... params) {
			
			try {
				Log.d("bb", "recordid=== "+recordId);
					wps.appOffice.setRecordId(recordId);
					wps.appOffice.setUserName(wps.userName);	
					wps.appOffice.setText(text);	
					wps.appOffice.setFileType(wps.fileType); 
					wps.appOffice.setIsReviseMode(wps.reviseMode);
					wps.appOffice.setWebUrl(text); 
					wps.appOffice.setFileName(recordId+wps.fileType); 
					wps.appOffice.setReadOnly(wps.readOnly);
					wps.appOffice.setEditType(0);
					
					wps.appOffice.appOpen(false);
					wps.appOffice.setIsReviseMode(false); 
				} catch (final Exception e) {
					e.printStackTrace();   
					wps.activity.runOnUiThread(new Runnable() {
						public void run() {
							wps.notifyError(e.getMessage());
						}});
				}
				// Returns true even when an exception was caught, because errors are reported only
				// through notifyError.
				return true;
		}
		
		private String text;
		private String recordId;
	}
	

	/**
	 * Script entry point openPdf(url, callbacks) or openPdf(url, options, callbacks); it returns
	 * this object at once, while the download and the viewer launch happen asynchronously.
	 */
	public static Object jsFunction_openPdf(Context cx,Scriptable thisObj, Object[] args,Function function) {
		Page page = JsUtils.asPage(thisObj);
		JsWps jsWps = ((JsWps)thisObj);
		Activity activity1 = page.getActivity();
		// Non-cancelable progress dialog, shown only while the activity is alive and closed once
		// the download finishes or fails.
		Dialog dialog = new Dialog(activity1, R.style.ProgressDialog_Theme);
        dialog.setContentView(R.layout.trans_dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (activity1 != null && !activity1.isFinishing()) {
            dialog.show();
        }

		// The success callback, context and this object are stored in application-wide state, so
		// another screen can later report success to this script.
		IAppOfficeState appOfficeState = ((MSMApplication)page.getActivity().getApplication()).getIAppOfficeState();
		final Activity activity = page.getActivity();

		if(args.length==2){
			jsWps.documentUrl = String.valueOf(args[0]);
			jsWps.successFunction = JsUtils.getFunction((Map)args[1], "success");
			jsWps.errorFunction = JsUtils.getFunction((Map)args[1], "error");
		}else if(args.length==3){
			jsWps.documentUrl = String.valueOf(args[0]);
			jsWps.sourceUrl = JsUtils.getString((Map)args[1], "sUrl");
			jsWps.userName = JsUtils.getString((Map)args[1], "userName");
			jsWps.signatureField1 = JsUtils.getString((Map)args[1], "signatureField1");
			jsWps.signatureField2 = JsUtils.getString((Map)args[1], "signatureField2");
			jsWps.fieldEditable = JsUtils.getBoolean((Map)args[1], "isCanFieldEdit",false);
			jsWps.annotProtect = JsUtils.getBoolean((Map)args[1], "isAnnotProtect",false);
			jsWps.useEbenSdk = JsUtils.getBoolean((Map)args[1], "isUseEbenSDK");
			jsWps.saveVector = JsUtils.getBoolean((Map)args[1], "isSaveVector",true);
			jsWps.vectorSign = JsUtils.getBoolean((Map)args[1], "isVectorsign",false);
			jsWps.saveHistory = JsUtils.getBoolean((Map)args[1], "isSaveHistory",true);
			jsWps.fillTemplate = JsUtils.getBoolean((Map)args[1], "isFillTemplate",false);
			jsWps.template = JsUtils.getInt((Map)args[1], "template",1);
			jsWps.pageViewMode = JsUtils.getInt((Map)args[1], "pageViewMode",0);
			jsWps.successFunction = JsUtils.getFunction((Map)args[2], "success");
			jsWps.errorFunction = JsUtils.getFunction((Map)args[2], "error");
		}else{
			// The dialog is dismissed here because no download will be queued to cancel it.
			dialog.dismiss();
			return null;
		}
		appOfficeState.setSuccessFunction(jsWps.successFunction);
		appOfficeState.setCx(cx);
		appOfficeState.setThisObj(thisObj);

		executor.execute(new Runnable() {
			public void run() {
				String downloadUrl = jsWps.documentUrl;

				String attachmentDir = AppRequestHelper.getAttachmentDir(activity);
				File path = new File(attachmentDir);
				if (!path.exists()) {
					path.mkdirs();
				}
				// The first target file is named from the URL and placed in the attachment
				// directory, which is created when it is missing.
				String desPath = FileNameUtils.getFileName(jsWps.documentUrl);
				File destFile = new File(path,desPath);

				Message msg = jsWps.messageHandler.obtainMessage();

				Bundle bundle = new Bundle();
				try {
					// The downloader's return value is taken as a URL-encoded original file name,
					// and decoding it gives the real file name.
					String s = FileDownloader.download(activity,downloadUrl,destFile.getAbsolutePath(),null);
					String originalFileName = URLDecoder.decode(s,"UTF-8");
					File realFile = new File(FileNameUtils.normalizeDir(attachmentDir)+"/"+originalFileName);
					// The canonical base path gets a trailing separator so that a sibling
					// directory whose name merely begins with the same characters cannot pass the
					// prefix test.
					String baseDirPath = new File(FileNameUtils.normalizeDir(attachmentDir)+"/").getCanonicalPath();
					if (!baseDirPath.endsWith(File.separator)) {
						baseDirPath = baseDirPath + File.separator;
					}
					// A decoded name such as "../x.pdf" resolves outside the attachment directory
					// and is rejected as an IOException, which turns into message 1.
					if (!realFile.getCanonicalPath().startsWith(baseDirPath)) {
						throw new IOException("Invalid file name: " + originalFileName);
					}

					// The file is downloaded again under its real name only when that file does
					// not already exist, so earlier copies are reused.
					if(!realFile.exists()) {
						FileDownloader.download(activity, downloadUrl, realFile.getPath(), null);
					}

					msg.what = 0;
					String realPath = realFile.getAbsolutePath();
					bundle.putString("realPath", realPath);

					String fileDownloadPath=  realPath;
					// 通过PDF打开多媒体的控件获得的文件地址
					appOfficeState.setFilePath(fileDownloadPath);
				} catch (Exception e) {
					// Every failure, including a rejected name, becomes message 1 with the
					// exception text.
					LogUtil.logException(this,e);
					msg.what = 1;
					bundle.putString("error", e.getMessage());
				}
				// The dialog closes before the message is sent, on both the success and the error
				// path.
				dialog.cancel();
                msg.setData(bundle);
                // Delivery happens on the handler's looper thread, so openBookShower and
                // notifyError run there and not on the executor thread.
                jsWps.messageHandler.sendMessage(msg);

			}
		});

		return thisObj;
	}

}
