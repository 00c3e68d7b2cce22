package app.bridge;

import org.mozilla.javascript.ScriptableObject;

/**
 * Result of a query run through SqlTransaction; rows stays null when the query found nothing.
 */
public class SqlResultSet extends ScriptableObject {
	private SqlRowList rows;

	@Override
	public String getClassName() {
		return "SQLResultSet";
	}

	public void jsConstructor() {
	}

	/**
	 * This is null, not an empty list, when nothing was found.
	 */
	public SqlRowList getRows() {
		return rows;
	}

	public void setRows(SqlRowList rows) {
		this.rows = rows;
	}
}
