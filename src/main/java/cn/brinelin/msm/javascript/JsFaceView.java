/*
 * Exposes FaceView to scripts as the FaceView class. Its input property reads and writes the
 * FormField held by the view, and css forwards the raw arguments to JsUtils.accessProperty.
 */
package cn.brinelin.msm.javascript;

import cn.brinelin.msm.view.FaceView;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import app.ui.FormField;

import app.util.JsUtils;

public class JsFaceView extends FaceView{

	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}

	@Override
	public String getClassName() {
		return "FaceView";
	}

	public FormField jsGet_input(){
		return getInputHolder();
	}
	
	public void jsSet_input(FormField holder){
		setInputHolder(holder);
	}
	
	public static Object jsFunction_css(Context appEnv, Scriptable thisP, Object[] params, Function func){
		return JsUtils.accessProperty(thisP, params);
	}
	
}
