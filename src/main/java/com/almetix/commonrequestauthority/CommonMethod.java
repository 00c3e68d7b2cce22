/*
 * Static helpers for a license registration flow. Some format the current date and count whole
 * days between yyyy/MM/dd strings; the expiry and registration fields of a ResponceLic are turned
 * into that form with dashes replaced by slashes. requestAuthority POSTs a registration string to
 * a server and returns the reply text, and getXMLResponceLic wraps such a reply in a ResponceLic.
 * getUnitName decodes a name whose first 65 characters are its own Base64 table, which also
 * replaces the shared table in Base64. The rest read device identifiers (telephony device id, the
 * wlan0 MAC, ANDROID_ID, the Wi-Fi IP) or check whether a fixed server returns HTTP 200.
 */
package com.almetix.commonrequestauthority;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 一些常用的静态方法
 */
class CommonMethod implements AlmetixConstant {
	
	/** 
	 * 得到当前时间的字符串
	 * @param [type : 需要的日期格式类型，yyyy-MM-dd 表示 2011-06-08；yyyy/MM/dd 表示 2011/06/08]
	 * @return [String] date : 根据需要格式输出的当前日期 的字符串
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getNowTime(String type) {
		Date d = new Date();
		// A new formatter is built on each call with the caller's pattern; an invalid pattern
		// makes the constructor throw IllegalArgumentException.
		SimpleDateFormat S = new SimpleDateFormat(type);
		String date = S.format(d);
		return date;
	}
	
    /** 
     * 获得设备到期时间
     * @param [ResponceLic responceLic : 授权信息]
     * @param [String licenseType : 授权类型，"0" 时返回 "true"]
     * @return [String] 设备的期限时间，格式如 yyyy/MM/dd，为空时返回 "0"
     */
    public static String getXMLTime(ResponceLic responceLic, String licenseType) {
      String expireDate ="true";
      
      // For license type "0" the literal "true" is kept instead of an expiry date. licenseType
      // must not be null.
      if(!licenseType.equals("0")){
    	  expireDate = responceLic.getExpireDate();
      }
      
      // Replacing dashes with slashes lets getDays' yyyy/MM/dd parser read the value. A null or
      // empty date becomes "0".
      String xmlPath = TextUtils.isEmpty(expireDate) ? "0" : expireDate.replaceAll("-", "/");
      
      return xmlPath;
    }
    
    /** 
     * 获得设备注册时间
     * @param [ResponceLic responceLic : 授权信息]
     * @return [String] 设备的注册时间，格式如 yyyy/MM/dd，为空时返回 "0"
     */
    public static String getXMLRegisterDate(ResponceLic responceLic, String licensetype) {
      String expireDate = responceLic.getRegDate();
      // Uses the same conversion as getXMLTime, applied to the registration date.
      String xmlPath = TextUtils.isEmpty(expireDate) ? "0" : expireDate.replaceAll("-", "/");
      return xmlPath;
    }
    
    /** 
     * 计算当前时间与结束时间相差的天数
     * @return [long] 相差天数；当前时间早于开始时间时返回 -2
     */
    @SuppressLint("SimpleDateFormat")
	public static long getDays(String endDay,String curday,String beginDay) {
    	
    	long days=0;
    	
    	 // If any parse fails, the method prints the error and returns 0, so a failed parse cannot
    	 // be told apart from zero days remaining.
    	 SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
    	 try {
    		 Date begin = sdf.parse(beginDay);
    		 Date cur = sdf.parse(curday);
    		 long curDiff = cur.getTime() - begin.getTime();
    		 // When the current date is before the begin date, -2 is returned and the end date is
    		 // never parsed.
    		 if(curDiff<0){
    			 days = -2;
    		 }else{
    			 Date end = sdf.parse(endDay);
    			 long endDiff = end.getTime() - cur.getTime();
    			 // Milliseconds are divided down to whole days, with division truncating toward
    			 // zero. An end date ten days after the current date gives 864000000 ms, which
    			 // becomes 10; an end date before the current date gives a negative count.
    			 days = endDiff / 1000 / 60 / 60 / 24;
    		 }
		} catch (ParseException e) {
				e.printStackTrace();
		}
    	return days;
    }
    
    /** 
     * 计算当前时间与结束时间相差的天数
     * @return [long] 相差天数
     */
    @SuppressLint("SimpleDateFormat")
	public static long getDays(String endDay,String curday) {
    	long days=0;
    	 SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
    	 try {
    		 	Date end = sdf.parse(endDay);
    		 	Date cur = sdf.parse(curday);
    		 	long curDiff = end.getTime() - cur.getTime();
    		 	// Same day count as the three-argument form, with no begin-date check.
    		 	days = curDiff / 1000 / 60 / 60 / 24;
		} catch (ParseException e) {
				e.printStackTrace();
		}
    	return days;
    }
    
