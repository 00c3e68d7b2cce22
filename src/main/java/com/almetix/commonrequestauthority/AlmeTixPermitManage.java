/*
 * Decides whether this device may run the app by decoding a license code, checking a stored
 * license file and, when needed, registering with a server. It reports the outcome as one integer
 * status with a comma-joined detail string. The first getInstance call records the device IMEI and
 * hardware info, keeps the code and file path, and loads any existing file into responceLic.
 * doInBackground then routes on the type inside the code: types 2 and 3 are settled locally, while
 * types 0 and 1 go to the file or server branches. Decoded fields and validTime stay in the
 * singleton between runs.
 */
package com.almetix.commonrequestauthority;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import java.io.File;
import java.io.UnsupportedEncodingException;

class AlmeTixPermitManage extends AppRegister {
	/**
	 * resultForRequestAuthority appends a timestamp to this address, after its trailing UUID
	 * parameter, for each request.
	 */
	private String URL = "http://register.example:8080/iWebRegister/AppRegister?AuthCode=YOUR_AUTH_CODE&UUID=";

	private String licType;
	private String authCode;
	private String companySn;
	private String expireDate;
	private String regDate;
	private String register_failed_reason;

	/**
	 * Only the constructor sets these, so they keep the first caller's device data and license
	 * code for the life of the process.
	 */
	private static String hardwareSN;
	private static String hardwareInfo;
	private static String copyRight;
	private static File file;
	private String companyName;

	private static AlmeTixPermitManage almeTixPermitManage;
	/**
	 * Starts as the parsed local file from init, and is later replaced by each non-empty server
	 * reply in resultForRequestAuthority.
	 */
	private ResponceLic responceLic;

	private AlmeTixPermitManage(Context mContext, String licCode, String licFilePath) {
		hardwareSN = CommonMethod.getIMEI(mContext);
		hardwareInfo = CommonMethod.getHardwareInfo(mContext);
		if (!TextUtils.isEmpty(licCode))
			copyRight = licCode;
		if (!TextUtils.isEmpty(licFilePath))
			AlmeTixPermitManage.licFilePath = licFilePath;
		init();
	}

	/**
	 * Arguments after the first call are ignored, so a new code or path passed later has no
	 * effect.
	 */
	public static AlmeTixPermitManage getInstance(Context mContext, String licCode, String licFilePath) {
		if (almeTixPermitManage == null)
			almeTixPermitManage = new AlmeTixPermitManage(mContext, licCode, licFilePath);
		return almeTixPermitManage;
	}

	/**
	 * If the file does not exist, responceLic stays null until a server reply sets it.
	 */
	private void init() {
		file = new File(licFilePath);
		if (file.exists()) {
			String temp = CommonMethod.file2String(file);
			responceLic = CommonMethod.getXMLResponceLic(temp, false, "");
		}
	}

	@Override
	protected SparseArray<String> doInBackground(Void... params) {
		SparseArray<String> result = null;
		// Without a license code there is nothing to decode, so code 107 comes back with an empty
		// detail.
		if (!TextUtils.isEmpty(copyRight)) {
			if (DEBUG)
				Log.v("AppRegister", "doAppRegister(...) has licCode");
			result = doAppRegister_hasLicCode(copyRight);
		} else {
			result = new SparseArray<String>();
			result.put(107, "");
		}
		return result;
	}

