/*
 * Scriptable object exposed to scripts under the class name JSON, with no members of its own.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.ScriptableObject;

public class JsJSON extends ScriptableObject {

	@Override
	public String getClassName() {
		return "JSON";
	}

}
