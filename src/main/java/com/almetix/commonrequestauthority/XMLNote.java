/*
 * Holds tag names and default texts for a registration XML document as paired Name and Value
 * fields. The names match the paths ResponceLic reads: ks, k and rp form its /ks/k/rp query, rpc,
 * rt, csn and hsn sit under rp, and f, e, ed and rd sit under rr. Only storage happens here, since
 * no method builds or parses XML.
 */
package com.almetix.commonrequestauthority;

/**
 * <br>
 * 区域/节点名 描述 <br>
 * <ks> 根节点 <b> 基本信息 <br>
 * <v> 版本号 <br>
 * <csn> 公司序列号 <br>
 * <hsn> 硬件序列号 <br>
 * <k> 注册参数 <br>
 * <p> 产品 <br>
 * <pc> 产品代码 <br>
 * <pt> 产品授权类型 <br>
 * <ed> 产品过期日期 <br>
 * <rp> 注册参数 <br>
 * <ac> 注册码 <br>
 * <hi> 硬件信息 <br>
 * <tid> 交易ID <br>
 * <rpc> 注册产品代码 <br>
 * <rt> 注册类型 （0无限制；1时间限制） <br>
 * <er> 过期是否可注册 <br>
 * <rr> 注册结果 <br>
 * <f> 结果标志 <br>
 * <e> 错误信息 <br>
 * <et> 错误类型 <br>
 * <os> 客户端系统类型 <br>
 * <rd> 注册时间 <br>
 */
class XMLNote {
	/**
	 * This is the outermost element of the /ks/k/rp path. It and registerDateName are the only tag
	 * names with setters; every other name is fixed.
	 */
	private String rootNewElementName = "ks";
	/**
	 * This element sits directly under the root and contains the registration parameter elements.
	 */
	private String rootElementName = "k";
	private String basicElementName = "b";
	private String versionName = "v";
	private String versionValue = "1.0";
	private String companySnName = "csn";
	private String companySnValue = "abcdefghijklmnopqrABCDEFGHIJKLMNOPQRstuvwxyzSTUVWXYZ0123456789+/=TKVx8+vWTKAY4SzCTIFoUW==";
	private String hardSnName = "hsn";
	private String hardSnValue = "abcdefghij";

	private String productName = "p";
	private String productCodeName = "pc";
	/**
	 * Product code and authorization type start empty and carry no text until set.
	 */
	private String productCodeValue = "";
	private String productAuthorityTypeName = "pt";
	private String productAuthorityTypeValue = "";
	private String productExpireDateName = "ed";
	/**
	 * Having no initializer, this value is null until setProductExpireDateValue runs, unlike the
	 * other values.
	 */
	private String productExpireDateValue;

	/**
	 * ResponceLic selects the rp element whose rpc child equals its product type argument.
	 */
	private String registrParamName = "rp";
	private String authCodeName = "ac";
	private String authCodeValue = "YOUR_AUTH_CODE";
	private String hardInfoName = "hi";
	private String hardInfoValue = "10000000000";
	private String transactionIdName = "tid";
	private String transactionIdValue = "201404140213547";
	private String registerProductTypeName = "rpc";
	/**
	 * This default rpc text is what ResponceLic compares with its productType argument.
	 */
	private String registerProductTypeValue = "1";
	private String registerTypeName = "rt";
	/**
	 * ResponceLic reads rt back as licType, and AlmeTixPermitManage routes "1" to the time-limited
	 * check and "0" to the unlimited one.
	 */
	private String registerTypeValue = "1";
	private String expireRegisterName = "er";
	private String expireRegisterValue = "0";

	/**
	 * In ResponceLic, rr is a sibling of rp, and its f child holds the flag compared with "1".
	 */
	private String registrResultName = "rr";
	private String flagName = "f";
	/**
	 * The flag and error text start empty; ResponceLic decodes the error text from Base64.
	 */
	private String flagValue = "";
	private String errorName = "e";
	private String errorValue = "";
	private String errorTypeName = "et";
	private String errorTypeValue = "1";
	private String osTypeName = "os";
	private String osTypeValue = "1";
	private String registerDateName = "rd";
	private String registerDateValue = "";

	/**
	 * Getters and setters only read and assign, with no null or empty checks.
	 */
	public String getNewRootElementName() {
		return rootNewElementName;
	}

	public String getRootElementName() {
		return rootElementName;
	}

