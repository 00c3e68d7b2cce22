/*
 * Mutable holder for one seal's metadata, used by ISignature both when stamping and, after XML
 * parsing, when verifying. Most fields start with preset literal defaults that stay in force
 * unless a setter replaces them. ISignature joins eleven String fields into the hashed text, so
 * their exact characters matter: signature name, user name, unit name, key serial, order, time,
 * IP, MAC, picture width, extension and height. signatureValue and md5 are written during signing,
 * and signedContext is written only when a certificate file is used.
 */
package com.almetix.iappoffice.isignature;

/**
 * 印章信息
 */
public class SealInfo {
	private int flag = 0;
	/**
	 * 电子印章所有者所在的产品信息
	 */
	private String appName = "Word 12.0(12.4518.1014-V8.2.0.340.3(32位) - A)";
	/**
	 * 文档编号
	 */
	private String docID = "{77685F23-0A98-4C57-BB7C-50E5D8278C44}";
	/**
	 * 文档名称
	 */
	private String docName = "示例公司〔2006〕6号";
	/**
	 * 电子印章所有者名称
	 */
	private String signatureName = "示例公司";
	/**
	 * 签名用户名
	 */
	private String signatureUserName = "示例公司";
	/**
	 * 单位名称
	 */
	private String signatureUnitName = "示例公司电子签章测试组";
	/**
	 * 证书序列号
	 */
	private String signatureKeySN = "C1D960C6CB65B0FB";
	/**
	 * 签名时间
	 */
	private String signatureTime = "2015-03-16 14:05:40 (时间源来自于本地)";
	/**
	 * 签名机器IP
	 */
	private String computerIP = "192.168.0.125";
	/**
	 * 签名机器MAC地址
	 */
	private String computerMACAddr = "00-00-5E-00-53-01";
	/**
	 * 图片后缀 ".gif","png"
	 */
	private String picExt = ".gif";
	/**
	 * 图片宽
	 */
	private String picWidth = "7.010000";
	/**
	 * 图片高
	 */
	private String picHeight = "3.120000";
	/**
	 * 证书内容(Base64)
	 */
	private String signedContext = "";
	/**
	 * 签名值
	 */
	private String signatureValue;
	/**
	 * Has no initializer, so it is 0 until setSignedLength is called.
	 */
	private int signedLength;
	/**
	 * 签名次序
	 */
	private String signatureOrder = "1";

	/**
	 * 控件版本
	 */
	private String version = "V8.1.0.264";
	private String imageDC = "";
	/**
	 * 签名格式标识
	 */
	private String formateFlag = "0";
	/**
	 * 印章类型
	 */
	private int sigNatureType = 0;
	/**
	 * Has no initializer, so it defaults to 0 like the other uninitialized ints here.
	 */
	private int offlineToTrue;
	/**
	 * 印章雾化标志
	 */
	private int atomizationFlag = 0;
	/**
	 * 保护文档标志
	 */
	private int protectDocument = 0;
	/**
	 * 条形码和电子签章对接标记
	 */
	private int barCodeandiSignatureFlag = 0;
	/**
	 * Starts null, unlike most String fields here, so reading it before a set returns null.
	 */
	private String fServiceSN;
	/**
	 * 指示当前印章是否可见，1为可见，0为不可见
	 */
	private int printVisible = 1;

	/**
	 * 签名状态
	 */
	private int sSignState = 0;
	private int proFlag = 1;
	/**
	 * 印章图片传输模式
	 */
	private int imageTransMode = 1;

	/**
	 * Starts null. ISignature sets it to the same MD5-based hash that signatureValue holds until
	 * signing replaces that value.
	 */
	private String md5;

	/**
	 * Kept as an opaque string; nothing in this class interprets it.
	 */
	private String sealSerial = "reIfXsQ/2F7ipu61OBaRSx=qcC3w4o0jAE+vDK9H5yLWdzkUhZYPtV8lmgMbGJNTn";
	/**是否使用Java代码计算MD5*/
	private String javaFlag = "UseJavaMD5";

	public String getJavaFlag() {
		return javaFlag;
	}

