/*
 * Shows modal error dialogs for XML, page, script and network failures on the activity at the top
 * of ActivityStack. No dialog is shown when that stack is empty or the top activity is finishing.
 * XML and page errors are also logged through LogUtil and FileLogger, and dismissing them calls
 * closePages(0) on the page. The page-error path blocks its caller in a nested message loop until
 * the user dismisses the dialog. Both network methods classify the cause the same way: a numeric
 * three-character tail of its message picks an HTTP-style title and reason, otherwise the cause's
 * exception type picks the text, and the retry variant adds a self-check button.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import app.ui.AppConfig;
import app.ui.Page;
import app.crash.WrappedException;
import util.StringUtils;

import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;

public class ErrorDialogs {

	/**
	 * Top activity captured by showPageXmlError and read later by its button callbacks. It is kept
	 * across calls, so when the stack is empty the activity from an earlier call is used.
	 */
	private static Activity currentActivity;
	
	/**
	 * Logs the message and path, then shows a non-cancelable dialog only when a Page instance
	 * exists and AppConfig.verbose is set; its button calls closePages(0) on that page.
	 */
	public static void showXmlError(Exception e, String path) {
		e.printStackTrace();
		LogUtil.info("XML解析错误", e.getMessage());
		LogUtil.info("XML解析错误", path);
		FileLogger.logWithTag("XML解析错误", e.getMessage());
		FileLogger.logWithTag("XML解析错误", path);
		final Page page = Page.getPageInstance();
		if(page != null) {
			Activity activity = null;
			// The last element of ActivityStack.activities is treated as the foreground activity;
			// an empty list leaves activity null and no dialog is shown.
			List<Activity> activities = ActivityStack.activities;
			if (activities.size() > 0) {
				activity = activities.get(activities.size() - 1);
			}
			if(activity != null && !activity.isFinishing()) {
				// Without verbose mode the error is only logged and the pages stay open.
				if(AppConfig.verbose) {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle("XML解析错误");
					builder.setMessage(e.getMessage());
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							page.closePages(0);
						}
					});
					builder.setCancelable(false);
					builder.show();
				}
			}
		}
	}

	/**
	 * Shows a non-cancelable dialog and does not return until the user dismisses it, either with
	 * the OK button or by pressing back in the source view; only then are the pages closed. With
	 * no usable activity it returns right after logging.
	 */
	public static void showPageXmlError(Page page, Exception e, final String content) {
		e.printStackTrace();
		LogUtil.info("页面XML格式错误", content);
		FileLogger.logWithTag("页面XML格式错误", e.getMessage());
		FileLogger.logWithTag("页面XML格式错误", content);
		// Handler bound to the calling thread's Looper, so the caller must run on a thread that
		// has one. Any message it receives throws, which is how the nested loop below is ended,
		// and both exits post a message here.
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				throw new RuntimeException();
			}
		};
		List<Activity> activities = ActivityStack.activities;
		if (activities.size() > 0) {
			currentActivity = activities.get(activities.size() - 1);
		}
		if(currentActivity != null && !currentActivity.isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
			builder.setTitle("页面XML格式错误");
			builder.setMessage(e.getMessage());
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					handler.sendMessage(handler.obtainMessage());
				}
			});
			builder.setNeutralButton("查看源码", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Shows the page source in a full-screen EditText inside a plain Dialog. The
					// alert itself is already dismissed by the button, so only pressing back here
					// resumes the flow.
					EditText text = new EditText(currentActivity);
					text.setText(content);
					text.setTextSize(12f);
					Dialog dialog1 = new Dialog(currentActivity) {
						@Override
						public void onBackPressed() {
							super.onBackPressed();
							handler.sendMessage(handler.obtainMessage());
						}
					};
					dialog1.setTitle("查看源码");
					dialog1.setContentView(text,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					dialog1.show();
				}
			});
			builder.setCancelable(false);
			builder.show();
			// Looper.loop() keeps dispatching this thread's events, including the dialogs' clicks.
			// The handler's RuntimeException unwinds out of it into the catch, so execution
			// continues here only after dismissal.
			try {
				Looper.getMainLooper();
				Looper.loop();// 进入消息循环，直到handler抛出异常后返回
			}catch (RuntimeException re){
				// AsyncResLoader passes no page when the home page itself is faulty.
				if (page != null)
					page.closePages(0);
			}
		}
	}

	/**
	 * Only in verbose mode shows the exception message in a dismiss-only dialog on the top
	 * activity; otherwise just the stack trace is printed.
	 */
	public static void showJsError(Page page, Exception e) {
		e.printStackTrace();
		if(AppConfig.verbose) {
			Activity activity = null;
			List<Activity> activities = ActivityStack.activities;
			if (activities.size() > 0) {
				activity = activities.get(activities.size() - 1);
			}
			if(activity != null && !activity.isFinishing()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("JS脚本错误");
				builder.setMessage(e.getMessage());
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				builder.setCancelable(false);
				builder.show();
			}
		}
	}
	
	/**
	 * Builds the dialog text from ex's cause: its message, when present, drives the classification
	 * below, and path is appended in verbose mode.
	 */
	public static void showNetworkError(final Context context, String path, WrappedException ex) {
		String msg = "";
		ex.printStackTrace();
		if (ex != null) {
			if(ex.getCause() != null) {
				msg = ex.getCause().getMessage();
			}
			Activity activity = null;
			List<Activity> activities = ActivityStack.activities;
			if (activities.size() > 0) {
				activity = activities.get(activities.size() - 1);
			}
			if(activity != null && !activity.isFinishing()) {
				// A missing cause or an empty cause message gives a fixed timeout dialog with no
				// code or address.
				if (StringUtils.isEmpty(msg)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle("网络错误");
					builder.setMessage("连接服务器超时，请检查网络设置！\n");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					builder.setCancelable(false);
					builder.show();
				} else {
					// Takes the last three characters, e.g. a message ending in "404" gives "404";
					// a message shorter than three characters is taken whole.
					String statusCode = msg.substring(Math.max(0, msg.length() - 3), msg.length());
					String title = "网络错误";
					String errMsg = "";
					// Example: a message ending in ": 404" yields "404", which is numeric; "Read
					// timed out" yields "out", so the exception-type checks below decide instead.
					// The startsWith tests use the untrimmed tail.
					if (StringUtils.isNumeric(statusCode.trim())) {
						// The first digit picks the title: 4, 5 and 6 each get their own title,
						// while any other numeric tail such as "302" keeps the generic network
						// title.
						if (statusCode.startsWith("4"))
							title = "网络请求错误";
						if (statusCode.startsWith("5"))
							title = "服务器响应错误";
						if (statusCode.startsWith("6"))
							title = "配置错误";
						// The raw code appears only in verbose mode. With verbose off, an unlisted
						// code such as "418" yields a dialog with a title and an empty message.
						if(AppConfig.verbose) {
							errMsg = "错误代码：HTTP " + statusCode + "\n";
						}
						if (statusCode.equals("400"))
							errMsg += "错误原因：请求无效！\n";
						else if (statusCode.equals("401"))
							errMsg += "错误原因：未授权！\n";
						else if (statusCode.equals("403"))
							errMsg += "错误原因：禁止访问！\n";
						else if (statusCode.equals("404"))
							errMsg += "错误原因：找不到访问页面！\n";
						else if (statusCode.equals("405"))
							errMsg += "错误原因：资源被禁止！\n";
						else if (statusCode.equals("414"))
							errMsg += "错误原因：请求URI太长！\n";
						else if (statusCode.equals("500"))
							errMsg += "错误原因：内部服务器错误！\n";
						else if (statusCode.equals("502"))
							errMsg += "错误原因：网关错误！\n";
						else if(statusCode.equals("601"))
							errMsg += "错误原因：创建xml失败！\n";
						else if(statusCode.equals("602"))
							errMsg += "错误原因：没有配置应用参数！\n";
						else if(statusCode.equals("603"))
							errMsg += "错误原因：企业编码或应用编码有误！\n";
					} else {
						title = "网络错误";
						// Cause types are tested in order. Socket and connect timeouts are
						// IOException subclasses, so they take the IOException branch, whose text
						// is the same.
						if (ex.getCause() instanceof ClientProtocolException)
							errMsg = "网络地址协议错误!\n";
						else if (ex.getCause() instanceof ParseException)
							errMsg = "网络字节流解析错误!\n";
						else if (ex.getCause() instanceof IOException)
							errMsg = "连接服务器超时，请检查网络设置！\n";
						else if (ex.getCause() instanceof SocketTimeoutException)
							errMsg = "连接服务器超时，请检查网络设置！\n";
						else if (ex.getCause() instanceof ConnectTimeoutException)
							errMsg = "连接服务器超时，请检查网络设置！\n";
						else
							errMsg = "连接服务器错误，请检查网络设置！\n";
					}
					// In verbose mode the request path is appended after the reason text.
					if(AppConfig.verbose) {
						errMsg += "错误地址：" + path;
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle(title);
					builder.setMessage(errMsg);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					builder.setCancelable(false);
					builder.show();
				}
			}
		}
	}
	
	/**
	 * Same classification and texts as showNetworkError, plus a self-check button on both dialog
	 * forms. Context must be an Activity, since that button casts it to one.
	 */
	public static void showNetworkErrorWithRetry(final Context context, String path, WrappedException ex) {
		String msg = "";
		ex.printStackTrace();
		if (ex != null) {
			if(ex.getCause() != null) {
				msg = ex.getCause().getMessage();
			}
			Activity activity = null;
			List<Activity> activities = ActivityStack.activities;
			if (activities.size() > 0) {
				activity = activities.get(activities.size() - 1);
			}
			if(activity != null && !activity.isFinishing()) {
				if (StringUtils.isEmpty(msg)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle("网络错误");
					builder.setMessage("连接服务器超时，请检查网络设置！\n");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					// Dismisses the dialog and starts DeviceChecker with the current
					// AppConfig.sessionToken and the argument "all".
					builder.setNegativeButton("自检", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							DeviceChecker.startCheck((Activity)context, AppConfig.sessionToken, "all");	//启动自检
						}
					});
					builder.setCancelable(false);
					builder.show();
				} else {
					// Same three-character tail as in showNetworkError, so a message ending "502"
					// selects the server-response title and the gateway reason.
					String statusCode = msg.substring(Math.max(0, msg.length() - 3), msg.length());
					String title = "网络错误";
					String errMsg = "";
					if (StringUtils.isNumeric(statusCode.trim())) {
						if (statusCode.startsWith("4"))
							title = "网络请求错误";
						if (statusCode.startsWith("5"))
							title = "服务器响应错误";
						if (statusCode.startsWith("6"))
							title = "配置错误";
						if(AppConfig.verbose) {
							errMsg = "错误代码：HTTP " + statusCode + "\n";
						}
						if (statusCode.equals("400"))
							errMsg += "错误原因：请求无效！\n";
						else if (statusCode.equals("401"))
							errMsg += "错误原因：未授权！\n";
						else if (statusCode.equals("403"))
							errMsg += "错误原因：禁止访问！\n";
						else if (statusCode.equals("404"))
							errMsg += "错误原因：找不到访问页面！\n";
						else if (statusCode.equals("405"))
							errMsg += "错误原因：资源被禁止！\n";
						else if (statusCode.equals("414"))
							errMsg += "错误原因：请求URI太长！\n";
						else if (statusCode.equals("500"))
							errMsg += "错误原因：内部服务器错误！\n";
						else if (statusCode.equals("502"))
							errMsg += "错误原因：网关错误！\n";
						else if(statusCode.equals("601"))
							errMsg += "错误原因：创建xml失败！\n";
						else if(statusCode.equals("602"))
							errMsg += "错误原因：没有配置应用参数！\n";
						else if(statusCode.equals("603"))
							errMsg += "错误原因：企业编码或应用编码有误！\n";
					} else {
						title = "网络错误";
						// Here ConnectTimeoutException has no case of its own; as an IOException
						// subclass it takes the IOException text.
						if (ex.getCause() instanceof ClientProtocolException)
							errMsg = "网络地址协议错误!\n";
						else if (ex.getCause() instanceof ParseException)
							errMsg = "网络字节流解析错误!\n";
						else if (ex.getCause() instanceof IOException)
							errMsg = "连接服务器超时，请检查网络设置！\n";
						else if (ex.getCause() instanceof SocketTimeoutException)
							errMsg = "连接服务器超时，请检查网络设置！\n";
						else
							errMsg = "连接服务器错误，请检查网络设置！\n";
					}
					if(AppConfig.verbose) {
						errMsg += "错误地址：" + path;
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle(title);
					builder.setMessage(errMsg);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					// Self-check button offered alongside the classified message, with the same
					// action as in the empty-message dialog.
					builder.setNegativeButton("自检", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							DeviceChecker.startCheck((Activity)context, AppConfig.sessionToken, "all");	//启动自检
						}
					});
					builder.setCancelable(false);
					builder.show();
				}
			}
		}
	}
	
}
