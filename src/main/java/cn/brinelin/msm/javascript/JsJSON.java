package cn.brinelin.msm.javascript;

import ui.ScriptableBase;

/**
 * Exposes a script object under the class name JSON with no members of its own here.
 */
public class JsJSON extends ScriptableBase {

	@Override
	public String getClassName() {
		return "JSON";
	}

}
