/*
 * Loads, saves and converts handwritten signature data kept on a web server, exchanging it through
 * iMsgServer2000 requests named by a message key. The inputs for each request are written to
 * static WebRevisionEntity fields just before the call, so these fields act as shared state, and a
 * later call overwrites what an earlier one left there. Loading first fetches a list of field,user
 * lines, then one encoded blob per field. Each blob is Base64-decoded into a Properties set whose
 * UserList names the signers and whose per-user entries hold encoded images. Saving either builds
 * a fresh property text or rewrites the loaded Properties with the current user's image, then
 * GBK-encodes and Base64-encodes it, sends it, and can add a history record.
 */
package com.almetix.iapprevision_iwebrevision;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.almetix.iapprevision.RevisionEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**@description 第三方服务器签批
 * */
public class iAppRevision_iWebRevision extends iAppRevision{
	/**根据字段名来获取签名集合数据
	 * @param webUrl Web服务器网址
	 * @param recordID  记录的id
	 * @param currentUserName 当前用户
	 * */
	@Override
	public Map<String, FieldEntity> loadRevision(String webUrl,String  recordID,String currentUserName) {
		
		// recordID and webUrl are set before the SIGNATUREINFO request is made. A failed request
		// is only logged and leaves the name list empty, which makes this method return null.
		WebRevisionEntity.recordID = recordID;
		WebRevisionEntity.webUrl = webUrl;
		String SigFieldNames = "";
		try {
			iMsgServer2000 MsgServer = new iMsgServer2000();
			SigFieldNames = MsgServer.webGetMsgByName(MsgServer, "SIGNATUREINFO");
		} catch (Exception e) {
			Log.e("iAppRevision", "getSignListByRecordId():" + e.toString());
		}
		
		if(TextUtils.isEmpty(SigFieldNames)){
			return null;
		}
		
		if (SigFieldNames.contains(SigFieldNames)) {
			return getRecordFieldMap(recordID,currentUserName,SigFieldNames);
		} else {
			return null;
		}
	}
	/**
	 * Builds a map from field name to parsed signature data. Each parsed line is split on commas:
	 * the first part is the field name and the second is the user name.
	 */
	private Map<String, FieldEntity> getRecordFieldMap(String recordID,String currentUserName,String SigFieldNames) {
		List<String> fieldIDs = webRevisionInnerUtil.parseWebString2ItemData(SigFieldNames,2, "\r\n");
		Map<String, FieldEntity> recoredFieldMap = new HashMap<String, FieldEntity>();
		for(int i = 0;i<fieldIDs.size();i++){
			String field_Name = fieldIDs.get(i).split(",")[0];
			String user_Name = fieldIDs.get(i).split(",")[1];
			// The three static fields are refreshed on every pass because a separate LOADSIGNATURE
			// request is issued for each field.
			WebRevisionEntity.recordID = recordID;
			WebRevisionEntity.fieldName = field_Name;
			WebRevisionEntity.userName = user_Name;
			String encodeData = "";
			try {
				iMsgServer2000 MsgServer = new iMsgServer2000();
				encodeData = MsgServer.webGetMsgByName(MsgServer, "LOADSIGNATURE");
			} catch (Exception e) {
				Log.e("iAppRevision", "loadSignature():" + e.toString());
			}
			
			// Fields whose load threw, returned nothing, or returned text containing "error" are
			// skipped, so they are left out of the map rather than mapped to null. If every field
			// fails, an empty map is returned.
			if(TextUtils.isEmpty(encodeData)||encodeData.contains("error")){
				continue;
			}
			FieldEntity entity = getListDataByFieldName(field_Name,encodeData,currentUserName);
			recoredFieldMap.put(field_Name, entity);
		}
		return recoredFieldMap;
	}
	
