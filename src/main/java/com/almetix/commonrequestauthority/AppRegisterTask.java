/*
 * Works out an app's license status from an encrypted license code. It reads the company SN,
 * license type, expiry and offline id for the configured product code, then branches. A dated
 * license counts the remaining days. Limited and permanent licenses check a local license file and
 * fall back to server registration. A permanent license with an offline id is checked against an
 * offline endpoint instead. Each result is a SparseArray holding one code key and a comma-joined
 * value of authorization type, company name, then days or failure text. Fields such as
 * responceLic, validTime, companySNOK and hardSnOK are set by one step and read by the next, so
 * calls depend on that order.
 */
package com.almetix.commonrequestauthority;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * Device identifiers are read once at construction. The license fields are filled by
 * doAppRegister_hasLicCode, and later steps read these fields rather than receiving them as
 * arguments.
 */
class AppRegisterTask extends AppRegister {
	private static AppRegisterTask appRegisterTask = null;
	/**
	 * Shared by all instances: set by init from licFilePath and deleted by checkCompanyIsOK
	 * whenever that check fails.
	 */
	private static File file;
	private String hardwareSN;
	private String deviceId;
	private String macAddress;
	private String androidId;
	private String hardwareInfo;

	//授权参数 start  
	private String companySn = "";
	/**
	 * Filled from the "pt" node of the decrypted code. The values "0", "1", "2" and "3" pick the
	 * branch; it stays empty if decryption or parsing fails, which yields 110.
	 */
	private String licType = "";
	/**
	 * Both static values survive instance rebuilds; registerTypeValue is overwritten with licType
	 * once the code is decoded and is then sent in every request.
	 */
	private static String registerProductTypeValue;
	private static String registerTypeValue;
	/**
	 * Used as the rpc value when searching an existing license file for this product's entry
	 * during a merge.
	 */
	private String productTypeFromCopyRight = "";
	private static String copyRight;
	private String expireDate = "";
	private String companyName = "";
	/**
	 * Sent unchanged in every registration request; nothing in this class changes it.
	 */
	private String expireRegisterValue = "0";
	//授权参数  end  
	
	private String offLineId;
	/**
	 * Starts as the parsed local file (or null) and is replaced by each server response in
	 * resultForRequestAuthority, so later checks read whichever was set last.
	 */
	private ResponceLic responceLic;
	private String offlineAuthUrl = "";
	
	// 服务器地址
	private String URL = "http://register.example:8080/iWebRegister/register/app2Register.htm?os=1&UUID=";
	private String V_URL = "http://register.example:8080/iWebRegister/register/app2RegisterVerify.htm?os=1&UUID=";
	
	/**
	 * Both start true and are updated only by checkCompanyIsOK; doLicTypeIsLimit reads them to
	 * choose 102 or 105.
	 */
	private boolean companySNOK;// 单位SN是否匹配
	private boolean hardSnOK;// 设备SN是否匹配
	
	/**
	 * Set only when server registration fails in excuteRegister, and appended to the value for
	 * code 300.
	 */
	private String register_failed_reason;//使用过程中注册时失败原因
	
	/**
	 * Empty arguments keep the previous static values, so an instance built with an empty path
	 * reuses the last path. init must run last because it reads licFilePath.
	 */
	private AppRegisterTask(Context context, String cr, String licFilePath,String registerProductTypeValue,String registerTypeValue,String hardwareInfo,String offlineAuthUrl) {
		companySNOK = true;
		hardSnOK = true;
		hardwareSN = CommonMethod.getIMEI(context);
		deviceId = CommonMethod.getDeviceId(context);
		macAddress = CommonMethod.getMacAddress(context);
		androidId = CommonMethod.getAndroidId(context);
		this.hardwareInfo = hardwareInfo;
		if(!TextUtils.isEmpty(cr)){
			copyRight = cr;
		}
		if(!TextUtils.isEmpty(licFilePath)){
			AppRegisterTask.licFilePath = licFilePath;
		}
		if(!TextUtils.isEmpty(registerProductTypeValue)){
			AppRegisterTask.registerProductTypeValue = registerProductTypeValue;
		}
		if(!TextUtils.isEmpty(registerTypeValue)){
			AppRegisterTask.registerTypeValue = registerTypeValue;
		}
		if(!TextUtils.isEmpty(offlineAuthUrl)){
			this.offlineAuthUrl = offlineAuthUrl;
		}
		init();
	}
	
