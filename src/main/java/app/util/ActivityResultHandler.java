/*
 * Takes results that other activities and pickers hand back to a Page and passes them to Rhino
 * script callbacks held by that page, alongside a few file and device helpers. Most handlers first
 * read a request holder from the Page, which supplies a callback, a failure callback, a Rhino
 * Context and a module. They then turn the Intent's extras or content Uri into a file path and
 * call the success or failure Function, and errors thrown by scripts are shown through
 * ErrorDialogs.showJsError. The image handlers either decode with a bounds-only pass and a sample
 * size from computeSampleSize, or scale a returned thumbnail, and then write the result as JPEG.
 * The other methods check storage, map file extensions to MIME types, test whether an Intent can
 * be resolved and build a device id.
 */
package app.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.widget.Toast;

import app.bridge.PhonePlugin;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Function;
import app.ui.FileUploadWidget;
import app.ui.FormField;
import app.ui.MapWidget;
import app.ui.Page;

import cn.brinelin.msm.application.MSMApplication;

import files.FileNameUtils;

import util.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Holds only static methods and no fields, so callers need no instance and nothing is shared
 * between calls.
 */
public class ActivityResultHandler
{
	/**
	 * True only when the primary external storage reports MEDIA_MOUNTED; a read-only mount reports
	 * a different state and gives false.
	 */
	public static boolean isSdCardMounted()
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 检查SD卡可用，如果没有将给出相应提示
	 * 
	 * @return 是否可用
	 */
	public static boolean checkSdCardAvailable(android.content.Context context)
	{
		boolean available = true;
		// Storage counts as available when the primary volume is mounted or any of the three fixed
		// sdcard paths exists; the toast is shown and false returned only when all four checks
		// fail.
		if (!isSdCardMounted() && !new File("/mnt/sdcard2").exists()
				&& !new File("/mnt/sdcard0").exists() && !new File("/mnt/sdcard1").exists())
		{
			Toast.makeText(context, "请先安装SD卡！", Toast.LENGTH_SHORT).show();
			available = false;
		}
		return available;
	}

	public static void addDownload(Activity activity,String url)
	{
		if (checkSdCardAvailable(activity))
		{
			MSMApplication application = (MSMApplication) activity.getApplication();
			// Nothing is queued when storage is unavailable, and startDownload is called only when
			// the application accepts the URL.
			if (application.addDownloadUrl(url))
			{
				application.startDownload();
			}
		}		
	}

	public static void handleInputFile(Page activity, Intent data)
	{
		// The chosen path comes from the inputFilePathExtra extra; a missing extra gives null,
		// which is still written to the widget and passed to the script.
		String inputFile = data.getStringExtra("inputFilePathExtra");
		Page.ResultHolder pageCacheHolder = activity.getTabInfo();
		if (pageCacheHolder != null)
		{
			Function callback = pageCacheHolder.getCallback();
			if (callback != null)
			{
				try
				{
					FileUploadWidget formfield = pageCacheHolder.getUploadWidget();
					if (formfield != null)
					{
						// The widget value is set before the callback runs, so the script already
						// sees the new path when it reads the field.
						formfield.setStringValue(inputFile);
					}
					// Rhino's Function.call takes context, scope, this object and arguments: here
					// the page is the scope, the upload widget (possibly null) is this, and the
					// path is the single argument.
					callback.call(activity.getPageCallback(), activity, formfield, new Object[]{inputFile});
				}
				catch (Exception ex)
				{
					ErrorDialogs.showJsError(activity, ex);
				}
			}
		}
	}

	/**
	 * 从页面中获取变量与值的键值对,和intent的extra进行填充
	 */
	public static void fillParamsFromExtras(Page activity, Intent data)
	{
		// An Intent without extras leaves the page unchanged.
		Bundle bundle = data.getExtras();
		if(bundle != null)
		{
			Set<String> keys = bundle.keySet();
			for (String k : keys)
			{
				// Each extra key is matched against a widget's source name; keys with no widget,
				// or with a widget that is not a FormField, are skipped. Bundle.getString gives
				// null for values that are not strings, so such extras pass null to the field.
				MapWidget mapwidget = activity.findWidgetBySource(k);
				if (mapwidget instanceof FormField)
				{
					((FormField) mapwidget).setStringValue(bundle.getString(k));
				}
			}
		}
	}
	
