package app.bridge;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.ScriptableObject;

/**
 * The rows of a query result: an array of objects keyed by column name.
 */
public class SqlRowList extends ScriptableObject {
	private NativeArray items;

	@Override
	public String getClassName() {
		return "SQLResultSetRowList";
	}

	public void jsConstructor() {
	}

	public void setItems(NativeArray items) {
		this.items = items;
	}

	public NativeObject getItem(int index) {
		// Each row is an object keyed by column name. setItems must have been called first.
		return (NativeObject) items.get(index);
	}

	public int getRowCount() {
		// Before setItems, the list counts as empty.
		return items == null ? 0 : items.size();
	}
}
