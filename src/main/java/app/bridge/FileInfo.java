/*
 * Holds three string properties, name, value and type, in a Rhino scriptable object so Java code
 * can hand file metadata to scripts.
 */
package app.bridge;

import org.mozilla.javascript.ScriptableObject;

/***
 * 文件元信息描述信息
 *
 */
public class FileInfo extends ScriptableObject {
	private String  name ,value, type ;

	@Override
	public String getClassName() {
		return null;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
}
