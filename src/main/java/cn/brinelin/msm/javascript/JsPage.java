/*
 * Acts as the scripting page object, registered under the class name "Imag", and gives scripts
 * short helpers around the inherited Page. $, $N, $NS and $F look widgets up by id or source, and
 * $C creates widgets by name or from a template. alert, confirm, hint and log forward to the
 * Page's dialogs and logging. exec lets a WebView run script text, which is evaluated on the
 * activity's UI thread with this page as scope.
 */
package cn.brinelin.msm.javascript;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Context;

import java.util.ArrayList;
import java.util.List;

import app.ui.FormField;
import app.ui.Page;
import app.ui.MapWidget;

import app.util.JsUtils;
import app.util.ErrorDialogs;

public class JsPage extends Page {

    public JsPage(Activity activity, Context callback) {
        super(activity, callback);
    }

    public JsPage(android.content.Context context, Context callback) {
        super(context, callback);
    }

    @Override
    public String getClassName() {
        return "Imag";
    }

    /**
     * Returns a widget unchanged, looks up a string through getWidget, and returns null for any
     * other type.
     */
    public MapWidget $(Object selector) {
        if (selector instanceof MapWidget) {
            return (MapWidget) selector;
        } else if (selector instanceof String) {
            return super.getWidget((String) selector);
        } else {
            return null;
        }
    }

    /**
     * Uses Rhino's variadic form. One string argument containing both "<" and ">" is parsed as a
     * template, so "<Button/>" takes the template path while "Button" creates a widget by name
     * with null options. Two arguments give a name plus options. A non-string first argument, or
     * any other count, returns null.
     */
    public static Object $C(final Context callback, Scriptable thisObj,
                            Object[] vals, Function target) {
        Page page = JsUtils.asPage(thisObj);
        if (vals.length == 1) {
            if (vals[0] instanceof String) {
                String text = (String) vals[0];
                if (text.contains("<") && text.contains(">")) {
                    // 模板创建方式
                    return JsUtils.parseTemplate(page, text, null);
                } else {
                    // 按名称创建方式
                    return JsUtils.createWidget(page, text, (Object) null);
                }
            } else {
                return null;
            }

        } else if (vals.length == 2) {
            if (vals[0] instanceof String) {
                return JsUtils.createWidget(page, (String) vals[0], vals[1]);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Never returns null: a missing match or a non-string selector yields a fresh empty
     * NativeObject, so scripts can read properties without a null check.
     */
    public Object $N(Object selector) {
        if (selector instanceof String) {
            ScriptableObject object = null;
            MapWidget findWidget = findWidgetBySource(String.valueOf(selector));
            if (findWidget == null) {
                object = new NativeObject();
            } else {
                object = findWidget;
            }
            return object;
        } else {
            return new NativeObject();
        }
    }

    /**
     * A non-string selector yields a new empty list.
     */
    public List<MapWidget> $NS(Object selector) {
        List<MapWidget> findWidgets = null;
        if (selector instanceof String) {
            String string = String.valueOf(selector);
            findWidgets = findWidgetsBySource(string);
        } else {
            findWidgets = new ArrayList<MapWidget>();
        }
        return findWidgets;
    }

    /**
     * A string is tried first as an id and then as a source. A layout is built only for a
     * FormField; anything else gives null.
     */
    public String $F(Object selector) {
        if (selector instanceof FormField) {
            return ((FormField) selector).buildLayout();
        } else if (selector instanceof String) {
            MapWidget findElement = getWidget((String) selector);
            if (findElement == null) {
                findElement = findWidgetBySource((String) selector);
            }
            if (findElement instanceof FormField) {
                return ((FormField) findElement).buildLayout();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public void alert(Object message) {
        super.alert(String.valueOf(message));
    }

    /**
     * One argument shows a plain confirm, and two add a yes callback only if the second is a
     * Function. Any other count reads vals[1] and vals[2], so at least three arguments are
     * expected there. Both callbacks are passed only when both are functions; otherwise both are
     * null.
     */
    public static boolean confirm(Context env, Scriptable thisObj,
                                  Object[] vals, Function target) {
        Page window = (Page) thisObj;
        int len = vals.length;
        if (len == 1) {
            return window.confirm(String.valueOf(String.valueOf(vals[0])));
        } else if (len == 2) {
            Function yesFunction = (Function) ((vals[1] instanceof Function) ? vals[1]
                    : null);
            return window.confirm(String.valueOf(String.valueOf(vals[0])),
                    yesFunction, null, env, thisObj);
        } else {
            Function yesFunction = null;
            Function noFunction = null;
            if (vals[1] instanceof Function
                    && vals[2] instanceof Function) {
                yesFunction = (Function) vals[1];
                noFunction = (Function) vals[2];
            }
            return window.confirm(String.valueOf(String.valueOf(vals[0])),
                    yesFunction, noFunction, env, thisObj);
        }
    }

    public void hint(Object message) {
        super.hint(String.valueOf(message));
    }

    public void log(Object message) {
        super.log(String.valueOf(message));
    }

    @Override
    public void exit() {
        super.exit();
    }

    @Override
    public void quit() {
        super.quit();
    }

    @JavascriptInterface
    public void exec(final String script) {
        Context.enter();
        try {
            final Context embeddedInterpreter = getPageCallback();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        embeddedInterpreter.evaluateString(JsPage.this, script, "exec",
                                0, null);
                    } catch (Exception e) {
                        ErrorDialogs.showJsError(JsPage.this, e);
                    }
                }
            };
            this.getActivity().runOnUiThread(runnable);
        } catch (Exception e) {
            ErrorDialogs.showJsError(this, e);
        } finally {
            Context.exit();
        }
    }
}