	/**
	 * The cached instance is reused only when both the code and the product type match. A call
	 * with the same pair but a different path, register type, hardware info or offline URL gets
	 * the old instance unchanged.
	 */
	public static AppRegisterTask getInstance(Context context, String cr,String licPath,String productTypeValue,String registerType,String hardInfo,String offlineAuthUrl){
		if(appRegisterTask == null || !TextUtils.equals(copyRight, cr) || !TextUtils.equals(registerProductTypeValue, productTypeValue)){
			appRegisterTask = new AppRegisterTask(context, cr,licPath,productTypeValue,registerType,hardInfo,offlineAuthUrl);
		}
		return appRegisterTask;
	}
	
	/**
	 * If the file is missing, responceLic stays null and every later file check falls through to
	 * server registration.
	 */
	private void init(){
		file = new File(licFilePath);
		if (file.exists()) {
			responceLic = CommonMethod.getXMLResponceLic(CommonMethod.file2String(file), true,registerProductTypeValue);// 解析的authInfo
		}
	}

	/**
	 * 通过授权码copyRight判断是哪种授权，然后再进一步通过本地文件或服务器判断
	 */
	@Override
	protected SparseArray<String> doInBackground(Void... params) {
		SparseArray<String> sparseArray = null;
		// With no license code the result is key 107 with an empty value, and nothing else is
		// evaluated.
		if (!TextUtils.isEmpty(copyRight)) {
			if ( DEBUG) {Log.v("AppRegister", "doAppRegister(...) has licCode");}
			sparseArray = doAppRegister_hasLicCode(copyRight);
		} else {//无授权码，直接返回 107
			sparseArray = new SparseArray<String>();
			sparseArray.put(107, "");			
		}
		return sparseArray;
	}

	//从本地文件第一次进入
	private SparseArray<String> doLimitOrForeverCode() {
		// The file's existence is checked again here, but responceLic comes from the parse done in
		// init. The file is used only when its product type matches ignoring case and its license
		// type matches exactly; otherwise the server path runs.
		if (DEBUG) {Log.v("AppRegister", "file.exists()=="+file.exists());}
		SparseArray<String> sparseArray = null;
		if (file.exists()) {
				if (responceLic != null) {
					if (registerProductTypeValue.equalsIgnoreCase(responceLic.getProductType())
					&& licType.equals(responceLic.getLicType())
					){
						if (DEBUG) {Log.v("AppRegister", "解码成功:"+registerProductTypeValue+"---"+responceLic.getProductType()+",and licType is "+licType+"---"+responceLic.getLicType());}
						sparseArray = doAppRegister_hasLicCode_and_hasLicFile(); 
					} else {
						if (DEBUG) {Log.v("AppRegister", "file.exists,and responceLic is not null,but match failed: productTypeValue is "+registerProductTypeValue+"---"+responceLic.getProductType()+",and licType is "+licType+"---"+responceLic.getLicType());}
						sparseArray = doAppRegister_hasLicCode_and_noLicFile();
					}
				} else {
					if (DEBUG) {Log.v("AppRegister", "file.exists,but responceLic is null ");}
					sparseArray = doAppRegister_hasLicCode_and_noLicFile();	
				}
		}else{ // 不存在lic文件，重新进行服务器注册
			sparseArray = doAppRegister_hasLicCode_and_noLicFile();
		}
		return sparseArray;
	}

