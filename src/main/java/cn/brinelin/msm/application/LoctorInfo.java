/*
 * Plain holder for one row of the locator_info table, with one field per column; LocatorDAO fills
 * it through the setters and reads it back through the getters.
 */
package cn.brinelin.msm.application;

public class LoctorInfo {

	/**
	 * Matched against the hour argument of LocatorDAO.delete and getLocatorInfo.
	 */
	private int day_id;
	private long locate;
	private String startTime;
	private String endTime;
	private int location_interva;
	private String provider;
	private String uservalue;

	public LoctorInfo() {

	}

	/**
	 * Assigns all seven column values; locate goes through its setter, which stores it unchanged.
	 */
	public LoctorInfo(int day_id, long locate, String startTime,
			String endTime, int location_interva, String provider,
			String uservalue) {
		super();
		this.day_id = day_id;
		this.setLocate(locate);
		this.startTime = startTime;
		this.endTime = endTime;
		this.location_interva = location_interva;
		this.provider = provider;
		this.uservalue = uservalue;
	}

	/**
	 * Lists every field as name=value pairs under a fixed ThreadInfo label, for example for log
	 * output.
	 */
	@Override
	public String toString() {
		return "ThreadInfo [day_id=" + day_id + ", locate=" + getLocate() + ", startTime=" + startTime
				+ ", endTime=" + endTime + ", location_interva="
				+ location_interva + ", provider=" + provider + ", uservalue="
				+ uservalue + "]";
	}

	public void setDay_id(int day_id) {
		this.day_id = day_id;
	}

	public int getDay_id() {
		return day_id;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setLocation_interva(int location_interva) {
		this.location_interva = location_interva;
	}

	public int getLocation_interva() {
		return location_interva;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getProvider() {
		return provider;
	}

	public void setUservalue(String uservalue) {
		this.uservalue = uservalue;
	}

	public String getUservalue() {
		return uservalue;
	}

	public void setLocate(long locate) {
		this.locate = locate;
	}

	public long getLocate() {
		return locate;
	}
}
