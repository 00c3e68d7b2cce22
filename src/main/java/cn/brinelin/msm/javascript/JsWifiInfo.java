/*
 * Reuses FileInfo's three string fields to hold WiFi data for scripts: ssid maps to name, bssid to
 * value and signal to type. Each setter stringifies its argument, so a numeric signal is stored as
 * text.
 */
package cn.brinelin.msm.javascript;

import app.bridge.FileInfo;

// wifi信息
public class JsWifiInfo extends FileInfo {
    @Override
    public String getClassName() {
        return "WifiInfo";
    }

    public void jsSet_ssid(Object ssid) {
        setName(String.valueOf(ssid));
    }

    public String jsGet_ssid() {
        return getName();
    }

    public void jsSet_bssid(Object bssid) {
        setValue(String.valueOf(bssid));
    }

    public String jsGet_bssid() {
        return getValue();
    }

    public void jsSet_signal(Object signal) {
        setType(String.valueOf(signal));
    }

    public String jsGet_signal() {
        return getType();
    }
}