	/**
	 * 有授权码的情况下
	 */
	private SparseArray<String> doAppRegister_hasLicCode(String cr) {
		// A missing XML node makes selectSingleNode return null, so getText throws; the catch logs
		// it and keeps any fields already set. For example, csn found but no matching p element
		// leaves licType empty and gives 110.
		SparseArray<String> sparseArray = new SparseArray<String>();
		int code;
		String value = "";
		try {
			String cr_decrypt = IOSAES.decrypt(cr, "<LIC_CODE_KEY>", 0);// 解密
			if (!TextUtils.isEmpty(cr_decrypt)) {
				Document document = XMLParse.getXmlParse().getDocumentFromString(cr_decrypt);
				if (document != null) {
					companySn = document.selectSingleNode("/k/b/csn").getText();// 获取单位SN
					companyName = CommonMethod.getUnitName(companySn);
					// The XPath selects the p element whose pc child equals the configured product
					// code.
					licType = document.selectSingleNode("/k/p[pc=" + registerProductTypeValue + "]/pt").getText();// 根据指定的产品代码获取产品类型
					expireDate = document.selectSingleNode("/k/p[pc=" + registerProductTypeValue + "]/ed").getText();// 根据指定的产品代码获取注册过期时间
					
					productTypeFromCopyRight = registerProductTypeValue;
					registerTypeValue = licType;
					offLineId = document.selectSingleNode("/k/p[pc=" + registerProductTypeValue + "]/ssn").getText();
					
				}
			}
		} catch (Exception e) {
			Log.e("AppRegister", "doAppRegister_hasLicCode(...) error:" + e.toString());
		}
		if (DEBUG) {Log.v("AppRegister", "licType:" + licType + ",expireDate:" + expireDate + ",companyName:" + companyName);}
		if (!TextUtils.isEmpty(licType)) {
			// Value begins as "type,company," and each branch appends days or nothing.
			value = value + getAuthorizationType(licType) + ","; 
			value = value + companyName + ",";
			if(licType.equals("2")) {//offline			
				code = 202;
			}else if (licType.equals("3")) {// 到期授权
				// Dashes become slashes to match the yyyy/MM/dd current date. Fewer than 1 day
				// gives 100 unless validTime is -1. Otherwise 12 days gives 200 with value ending
				// in 12, and 45 days gives 201.
				long validDays = CommonMethod.getDays(expireDate.replaceAll("-", "/"), CommonMethod.getNowTime("yyyy/MM/dd"));
				if (DEBUG) {Log.v("AppRegister", "validDays:" + validDays);}
				if (validDays < 1 && validTime != -1) { // 剩余天数小于1天，并且在运行时未在线注册成功
					code = 100;
				} else {
					validTime = validDays;
					code = validTime <= 30 && validTime!=-1
							? 200 : 201;
					value = value + validTime;
				}
			}			
			else if (licType.equals("1")) {// 期限免费 
				// Returns directly, so the put below is skipped and the file or server path
				// supplies the code.
				return doLimitOrForeverCode();
			}else if(licType.equals("0")){// 永久授权 
				if(!TextUtils.isEmpty(offLineId)){
					//需要根据指定的产品代码值来获取离线授权相关参数 
					if (DEBUG) {Log.i("AppRegister", "唯一码不为空，可能执行离线授权");}
					return doOffLineAuth(offLineId, companyName);
					 
				}else{
					if (DEBUG) {Log.i("AppRegister", "永久许可，唯一码为空，走正常授权流程");}
					return doLimitOrForeverCode();
				}
				 
			} else {// 其他类型
				// Any license type other than 0–3 is reported the same way as no license.
				code = 110;
			}
		} else {// 未授权/请求激活
			code = 110;// 可能存在无效授权码，直接提示用户没有授权
		}
		sparseArray.put(code, value);
		return sparseArray;
	}
	
	/**
	 * 有授权码，无本地lic授权文件
	 */
	private SparseArray<String> doAppRegister_hasLicCode_and_noLicFile(){
		SparseArray<String> sparseArray = new SparseArray<String>();
		int code;
		String value = "";
		// Without a network, 106 is returned without contacting the server. excuteRegister(false)
		// makes a failed registration give 300 instead of falling back to the local file.
		if (CommonMethod.checkNetConnected()) {// 有网络
				code = excuteRegister(false);
		} else {// 无网络
			code = 106;
		}
		value = value + getAuthorizationType(licType) + ","; 
		value = value + companyName + ",";
		// Success returns 200, 201, 111 or 102 from checkTimeAndCompanyIsValid; only 200 and 201
		// get days appended, and 300 gets the server's reason.
		switch (code) {
		case 200:
			value = value + validTime;
			break;
		case 201:
			value = value + validTime;
			break;
		case 300:
			value = value + register_failed_reason;
			break;
		default:
			break;
		}
		if(DEBUG) {Log.v("AppRegister", "doAppRegister_hasLicCode_and_noLicFile(),code=="+code+",value=="+value);}
		sparseArray.put(code, value);
		return sparseArray;
	}
	
