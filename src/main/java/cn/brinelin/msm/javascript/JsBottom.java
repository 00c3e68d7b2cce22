/*
 * Exposes a bottom layout container to scripts as Bottom. The constructor ignores its argument,
 * and css() forwards the object it was called on and the call's arguments to
 * JsUtils.accessProperty, returning that result.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import app.ui.LayoutContainer;

import app.util.JsUtils;

/**
 * 底部容器View，支持JS对象。
 *
 */
public class JsBottom extends LayoutContainer {
  @Override
  public String getClassName() {
    return "Bottom";
  }

  public void jsConstructor(Object object) {
    super.jsConstructor();
  }

  public static Object jsFunction_css(Context env, Scriptable module, Object[] params, Function function) {
    return JsUtils.accessProperty(module, params);
  }
}