	public String getBasicElementName() {
		return basicElementName;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getVersionValue() {
		return versionValue;
	}

	public String getCompanySnName() {
		return companySnName;
	}

	public String getCompanySnValue() {
		return companySnValue;
	}

	public String getHardSnName() {
		return hardSnName;
	}

	public String getHardSnValue() {
		return hardSnValue;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductCodeName() {
		return productCodeName;
	}

	public String getProductCodeValue() {
		return productCodeValue;
	}

	public String getProductAuthorityTypeName() {
		return productAuthorityTypeName;
	}

	public String getProductAuthorityTypeValue() {
		return productAuthorityTypeValue;
	}

	public String getProductExpireDateName() {
		return productExpireDateName;
	}

	public String getProductExpireDateValue() {
		return productExpireDateValue;
	}

	public String getRegistrParamName() {
		return registrParamName;
	}

	public String getAuthCodeName() {
		return authCodeName;
	}

	public String getAuthCodeValue() {
		return authCodeValue;
	}

	public String getHardInfoName() {
		return hardInfoName;
	}

	public String getHardInfoValue() {
		return hardInfoValue;
	}

	public String getTransactionIdName() {
		return transactionIdName;
	}

	public String getTransactionIdValue() {
		return transactionIdValue;
	}

	public String getRegisterProductTypeName() {
		return registerProductTypeName;
	}

	public String getRegisterProductTypeValue() {
		return registerProductTypeValue;
	}

	public String getRegisterTypeName() {
		return registerTypeName;
	}

	public String getRegisterTypeValue() {
		return registerTypeValue;
	}

	public String getExpireRegisterName() {
		return expireRegisterName;
	}

	public String getExpireRegisterValue() {
		return expireRegisterValue;
	}

	public String getRegistrResultName() {
		return registrResultName;
	}

	public String getFlagName() {
		return flagName;
	}

	public String getFlagValue() {
		return flagValue;
	}

	public String getErrorName() {
		return errorName;
	}

	public String getErrorValue() {
		return errorValue;
	}

	public String getErrorTypeName() {
		return errorTypeName;
	}

	public String getErrorTypeValue() {
		return errorTypeValue;
	}

	/**
	 * Every Value field has a setter here or below, so each default text can be replaced.
	 */
	public void setVersionValue(String versionValue) {
		this.versionValue = versionValue;
	}

	public void setCompanySnValue(String companySnValue) {
		this.companySnValue = companySnValue;
	}

	public void setHardSnValue(String hardSnValue) {
		this.hardSnValue = hardSnValue;
	}

	public void setProductCodeValue(String productCodeValue) {
		this.productCodeValue = productCodeValue;
	}

	public void setProductAuthorityTypeValue(String productAuthorityTypeValue) {
		this.productAuthorityTypeValue = productAuthorityTypeValue;
	}

	public void setProductExpireDateValue(String productExpireDateValue) {
		this.productExpireDateValue = productExpireDateValue;
	}

	public void setAuthCodeValue(String authCodeValue) {
		this.authCodeValue = authCodeValue;
	}

	public void setHardInfoValue(String hardInfoValue) {
		this.hardInfoValue = hardInfoValue;
	}

	public void setTransactionIdValue(String transactionIdValue) {
		this.transactionIdValue = transactionIdValue;
	}

	public void setRegisterProductTypeValue(String registerProductTypeValue) {
		this.registerProductTypeValue = registerProductTypeValue;
	}

	public void setRegisterTypeValue(String registerTypeValue) {
		this.registerTypeValue = registerTypeValue;
	}

	public void setExpireRegisterValue(String expireRegisterValue) {
		this.expireRegisterValue = expireRegisterValue;
	}

	public void setFlagValue(String flagValue) {
		this.flagValue = flagValue;
	}

	public void setErrorValue(String errorValue) {
		this.errorValue = errorValue;
	}

	public void setErrorTypeValue(String errorTypeValue) {
		this.errorTypeValue = errorTypeValue;
	}

	/**
	 * The OS type defaults to "1", and its tag name has a getter only.
	 */
	public String getOsTypeValue() {
		return osTypeValue;
	}

	public void setOsTypeValue(String osTypeValue) {
		this.osTypeValue = osTypeValue;
	}

	public String getOsTypeName() {
		return osTypeName;
	}

	public String getRegisterDateName() {
		return registerDateName;
	}

	/**
	 * ResponceLic looks up rd by the fixed path rr/rd and does not read this field.
	 */
	public void setRegisterDateName(String registerDateName) {
		this.registerDateName = registerDateName;
	}

	public String getRegisterDateValue() {
		return registerDateValue;
	}

	public void setRegisterDateValue(String registerDateValue) {
		this.registerDateValue = registerDateValue;
	}

	/**
	 * ResponceLic's query also names ks directly, so a new root name is not seen there.
	 */
	public void setNewRootElementName(String newRootElementName) {
		this.rootNewElementName = newRootElementName;
	}
}