	/**
	 * 有授权码，有本地lic授权文件
	 */
	private SparseArray<String> doAppRegister_hasLicCode_and_hasLicFile(){
		// The company name comes from the file's company SN rather than the code's. Codes 102,
		// 105, 111 and 0 are put with an empty value.
		SparseArray<String> sparseArray = new SparseArray<String>();
		int code = 0;
		String value = "";
		if (responceLic != null) {
			code = doAppRegister_hasLicCode_and_hasLicFile_and_hasLicType(licType);
			if(DEBUG) {Log.v("AppRegister", "doAppRegister_hasLicCode_and_hasLicFile,code_key=="+code);}
			switch (code) {
			case 200://授权码限期但到期少于30天,剩余天数:validTime
			case 201://授权码限期且到期大于30天,剩余天数:validTime
				value = value + getAuthorizationType(licType) + ","; // 获得授权模式
				value = value + CommonMethod.getUnitName(responceLic.getCompanySn()) + ",";
				value = value + validTime;
				break;
			case 300:
				value = register_failed_reason;
				break;
			default:
				break;
			}
		}else{
			 if(DEBUG) {Log.v("AppRegister", "doAppRegister_hasLicCode_and_hasLicFile() responceLic is null");}
			 code = 109;
			 value = "本地授权文件异常，请手动删除后再操作！";
		}
		sparseArray.put(code, value);
		return sparseArray;
	}
	
	/**
	 * The checks run in order: id, then URL, then response, and the first one that fails sets 301
	 * with its reason. The name is sent as UTF-8 Base64 without line breaks, and the response must
	 * equal the id exactly for 203.
	 */
	private SparseArray<String> doOffLineAuth(String id,String name){
		String responceString = "";
		SparseArray<String> sparseArray = new SparseArray<String>();
		int code = 0;
		String value = "";
		if(!TextUtils.isEmpty(id)){
			if (!TextUtils.isEmpty(offlineAuthUrl)) {
				try {
					String usernamestr = android.util.Base64.encodeToString(name.getBytes("UTF-8"), android.util.Base64.NO_WRAP);
					String finishUrl =  offlineAuthUrl +"?username=" + usernamestr;
					responceString = excuteOffLineRegister(finishUrl);
				} catch (UnsupportedEncodingException e) {
					Log.e("AppRegister", "doOffLineAuth:"+e.toString());
				}

				if(!TextUtils.isEmpty(responceString)){
					boolean isOfflineAuth = id.equals(responceString);
					if (isOfflineAuth) {
						code = 203;
					}else{
						code = 301;
						if (DEBUG) {Log.i("AppRegister", "不匹配:"+id+"==="+responceString);}
						value = "离线授权检测不通过";
					}
				}else{
					code = 301;
					value = "离线授权服务器返回数据为空，请检查网络后重试";
				}

			}else{
				code = 301;
				value = "离线授权服务器地址为空";
			}
		}else{
			code = 301;
			value = "离线授权唯一码为空";
		}
		sparseArray.put(code, value);
		return sparseArray;
	}
	
	/**
	 * Sends a POST with no body, using a 3 s connect and 5 s read timeout. It returns null on any
	 * exception, which callers treat as an empty response.
	 */
	private String excuteOffLineRegister(String preUrl) {

		HttpURLConnection httpURLConnection = null;
		String responceStr = null;
		URL connect_url = null;
		try {
			connect_url = new URL(preUrl);
			httpURLConnection = (HttpURLConnection) connect_url.openConnection();
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setDoInput(true);
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setConnectTimeout(3 * 1000);
			httpURLConnection.setReadTimeout(5 * 1000);
			responceStr = CommonMethod.InputStream2String(httpURLConnection.getInputStream());
		} catch (Exception e) {
			Log.e("AppRegister", "requestAuthority(...) error:" + e.toString());
		}

		return responceStr;
	}

