/*
 * A script-visible menu entry holding a title, an icon name or drawable resource, and a script
 * action to run. setKey fills in all three for a fixed set of keys (home, refresh, attachment,
 * source, setting, exit, logout, about). The fields are plain mutable values, so whichever of
 * setKey, setTitle or setAction is called last decides the result.
 */
package app.ui;

import cn.fingersoft.liuan.liuan0001.R;
import org.mozilla.javascript.ScriptableObject;

public class MenuItem3 extends ScriptableObject {

    private String title;
    private String icon;
    private String action;
    private String key;
    /**
     * 0 means no drawable resource has been chosen. It stays 0 unless setKey matches a known key.
     */
    private int iconRes = 0;

    /**
     * The key is matched without regard to case, so "Home" and "HOME" both select the home preset.
     * An unknown or null key is stored but leaves title, iconRes and action as they were. A known
     * key overwrites any title or action set earlier.
     */
    public void setKey(String key) {
        this.key = key;
        if ("home".equalsIgnoreCase(key)) {
            title = "主页";
            iconRes = R.drawable.imag_menu_home;
            action = "$page.home()";
        } else if ("refresh".equalsIgnoreCase(key)) {
            title = "刷新";
            iconRes = R.drawable.imag_menu_refresh;
            action = "$page.refresh()";
        } else if ("attachment".equalsIgnoreCase(key)) {
            title = "附件";
            iconRes = R.drawable.imag_menu_attachment;
            action = "$page.attachment()";
        } else if ("source".equalsIgnoreCase(key)) {
            title = "源码";
            iconRes = R.drawable.imag_menu_source;
            action = "$page.source()";
        } else if ("setting".equalsIgnoreCase(key)) {
            title = "设置";
            iconRes = R.drawable.imag_menu_manage;
            action = "$page.setting()";
        } else if ("exit".equalsIgnoreCase(key)) {
            title = "退出";
            iconRes = R.drawable.imag_menu_exit;
            // Unlike the other presets, this action calls $imag instead of $page.
            action = "$imag.exit()";
        } else if ("logout".equalsIgnoreCase(key)) {
            title = "登出";
            iconRes = R.drawable.imag_menu_logout;
            action = "$page.logout()";
        } else if ("about".equalsIgnoreCase(key)) {
            title = "关于";
            iconRes = R.drawable.imag_menu_about;
            action = "$page.about()";
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * This is the string icon, which is separate from iconRes and is not set by setKey.
     */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    protected void reset() {

    }

    @Override
    public String getClassName() {
        // Scripts see the class under this name and not under the Java class name.
        return "MenuItem";
    }


}
