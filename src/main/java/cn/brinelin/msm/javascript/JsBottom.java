package cn.brinelin.msm.javascript;

import ui.AppEnvironment;
import ui.HttpModule;
import ui.ScriptFunction;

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
    // The constructor takes no options, so its argument is ignored.
    super.jsConstructor();
  }

  /**
   * This is a static JS method that forwards to JsUtils.accessProperty with the calling module and
   * the raw arguments.
   */
  public static Object jsFunction_css(AppEnvironment env, HttpModule module, Object[] params, ScriptFunction function) {
    return JsUtils.accessProperty(module, params);
  }
}