	/**
	 * A verify request to V_URL comes first, always using androidId as the hardware SN. Its "true"
	 * result makes the registration request also send androidId; otherwise the IMEI is sent. An
	 * exception inside the request returns "", which counts as failure with an empty reason.
	 */
	private int excuteRegister(boolean isOfflineWEB){
		int resultCode;
		if (DEBUG) {Log.d ("AppRegister", "hardSn = " + hardwareSN
			+ ", androidId = " + androidId);}
		
		String verifyResultString = resultForRequestAuthority("true","false");
		if (DEBUG) {Log.i("AppRegister", "verify result = " + verifyResultString);}
		
		String result;
		if (verifyResultString.equals("true")) {
			result = resultForRequestAuthority("false","true");
		} else {
			result = resultForRequestAuthority("false","false");
		}
		boolean registerResult = result.equals("true") ? true : false;
		if (registerResult) {
			// 102 is the fallback code when the returned license fails the date check without a
			// -2.
			resultCode = checkTimeAndCompanyIsValid(false, 102);
		} else {
			if (isOfflineWEB) {
				Log.i("AppRegister", "failed:" + result+",and read the local file.");
				resultCode = checkTimeAndCompanyIsValid(false, 103);
			}else{
				register_failed_reason = result;
				resultCode = 300;
			}
		}
		return resultCode;
	}
	
