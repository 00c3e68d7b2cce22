/*
 * Loads and saves a field's signatures through iMsgServer2000 requests and combines all of a
 * field's signatures into one PNG. The inputs for each request are written to static
 * WebRevisionEntity fields before the call. loadRevision fetches a comma-separated ID list and
 * deletes a temp file in the app's files directory. For each ID, overlapByID then either overlays
 * a decoded image onto that file or renders text into it, and the finished file is read back as
 * the result. The text-rendering settings are instance fields changed through setFieldTextInfo.
 */
package com.almetix.iapprevision_iwebrevision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;

import com.almetix.iapprevision.iAppRevisionUtil;

import java.io.ByteArrayInputStream;
import java.io.File;

/**@description 第三方服务器签批Ex
 * */
public class iAppRevision_iWebRevisionEx extends iAppRevision{
	
	/**
	 * This flag is static, so it affects every instance. True processes IDs in list order and
	 * false from last to first, which changes the order in which images are laid into the file.
	 */
	public static boolean isSignatureOrderASC = false;
	@Override
	public Bitmap loadRevision(Context context,String webUrl,
			String recordID, String currentUserName,String fieldName) {
		if (isDebug) {
			Log.i("iAppRevision", "开始获取签批");
		}
		
		String tempPath = context.getFilesDir() + File.separator + "revision_temp.png";
		WebRevisionEntity.webUrl = webUrl;
		WebRevisionEntity.recordID = recordID;
		WebRevisionEntity.currentUserName = currentUserName;
		WebRevisionEntity.fieldName = fieldName;
		
		String[] signatureIDs;
		String str_Signature_IDs = "";
		iMsgServer2000 server = new iMsgServer2000();
		try {
			if (isDebug) {
				Log.i("iAppRevision", "开始获取签批列表");
			}
			//获取签批ID列表
			str_Signature_IDs = server.webGetMsgByName(server,"GETSIGNATURELIST");
			if (isDebug) {
				Log.i("iAppRevision", "结束获取签批列表");
			}
		} catch (Exception e) {
		}
		
		// An empty list, or a request that threw (its exception is swallowed), ends in null.
		if(!TextUtils.isEmpty(str_Signature_IDs)){
			signatureIDs = str_Signature_IDs.split(",");
			Bitmap tempBitmap = null;
			    // The old temp file is deleted first so that results from an earlier load are not
			    // mixed into this composite.
			    File tempFile = new File(tempPath);
			    if(tempFile.exists()){
			    	tempFile.delete();
			    }
			if(signatureIDs != null && signatureIDs.length > 0){
				if (isDebug) {
					Log.i("iAppRevision", "签批列表个数：" + signatureIDs.length + ",开始拼接图片");
				}
				/**遍历签批列表，拼接图片*/
				if(isSignatureOrderASC){
					for (int i = 0; i < signatureIDs.length; i++) {
						overlapByID(signatureIDs[i], server, tempBitmap, tempPath);
					}
				}else{
					for (int i = signatureIDs.length; i > 0; i--) {
						overlapByID(signatureIDs[i-1],server,tempBitmap,tempPath);
					}
				}
				if (isDebug) {
					Log.i("iAppRevision", "结束拼接图片");
				}
				// If no signature wrote anything, the file is absent and null is returned.
				if(tempFile.exists()){
					tempBitmap = iAppRevisionUtil.getBitmapFromFile(tempFile);
					return tempBitmap;
				}
			}
		}
		return null;
	}
	
