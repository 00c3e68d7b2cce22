/*
 * Turns an encrypted registration reply into license fields for AlmeTixPermitManage. With isXML,
 * it decrypts with IOSAES and reads the rp element whose rpc equals productType, plus the rr
 * results beside it. Otherwise it decrypts with Crypto and splits the text on semicolons. An
 * exception is only printed, leaving unreached fields null, except companySn and hardSn, which
 * start as "".
 */
package com.almetix.commonrequestauthority;

import android.util.Log;

import org.dom4j.Node;

class ResponceLic extends CommonMethod {
	private final static String regx = ";";
	private String responseLic;
	private String productType;
	private String result;
	private String errorMsg;
	private String companySn = "";
	private String licCode;
	private String hardSn = "";
	private String licType;
	private String regDate;
	private String expireDate;

	/**
	 * The semicolon positions are result, Base64 error message, company serial, license code,
	 * Base64 hardware serial, type, registration date and expiry date. With only six fields,
	 * regDate and expireDate become "".
	 */
	public ResponceLic(String response,boolean isXML,String productType){
		Base64 base64 = new Base64();
		base64.setBase64Table("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=");
		try {
			if(isXML){
				responseLic = IOSAES.decrypt(response, "RESPONSE_KEY_16B",0);
				XMLParse parse = XMLParse.getXmlParse();
				Node node = parse.getDocumentFromString(responseLic).selectSingleNode("/ks/k/rp[rpc="+productType+"]");
				boolean isNode = node!=null?true:false;
				if(isNode){
					this.productType = node.selectSingleNode("rpc").getText();
					licType = node.selectSingleNode("rt").getText();
					companySn = node.selectSingleNode("csn").getText();
					hardSn = node.selectSingleNode("hsn").getText();
					hardSn = new String(Base64.decode(hardSn),"utf-8");
					// The flag, error text and both dates come from rr, the sibling of rp. licCode
					// is never set on this path.
					result = node.getParent().selectSingleNode("rr/f").getText();
					errorMsg = node.getParent().selectSingleNode("rr/e").getText();
					errorMsg = new String(Base64.decode(errorMsg),"utf-8");
					expireDate = node.getParent().selectSingleNode("rr/ed").getText();
					regDate = node.getParent().selectSingleNode("rr/rd").getText();
				}
			}else{
				responseLic = Crypto.Decrypt(response, "RESPONSE_KEY_16B");
				Log.e("dev", "responceLicCode=="+responseLic+"=="+responseLic);
				String[] str = responseLic.split(regx);
				result = (str.length>0)?str[0]:"";
				errorMsg = (str.length>1)?new String(Base64.decode(str[1])):"";
				companySn = (str.length>2)?str[2]:"";
				licCode = (str.length>3)?str[3]:"";
				hardSn = (str.length>4)?new String(Base64.decode(str[4])):"";
				licType = (str.length>5)?str[5]:"";
				regDate = (str.length>6)?str[6]:"";
				expireDate = (str.length>7)?str[7]:"";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * AlmeTixPermitManage treats a result of "1" as a granted registration and anything else as a
	 * failure.
	 */
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public String getCompanySn() {
		return companySn;
	}
	public void setCompanySn(String companySn) {
		this.companySn = companySn;
	}
	public String getHardSn() {
		return hardSn;
	}
	public void setHardSn(String hardSn) {
		this.hardSn = hardSn;
	}
	public String getLicCode() {
		return licCode;
	}
	public void setLicCode(String licCode) {
		this.licCode = licCode;
	}
	public String getLicType() {
		return licType;
	}
	public void setLicType(String licType) {
		this.licType = licType;
	}
	public String getRegDate() {
		return regDate;
	}
	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}
	public String getExpireDate() {
		return expireDate;
	}
	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}
	public String getProductType() {
		return productType;
	}
	public void setProductType(String productType) {
		this.productType = productType;
	}
}