	/**
	 * 连接服务器获取授权
	 */
	private String resultForRequestAuthority(String vo, String fl) {
		// Returns "true" on success, the server's error message on rejection, fixed text on an
		// empty response, or "" if an exception occurs. One request plus up to 10 retries, each
		// followed by a 1 s sleep, allows at most 11 calls; an interruption stops retrying.
		String XML = "";
		XMLNote xmlNote;
		String encryptString;
		String responceString;
		String errorMsg;
		String value = "";
		Base64 base64 = new Base64();
		base64.setBase64Table("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=");
		try {
			xmlNote = new XMLNote();
			xmlNote.setVersionValue("2.0");
			xmlNote.setAuthCodeValue("<AUTH_CODE>");
			xmlNote.setCompanySnValue(companySn);
			if (vo.equals("true")||fl.equals("true")) {
				xmlNote.setHardSnValue(Base64.encode(androidId.getBytes("UTF-8")));
			} else {
				xmlNote.setHardSnValue(Base64.encode(hardwareSN.getBytes("UTF-8")));
			}
			xmlNote.setOsTypeValue("1");
			xmlNote.setHardInfoValue(Base64.encode(hardwareInfo.getBytes("UTF-8")));
			xmlNote.setTransactionIdValue(CommonMethod.getNowTime("yyyyMMddHHmmsss"));

			xmlNote.setRegisterProductTypeValue(registerProductTypeValue);
			xmlNote.setRegisterTypeValue(registerTypeValue);
			xmlNote.setExpireRegisterValue(expireRegisterValue);
			
			XML = XMLParse.getXmlParse().generateXml(xmlNote);// 生成xml
			encryptString = new String(IOSAES.encrypt(XML, "<LIC_FILE_KEY>", 0),"UTF-8");
			errorMsg = "requestStr=";
			// A vo of "true" selects the verify URL.
			String responceUrl = vo.equals("true") ? V_URL : URL;//验证授权表述符
			String preUrl = responceUrl + CommonMethod.getNowTime("yyyyMMddHHmmsss");

			responceString = CommonMethod.requestAuthority(encryptString, preUrl,errorMsg);

			int count = 0;// 重试次数
			while (count < 10) {
				if (TextUtils.isEmpty(responceString)) {
					responceString = CommonMethod.requestAuthority(encryptString, preUrl,errorMsg);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						break;
					}
				} else {
					break;
				}
				count++;
			}
			if (!TextUtils.isEmpty(responceString)) {
				// Replaced even when the result is a failure, so later checks read the server
				// copy.
				responceLic = new ResponceLic(responceString, true,registerProductTypeValue);
				if (responceLic.getResult().equals("1")) {// 注册成功
					if (DEBUG) {Log.v("AppRegister", "注册成功！过期日期:" + responceLic.getExpireDate());}
					value = "true";
					// Only registration requests, not verify requests, write the file. A missing
					// file gets the raw response; a file that fails to decrypt is overwritten.
					if(vo.equals("false")){
						if(!new File(licFilePath).exists()){
							//第一次注册，还没有激活
							CommonMethod.writeBytes2File(licFilePath,responceString.getBytes("UTF-8"));
						}else{
							String licFile = CommonMethod.file2String(new File(licFilePath));
							licFile = IOSAES.decrypt(licFile, "<LIC_FILE_KEY>", 0);
							if(licFile==null){
								CommonMethod.writeBytes2File(licFilePath,responceString.getBytes("UTF-8"));
							}else{
								Document document1 = XMLParse.getXmlParse().getDocumentFromString(licFile);
								// An existing rp entry for this product has its type and its
								// sibling rr register and expiry dates updated. Otherwise the k
								// node from the decrypted response is cloned onto the file's root;
								// the merged document is re-encrypted before writing.
								Node copyModeNode = document1.selectSingleNode("/ks/k/rp[rpc="+productTypeFromCopyRight+"]");
								boolean changData = copyModeNode != null ? true:false;
								if(changData){
									//扩展升级
									copyModeNode.selectSingleNode("rt").setText(responceLic.getLicType());
									copyModeNode.getParent().selectSingleNode("rr/rd").setText(responceLic.getRegDate());
									copyModeNode.getParent().selectSingleNode("rr/ed").setText(responceLic.getExpireDate());									
								}else{
									//授权升级
									String decodeMIMestr = IOSAES.decrypt(responceString,"<LIC_FILE_KEY>", 0);
									Document document2 = XMLParse.getXmlParse().getDocumentFromString(decodeMIMestr);
									Node copyModeNdoe2 = document2.selectSingleNode("/ks/k");
									document1.getRootElement().add((Element)(copyModeNdoe2.clone()));
								}
								//以加密的形式
								CommonMethod.writeBytes2File(licFilePath,IOSAES.encrypt(document1.asXML(), "<LIC_FILE_KEY>", 0));
								
							}
							
						}
					
						
					}
					
				} else {
					errorMsg = responceLic.getErrorMsg();
					value = errorMsg;
					Log.e("AppRegister", "注册失败！错误信息:" + responceLic.getErrorMsg());
				}
			} else {
				value = "服务器返回注册数据为空";
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * 检查时间看是否有效
	 */
	private int checkTimeAndCompanyIsValid(boolean ignoreCompany, int normalCode) {
		// A valid license gives 200 when it has 30 days or fewer and 201 otherwise, with unlimited
		// (-1) always 201. An invalid license with validTime -2 gives 111, and any other failure
		// returns normalCode.
		int resultCode = normalCode;
		if (checkTimeIsValid(ignoreCompany)) {
			resultCode = validTime <= 30 && validTime != -1 ? 200 
							: 201;
		}else{
			if(validTime==-2){
				resultCode = 111;
			}
		}
		return resultCode;
	}

	/**
	 * 检查时间看是否有效
	 */
	private boolean checkTimeIsValid(boolean ignoreCompany) {
		// With ignoreCompany false this first runs checkCompanyIsOK, which may delete the file. An
		// xmlTime of "true" means unlimited and sets -1. Otherwise 12 days sets validTime to 12
		// and is valid, while 0 is invalid and leaves validTime unchanged unless getDays returned
		// -2.
		boolean isValid = false;
		if (ignoreCompany || checkCompanyIsOK()) {
			if (responceLic != null) {
				String currentTime = CommonMethod.getNowTime("yyyy/MM/dd");
				String xmlTime = CommonMethod.getXMLTime(responceLic, licType);
				String registerDate = CommonMethod.getXMLRegisterDate(responceLic, licType);
				if (DEBUG) {Log.v("AppRegister", "currentTime"+currentTime+"====xmlTime:"+xmlTime);}
				if (xmlTime.equals("true")) {
					validTime = -1;
					isValid = true;
				} else {
					long validDays = CommonMethod.getDays(xmlTime, currentTime,registerDate);
					if(validDays==-2){
						validTime = -2;
					}
					if (DEBUG) {Log.v("AppRegister", "validDays:" + validDays);}
					if(validDays >= 1){
						validTime = validDays;
						isValid = true;
					}				
				}
			}
		}
		return isValid;
	}

	/**
	 * 检查设备号
	 */
	private boolean checkHardwareSN(String hardSnFromFile) {
		// Compared against device id, MAC address and Android id in that order; the IMEI in
		// hardwareSN is not compared. A null input gives false.
		boolean flag = false;
		// 依次与DeviceId、MacAddress、AndroidId比较
		if(hardSnFromFile!=null){
			flag = hardSnFromFile.equals(deviceId);
			if (flag == false) {
				flag = hardSnFromFile.equals(macAddress);
			}
			if (flag == false) {
				flag = hardSnFromFile.equals(androidId);
			}
		}
		return flag;
	}

	/**
	 * 检查单位和设备是否一致，不一致时删除本地授权文件
	 */
	private boolean checkCompanyIsOK() {
		// Both company SNs are trimmed before comparing. An exception, such as a null SN, is
		// caught and counts as a mismatch. Any false result, including a null responceLic, deletes
		// the local file, and the two flags keep their earlier values if they were not reassigned.
		boolean checkResult = false;
		if (responceLic != null) {
			try {
				companySNOK = responceLic.getCompanySn().trim().equals(companySn.trim());// 单位SN是否匹配
				hardSnOK = checkHardwareSN(responceLic.getHardSn().trim());// 设备SN是否匹配

				if (!companySNOK) {
					Log.v("AppRegister", "File companySn:"+responceLic.getCompanySn().trim()+"==App companySn:"+companySn.trim());
				}else if(!hardSnOK){
					Log.v("AppRegister","File hardSn:"+responceLic.getHardSn().trim()+"==App hardSn:"+hardwareSN.trim());
				}

				if (companySNOK && hardSnOK) {
					checkResult = true;
				}

			} catch (Exception e) {
				Log.v("AppRegister", "checkCompanyIsOK failed,error info:" + e.toString());
			}
		}
		if(!checkResult){
			if(file.exists()){
				file.delete();
			}
		}
		return checkResult;
	}
	
	/**
	 * Types other than "1" and "0" give code 0, which the caller stores with an empty value.
	 */
	private int doAppRegister_hasLicCode_and_hasLicFile_and_hasLicType(String licTypeValue){
		int code;
		if(licTypeValue.equals("1")){//期限免费
			code = doLicTypeIsLimit();
		} else if (licTypeValue.equals("0")) {// 永久免费			
			code = doLicTypeIsForever();
		} else {// 其他
			if(DEBUG) {Log.v("AppRegister", "doAppRegister_hasLicCode_and_hasLicFile_and_hasLicType is other");}
			code = 0;
		}
		return code;
	}
	/**
	 * After a date failure, 102 means company and device still match but the license is out of
	 * date. 105 means a mismatch, and by then the file is already deleted.
	 */
	private int doLicTypeIsLimit(){
		int code;
		if (checkTimeIsValid(false)) { // 注册時間未超期
			code = validTime <= 30 && validTime!=-1
				? 200
				: 201;
		}else{
			if(validTime==-2){
				code = 111;
			}else{
				code = companySNOK && hardSnOK ? 102 : 105;// 解码成功但是过期时间过期							
			}
		}
		return code;
	}

	/**
	 * Dates are not checked. validTime becomes -1, so callers that append validTime write -1.
	 */
	private int doLicTypeIsForever(){
		int code;
		if (checkCompanyIsOK()) {// 单位和硬件没变
			// 设置无限制注册时间：
			validTime = -1;
			code = 201;
		} else { // 单位或设备不匹配
			code = 105;
		}
		return code;
	}
	 
}
