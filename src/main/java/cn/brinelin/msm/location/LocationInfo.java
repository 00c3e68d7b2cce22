package cn.brinelin.msm.location;

import java.util.Date;

import app.util.DateFormatter;

/**
 * Plain holder for one location record; every field is kept as a string, so callers format numbers
 * and times before setting them.
 */
public class LocationInfo {

	private String deviceId;
	private String userId;
	private String time;
	private String address;
	private String country;
	private String district;
	private String accuracyKind;
	private String coordType;
	private String accuracyRate;
	private String signal;
	private String source;
	private String count;
	private String status;
	private String code;
	private String remark;
	private String createTime;
	private boolean enabled;
	
	
	
	/**
	 * Defaults: accuracy kind "accuracy", rate "100%", count "0", enabled true, and createTime
	 * stamped with the construction moment as "yyyy-MM-dd HH:mm:ss", for example "2000-01-31
	 * 08:05:09".
	 */
	public LocationInfo() {
		super();
		accuracyKind = "accuracy";
		accuracyRate = "100%";
		count = "0";
		enabled = true;
		createTime = DateFormatter.format(new Date(), "yyyy-MM-dd HH:mm:ss");
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	/**
	 * Stores time in the compact "yyyyMMddHHmmss" form, for example "20000131080509", unlike
	 * createTime's dashed form; setTime stores its argument unchanged, so the two setters can
	 * leave different formats in the same field.
	 */
	public void setTimeMillis(long timeMillis) {
		this.time = DateFormatter.format(new Date(timeMillis), "yyyyMMddHHmmss");
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getDistrict() {
		return district;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public String getAccuracyKind() {
		return accuracyKind;
	}
	public void setAccuracyKind(String accuracyKind) {
		this.accuracyKind = accuracyKind;
	}
	public String getCoordType() {
		return coordType;
	}
	public void setCoordType(String coordType) {
		this.coordType = coordType;
	}
	public String getAccuracyRate() {
		return accuracyRate;
	}
	public void setAccuracyRate(String accuracyRate) {
		this.accuracyRate = accuracyRate;
	}

	public String getSignal() {
		return signal;
	}
	public void setSignal(String signal) {
		this.signal = signal;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
}