	/**
	 * 判断文件MimeType的method
	 * 
	 * @param fName 文件名
	 * @return MimeType
	 */
	public static String getMimeType(String fName)
	{
		// 取得扩展名
		String end = FileNameUtils.getExtension(fName.toLowerCase());

		// 按扩展名的类型决定MimeType
		if (end.equalsIgnoreCase("m4a") || end.equalsIgnoreCase("mp3") || end.equalsIgnoreCase("mid")
				|| end.equalsIgnoreCase("xmf") || end.equalsIgnoreCase("ogg") || end.equalsIgnoreCase("wav")
				|| end.equalsIgnoreCase("wma") || end.equalsIgnoreCase("amr") || end.equalsIgnoreCase("3gpp")
				|| end.equalsIgnoreCase("midi") || end.equalsIgnoreCase("flac") || end.equalsIgnoreCase("ape")
				|| end.equalsIgnoreCase("aiff") || end.equalsIgnoreCase("au") || end.equalsIgnoreCase("vqf")
				|| end.equalsIgnoreCase("aac"))
		{ // 音频
			return "audio/*";
		}
		else if (end.equalsIgnoreCase("3gp") || end.equalsIgnoreCase("mp4") || end.equalsIgnoreCase("wmv")
				|| end.equalsIgnoreCase("avi") || end.equalsIgnoreCase("rmvb") || end.equalsIgnoreCase("mkv")
				|| end.equalsIgnoreCase("flv") || end.equalsIgnoreCase("asf") || end.equalsIgnoreCase("f4v")
				|| end.equalsIgnoreCase("webm") || end.equalsIgnoreCase("mov") || end.equalsIgnoreCase("rm"))
		{
			return "video/*";
		}
		else if (end.equalsIgnoreCase("jpg") || end.equalsIgnoreCase("gif") || end.equalsIgnoreCase("png")
				|| end.equalsIgnoreCase("jpeg") || end.equalsIgnoreCase("bmp"))
		{
			return "image/*";
		}
		else if (end.equalsIgnoreCase("apk"))
		{
			return "application/vnd.android.package-archive";
		}
		else if (end.equalsIgnoreCase("pdf"))
		{
			return "application/pdf";
		}
		else if (end.equalsIgnoreCase("txt") || end.equalsIgnoreCase("xml") || end.equalsIgnoreCase("c") || end.equalsIgnoreCase("cpp")
				|| end.equalsIgnoreCase("java") || end.equalsIgnoreCase("php") || end.equalsIgnoreCase("conf")
				|| end.equalsIgnoreCase("log"))
		{
			return "text/plain";
		}
		else if (end.equalsIgnoreCase("doc") || end.equalsIgnoreCase("docx"))
		{
			// Both Word extensions share one type, e.g. "report.docx" gives application/msword.
			return "application/msword";
		}
		else if (end.equalsIgnoreCase("xls") || end.equalsIgnoreCase("xlsx") || end.equalsIgnoreCase("xlsm") || end.equalsIgnoreCase("xltx"))
		{
			return "application/vnd.ms-excel";
		}
		else if (end.equalsIgnoreCase("ppt") || end.equalsIgnoreCase("pps") || end.equalsIgnoreCase("pptx") || end.equalsIgnoreCase("pot"))
		{
			return "application/vnd.ms-powerpoint";
		}
		else if (end.equalsIgnoreCase("wps") || end.equalsIgnoreCase("wks") || end.equalsIgnoreCase("wdb") || end.equalsIgnoreCase("wcm"))
		{
			return "application/vnd.ms-works";
		}
		else if (end.equalsIgnoreCase("tgz"))
		{
			return "application/x-compressed";
		}
		else if (end.equalsIgnoreCase("tar"))
		{
			return "application/x-tar";
		}
		else if (end.equalsIgnoreCase("z"))
		{
			return "application/x-compress";
		}
		else if (end.equalsIgnoreCase("zip"))
		{
			return "application/x-zip-compressed";
		}
		else if (end.equalsIgnoreCase("rar"))
		{
			return "application/x-rar-compressed";
		}
		else if (end.equalsIgnoreCase("7z"))
		{
			return "application/x-7z-compressed";
		}
		else if (end.equalsIgnoreCase("flv"))
		{
			return "flv-application/octet-stream";
		}
		else if (end.equalsIgnoreCase("swf"))
		{
			return "application/x-shockwave-flash";
		}
		else if (end.equalsIgnoreCase("eml"))
		{
			return "message/rfc822";
		}
		else
		{
			return "/*";
		}
	}