    public static ResponceLic getXMLResponceLic(String responceStr,boolean isHttps, String sitePath) {
      ResponceLic responceLic=null;
      // A null or empty response gives null, so callers must check for it.
      if(!TextUtils.isEmpty(responceStr)){
    	  
    	  responceLic = new ResponceLic(responceStr,isHttps,sitePath);
      }
      return responceLic;
    }
    
    /** 
     * 将输入流转化为字符串
     * @param [InputStream is : 输入流]
     * @return [String] : 最终字符串
     */
    public static String InputStream2String(InputStream is) throws IOException {
    	// 将流中的数据全部读出
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int c;
		// Reads one byte at a time until end of stream. The stream is not closed here, so the
		// caller still owns it.
		while ((c = is.read()) != -1) {
			baos.write(c);
		}
		// Bytes are decoded with the platform default charset.
		String res = baos.toString();
		baos.close();
		return res;
	}
    
    /** 
     * 将二进制以二进制流的方式写入文件
     * @param [String filePath : 文件路径]
     * @param [byte[] result : 待写入的数据]
     */
    public static void writeBytes2File(String filePath, byte[] result) {
		try {
			// The file is created or overwritten.
			FileOutputStream fos = new FileOutputStream(filePath);
	        OutputStream outStream = new BufferedOutputStream(fos);
			outStream.write(result);
			outStream.close();
		} catch (Exception e) {  
            // Failures are only logged, so the caller cannot tell whether the write happened.
            Log.e("AppRegister","writeBytes2File(...) error:" + e.toString());
        } 
	}

    /** 
     * 请求网络，获取授权序列号 
     * @param [String RegUrl : 待注册唯一标识，两种注册方式必须唯一，不能与其他相同]
     * @param [String SeverUrl : 向哪发送请求，即服务器地址]
     * @param [String requesStr : 请求串前缀]
     * @return [String str : 授权序列号，失败时为 null]
     */
    public static String requestAuthority(String RegUrl,String SeverUrl,String requesStr) {

     String responseStr = null;
     
     try {
      URL url = new URL(SeverUrl);
      // 打开连接
      HttpURLConnection connection = (HttpURLConnection) url.openConnection();
      // 设置是否向HttpURLConnection输出，设置是否从httpUrlConnection读入，默认情况下是true；
      connection.setDoOutput(true);
      // Output must be enabled before getOutputStream can be used to send a request body.
      connection.setDoInput(true);
      
      // Post 请求不能使用缓存
      connection.setUseCaches(false);
      // 设定请求的方法为"POST"，默认是GET
      connection.setRequestMethod("POST");
      // 设置请求超时，单位毫秒
      connection.setConnectTimeout(3000);
      // Limits are 3 s to connect and 5 s to read; hitting either throws, and the method returns
      // null.
      connection.setReadTimeout(5000);
      // 创建一个写入请求体的输入流
      StringBuilder postData = new StringBuilder();
      // The prefix is sent as given, and only RegUrl is URL-encoded as UTF-8 and appended after
      // it.
      postData.append(requesStr);
      postData.append(URLEncoder.encode(RegUrl, "UTF-8"));
      InputStream reqInput = new ByteArrayInputStream(postData.toString().getBytes("utf-8"));
      
      // 从请求体的输入流读到响应流中
      OutputStream reqOutStream = connection.getOutputStream();
      // 读取缓存定义为8K，这样读取效率比较合理
      byte[] buffer = new byte[8192];
      int size = 0;
      // Copies the body to the connection in 8 KB chunks. The stream is closed before the response
      // is read.
      while ((size = reqInput.read(buffer, 0, buffer.length)) != -1) {
       reqOutStream.write(buffer, 0, size);
      }
      reqOutStream.flush();
      reqOutStream.close();
      
      // 将返回的输入流转换成字符串
      InputStream respInputStream = connection.getInputStream();
      // getInputStream sends the request and waits for the reply. An HTTP error status makes it
      // throw, so the method returns null. Android rejects network calls on the main thread, so
      // this must run on a background thread.
      responseStr = InputStream2String(respInputStream);

      return responseStr;
      
     } catch (Exception e) {  
      Log.e("AppRegister","requestAuthority(...) error:" + e.toString());
     }
     return null;
   }
   