	/**
	 * isForeverOnly skips the identity match. getXMLTime yields "true" for an unlimited license,
	 * which sets validTime to -1; otherwise it yields a date that getDays compares with today. A
	 * count of 0 fails, while a count of 15 passes and is stored in validTime.
	 */
	private boolean checkTimeIsValid(boolean isForeverOnly) {
		boolean result = false;
		boolean isCheckCompany = false;
		if (isForeverOnly) {
			isCheckCompany = true;
		} else {
			isCheckCompany = checkCompanyIsOK();
		}
		if (isCheckCompany) {
			if (responceLic != null) {
				String currentTime = CommonMethod.getNowTime("yyyy/MM/dd");
				String validatitime = CommonMethod.getXMLTime(responceLic, responceLic.getLicType());
				if (DEBUG)
					Log.v("AppRegister", "currentTime" + currentTime + "====xmlTime:" + validatitime);
				if (validatitime.equals("true")) {
					validTime = -1;
					result = true;
				} else {
					long validDays = CommonMethod.getDays(validatitime, currentTime);
					if (DEBUG)
						Log.v("AppRegister", "validDays:" + validDays);
					if (validDays < 1) {
						result = false;
					} else {
						validTime = validDays;
						result = true;
					}
				}
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Needs companySn and authCode, which doAppRegister_hasLicCode sets, so it may only run after
	 * the code is decoded. All three values must match after trimming, and only the first mismatch
	 * is logged in detail.
	 */
	private boolean checkCompanyIsOK() {
		boolean result = false;
		boolean isCompany = false;
		boolean isAuthCode = false;
		boolean isHardSn = false;
		if (responceLic != null) {
			isCompany = responceLic.getCompanySn().trim().equals(companySn.trim());
			isAuthCode = responceLic.getLicCode().trim().equals(authCode.trim());
			isHardSn = responceLic.getHardSn().trim().equals(hardwareSN.trim());
			if (!isCompany) {
				Log.v("AppRegister", "File companySn:" + responceLic.getCompanySn().trim() + "==App companySn:" + companySn.trim());
			} else if (!isAuthCode) {
				Log.v("AppRegister", "File licCode:" + responceLic.getLicCode().trim() + "==App licCode:" + authCode.trim());
			} else if (!isHardSn) {
				Log.v("AppRegister", "File hardSn:" + responceLic.getHardSn().trim() + "==App hardSn:" + hardwareSN.trim());
			}
			Log.v("AppRegister", "File companySn:" + isCompany + isAuthCode + isHardSn);
			if (isCompany && isAuthCode && isHardSn)
				result = true;
		}
		return result;
	}

	/**
	 * The plain payload holds the company serial, the auth code, and Base64 of the hardware
	 * serial, hardware info, current time and each extra argument, with every field ended by ";".
	 * With ("ext1","ext2") that makes seven fields. On result "1" it returns "true" and saves the
	 * raw reply to the license file. Otherwise it returns the reply's error message, or "" when
	 * there is no reply or an exception.
	 */
	private String resultForRequestAuthority(String... args) {
		String responceLicCode = "";
		Base64 base64 = new Base64();
		base64.setBase64Table("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=");
		String data = "";
		data = data + companySn + ";";// csn
		data = data + authCode + ";";// ac
		try {
			data = data + base64.encode(hardwareSN.getBytes("UTF-8")) + ";";
			data = data + base64.encode(hardwareInfo.getBytes("UTF-8")) + ";";// hi
			data = data + base64.encode(CommonMethod.getNowTime("yyyyMMddHHmmsss").getBytes("UTF-8")) + ";";// tid
			if (args != null) {
				for (String str : args) {
					data = data + base64.encode(str.getBytes("UTF-8")) + ";";// extsid
				}
			}
			data = Crypto.Encrypt(data, "RESPONSE_KEY_16B");
	
			String url = URL + CommonMethod.getNowTime("yyyyMMddHHmmsss");// uuid
			String tempResult = CommonMethod.requestAuthority(data, url, "");
			if (!TextUtils.isEmpty(tempResult)) {
				// This replaces the loaded license even on failure, so excuteRegister's later
				// checks see the server reply.
				responceLic = new ResponceLic(tempResult, false, "");
				if (responceLic.getResult().equals("1")) {
					responceLicCode = "true";
					CommonMethod.writeBytes2File(licFilePath, tempResult.getBytes("UTF-8"));
				} else {
					responceLicCode = responceLic.getErrorMsg();
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responceLicCode;
	}

	/**
	 * The decrypted code holds type, auth code, registration date, expiry date and company serial;
	 * missing positions become "". If decryption throws, the fields keep their earlier values,
	 * which start as null and so lead to 110.
	 */
	private SparseArray<String> doAppRegister_hasLicCode(String licCode) {
		SparseArray<String> result = new SparseArray<String>();
		String exts = "";
		try {
			String m_licCode = Crypto.Decrypt(licCode, "LICENSE_KEY_16BY");
			String[] mData = m_licCode.split(";");
			licType = mData.length > 0 ? mData[0] : "";// lt
			authCode = mData.length > 1 ? mData[1] : "";// ac
			regDate = mData.length > 2 ? mData[2] : "";// rd
			expireDate = mData.length > 3 ? mData[3] : "";// ed
			companySn = mData.length > 4 ? mData[4] : "";// csn
			companyName = CommonMethod.getUnitName(companySn);
			Log.e("AppRegister", "doAppRegister_hasLicCode(...)");
		} catch (Exception e) {
			Log.e("AppRegister", "doAppRegister_hasLicCode(...) error:" + e.toString());
		}
		if (DEBUG)
			Log.v("AppRegister", ("licType:" + licType + "," + "authCode:" + authCode + "," + "regDate:" + regDate + "," + "expireDate:" + expireDate));
		Integer code_key = 0;
		// The detail string is "authorization type,company name,", and type 3 also appends the day
		// count.
		if (!TextUtils.isEmpty(licType)) {
			exts += getAuthorizationType(licType) + ",";
			exts += companyName + ",";
			if (licType.equals("2")) {
				code_key = 202;
			} else if (licType.equals("3")) {
				String nowtime = CommonMethod.getNowTime("yyyy/MM/dd");
				// Dashes become slashes so the expiry date matches the yyyy/MM/dd form used for
				// today.
				String endtime = expireDate.replaceAll("-", "/");
				long validDays = CommonMethod.getDays(endtime, nowtime);
				if (DEBUG)
					Log.v("AppRegister", "validDays:" + validDays);
				if (validDays < 1) {
					code_key = 100;// localtimeauth_out_of_date
				} else {
					validTime = validDays;
					// A count of 30 days gives 200, while 45 gives 201 with a detail ending in 45.
					if (validTime <= 30 && validTime != -1)
						code_key = 200;
					else
						code_key = 201;
					exts += validTime;
				}
			} else if (licType.equals("1") || licType.equals("0")) {
				if (DEBUG)
					Log.v("AppRegister", "file.exists()==" + file.exists());
				// Types 0 and 1 return early, skipping the put below.
				if (file.exists()) {
					result = doAppRegister_hasLicCode_and_hasLicFile();
					return result;
				} else {
					result = doAppRegister_hasLicCode_and_noLicFile();
					return result;
				}
			} else {
				code_key = 110;
			}
		} else {
			code_key = 110;
		}
		result.put(code_key, exts);
		return result;
	}

	/**
	 * The type is read from the file here: a non-empty type checks locally, while an empty one
	 * registers online. Codes 200 and 201 report the type, unit name and validTime, 300 reports
	 * the server's failure text, and any other code gives an empty detail. A null responceLic
	 * gives 0.
	 */
	private SparseArray<String> doAppRegister_hasLicCode_and_hasLicFile() {
		SparseArray<String> result = new SparseArray<String>();
		Integer code_key = 0;
		String key_or_exts = "";
		if (responceLic != null) {
			String licType = responceLic.getLicType();
			if (!TextUtils.isEmpty(licType)) {
				if (DEBUG) {
					Log.v("AppRegister", "has exts and has file,the licType==" + licType);
				}
				code_key = doAppRegister_hasLicCode_and_hasLicFile_and_hasLicType(licType);
			} else {
				code_key = doAppRegister_hasLicCode_and_hasLicFile_and_noLicType();
			}
			if (DEBUG)
				Log.v("AppRegister", "doAppRegister_hasLicCode_and_hasLicFile,code_key==" + code_key);
			switch (code_key) {
			case 200:
				key_or_exts += getAuthorizationType(responceLic.getLicType()) + ",";
				key_or_exts += CommonMethod.getUnitName(responceLic.getCompanySn()) + ",";
				key_or_exts += validTime;
				break;
			case 201:
				key_or_exts += getAuthorizationType(responceLic.getLicType()) + ",";
				key_or_exts += CommonMethod.getUnitName(responceLic.getCompanySn()) + ",";
				key_or_exts += validTime;
				break;
			case 300:
				key_or_exts += register_failed_reason;
				break;
			default:
				break;
			}
		} else {
			if (DEBUG)
				Log.v("AppRegister", "doAppRegister_hasLicCode_and_hasLicFile() responceLic is null");
		}
		result.put(code_key, key_or_exts);
		return result;
	}

	/**
	 * Any type other than 1 or 0 yields 0.
	 */
	private int doAppRegister_hasLicCode_and_hasLicFile_and_hasLicType(String licType) {
		int result = 0;
		if (licType.equals("1")) {// 时间限制
			result = doLicTypeIsLimit();
		} else if (licType.equals("0")) {// 永久
			result = doLicTypeIsForever();
		} else {
			Log.v("AppRegister", "doAppRegister_hasLicCode_and_hasLicFile_and_hasLicType is other");
		}
		return result;
	}

	/**
	 * On success the new license is checked, falling back to 102. On failure with isReadLocal,
	 * responceLic is checked again, falling back to 103; it holds the server reply when one came
	 * back, and the file's license otherwise. Without isReadLocal, the failure text is kept and
	 * 300 is returned.
	 */
	private int excuteRegister(boolean isReadLocal) {
		String authCodeStr = resultForRequestAuthority("ext1", "ext2");
		boolean isServer_ok = authCodeStr.equals("true") ? true : false;
		int result = 0;
		if (isServer_ok) {
			result = checkTimeAndCompanyIsValid(false, 102);
		} else {
			if (isReadLocal) {
				Log.i("AppRegister", "failed:" + authCodeStr + ",and read the local file.");
				result = checkTimeAndCompanyIsValid(false, 103);
			} else {
				register_failed_reason = authCodeStr;
				result = 300;
			}
		}
		return result;
	}

	/**
	 * A validTime of 30 gives 200, while 31 or -1 gives 201; a failed check returns the passed
	 * fallback.
	 */
	private int checkTimeAndCompanyIsValid(boolean isForeverOnly, int code_key_integer) {
		int code_key = 0;
		boolean isTimeOK = checkTimeIsValid(isForeverOnly);
		if (isTimeOK) {
			if (validTime <= 30 && validTime != -1)
				code_key = 200;
			else
				code_key = 201;
		} else {
			code_key = code_key_integer;
		}
		return code_key;
	}

	/**
	 * The server is contacted only when the local license fails, and 106 is returned when there is
	 * no network.
	 */
	private int doLicTypeIsLimit() {
		int result = 0;
		boolean isLocalDateOk = checkTimeIsValid(false);
		if (isLocalDateOk) {
			if (validTime <= 30 && validTime != -1)
				result = 200;
			else
				result = 201;
		} else {
			boolean isNetWorkConnect = CommonMethod.checkNetConnected();
			if (isNetWorkConnect) {
				result = excuteRegister(true);
			} else {
				result = 106;// net_failed
			}
		}
		return result;
	}

	/**
	 * Only the identity match is checked, not any date.
	 */
	private int doLicTypeIsForever() {
		int result = 0;
		boolean is_companyOK_and_fileTimeOK = checkCompanyIsOK();
		if (is_companyOK_and_fileTimeOK) {
			validTime = -1;
			result = 201;
		} else {
			result = 105;
		}
		return result;
	}

	/**
	 * There is no local fallback here, so a refused request becomes 300.
	 */
	private int doAppRegister_hasLicCode_and_hasLicFile_and_noLicType() {
		int result = 0;
		boolean is_networkOK = CommonMethod.checkNetConnected();
		if (is_networkOK) {
			result = excuteRegister(false);
		} else {
			result = 106;// net_failed
		}
		return result;
	}

	/**
	 * The detail always starts with the type and company name from the code, even for failure
	 * codes such as 106.
	 */
	private SparseArray<String> doAppRegister_hasLicCode_and_noLicFile() {
		SparseArray<String> result = new SparseArray<String>();
		int code_key = 0;
		String key_or_exts = "";
		boolean is_networkOK = CommonMethod.checkNetConnected();
		if (is_networkOK) {
			code_key = excuteRegister(false);
		} else {
			code_key = 106;// net_failed
		}
		key_or_exts += getAuthorizationType(licType) + ",";
		key_or_exts += companyName + ",";
		switch (code_key) {
		case 200:
			key_or_exts += validTime;
			break;
		case 201:
			key_or_exts += validTime;
			break;
		case 300:
			key_or_exts += register_failed_reason;
			break;
		default:
			break;
		}
		if (DEBUG)
			Log.v("AppRegister", "doAppRegister_hasLicCode_and_noLicFile(),code==" + code_key + ",value==" + key_or_exts);
		result.put(code_key, key_or_exts);
		return result;
	}
}