	/**
	 * 用于校验跳转intent是否可用
	 */
	public static boolean isIntentResolvable(android.content.Context context, Intent intent)
	{
		// A null context or intent is reported as unresolvable instead of throwing.
		if(context == null || intent == null)
			return false;
		// MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT; the result is
		// true when at least one remains.
		java.util.List<?> list = context.getPackageManager()
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

		return list.size() > 0;
	}
	/**
	 * Finishes a camera capture. It uses the preview bitmap in the result's "data" extra when
	 * there is one, and otherwise reloads the full photo from the holder's file. The image is then
	 * rotated, optionally stamped with text and written back as JPEG before the script is told.
	 * The file branch passes the path and the file length to the success callback; the thumbnail
	 * branch passes only the path.
	 */
	public static void processImage(Page activity, Intent data)
	{
		LogUtil.info("processImagepage", activity+"");
		// With no pending request there is no file or callback to use, so the user is asked to
		// take the photo again.
		Page.DownloadInfo2 imageForUpload = activity.getDownloadInfo();
		if (imageForUpload == null)
		{
			Toast.makeText(activity.getContext(), "照片保存失败，请重试拍照...", Toast.LENGTH_SHORT).show();
			return;
		}
		// getState holds the JPEG quality; zero or a negative value means full quality 100.
		int quality = imageForUpload.getState();
		if (quality <= 0)
		{
			quality = 100;
		}
		Context appEnviron = imageForUpload.getEnvironment();
		Function callback = imageForUpload.getSuccessCallback();
		Function failureCallback = imageForUpload.getErrorCallback();
		Scriptable httpmodule = imageForUpload.getModule();
		// A non-empty getUrl value is drawn as text onto the decoded photo before it is saved.
		String fileNameCamera = imageForUpload.getUrl();
		File photoFile = imageForUpload.getFile();

		Bitmap photo = null;
		if (data != null)
		{
			Bundle extras = data.getExtras();
			if (extras != null)
			{
				// Camera results may carry a small preview bitmap under the "data" key.
				photo = (Bitmap) extras.get("data");
			}
		}

		// 未返回缩略图时，从照片文件解码
		if (photo == null)
		{
			FileInputStream fis = null;
			try
			{
				fis = new FileInputStream(photoFile.getAbsolutePath());
			}
			catch (FileNotFoundException e1)
			{
				e1.printStackTrace();
			}
			BitmapFactory.Options option;
			// A missing file or a missing success callback ends the run: only the failure callback
			// is called, and any exception it throws is shown to the user.
			if (fis == null||callback == null)
			{
				try
				{
					if(failureCallback != null)
					{
						failureCallback.call(appEnviron, activity, httpmodule, new Object[0]);
					}
				}
				catch (Exception ex)
				{
					ErrorDialogs.showJsError(activity, ex);
				}
				return;
			}
			try
			{
				option = new BitmapFactory.Options();
				// The first pass reads only the image size into option.outWidth and outHeight
				// without allocating pixels; the stream is spent by then, so it is closed and
				// reopened for the real decode.
				option.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(fis, null, option);
				fis.close();
				// getDownloaded and getTotal hold the maximum width and height and set the pixel
				// budget, e.g. 800 and 600 give 480000, 800 alone gives 640000, and with neither
				// positive the budget stays 1638400.
				int maxWidth = imageForUpload.getDownloaded();
				int maxHeight = imageForUpload.getTotal();
				int maxNumOfPixels = 1638400; //最大增大像素数
				if (maxWidth > 0 || maxHeight > 0){
					if(maxWidth > 0 && maxHeight > 0){
						maxNumOfPixels = maxHeight * maxWidth;
					}
					else if (maxWidth > 0 && maxHeight <= 0){
						maxNumOfPixels = maxWidth * maxWidth;
					}
					else{
						maxNumOfPixels = maxHeight * maxHeight;
					}
				}
				// Passing -1 as the minimum side makes the budget the only limit, e.g. a 4000x3000
				// photo with budget 1638400 gives a raw factor of 3, rounded to 4, so it decodes
				// at 1000x750.
				option.inSampleSize = computeSampleSize(option, -1, maxNumOfPixels);
				option.inJustDecodeBounds = false;
				
				try
				{
					fis = new FileInputStream(photoFile.getAbsolutePath());
				}
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}
				Bitmap b = BitmapFactory.decodeStream(fis, null, option);
				// EXIF orientation is read from the file on disk because the decoded bitmap
				// carries none; rotateBitmap recycles the unrotated bitmap and returns a new one.
				int degree = getExifRotation(photoFile.getAbsolutePath());
				if (degree > 0)
				{
					b = rotateBitmap(degree, b);
				}
				fis.close();
				
				// The stamp is drawn on a new ARGB_8888 copy of the same size as red 30-pixel
				// text. StaticLayout wraps it to the image width, aligns it to the opposite edge
				// and draws it from the top of the canvas. The decoded bitmap is then recycled and
				// replaced by the copy.
				if(StringUtils.isNotEmpty(fileNameCamera))
				{
					final Bitmap image= b;
					int targetWidth = image.getWidth();
					int targetHeight = image.getHeight();
					//创建和原图一样大小的图片  
				    Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);  
				    Canvas canvas = new Canvas(bitmap);
				    //将原始图片画到画布上  
				    canvas.drawBitmap(image, 0, 0, null);
				    // Typeface.create falls back to the default typeface when no font of that
				    // family name exists.
				    Typeface typeFace = Typeface.create("宋体", Typeface.NORMAL);
				    TextPaint textPaint= new TextPaint();
				    textPaint.setColor(Color.RED);	
			        //	字体
			        textPaint.setTypeface(typeFace);
			        textPaint.setFilterBitmap(true);
			        //	抗锯齿
			        textPaint.setAntiAlias(true);
			        //	文字大小
			        textPaint.setTextSize(30F);
			        Rect bounds = new Rect();
			        textPaint.getTextBounds(fileNameCamera, 0, fileNameCamera.length(), bounds);
			        StaticLayout layout = new StaticLayout(fileNameCamera, textPaint,targetWidth,Alignment.ALIGN_OPPOSITE,1.0F,0.0F,true);
			        layout.draw(canvas);
					
					canvas.save(Canvas.ALL_SAVE_FLAG);  
					canvas.restore();  
					if(image != null && !image.isRecycled()){
						image.recycle();
					}
					b = bitmap;
				}
				
				// 要输出的图片文件
				FileOutputStream fos = new FileOutputStream(photoFile);
				BufferedOutputStream bos = new BufferedOutputStream(fos);
				// The JPEG overwrites the photo file in place, so the path handed to the callback
				// points at the recompressed image.
				b.compress(CompressFormat.JPEG, quality, bos);
				if(b != null && !b.isRecycled()){
					b.recycle();
				}
				bos.flush();
				bos.close();
				fos.close();
			}
			catch (FileNotFoundException e)
			{
				// Every exception type is handled the same way: the failure callback runs with no
				// arguments and the method returns, so the success callback is not reached.
				try
				{
					if(failureCallback != null)
					{
						failureCallback.call(appEnviron, activity, httpmodule, new Object[0]);
					}
					e.printStackTrace();
				}
				catch (Exception ex)
				{
					ErrorDialogs.showJsError(activity, ex);
				}
				return;
			}
			catch (IOException e)
			{
				try
				{
					if(failureCallback != null)
					{
						failureCallback.call(appEnviron, activity, httpmodule, new Object[0]);
					}
					e.printStackTrace();
				}
				catch (Exception ex)
				{
					ErrorDialogs.showJsError(activity, ex);
				}
				return;
			}
			catch (Exception e){
				try
				{
					if(failureCallback != null)
					{
						failureCallback.call(appEnviron, activity, httpmodule, new Object[0]);
					}
					e.printStackTrace();
				}
				catch (Exception ex)
				{
					ErrorDialogs.showJsError(activity, ex);
				}
				return;
			}
			// Reached only after the file was rewritten; the script receives the path string and
			// the new file length in bytes.
			try
			{
				//压缩完成后返回图片路径
				callback.call(appEnviron, activity, httpmodule, new Object[]{photoFile.toString(), photoFile.length()});
			}
			catch (Exception e)
			{
				ErrorDialogs.showJsError(activity, e);
			}
		}
		else
		{
			try
			{
				// In the thumbnail branch the pixels come from the Intent, but rotation is still
				// read from the EXIF data of the file at the photo path.
				int degree = getExifRotation(photoFile.getAbsolutePath());
				if (degree > 0)
				{
					photo = rotateBitmap(degree, photo);
				}
				// 要输出的图片文件
				FileOutputStream fos = new FileOutputStream(photoFile);
				BufferedOutputStream bos = new BufferedOutputStream(fos);
				float maxWidth = imageForUpload.getDownloaded();
				float maxHeight = imageForUpload.getTotal();
				float width = photo.getWidth();
				float height = photo.getHeight();

				// Scaling happens when either bound is positive and uses the larger of the two
				// ratios for both axes, e.g. a 400x300 thumbnail with maxWidth 200 and no height
				// gives ratios 0.5 and 0, so it becomes 200x150.
				boolean needCompress = (maxHeight > 0.0F || maxWidth > 0.0F);
				// 进行压缩输出
				if (needCompress)
				{
					float scaleWidth = maxWidth / width;
					float scaleHeight = maxHeight / height;
					float scaleSize = scaleWidth < scaleHeight ? scaleHeight : scaleWidth;
					// 宽高等比缩放
					// 产生reSize后的Bitmap对象
					Matrix matrix = new Matrix();
					matrix.postScale(scaleSize, scaleSize);

					// createBitmap with a matrix and filtering makes the scaled copy; the copy is
					// recycled after compression and the source right after.
					Bitmap resizeBitmap = Bitmap.createBitmap(photo, 0, 0, (int) width, (int) height, matrix, true);
					resizeBitmap.compress(CompressFormat.JPEG, quality, bos);

					resizeBitmap.recycle();
				}
				else
				{
					photo.compress(CompressFormat.JPEG, quality, bos);
				}
				if(photo != null && !photo.isRecycled()){
					photo.recycle();
				}
				bos.flush();
				bos.close();
				fos.close();
				// This branch gives the script only the path, not the file length.
				if (callback != null)
				{
					//压缩完成后返回图片路径
					callback.call(appEnviron, activity, httpmodule, new String[]{photoFile.toString()});
				}
			}
			catch (FileNotFoundException e)
			{
				// Here, unlike the file branch, an exception thrown by the failure callback is not
				// caught and leaves this method.
				if(failureCallback != null)
				{
					failureCallback.call(appEnviron, activity, httpmodule, new Object[0]);
				}
				e.printStackTrace();
			}
			catch (IOException e)
			{
				if(failureCallback != null)
				{
					failureCallback.call(appEnviron, activity, httpmodule, new Object[0]);
				}
				e.printStackTrace();
			} catch (Exception e)
			{
				if(failureCallback != null)
				{
					failureCallback.call(appEnviron, activity, httpmodule, new Object[0]);
				}
				e.printStackTrace();
			}
		}
	}

	/**
	 * 读取照片旋转角度
	 * 
	 * @param path
	 *            照片路径
	 * @return 角度
	 */
	private static int getExifRotation(String path)
	{
		// Only the three plain rotation tags map to degrees. Normal, flipped or transposed
		// orientations, a missing tag and a read error all give 0, which callers treat as no
		// rotation.
		try
		{
			ExifInterface exifInterface;
			exifInterface = new ExifInterface(path);
			// 获取图片的旋转信息
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation)
			{
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					break;
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 旋转图片
	 * 
	 * @param angle
	 *            角度
	 * @param bitmap
	 *            位图
	 */
	public static Bitmap rotateBitmap(int angle, Bitmap bitmap)
	{
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		// createBitmap sizes the new bitmap to the rotated bounds, so a 90 or 270 degree turn
		// swaps width and height.
		matrix.postRotate(angle);
		System.out.println("photo angle=" + angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// The input is recycled, so callers must use only the returned bitmap afterwards.
		bitmap.recycle();
		return resizedBitmap;
	}

	public static void handleCallNumber(Page activity, Intent data)
	{
		if (data != null)
		{
			// The number comes from the SCAN_RESULT extra; the pair callback gets the page as
			// scope, the callback data as this and the number as its only argument.
			String phoneNum = data.getExtras().getString("SCAN_RESULT");
			Page.PairCallbacks pairCallbacks = activity.getPairCallbacks();
			Function action = pairCallbacks.getCallback();
			Scriptable httpmodule = pairCallbacks.getCallbackData();
			try
			{
				action.call(activity.getPageCallback(), activity, httpmodule, new String[]{phoneNum});
			}
			catch (Exception ex)
			{
				ErrorDialogs.showJsError(activity, ex);
			}
		}
	}

	public static void handleSoundPicked(Page activity, Intent data, ContentResolver cr)
	{
		// The pending pick-audio request supplies the Rhino context, both callbacks and the module
		// passed as this to either one.
		Page.ActionCallbacks pickAudioRequest = activity.getActionCallbacks();
		Context appEnviron = pickAudioRequest.getEnvironment();
		Function callback = pickAudioRequest.getSuccessCallback();
		Function failureCallback = pickAudioRequest.getErrorCallback();
		Scriptable httpmodule = pickAudioRequest.getModule();
		try
		{
			// A result without a Uri runs the failure callback, and any exception it throws is
			// shown to the user.
			if (data.getData() == null)
			{
				if (failureCallback != null)
				{
					try
					{
						failureCallback.call(appEnviron, activity, httpmodule, new Object[0]);
					}
					catch (Exception ex)
					{
						ErrorDialogs.showJsError(activity, ex);
					}
				}
			}
			Uri originalUri = data.getData();
			// The content Uri is resolved to a file path through the provider's MediaStore DATA
			// column.
			Cursor cursor = activity.getContext().getContentResolver()
					.query(originalUri, null, null, null, null);
			// cursor 有些时候为null，所以做此容错
			String picPath = "";
			if (cursor == null)
			{
				//当获取内容提供者失败时，返回原始路径
				picPath = Uri.decode(originalUri.getPath());
				Log.i("decode", picPath);
			}
			else if (cursor.moveToNext())
			{
				// Only the first row is read; an empty cursor leaves picPath as the empty string.
				picPath = cursor.getString(cursor.getColumnIndex(Media.DATA));
			}

			// The picked file's folder is kept under soundPath in the private "upload"
			// preferences; commit writes synchronously before the callback runs.
			SharedPreferences sp = activity.getActivity().getSharedPreferences("upload", android.content.Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = sp.edit();
			ed.putString("soundPath", FileNameUtils.getDirectory(picPath));
			ed.commit();
			if (callback != null)
			{
				callback.call(appEnviron, activity, httpmodule, new String[]{picPath});
			}
		}
		catch (Exception e)
		{
			// Any exception, including one from the success callback, leads to the failure
			// callback with no arguments; an exception from that callback itself is not caught
			// here.
			if (failureCallback != null)
			{
				failureCallback.call(appEnviron, activity, httpmodule, new Object[0]);
			}
			e.printStackTrace();
		}
	}

	public static void handleVideoPicked(Page activity, Intent data, ContentResolver cr)
	{
		// Follows the same flow as the sound handler but for the pick-video request, and stores
		// the folder under videoPath.
		Page.ActionHandlers pickVideoRequest = activity.getActionHandlers();
		Context appEnviron = pickVideoRequest.getEnvironment();
		Function callback = pickVideoRequest.getSuccessCallback();
		Function failureCallback = pickVideoRequest.getErrorCallback();
		Scriptable httpmodule = pickVideoRequest.getModule();
		try
		{
			if (data.getData() == null)
			{
				if (failureCallback != null)
				{
					try
					{
						failureCallback.call(appEnviron, activity, httpmodule, new Object[0]);
					}
					catch (Exception ex)
					{
						ErrorDialogs.showJsError(activity, ex);
					}
				}
			}
			Uri originalUri = data.getData();
			Cursor cursor = activity.getContext().getContentResolver()
					.query(originalUri, null, null, null, null);
			String picPath = "";
			if (cursor.moveToNext())
			{
				picPath = cursor.getString(cursor.getColumnIndex(Media.DATA));
			}
			SharedPreferences sp = activity.getActivity().getSharedPreferences("upload", android.content.Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = sp.edit();
			ed.putString("videoPath", FileNameUtils.getDirectory(picPath));
			ed.commit();
			if (callback != null)
			{
				callback.call(appEnviron, activity, httpmodule, new String[]{picPath});
			}
		}
		catch (Exception e)
		{
			// Any exception on the path above, including one from the cursor or the success
			// callback, ends here in the failure callback.
			if (failureCallback != null)
			{
				failureCallback.call(appEnviron, activity, httpmodule, new Object[0]);
			}
			e.printStackTrace();
		}
	}

	/**
	 * A cancelled or failed video recording runs the recordVideo error callback.
	 */
	public static void handleVideoCancel(Page activity, ContentResolver cr)
	{
		Page.ActionHandlers pickVideoRequest = activity.getActionHandlers();
		// Nothing happens when no video request is pending or it has no failure callback; the
		// callback gets no arguments.
		if (pickVideoRequest != null && pickVideoRequest.getErrorCallback() != null)
		{
			try
			{
				pickVideoRequest.getErrorCallback().call(pickVideoRequest.getEnvironment(), activity,
						pickVideoRequest.getModule(), new Object[0]);
			}
			catch (Exception ex)
			{
				ErrorDialogs.showJsError(activity, ex);
			}
		}
	}

	/**
	 * Runs the script that a closed child page handed back with result code 30.
	 */
	public static void handleOpenPageResult(Page activity, Intent data)
	{
		String script = data.getStringExtra("parent_callback_script");
		if (StringUtils.isNotEmpty(script))
		{
			try
			{
				// The script runs with the page as scope, under the source name "callbackscript",
				// line number 0 and no security domain; a missing or empty extra skips it.
				activity.getPageCallback().evaluateString(activity, script, "callbackscript", 0, null);
			}
			catch (Exception ex)
			{
				ErrorDialogs.showJsError(activity, ex);
			}
		}
	}

	/**
	 * 音频扫描
	 */
	@SuppressWarnings("deprecation")
	public static void collectAudioPaths(Page activity, ContentResolver cr)
	{
		Page.ActionCallbacks pickAudioRequest = activity.getActionCallbacks();
		Context appEnviron = pickAudioRequest.getEnvironment();
		Function callback = pickAudioRequest.getSuccessCallback();
		Function failureCallback = pickAudioRequest.getErrorCallback();

		Scriptable httpmodule = pickAudioRequest.getModule();
		// Only the size of the getNames list is used: it is compared with the number of audio rows
		// found now.
		List<String> paths = pickAudioRequest.getNames();
		List<String> adrs = new ArrayList<String>();
		Cursor cursor = null; //游标
		int count;
		// External audio media is queried when storage is mounted and internal media otherwise;
		// both are sorted by title_key, and every row's DATA path is collected in that order.
		if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
		{
			cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "title_key");
			// moveToFirst fails on an empty cursor, but the loop is then skipped because count is
			// 0.
			cursor.moveToFirst();
			count = cursor.getCount();
			if (count > 0)
			{
				Log.w("TAG",
						"------------before looping, title = "
								+ cursor.getString(cursor.getColumnIndexOrThrow(Media.DATA)));
				for (int i = 0; i < count; i++)
				{
					int columnIndex = cursor.getColumnIndex(Media.DATA);
					String title = cursor.getString(columnIndex);
					Log.w("TAG",
							"-----------path = " + cursor.getString(cursor.getColumnIndex(Media.DATA)));
					adrs.add(title);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		else
		{
			cursor = cr.query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, null, null, null, "title_key");
			cursor.moveToFirst();
			count = cursor.getCount();
			if (count > 0)
			{
				Log.w("TAG",
						"------------before looping, title = "
								+ cursor.getString(cursor.getColumnIndexOrThrow(Media.DATA)));
				for (int i = 0; i < count; i++)
				{
					int columnIndex = cursor.getColumnIndex(Media.DATA);
					String title = cursor.getString(columnIndex);
					Log.w("TAG",
							"-----------path = " + cursor.getString(cursor.getColumnIndex(Media.DATA)));
					adrs.add(title);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}

		count = adrs.size();
		// Success needs more paths than the stored list holds, e.g. 6 found against 5 known; the
		// last path in title_key order is then passed to the callback, otherwise the failure
		// callback runs.
		if (count > paths.size() && count >= 1)
		{
			String musicPath = adrs.get(adrs.size() - 1);
			if (callback != null)
			{
				callback.call(appEnviron, activity, httpmodule, new String[]{musicPath});
			}
		}
		else if (failureCallback != null)
		{
			try
			{
				failureCallback.call(appEnviron, activity, httpmodule, new Object[0]);
			}
			catch (Exception ex)
			{
				ErrorDialogs.showJsError(activity, ex);
			}
		}
	}

	public static void handleGraffitiResult(Page activity, Intent data)
	{
		Page.SimpleCallback graffitiCallback = activity.getImageInfo();
		// The drawing's location comes from graffitiUrlExtra; the page is passed as both scope and
		// this to the callback.
		String graffitiUrl = data.getStringExtra("graffitiUrlExtra");
		if (graffitiCallback != null)
		{
			Function callback = graffitiCallback.getCallback();
			if (callback != null)
			{
				try
				{
					callback.call(activity.getPageCallback(), activity, activity, new Object[]{graffitiUrl});
				}
				catch (Exception ex)
				{
					ErrorDialogs.showJsError(activity, ex);
				}
			}
		}
	}

	/**
	 * Returns null if the source cannot be opened. It returns the input path unchanged when
	 * quality, maxWidth and maxHeight are all non-positive. Otherwise it returns the path of a new
	 * file in PhonePlugin.getStoragePath's folder.
	 */
	public static String compressImage(Activity activity, Page activityB, String resultPath)
	{
		Page.TouchEvent imageCallback = activityB.getTouchEvent();
		// getPointerCount, getX and getY of the page's touch event hold the JPEG quality and the
		// maximum width and height.
		int quality = imageCallback.getPointerCount();
		double maxWidth = imageCallback.getX();
		double maxHeight = imageCallback.getY();

		String saveFileStr = PhonePlugin.getStoragePath((android.content.Context) activity);
		// The output name comes from System.nanoTime, so the source file itself is never
		// overwritten.
		File saveFile = new File(saveFileStr, System.nanoTime() + ".jpg");
		boolean needCompress = (quality > 0 || maxWidth > 0.0 || maxHeight > 0.0);
		if (needCompress)
		{
			try
			{
				FileInputStream fis = null;
				try
				{
					// This stream only checks that the source can be opened; decodeFile reads from
					// the path again.
					fis = new FileInputStream(resultPath);
				}
				catch (FileNotFoundException e1)
				{
					e1.printStackTrace();
				}
				if (fis == null)
				{
					return null;
				}
				try
				{
					BitmapFactory.Options option;
					option = new BitmapFactory.Options();
					option.inJustDecodeBounds = true;
					Bitmap b = BitmapFactory.decodeFile(resultPath, option);
					// The pixel budget follows the same rules as in processImage, e.g. maxWidth
					// 1000 alone gives 1000000. Without a size bound the sample size stays at its
					// default and the image is only recompressed.
					if (maxWidth > 0.0 || maxHeight > 0.0)
					{
						int maxNumOfPixels;
						if(maxWidth > 0 && maxHeight > 0){
							maxNumOfPixels = (int)(maxWidth * maxHeight);
						}
						else if (maxWidth > 0 && maxHeight <= 0){
							maxNumOfPixels = (int)(maxWidth * maxWidth);
						}
						else{
							maxNumOfPixels = (int)(maxHeight * maxHeight);
						}

						int	scale = computeSampleSize(option, -1, maxNumOfPixels);
						option.inSampleSize = scale;
					}
					option.inJustDecodeBounds = false;
					b = BitmapFactory.decodeFile(resultPath, option);

					OutputStream outStream = new BufferedOutputStream(new FileOutputStream(saveFile));
					// Quality falls back to 100 when only a size bound was set.
					b.compress(CompressFormat.JPEG, quality > 0 ? quality : 100, outStream);
					b.recycle();

					outStream.flush();
					outStream.close();
				}
				catch (Exception e)
				{
					// Errors while decoding or writing are only printed, so resultPath below still
					// becomes the new file's path.
					e.printStackTrace();
				}
				resultPath = saveFile.toString();
			}
			catch (Exception ex)
			{
				// An exception that escapes the inner block is shown as a script error and the
				// method returns null.
				ErrorDialogs.showJsError(activityB, ex);
				resultPath = null;
			}
		}

		return resultPath;
	}

	public static void handleMultiSelect(Activity activity, Page activityB, Intent data)
	{
		if (data != null)
		{
			Page.TouchEvent imageCallback = activityB.getTouchEvent();
			Function callback = imageCallback.getListener();
			Context appEnviron = imageCallback.getEnvironment();
			Scriptable httpmodule = imageCallback.getModule();
			ArrayList<String> resultArrays = data.getStringArrayListExtra("select_result");
			String[] resultStrings = new String[resultArrays.size()];
			// Each selected path from select_result goes through compressImage, so an entry may be
			// null, the original path or a new file path.
			for (int i = 0; i < resultArrays.size(); i++)
			{
				resultStrings[i] = compressImage(activity, activityB, resultArrays.get(i));
			}
			if (callback != null)
			{
				// One result is passed as a single string argument. Zero or several are wrapped in
				// one NativeArray argument.
				if (resultStrings.length == 1)
				{
					callback.call(appEnviron, activityB, httpmodule, resultStrings);
				}
				else
				{
					callback.call(appEnviron, activityB, httpmodule, new Object[]{new NativeArray(resultStrings)});
				}
			}
		}
	}

	/**
	 * Values of 8 or less are rounded up to the next power of two and larger ones to the next
	 * multiple of 8, e.g. 3 becomes 4, 8 stays 8 and 10 becomes 16. Callers use the result as
	 * inSampleSize.
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {  
		int initialSize = calculateSampleSize(options, minSideLength, maxNumOfPixels);  
	
		int roundedSize;  
		if (initialSize <= 8) {  
			roundedSize = 1;  
			while (roundedSize < initialSize) {  
				roundedSize <<= 1;  
			}  
		} else {  
			roundedSize = (initialSize + 7) / 8 * 8;  
		}  
	
		return roundedSize;  
	}
	
	private static int calculateSampleSize(BitmapFactory.Options options,  
		int minSideLength, int maxNumOfPixels) {  
		double w = options.outWidth;  
		double h = options.outHeight;  
	
		// lowerBound is the smallest factor that keeps width times height within maxNumOfPixels
		// after both sides are divided by it, e.g. 4000x3000 with 1638400 gives ceil(sqrt(7.32)) =
		// 3. upperBound is the largest factor that keeps both sides at least minSideLength, or 128
		// when that is -1.
		int lowerBound = (maxNumOfPixels == -1) ? 1 :  
		(int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));  
		int upperBound = (minSideLength == -1) ? 128 :  
		(int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));  
	
		if (upperBound < lowerBound) {  
			// return the larger one when there is no overlapping zone.  
			return lowerBound;  
		}  
		
		// With both limits at -1 no reduction is asked for; otherwise the limit that was given
		// decides, and when both are given the upper bound wins.
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {  
			return 1;  
		} else if (minSideLength == -1) {  
			return lowerBound;  
		} else {  
			return upperBound;  
		}  
	}  

	public static void saveCameraBitmap(Page activity, Intent data)
	{
		// Writes the preview bitmap from the camera result's "data" extra as a full-quality JPEG
		// into PhonePlugin's storage folder, then passes the saved path to the success callback.
		Page.Callbacks cameraResultRequest = activity.getCallbacks();
		Function callback = cameraResultRequest.getSuccessCallback();
		Context appEnviron = cameraResultRequest.getPageCallback();
		Scriptable httpmodule = cameraResultRequest.getCallbackData();
		Bundle bundle = data.getExtras();
		if (bundle != null)
		{
			Bitmap bitmap = (Bitmap) bundle.getParcelable("data");

			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			File saveFileStr = new File(PhonePlugin.getStoragePath((android.content.Context) activity.getActivity()));
			// The name is the current time down to the second in yyyyMMddHHmmss form, so two saves
			// within the same second write to the same file.
			File saveFile = new File(saveFileStr, dateFormat.format(date) + ".jpg");
			BufferedOutputStream outStream = null;
			try
			{
				// 获取文件的输出流对象
				outStream = new BufferedOutputStream(new FileOutputStream(saveFile));
				bitmap.compress(CompressFormat.JPEG, 100, outStream);
				outStream.flush();

				// The callback runs after flush but before the stream is closed in finally;
				// exceptions it throws are shown to the user.
				if (callback != null)
				{
					try
					{
						callback.call(appEnviron, activity, httpmodule, new String[]{saveFile.getPath()});
					}
					catch (Exception ex)
					{
						ErrorDialogs.showJsError(activity, ex);
					}
				}
			}
			catch (Exception exception)
			{
				exception.getStackTrace();
			}
			finally
			{
				// The stream is closed and the bitmap recycled whether or not writing succeeded.
				if (outStream != null)
				{
					try
					{
						outStream.close();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				if(bitmap != null && !bitmap.isRecycled()){
					bitmap.recycle();
				}
			}
		}
	}
	
	/**
	 * 获取设备唯一识别码
	 */
	public static String getDeviceId()
	{

		// Each of the 13 Build fields adds the last digit of its length, e.g. a brand of 6
		// characters adds 6, so the string is "35" followed by 13 digits.
		String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
				+ (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10)
				+ (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
				+ (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10)
				+ (Build.TYPE.length() % 10) + (Build.USER.length() % 10); // 13 位

		String serial = null;
		String m_szDevID = null;
		try
		{
			// SERIAL is read by reflection. If that fails for any reason, the fixed word "serial"
			// is used instead, and either way the UUID takes the two strings' hash codes as its
			// high and low bits.
			serial = android.os.Build.class.getField("SERIAL").get(null).toString();
			m_szDevID = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
		}
		catch (Exception e)
		{
			serial = "serial"; // 随便一个初始化
			m_szDevID = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
		}
		return m_szDevID;
	}
}