	/**
	 * The reply is split on commas into image data, an image ID, text, a user name and a time;
	 * missing parts default to empty strings. Image data takes priority over text. Text is drawn
	 * with the field_ settings, captioned with the time, a CRLF and the user name. Any exception
	 * is logged and that ID is skipped.
	 */
	private void overlapByID(String signatureID,iMsgServer2000 server,Bitmap tempBitmap,String tempPath){
		WebRevisionEntity.signatureId = signatureID;
		String signatureInfo = "";
		try {
			signatureInfo = server.webGetMsgByName(server,"LOADSIGNATUREBYID");
			String[] params = signatureInfo.split(",");
			String bitmapData = params.length > 0 ? params[0] : "";
			String imageID = params.length > 1 ? params[1] : "";
			String fieldText = params.length > 2 ? params[2] : "";
			String userName = params.length > 3 ? params[3] : "";
			String signatureTime = params.length > 4 ? params[4] : "";
			if (!TextUtils.isEmpty(bitmapData)) {/** 签批 为 图片数据 */
				if (isDebug) {
					Log.i("iAppRevision", "开始解码图片数据");
				}
				byte[] bitmapByte = Base64.revisionDecode(bitmapData);
				Bitmap tmpBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bitmapByte));
				if (isDebug) {
					Log.i("iAppRevision", "结束解码图片数据");
				}
				if (tmpBitmap != null) {
					iAppRevisionUtil.overlapBitmapToFile(tempPath, tmpBitmap);
				}
				
			} else if (!TextUtils.isEmpty(fieldText)) { /** 签批 为 文字 */
				if (isDebug) {
					Log.v("iAppRevision", "fieldText:" + fieldText);
				}
				/**开始生成文字签批图片*/
				Bitmap fieldText_bitmap = InnerUtil.getInstance().
						getFieldTextBitmap(fieldText, field_width, field_height, field_color, field_textSize, field_align, signatureTime+"\r\n"+userName, true); 
				// The text image is overlaid onto the composite file when that file already exists,
				// and is saved as the file's first image otherwise.
				if (new File(tempPath).exists()){
					iAppRevisionUtil.overlapBitmapToFile(tempPath, fieldText_bitmap);
				}else{
					iAppRevisionUtil.saveBitmap2File(tempPath, fieldText_bitmap, Bitmap.CompressFormat.PNG,true);
				}
				/**结束生成文字签批图片*/
			}
		} catch (Exception e) {
			Log.e("iAppRevision", "loadRevision():" + e.toString());
		}
	}
	
	
	@Override
	public boolean saveRevision(String webUrl, String recordID,
			String currentUserName, String fieldName,Bitmap bitmapByte,String signatureType,String Scale) {

		// Success requires a non-empty SAVESIGNATUREEX reply that contains no "error"; an
		// exception leaves the reply empty and so gives false.
		String imgStr = webRevisionInnerUtil.encodeImageToStr(bitmapByte);
		WebRevisionEntity.webUrl = webUrl;
		WebRevisionEntity.recordID = recordID;
		WebRevisionEntity.currentUserName = currentUserName;
		WebRevisionEntity.fieldName = fieldName;
		WebRevisionEntity.fieldValue = imgStr;
		WebRevisionEntity.signatureType = signatureType;
		WebRevisionEntity.scale = Scale;
		iMsgServer2000 server = new iMsgServer2000();
		String result = "";
		try {
			result = server.webGetMsgByName(server,"SAVESIGNATUREEX");
		} catch (Exception e) {
			Log.e("iAppRevision", "saveRevision:" + e.toString());
		}
		if(!TextUtils.isEmpty(result)&&!result.contains("error")){
			return true;
		}else{
			return false;
		}
	}
	
	
	/**
	 * Text signatures default to 300x30, black, size 20 and left-aligned until setFieldTextInfo
	 * replaces these values.
	 */
	private int field_width = 300;
	private int field_height = 30;
	private int field_color = Color.BLACK;
	private int field_textSize = 20;
	private Paint.Align field_align = Paint.Align.LEFT;
	@Override
	public void setFieldTextInfo(int field_width, int field_height,
			int field_color, int field_textSize, Paint.Align field_align) {
		this.field_width = field_width;
		this.field_height = field_height;
		this.field_color = field_color;
		this.field_textSize = field_textSize;
		this.field_align = field_align;
	}

	@Override
	public void setFieldTextTimeInfo(int timeWidth, int timeHeight,
			int timeColor, int timeTextSize, int titleTextSize, Paint.Align timeAlign) {
		webRevisionInnerUtil.setTimeTextInfo(timeWidth, timeHeight, timeColor, titleTextSize, timeTextSize, timeAlign);
	}

	
}
