/*
 * Runs SQL from page scripts against an SQLiteDatabase handed to the "Transaction" constructor.
 * executeSql picks its behaviour from the argument count. One argument executes the statement as
 * is. Two add a bind array and keep a select's rows in the static lastResult. Four add success and
 * error callbacks, and any other count does nothing. toResultSet turns a cursor into script rows
 * for both select paths.
 */
package app.bridge;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Locale;

import cn.brinelin.msm.javascript.JsSQLResultSet;
import cn.brinelin.msm.javascript.JsSQLResultSetRowList;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ScriptableObject;

import app.ui.Page;

import app.util.ErrorDialogs;
import app.util.JsUtils;

/**
 * SQL事务管理模块，提供数据库操作接口
 */
public class SqlTransaction extends ScriptableObject {
	private SQLiteDatabase database;
	private Page context;
	private static SqlResultSet lastResult;
	
	@Override
	public String getClassName() {
		return "Transaction";
	}
	
	/**
	 * Any other argument type leaves database null, so executeSql needs a handle of type
	 * SQLiteDatabase passed here.
	 */
	public void jsConstructor(Object databaseHandle) {
		context = JsUtils.asPage(this);
		if (databaseHandle instanceof SQLiteDatabase) {
			setDatabase((SQLiteDatabase)databaseHandle);
		}
	}

	public static void executeSql(final Context environment, final Page page, Scriptable sqlInstance, Object[] sqlParams) throws Exception  {
		SqlTransaction sql=(SqlTransaction)sqlInstance;
		
		switch (sqlParams.length){			
		case 1:
			String sqlStr=String.valueOf(sqlParams[0]);			
			try{
				sql.getDatabase().execSQL(sqlStr);
			}catch(Exception ex){
				ex.printStackTrace();
				throw ex;
			}
			break;
		case 2:
			sqlStr=String.valueOf(sqlParams[0]);
			NativeArray jparams=(NativeArray)sqlParams[1];
			String[] params=new String[jparams.size()];		
			int i=0;		
			for(Object obj:jparams){
				// Every bind value is converted to its script string form; a null element stays
				// null.
				params[i++]=obj==null?null:Context.toString(obj);
			}
			Cursor cursor=null;
			try{
				// The statement is treated as a query only if it starts with "select" in any
				// case; everything else goes to execSQL.
				if(sqlStr.trim().toLowerCase(Locale.ROOT).startsWith("select")){
					cursor=sql.getDatabase().rawQuery(sqlStr, params);
					// lastResult is static, so each select on any Transaction replaces the
					// previous one.
					lastResult=sql.toResultSet(cursor, null);
				}else{				
					sql.getDatabase().execSQL(sqlStr, params);
				}
			}catch (Exception ex) {
				ex.printStackTrace();
				throw ex;
			}
			// For a statement other than select, cursor is still null here; any exception from
			// close is swallowed.
			try {
				cursor.close();
			} catch (Exception ex) {}
			page.getActivity().runOnUiThread(new Runnable() {
				public void run() {

				}
			});
			break;
		case 4:
			sqlStr=String.valueOf(sqlParams[0]);
			jparams=(NativeArray)sqlParams[1];
			params=new String[jparams.size()];		
			i=0;		
			for(Object obj:jparams){
				params[i++]=obj==null?null:Context.toString(obj);
			}
			final Function success=(Function)sqlParams[2];/*成功恢调*/
			final Function error=(Function)sqlParams[3];/*错误恢调*/
			cursor=null;
			SqlResultSet result=null;
			try{
				// Leading whitespace is trimmed first, so "  Select id FROM t" is run as a query.
				if(sqlStr.trim().toLowerCase(Locale.ROOT).startsWith("select")){
					cursor=sql.getDatabase().rawQuery(sqlStr, params);
					result=sql.toResultSet(cursor, null);
				}else{				
					sql.getDatabase().execSQL(sqlStr, params);
				}
			}catch (Exception ex) {
				ex.printStackTrace();
				// The error callback gets the exception message as its only argument and is posted
				// to the UI thread, while the exception is still rethrown to the caller.
				page.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						try {
							error.call(environment, page, sqlInstance, new String[]{ex.getMessage()});
						} catch (Exception ex2) {
							ErrorDialogs.showJsError(page, ex2);
						}
					}
				});
				throw ex;
			}
			try {
				cursor.close();
			} catch (Exception ex) {}
			// The success callback runs on the calling thread; for statements other than select
			// its argument is null.
			try {
				success.call(environment, page, sqlInstance, new Object[] {result});
			} catch (Exception ex) {
				ErrorDialogs.showJsError(page, ex);
			}
			break;
		}
		
	}
	
	/**
	 * Each row becomes an object keyed by column name, with values read through getString. So an
	 * integer 5 arrives as "5", and a repeated column name keeps its last value. With no rows, no
	 * rows object is attached and the cursor is not closed here. A row that throws is skipped
	 * without advancing itemsCount.
	 */
	public SqlResultSet toResultSet(Cursor cur, String action){
		SqlRowList rows = (JsSQLResultSetRowList) JsUtils.createElement(this.context, "SQLResultSetRowList", JsSQLResultSetRowList.class);
		SqlResultSet rtn = (JsSQLResultSet) JsUtils.createElement(this.context, "SQLResultSet", JsSQLResultSet.class);
		if (cur.moveToFirst()) {
			NativeArray items = new NativeArray(cur.getCount());
			int col_len = cur.getColumnCount();
			int itemsCount = 0;
			do {
				NativeObject row = new NativeObject();
				try {
					for (int j = 0; j < col_len; j++) {
						row.put(cur.getColumnName(j), row, cur.getString(j));
					}
					items.put(itemsCount,items, row);
					itemsCount++;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} while (cur.moveToNext());
			rows.setItems(items);
			rtn.setRows(rows);
			cur.close();
		}
		return rtn;
			
	}


	public void setDatabase(SQLiteDatabase database) {
		this.database = database;
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

}
