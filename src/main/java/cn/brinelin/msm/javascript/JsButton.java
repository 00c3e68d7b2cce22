/*
 * Exposes a button to scripts as Button. The constructor hands the options' type to the parent
 * constructor and then applies the remaining options through the script setters; a plain string
 * argument instead becomes the button text. Properties pass values to the parent as text, except
 * onclick, which is stored as the raw script value. The static css, transition, animate and
 * pressRecordSound methods use Rhino's variable-argument form, in which module is the object the
 * method was called on.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import app.bridge.PhonePlugin;

import app.ui.Page;
import app.ui.ButtonOverlay;

import app.util.JsUtils;

/**
 * 按钮View，支持JS对象。
 *
 */
public class JsButton extends ButtonOverlay {
  @Override
  public String getClassName() {
    return "Button";
  }

  /**
   * type is read here and handed to the parent constructor, rather than being set later in
   * applyOptions; a string or any other non-object argument gives the parent a null type.
   */
  public void jsConstructor(Object object) {
    if (object instanceof NativeObject) {
      super.jsConstructor(JsUtils.getString((NativeObject) object, "type"));
    } else {
      super.jsConstructor(null);
    }
    applyOptions(object);
  }

  private void applyOptions(Object params) {
    if (params instanceof NativeObject) {
      NativeObject options = (NativeObject) params;
      jsSet_id(options.get("id"));
      jsSet_style(options.get("style"));
      jsSet_confirm(options.get("confirm"));
      jsSet_target(options.get("target"));
      jsSet_href(options.get("href"));
      jsSet_icon(options.get("icon"));
      jsSet_disabled(options.get("disabled"));
      jsSet_onclick(options.get("onclick"));
    } else if (params instanceof String) {
      jsSet_text(String.valueOf(params));
    }
  }

  public String jsGet_id() {
    return getId();
  }

  public void jsSet_id(Object id) {
    setId(String.valueOf(id));
  }

  public String jsGet_style() {
    return getPropertiesText();
  }

  public void jsSet_style(Object style) {
    parseProperties(String.valueOf(style));
  }

  public String jsGet_text() {
    return getText();
  }

  public void jsSet_text(Object text) {
    setText(String.valueOf(text));
  }

  public String jsGet_confirm() {
    return getConfirmMessage();
  }

  public void jsSet_confirm(Object confirm) {
    setConfirmMessage(String.valueOf(confirm));
  }

  public String jsGet_target() {
    return getTarget2();
  }

  public void jsSet_target(Object target) {
    setTarget(String.valueOf(target));
  }

  public String jsGet_href() {
    return buildLayout();
  }

  public void jsSet_href(Object href) {
    setHref(String.valueOf(href));
  }

  public String jsGet_icon() {
    return getImage();
  }

  public void jsSet_icon(Object icon) {
    setImage(String.valueOf(icon));
  }

  public boolean jsGet_disabled() {
    return isDisabled();
  }

  public void jsSet_disabled(Object disabled) {
    setDisabled(String.valueOf(disabled));
  }

  public Object jsGet_onclick() {
    return getClickHandler();
  }

  /**
   * The handler is kept as given, without the String.valueOf conversion the other setters apply.
   */
  public void jsSet_onclick(Object onclick) {
    setClickHandler(onclick);
  }

  public static Object jsFunction_css(Context env, Scriptable module, Object[] params, Function function) {
    return JsUtils.accessProperty(module, params);
  }

  public static void jsFunction_transition(Context env, Scriptable module, Object[] params, Function function) {
    JsUtils.animate(module, params);
  }

  public static void jsFunction_animate(Context env, Scriptable module, Object[] params, Function function) {
    JsUtils.applyTransform(module, params);
  }

  /**
   * pressRecordSound([object])
   */
  public static Object jsFunction_pressRecordSound(Context env, Scriptable module, Object[] params, Function function) {
    // Recording starts only when the call has exactly one options object; any other arguments do
    // nothing, and the button is returned in either case.
    Page page = JsUtils.asPage(module);
    if (params.length == 1 && params[0] instanceof NativeObject) {
      PhonePlugin.startVoiceRecord(page.getActivity(), page, module, (NativeObject) params[0]);
    }
    return module;
  }
}