	public void setJavaFlag(String javaFlag) {
		this.javaFlag = javaFlag;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getDocID() {
		return docID;
	}

	public void setDocID(String docID) {
		this.docID = docID;
	}

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public String getSignatureName() {
		return signatureName;
	}

	public void setSignatureName(String signatureName) {
		this.signatureName = signatureName;
	}

	public String getSignatureUserName() {
		return signatureUserName;
	}

	public void setSignatureUserName(String signatureUserName) {
		this.signatureUserName = signatureUserName;
	}

	public String getSignatureUnitName() {
		return signatureUnitName;
	}

	public void setSignatureUnitName(String signatureUnitName) {
		this.signatureUnitName = signatureUnitName;
	}

	public String getSignatureKeySN() {
		return signatureKeySN;
	}

	public void setSignatureKeySN(String signatureKeySN) {
		this.signatureKeySN = signatureKeySN;
	}

	/**
	 * Returned verbatim for hashing, so the time text, including any suffix, must be stored
	 * exactly as it was at signing.
	 */
	public String getSignatureTime() {
		return signatureTime;
	}

	public void setSignatureTime(String signatureTime) {
		this.signatureTime = signatureTime;
	}

	public String getComputerIP() {
		return computerIP;
	}

	public void setComputerIP(String computerIP) {
		this.computerIP = computerIP;
	}

	public String getComputerMACAddr() {
		return computerMACAddr;
	}

	public void setComputerMACAddr(String computerMACAddr) {
		this.computerMACAddr = computerMACAddr;
	}

	public String getPicExt() {
		return picExt;
	}

	public void setPicExt(String picExt) {
		this.picExt = picExt;
	}

	/**
	 * Width, height and extension are Strings, not numbers, so "7.01" and "7.010000" hash
	 * differently even though they describe the same size.
	 */
	public String getPicWidth() {
		return picWidth;
	}

	public void setPicWidth(String picWidth) {
		this.picWidth = picWidth;
	}

	public String getPicHeight() {
		return picHeight;
	}

	public void setPicHeight(String picHeight) {
		this.picHeight = picHeight;
	}

	/**
	 * Empty by default. Only the certificate-file signing path fills it, with the Base64
	 * certificate.
	 */
	public String getSignedContext() {
		return signedContext;
	}

	public void setSignedContext(String signedContext) {
		this.signedContext = signedContext;
	}

	/**
	 * Null until first set. It then holds the hash text after ISignature sets it, and the Base64
	 * signature once signing succeeds.
	 */
	public String getSignatureValue() {
		return signatureValue;
	}

	public void setSignatureValue(String signatureValue) {
		this.signatureValue = signatureValue;
	}

	public int getSignedLength() {
		return signedLength;
	}

	public void setSignedLength(int signedLength) {
		this.signedLength = signedLength;
	}

	/**
	 * The order is part of the hashed text, so changing a seal's order after signing alters the
	 * recomputed hash.
	 */
	public String getSignatureOrder() {
		return signatureOrder;
	}

	public void setSignatureOrder(String signatureOrder) {
		this.signatureOrder = signatureOrder;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getImageDC() {
		return imageDC;
	}

	public void setImageDC(String imageDC) {
		this.imageDC = imageDC;
	}

	public String getFormateFlag() {
		return formateFlag;
	}

	public void setFormateFlag(String formateFlag) {
		this.formateFlag = formateFlag;
	}

	public int getSigNatureType() {
		return sigNatureType;
	}

	public void setSigNatureType(int sigNatureType) {
		this.sigNatureType = sigNatureType;
	}

	public int getOfflineToTrue() {
		return offlineToTrue;
	}

	public void setOfflineToTrue(int offlineToTrue) {
		this.offlineToTrue = offlineToTrue;
	}

	public int getAtomizationFlag() {
		return atomizationFlag;
	}

	public void setAtomizationFlag(int atomizationFlag) {
		this.atomizationFlag = atomizationFlag;
	}

	public int getProtectDocument() {
		return protectDocument;
	}

	public void setProtectDocument(int protectDocument) {
		this.protectDocument = protectDocument;
	}

	public int getBarCodeandiSignatureFlag() {
		return barCodeandiSignatureFlag;
	}

	public void setBarCodeandiSignatureFlag(int barCodeandiSignatureFlag) {
		this.barCodeandiSignatureFlag = barCodeandiSignatureFlag;
	}

	public String getfServiceSN() {
		return fServiceSN;
	}

	public void setfServiceSN(String fServiceSN) {
		this.fServiceSN = fServiceSN;
	}

	public int getPrintVisible() {
		return printVisible;
	}

	public void setPrintVisible(int printVisible) {
		this.printVisible = printVisible;
	}

	public int getsSignState() {
		return sSignState;
	}

	public void setsSignState(int sSignState) {
		this.sSignState = sSignState;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public int getProFlag() {
		return proFlag;
	}

	public void setProFlag(int proFlag) {
		this.proFlag = proFlag;
	}

	public int getImageTransMode() {
		return imageTransMode;
	}

	public void setImageTransMode(int imageTransMode) {
		this.imageTransMode = imageTransMode;
	}

	public String getSealSerial() {
		return sealSerial;
	}

	public void setSealSerial(String sealSerial) {
		this.sealSerial = sealSerial;
	}
}
