/*
 * Exposes a reusable list row to Rhino scripts as the "ListReuseItem" class, built on MenuItem2.
 * Scripts add children from plain JS objects. createItem reads keys such as id, href, template and
 * widgets from each object, copies them into a new item, and keeps the whole object as that item's
 * vars. update re-applies such an object, or a single name/value pair, to an existing item, and
 * applyAttributes then asks the item's ListPanel to redraw. Several JS keys map onto differently
 * named fields: value goes through the on-long-click setter, onlongclick through the subtitle
 * setter, and template becomes the level.
 */
package cn.brinelin.msm.javascript;

import util.StringUtils;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import java.util.LinkedList;

import app.ui.ListPanel;
import app.ui.MenuItem2;

import app.util.JsFunction;
import app.util.JsUtils;

public class JsListReuseItem extends MenuItem2 {
    public void jsConstructor(Object options) {
        super.jsConstructor();
    }

    @Override
    public String getClassName() {
        return "ListReuseItem";
    }

    /**
     * Only NativeObject arguments create a child; any other value is ignored silently.
     */
    public void jsFunction_add(Object value) {
        if (value instanceof NativeObject) {
            super.addChild(createItem((NativeObject) value));
        }
    }

    /**
     * Uses Rhino's variadic form, so the argument count picks the behaviour. One argument must be
     * a NativeObject of attributes, two arguments are a name and value for setAttribute, and any
     * other count changes nothing. Returns thisObj so calls can be chained.
     */
    public static Object jsFunction_update(Context env,
                                           Scriptable thisObj, Object[] args, Function fun) {
        MenuItem2 listReuse = (MenuItem2) thisObj;
        int len = args.length;
        if (len == 1) {
            applyAttributes((NativeObject) args[0], listReuse);
        } else if (len == 2) {
            listReuse.setAttribute(String.valueOf(args[0]), args[1]);
        }
        return thisObj;
    }

    /**
     * Looks up the object stored under id in the props, then reads name from it. Returns null when
     * name fails StringUtils.isNotEmpty or no object exists under id.
     */
    public Object jsFunction_getWidgetAttribute(String id, String name) {
        NativeObject o = (NativeObject) JsUtils.getValue(getProps(), id);
        return (Object) (StringUtils.isNotEmpty(name) && o != null ? o
                .get(name, o) : null);
    }

    /**
     * Serialises the item's vars, which createItem and applyAttributes set to the JS object they
     * were given. If toJson throws, the trace is printed and the empty string set before the try
     * is returned.
     */
    public String jsFunction_getReuseItemJson() {
        NativeObject o = getVars();
        String json = "";
        try {
            json = new JsFunction().toJson(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Builds a new child through JsUtils.createElement on this item's page and copies the
     * attributes into it. Unlike applyAttributes, expanded is read only from the "collapse" key,
     * so {collapse: true} gives an expanded item.
     */
    private MenuItem2 createItem(NativeObject params) {
        int level = JsUtils.getInt(params, "template", 0);
        String id = JsUtils.getString(params, "id");
        String href = JsUtils.getString(params, "href");
        String onclick = JsUtils.getString(params, "onclick");
        String target = JsUtils.getString(params, "target");
        String icon = JsUtils.getString(params, "icon");
        String onlongclick = JsUtils.getString(params, "value");
        boolean expanded = JsUtils.getBoolean(params, "collapse");
        String subtitle = JsUtils.getString(params, "onlongclick");
        NativeObject props = (NativeObject) params.get("widgets");
        MenuItem2 item = (MenuItem2) JsUtils.createElement(page, "ListReuseItem", JsListReuseItem.class);
        item.setVars(params);
        item.setLevel(level);
        item.setId(id);
        item.setHref(href);
        item.setOnClick(onclick);
        item.setTarget(target);
        item.setIcon(icon);
        item.setOnLongClick(onlongclick);
        item.setProps(props);
        item.setSubtitle(subtitle);
        item.setExpanded(expanded);
        return item;
    }

    /**
     * Rewrites every attribute of an existing item from params, then notifies the item's list
     * panel.
     */
    private static void applyAttributes(NativeObject params, MenuItem2 item) {
        // 独立更新
        int level = JsUtils.getInt(params, "template", 0);
        String id = JsUtils.getString(params, "id");
        String href = JsUtils.getString(params, "href");
        String onclick = JsUtils.getString(params, "onclick");
        String target = JsUtils.getString(params, "target");
        String icon = JsUtils.getString(params, "icon");
        String onlongclick = JsUtils.getString(params, "value");
        // A "collapsed" key wins; "collapse" is read only when params has no "collapsed" entry.
        // For example, {collapsed: false, collapse: true} leaves expanded false.
        boolean expanded = JsUtils.getBoolean(params, "collapsed");
        if (params != null && params.get("collapsed") == null) {
            expanded = JsUtils.getBoolean(params, "collapse");
        }
        String subtitle = JsUtils.getString(params, "onlongclick");
        NativeObject props = (NativeObject) params.get("widgets");

        // ui 进行更新;
        item.setVars(params);
        // All setters run before the list panel is fetched and notified at the end, so the redraw
        // sees the new values.
        item.setLevel(level);
        item.setId(id);
        item.setHref(href);
        item.setOnClick(onclick);
        item.setTarget(target);
        item.setIcon(icon);
        item.setOnLongClick(onlongclick);
        item.setExpanded(expanded);
        item.setProps(props);
        item.setSubtitle(subtitle);
        // 通过验证List;
        ListPanel listPanel = item.getListPanel();
        LinkedList<MenuItem2> reuseItems = listPanel.getReuseItems();
        for (int i = 0; i < reuseItems.size(); i++) {
            MenuItem2 reuseItem = reuseItems.get(i);
            if (item == reuseItem) {
                reuseItems.set(i, item);
            }
        }
        // 再通知列表进行更新;
        listPanel.notifyDataChanged();
    }

    /**
     * The script property value is read back through the on-long-click field, matching what
     * createItem and applyAttributes store from the "value" key.
     */
    public String jsGet_value() {
        return getOnLongClick();
    }

    public void jsSet_value(Object value) {
        setOnLongClick(String.valueOf(value));
    }

    public int jsGet_template() {
        return getLevel();
    }

    /**
     * The value's string form must parse as a plain integer. "2" sets level 2, while a Java Double
     * 2.0 becomes "2.0" and makes Integer.valueOf throw NumberFormatException.
     */
    public void jsSet_template(Object value) {
        int template = Integer.valueOf(String.valueOf(value)).intValue();
        setLevel(template);
    }

    public String jsGet_href() {
        return getHref();
    }

    public void jsSet_href(Object value) {
        String href = String.valueOf(value);
        setHref(href);
    }

    public String jsGet_onclick() {
        return getOnClick();
    }

    public void jsSet_onclick(Object value) {
        String onclick = String.valueOf(value);
        setOnClick(onclick);
    }

    /**
     * The onlongclick property reads and writes the subtitle, the same field that createItem and
     * applyAttributes fill from the "onlongclick" key.
     */
    public String jsGet_onlongclick() {
        return getSubtitle();
    }

    public void jsSet_onlongclick(Object value) {
        String onlongclick = String.valueOf(value);
        setSubtitle(onlongclick);
    }
}