   /** 
     * 以文件写入流形式读取XML文件
     * @param [File file : XML文件]
     * @return [String str : XML代码字符串，文件不存在或读取失败时为 null]
     */
    public static String file2String(File file){
    	String str = null;
    	// A missing file gives null without trying to read.
    	if(file.exists()){
    		try {
    			BufferedReader br = new BufferedReader(new FileReader(file));
    			StringBuilder sb = new StringBuilder();
    			String line = null;
    			// readLine drops line terminators, so the lines are joined with no separator.
    			while ((line = br.readLine()) != null) {
    				sb.append(line);
    			}
    			br.close();
    			str = sb.toString();
    		} catch (FileNotFoundException e) {
    			e.printStackTrace();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    	}
    	return str;
    }
    
    /** 
     * 解析加密的机构名称到文字
     * @param [String xmlUnitName : 前65位为base64编码表，其后为编码后的名称]
     * @return [String] : 解码后的名称，失败时为空字符串
     */
    public static String getUnitName(String xmlUnitName) {
		// The input must be longer than 65 characters; otherwise "" is returned.
		if(xmlUnitName.length()>65){
			String strBase64Table=xmlUnitName.substring(0,65); 
	    	String strEncodeName = xmlUnitName.substring(65,xmlUnitName.length()); 
	    	Base64 base64 = new Base64();
	    	// This replaces the static table that every later Base64 call uses, not just this one.
	    	base64.setBase64Table(strBase64Table);
	    	try {
	    		// The decoded bytes are read as GBK text. Any failure is printed and "" is
	    		// returned.
	    		return	new String(base64.decode(strEncodeName),"GBK");  
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		
		return "";		
	}
    
    @SuppressLint("NewApi")
	public static String getIMEI(Context context) {  
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
          
        // Falls back in order: the telephony device id, then the wlan0 MAC address, then
        // ANDROID_ID. Only null triggers a fallback.
        String imei = tm.getDeviceId();  
          
        // An empty device id is not null, so it is returned without falling back.
        if(null == imei)  
            imei = getMacAddress(context);  
                  
        if(null == imei)  
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);  
                  
        Log.d("AppRegister", "getIMEI:" + imei);  
          
        return imei;  
    }  
  
    public static String getDeviceId(Context context){  
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
          
        // No fallback here, so this may return null.
        String imei = tm.getDeviceId();
        
        return imei;
    }  
      
    @SuppressLint("NewApi")
	public static String getAndroidId(Context context){  
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);  
    }  
  
    @SuppressLint("NewApi")
	public static String getMacAddress(Context context) {  
        String macAddress = null;  
        StringBuffer buf = new StringBuffer();  
        NetworkInterface networkInterface = null;  
        try {  
            // Only the interface named wlan0 is checked; if it is absent, null is returned.
            networkInterface = NetworkInterface.getByName("wlan0");  
            if (networkInterface == null) {  
                return macAddress;  
            }  
              
            // Each byte becomes two uppercase hex digits followed by a colon, and the trailing
            // colon is then removed, so six bytes give 17 characters. Any exception returns null.
            byte[] addr = networkInterface.getHardwareAddress();  
            for (byte b : addr) {  
                buf.append(String.format("%02X:", b));  
            }  
            if (buf.length() > 0) {  
                buf.deleteCharAt(buf.length() - 1);  
            }  
            macAddress = buf.toString();  
        } catch (Exception e) {  
            e.printStackTrace();  
            return macAddress;  
        }  
          
        Log.d("AppRegister", "getMacAddress:" + macAddress);  
        return macAddress;  
    }  
  
    public static String getHardwareInfo(Context context) {  
        StringBuffer strBuf = new StringBuffer();  
        // Only the Wi-Fi IP is included.
        strBuf.append("IP:").append(getMyIP(context));  
        return strBuf.toString();  
    }  
  
    private static String getMyIP(Context context) {  
        // 获取wifi服务  
        WifiManager wifiManager =  
                (WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();  
        // WifiInfo packs the address into an int with the first octet in the lowest byte.
        int ipAddress = wifiInfo.getIpAddress();  
        String ip = intToIp(ipAddress);  
        return ip;  
    }  
  
    private static String intToIp(int i) {  
 
        return (i & 0xFF) + "." +  
                ((i >> 8) & 0xFF) + "." +  
                ((i >> 16) & 0xFF) + "." +  
                (i >> 24 & 0xFF);  
    }  
    public static boolean checkNetConnected() {
       boolean isCOnneted = false;
    	try {
    		// The address is fixed, and no request body is sent.
    		URL url = new URL("http://www.license.example:8080/iWebRegister");
    		// 打开连接
    		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
    		// 设置请求的方法为"POST"，默认是GET
    		connection.setRequestMethod("POST");
    		// 设置请求超时，单位毫秒
    		connection.setConnectTimeout(3000);
    		connection.setReadTimeout(5000);
    		
    		int response = 0;
    		// Only status 200 counts as connected; any other status or any exception gives false.
    		response = connection.getResponseCode();
    		if(response == HttpURLConnection.HTTP_OK){
    			isCOnneted = true ;
    		}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isCOnneted;
	}
}
