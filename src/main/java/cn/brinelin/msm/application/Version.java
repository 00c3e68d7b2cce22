package cn.brinelin.msm.application;

import java.util.List;
import java.util.Map;

import app.ui.Menu2;

/**
 * The server's version document as VersionParser reads it: licence state, install and contact
 * settings, and the config section (URLs, XMPP, menu, about dialog, location reporting).
 */
public class Version {

	private String valid;
	private String message;
	private String loss;
	private String install;
	private String installConfirm;
	private String contact;
	private String homeUrl;
	private String resUrl;
	private String contactUrl;
	private String xmppHost;
	private String xmppPort;
	private Menu2 menu;
	private AboutDialog aboutDialog;
	private String interval;
	private String provider;
	private String recordUrl;
	private String autoLocation;
	private String scheduleUrl;
	private List<Map<String, String>> timerList;

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getLoss() {
		return loss;
	}

	public void setLoss(String loss) {
		this.loss = loss;
	}

	public String getInstall() {
		return install;
	}

	public void setInstall(String install) {
		this.install = install;
	}

	public String getInstallConfirm() {
		return installConfirm;
	}

	public void setInstallConfirm(String installConfirm) {
		this.installConfirm = installConfirm;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getHomeUrl() {
		return homeUrl;
	}

	public void setHomeUrl(String homeUrl) {
		this.homeUrl = homeUrl;
	}

	public String getResUrl() {
		return resUrl;
	}

	public void setResUrl(String resUrl) {
		this.resUrl = resUrl;
	}

	public String getContactUrl() {
		return contactUrl;
	}

	public void setContactUrl(String contactUrl) {
		this.contactUrl = contactUrl;
	}

	public String getXmppHost() {
		return xmppHost;
	}

	public void setXmppHost(String xmppHost) {
		this.xmppHost = xmppHost;
	}

	public String getXmppPort() {
		return xmppPort;
	}

	public void setXmppPort(String xmppPort) {
		this.xmppPort = xmppPort;
	}

	public Menu2 getMenu() {
		return menu;
	}

	public void setMenu(Menu2 menu) {
		this.menu = menu;
	}

	public AboutDialog getAboutDialog() {
		return aboutDialog;
	}

	public void setAboutDialog(AboutDialog aboutDialog) {
		this.aboutDialog = aboutDialog;
	}

	public String getInterval() {
		return interval;
	}

	public void setInterval(String interval) {
		this.interval = interval;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getRecordUrl() {
		return recordUrl;
	}

	public void setRecordUrl(String recordUrl) {
		this.recordUrl = recordUrl;
	}

	public String getAutoLocation() {
		return autoLocation;
	}

	public void setAutoLocation(String autoLocation) {
		this.autoLocation = autoLocation;
	}

	public String getScheduleUrl() {
		return scheduleUrl;
	}

	public void setScheduleUrl(String scheduleUrl) {
		this.scheduleUrl = scheduleUrl;
	}

	public List<Map<String, String>> getTimerList() {
		return timerList;
	}

	public void setTimerList(List<Map<String, String>> timerList) {
		this.timerList = timerList;
	}
}