	/**
	 * Decodes one field's Base64 blob into Properties and wraps it in a FieldEntity; the third
	 * parameter carries the encoded blob, not field names. isNewUser stays true unless a name in
	 * UserList equals currentUserName. With UserList missing or empty, the revision list is null
	 * and isNewUser is true.
	 */
	private FieldEntity getListDataByFieldName(String fieldName,
			String SigFieldNames,String currentUserName) {
		// Properties.load reads the decoded bytes as ISO 8859-1, which is why names taken from it
		// are later converted back to GBK text.
		byte[] propertiesStream = Base64.decode(SigFieldNames, "GBK", "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=");
		ByteArrayInputStream inStream = new ByteArrayInputStream(propertiesStream);
		Properties properties = null ;
		try {
			properties = new Properties();
			properties.load(inStream);
		} catch (IOException e1) {
			Log.e("iAppRevision", "Properties load error:" + e1.toString());
		}
		
		boolean isNewUser = true;
		String userStr = "";
		List<RevisionEntity> revisionEntityList = null;
		if (properties != null) {
			userStr = properties.getProperty("UserList");
			if (TextUtils.isEmpty(userStr)) {
				isNewUser = true;
				revisionEntityList = null;
			} else {
				revisionEntityList = new ArrayList<RevisionEntity>();
				// Both the split and the tokenizer use ',' as the delimiter, and both drop a
				// trailing empty entry, so "A,B," yields the two names A and B.
				StringTokenizer st = new StringTokenizer(userStr, ",");
				String users[] = userStr.split(",");
				int i = 0;
                while (st.hasMoreElements()) {
                    users[i] = st.nextElement().toString();
                    i++;
                }
                
                isNewUser = true;
                for (int j = 0; j < users.length; j++) {
                    String username = "";
                    try {
						// The name's ISO 8859-1 characters are turned back into raw bytes and
						// decoded as GBK, which restores multi-byte names before they are compared
						// with currentUserName.
						username = new String(users[j].getBytes("ISO8859-1"),"gbk");
						Log.i("iAppRevision", currentUserName + ":User:" + username);
						if (username.equals(currentUserName)) {
						    isNewUser = false;
						}
					} catch (UnsupportedEncodingException e) {
						Log.e("iAppRevision", "" + e.toString());
					}
                    // The image is looked up with the raw ISO-form key rather than the converted
                    // name, because that is the form in which Properties holds the key.
                    byte[] bitmapByte = new iMsgServer2000().DecodeBase64AsByte(properties.getProperty(users[j]));
                    Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bitmapByte));
                    revisionEntityList.add(new RevisionEntity(username, bitmap));
                }
			}
		}
		
		// The loaded Properties are kept in the entity so that a later save can rewrite them
		// through updateRevision.
		FieldEntity entity = new FieldEntity(fieldName,userStr,isNewUser,revisionEntityList,properties);
		return entity;
	}

	/**
	 * An entity that already has a field bitmap takes the update path, which merges into the
	 * loaded Properties; otherwise a brand-new property text is built. The result counts as
	 * success only if the combined reply is non-empty and contains no "error". Because
	 * saveHistory's reply is appended, an error text from the history request also gives false.
	 */
	@Override
	public boolean saveRevision(String webUrl, Bitmap bitmap, String fieldName,String currentUserName, FieldEntity fieldEntity,boolean needSaveHistory) {
		WebRevisionEntity.webUrl = webUrl;
		String result = "";
		if(fieldEntity!= null && fieldEntity.getFieldBitmap()!= null){
			result = updateRevisionByView(currentUserName,bitmap,fieldName,fieldEntity,needSaveHistory);
		}else{
			result = saveRevisionByView(bitmap,fieldName,currentUserName,needSaveHistory);
		}
		if(TextUtils.isEmpty(result)||result.contains("error")){
			return false;
		}else{
			return true;
		}
	}
	
	
	 /**
	  * Builds the property text for a field signed by one user: the count, the positions, UserList
	  * with a trailing comma, the version, and the user's position, flag and image entries, one
	  * per CRLF line. The image is Base64-encoded first. The whole text is then GBK-encoded and
	  * Base64-encoded with the server's TableBase64. Returns an empty string if GBK is
	  * unsupported.
	  */
	 private String saveNewRevision(String currentUserName,byte[] bitmap,String position) {
		    iMsgServer2000 server = new iMsgServer2000();
		    String signatureStr = "";
		    String bitStr = Base64.encode(bitmap, "ISO8859-1", "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/");
		    signatureStr += "UserCount=" + 1 + "\r\n";

		        signatureStr += "AllPosition=" + position + "\r\n";
		        signatureStr += "UserList=" + currentUserName + "," + "\r\n";
		        signatureStr += "Version=6.0.0.96" + "\r\n";
		        signatureStr += currentUserName + "Position=" + position + "\r\n";
		        signatureStr += currentUserName + "Modified=-1" + "\r\n";
		        signatureStr += currentUserName + "HasCASign=0" + "\r\n";
		        signatureStr += currentUserName + "Phone=1" + "\r\n";
		        signatureStr += currentUserName + "=" + bitStr + "\r\n";

		    byte[] newstream = null;
			try {
				newstream = signatureStr.getBytes("gbk");
				signatureStr = Base64.encode(newstream, "gbk", server.TableBase64);
			} catch (UnsupportedEncodingException e) {
				signatureStr = "";
				Log.e("iAppRevision", "saveRevision(...):" + e.toString());
			}
		    return signatureStr;
		
	 }
	 
	 /**
	  * Compresses the bitmap to PNG at quality 100 and stores the encoded field text with the
	  * field and user names in WebRevisionEntity. It then issues SAVESIGNATURE; the text of any
	  * exception becomes the result.
	  */
	 private String saveRevisionByView(Bitmap bitmap,String fieldName, String currentUserName, boolean needSaveHistory){
		 String result = "";
		 if (bitmap != null) {
             ByteArrayOutputStream stream = new ByteArrayOutputStream();
             bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
             byte[] imagedata = stream.toByteArray();
             WebRevisionEntity.fieldName = fieldName;
             WebRevisionEntity.currentUserName = currentUserName;
             WebRevisionEntity.fieldValue = saveNewRevision(currentUserName,imagedata,webRevisionInnerUtil.getXY(bitmap));
             try {
	        	 result = saveSignature();
				if(needSaveHistory){
				    // The mark name is set before saveHistory so that it is already in place when
				    // the history request is made.
				    WebRevisionEntity.signatureMarkName = "手写签名";
					result += saveHistory();//保存文档信息
				}
			} catch (Exception e) {
				result = e.toString();
				Log.e("iAppRevision", "saveRevisionByView:" + e.toString());
			}
         
         }else{
        	 result = "bitmap is null!";
         }
		 return result;
	 }
	 
	 private String saveSignature() throws Exception {
			iMsgServer2000 server = new iMsgServer2000();
			return server.webGetMsgByName(server,"SAVESIGNATURE");
		}
	 
	 
	 /**
	  * Sends a SAVEHISTORY request for the current record. An empty recordID is first replaced by
	  * the current time in milliseconds as a decimal string, and that value stays in
	  * WebRevisionEntity for later calls. On failure, the returned text starts with "saveHistory
	  * error:".
	  */
	 public String saveHistory(){
		String  recordID = WebRevisionEntity.recordID;
		Log.v("iAppRevision", "save document history recordID is: "+recordID);
		if(TextUtils.isEmpty(recordID)) {
			WebRevisionEntity.recordID = new Long(new Date().getTime()).toString();
		}
		iMsgServer2000 server = new iMsgServer2000();
		String retSaveMsg = "";
		try {
			retSaveMsg = server.webGetMsgByName(server,"SAVEHISTORY");
		} catch (Exception e) {
			Log.e("iAppRevision", "saveHistory:" + e);
			retSaveMsg = "saveHistory error:" + e;
		}
		return retSaveMsg;
	 }
	 
	 /**
	  * Only a user not yet listed in UserList reaches the save here. A listed signer gets a
	  * "current user can not" message instead; that text contains no "error", so saveRevision
	  * returns true for it.
	  */
	 private String updateRevisionByView(String currentUserName, Bitmap bitmap, String fieldName, 
			 FieldEntity fieldEntity, boolean needSaveHistory){
		 String result = "";
		 if (fieldEntity.isNewUser()) {
			 if (bitmap != null) {
                 ByteArrayOutputStream stream = new ByteArrayOutputStream();
                 bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                 byte[] imagedata = stream.toByteArray();
                 WebRevisionEntity.fieldName = fieldName;
                 WebRevisionEntity.fieldValue = updateRevision(currentUserName,fieldEntity,imagedata,webRevisionInnerUtil.getXY(bitmap));
                 // An empty value means updateRevision failed, so the request is never sent.
                 if (TextUtils.isEmpty(WebRevisionEntity.fieldValue)) {
                     return "error:signature data is empty";
                 }
                 try {
    	        	 result = saveSignature();
					if(needSaveHistory){
					    WebRevisionEntity.signatureMarkName = "手写签名";
						result += saveHistory();//保存文档信息
					}
				} catch (Exception e) {
					result = e.toString();
					Log.e("iAppRevision", "updateRevisionByView:" + e.toString());
				}
             
             }else{
            	 result = "bitmap is null!";
             }
		 } else {
			 result = "current user can not " + fieldName;
		 }
		
		 return result;
	 }
	 
	 /**
	  * isExistingUser is passed as the inverse of isNewUser. Since updateRevisionByView calls this
	  * only for new users, that path always takes the new-signer branch.
	  */
	 private String updateRevision(String currentUserName,
				FieldEntity fieldEntity,byte[] imagedata,String position) {
		Properties properties = fieldEntity.getProperties();
		if(properties == null){
			return "error:Properties is null";
		}
		return updateRevision(currentUserName,properties,imagedata,position,fieldEntity.isNewUser()? false:true);
		
	}
	 
	 /**
	  * Returns the GBK, TableBase64-encoded property text after adding or replacing username's
	  * signature, with AllPosition merged with the new position by CalcValidPos. Any exception,
	  * for example a missing UserList or a non-numeric UserCount, is printed and gives an empty
	  * string.
	  */
	 private String updateRevision(String username,
										Properties properties,
										byte[] data,String position,boolean isExistingUser) {
			
			iMsgServer2000 server = new iMsgServer2000();
			String sigRevision = "";
			
			try {
				String userList = properties.getProperty("UserList");
				// UserList is turned back from its ISO 8859-1 form into GBK text before the new
				// name is appended to it.
				userList = new String(userList.getBytes("ISO8859-1"), "GBK");
				
				String allPostion = properties.getProperty("AllPosition");
				
				allPostion = webRevisionInnerUtil.CalcValidPos(allPostion,position);
				
				String bitStr = Base64.encode(data, "ISO8859-1", "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/");
				
				if(isExistingUser){//覆盖签名
					// Keys in the loaded Properties are in ISO form, so the name is converted the
					// same way to find the user's Position entry.
					String isoUserName = new String(username.getBytes("gbk"), "ISO8859-1");
					
					String UserPostion = isoUserName + "Position";
					String strPosition = properties.getProperty(UserPostion);
		
					strPosition = webRevisionInnerUtil.CalcValidPos(strPosition,position);

					properties.setProperty("AllPosition",allPostion);
					
					sigRevision += username + "Position=" + strPosition + "\r\n";
					sigRevision += username + "Modified=-1" + "\r\n";
					sigRevision += username + "HasCASign=0" + "\r\n";
					sigRevision += username + "=" + bitStr + "\r\n";
					sigRevision += username + "Phone=1" + "\r\n";
					
					Iterator iter = properties.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry entry = (Map.Entry) iter.next();
						Object key = entry.getKey();
						Object val = entry.getValue();
						String username2 = new String(((String) key).getBytes("ISO8859-1"), "gbk");
						String val1 = new String(((String) val).getBytes("ISO8859-1"), "gbk");
						// Copies every other entry, skipping any key whose decoded text contains
						// username. This drops the old Position, Modified, HasCASign, image and
						// Phone lines written above, and also any other key that contains the name
						// as a substring.
						if (!username2.contains(username)) {
							sigRevision += username2 + "=" + val1 + "\r\n";
						}
					}
					byte[] newstream = sigRevision.getBytes("gbk");
					String encoded = Base64.encode(newstream, "gbk",server.TableBase64);
					return encoded;
				}else{ //新增签名
					
					//AllPosition
					//UserCount=1
					//UserList=测试03,
					//Version=6.0.0.96
					//测试03Position=-1,-1,-1,-1,
					//测试03Modified=-1
					//测试03HasCASign=0
					//测试03=Qk32PgAAAABX
					//测试03Phone=1
					
					int newUserCount = Integer.parseInt(properties.getProperty("UserCount"))+1;
					// UserCount is raised in place (for example 1 becomes 2) and AllPosition is
					// replaced, so the copy loop below writes out the updated values.
					properties.setProperty("UserCount", String.valueOf(newUserCount));
					properties.setProperty("AllPosition",allPostion);
					
					//保存
					Iterator iter = properties.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry entry = (Map.Entry) iter.next();
						Object key = entry.getKey();
						Object val = entry.getValue();
						// UserList is left out of the copy because it is rewritten below with the
						// new name appended; for example, "A," becomes "A,B,".
						if(((String) key).equalsIgnoreCase("UserList")){
							continue;
						}
						String username2 = new String(((String) key).getBytes("ISO8859-1"), "gbk");
						String val1 = new String(((String) val).getBytes("ISO8859-1"), "gbk");
						sigRevision += username2 + "=" + val1 + "\r\n";
					
					}
					
					userList += username + ",";
					sigRevision += "UserList=" + userList + "\r\n";
					
					sigRevision += username+ "Position=" + position + "\r\n";
					
					sigRevision += username+ "Modified=-1" + "\r\n";
					sigRevision += username+ "HasCASign=0" + "\r\n";
					sigRevision += username+ "Phone=1" + "\r\n";
					
					sigRevision += username+ "=" + bitStr + "\r\n";
					
					byte[] newstream = sigRevision.getBytes("gbk");
					String encoded = Base64.encode(newstream, "gbk",server.TableBase64);
					return encoded;
				}
			} catch (Exception e) {
				System.out.println(e.getMessage());
				e.printStackTrace();
			}
			
			return "";
		}

	/** 第三方平台 获取签批信息(签批图片)(老签名)
	 * @param webUrl Web服务器网址
	 * @param currentUserName  当前用户
	 * @param signatureMarkName  签名标记———手写 公章 pdf盖章
	 * @param signaturePassword  用户密码
	 * @param signatureImageType  签名图片格式如bmp格式
	 * @return 服务器返回的内容，出错时以error:开头
	 */
	@Override
	public String loadSignatureImage(String webUrl,String  currentUserName,String signatureMarkName,String signaturePassword,String signatureImageType) {
		// Stores the request inputs and issues SIGNATRUEIMAGE. The reply is returned as it comes,
		// or as "error:" followed by the exception on failure.
		WebRevisionEntity.signatureImageType = signatureImageType;
		WebRevisionEntity.webUrl = webUrl;
		WebRevisionEntity.signatureMarkName = signatureMarkName;
		WebRevisionEntity.currentUserName = currentUserName;
		WebRevisionEntity.signaturePassword = signaturePassword;
		iMsgServer2000 server = new iMsgServer2000();
		String contents = "";
		try {
			contents = server.webGetMsgByName(server,"SIGNATRUEIMAGE");
		} catch (Exception e) {
			Log.e("iAppRevision", "loadSignatureImage():" + e.toString());
			contents  = "error:"+e.toString();
		}
		return contents;
	}
	
	@Override
	public String[] getSignatureList() {
		try {
			iMsgServer2000 server = new iMsgServer2000();
			String simg = server.webGetMsgByName(server,"SIGNATRUELIST");
			if(!TextUtils.isEmpty(simg)&&!simg.contains("error")){
				String[] result = simg.split("\r\n");
				return result;
			}
			return null;
		} catch (Exception e) {
			Log.e("iAppRevision", "getSignatureList():" + e.toString());
		}
		return null;
	}
	
	@Override
	public String getSignaturePath() {
		// Returns whatever path is held in WebRevisionEntity; nothing in this class assigns it.
		return WebRevisionEntity.signatureImagePath;
	}
	
	/**
	 * 批注数据解析成Bitmap
	 * @param encodeData 批注编码数据
	 * */
	@Override
	public List<RevisionEntity>  loadBitmapFromiWebRevision(String fieldName, String encodeData,String currentUserName) {
		 // Reuses the same parsing as loading, so the list is null when the data has no UserList.
		 FieldEntity fieldEntity = getListDataByFieldName(fieldName,encodeData,currentUserName);
		 return fieldEntity.getRevisionList();
	}
	
	/**
	 * bitmap转换成批注数据
	 * */
	@Override
	public String parseBitmapToiWebRevision(String userName, Bitmap originalBitmap) {
		String encodeData = null;
		if(originalBitmap!= null){
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			originalBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] imagedata = stream.toByteArray();
			// The position covers the whole image as "0,width,0,height,"; a 200x80 bitmap gives
			// "0,200,0,80,". A null bitmap returns null.
			String position = 
					"0"+","+originalBitmap.getWidth()+","+
					"0"+","+originalBitmap.getHeight()+","
			;
			encodeData = saveNewRevision(userName, imagedata, position);
		}
		return encodeData;
	}
	
}
