/*
 * Gives Rhino scripts a WebSQL-style database: the script constructor stores a database name and
 * version, and runTransaction runs script callbacks inside one SQLite transaction on that
 * database. Each helper is cached in an application-wide map keyed by name, so later transactions
 * for the same name reuse it. A name starting with "file" points to a file under the app
 * directory; if that file is missing, an asset of the same name is copied to external storage and
 * opened from there. runTransaction casts its scope to this class, so jsConstructor must already
 * have set the name and version.
 */
package app.bridge;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.os.Handler;

import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.javascript.JsTransaction;

import app.ui.Page;
import app.util.AppRequestHelper;
import app.util.DatabaseManager2;
import app.util.ErrorDialogs;
import app.util.JsUtils;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ScriptableObject;

import util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class WebSqlPlugin extends ScriptableObject {

	private Page jsContext;
	private android.content.Context context;
	private String dbName;
	private int version;

	@Override
	public String getClassName() {
		return "";
	}

	/**
	 * When config is not a NativeObject, nothing is opened: dbName stays null and version stays 0.
	 */
	protected void jsConstructor(Object config) {
		jsContext = JsUtils.asPage(this);
		context = jsContext.getContext();

		if (config instanceof NativeObject) {
			NativeObject options = (NativeObject) config;
			String name = JsUtils.getString(options, "name");
			String version = JsUtils.getString(options, "version");

			boolean verEmpty = StringUtils.isEmpty(version);
			// A version of "3" gives 3 and an empty version gives 1; a non-numeric string makes
			// Integer.valueOf throw NumberFormatException.
			int ver = !verEmpty ? Integer.valueOf(version) : 1;
			openDatabase(name, ver);
		}
	}

	private void openDatabase(String dbName, int version) {
		setDbName(dbName);
		setVersion(version);
	}

	public static void runTransaction(final Context env,
			final Page page, final Scriptable scope, Object[] args) {

		// The scope has to be the plugin instance itself, or this cast throws ClassCastException.
		WebSqlPlugin webSplPlugin = (WebSqlPlugin) scope;
		DatabaseHelper db;

		MSMApplication application = (MSMApplication) page.getContext()
				.getApplicationContext();
		Map<String, SQLiteOpenHelper> sQLiteOpenHelperList = application
				.getsQLiteOpenHelperList();
		// Reusing the cached helper means the file lookup and asset copy below run once per name.
		if (sQLiteOpenHelperList.containsKey(webSplPlugin.getDbName())) {
			db = (DatabaseHelper) sQLiteOpenHelperList.get(webSplPlugin
					.getDbName());
		} else {

			String databse_name = webSplPlugin.getDbName();
			boolean exists = StringUtils.isNotEmpty(databse_name);
			if (exists) {
				if (databse_name.startsWith("file")) {
					databse_name = databse_name.substring(7);

					String DB_PATH = AppRequestHelper.getAppDir(page
							.getContext());
					String fullPath = DB_PATH + databse_name;

					FileInputStream f = null;
					try {
						// The stream is opened only to test that the file exists; the finally
						// block closes it.
						f = new FileInputStream(fullPath);
						db = new DatabaseHelper(page.getContext(), fullPath,
								null, webSplPlugin.getVersion());

					} catch (FileNotFoundException e) {
						e.printStackTrace();
						// copy it from the assets
						fullPath = webSplPlugin.copyAssetToStorage(
								databse_name, null);
						db = new DatabaseHelper(page.getContext(), fullPath,
								null, webSplPlugin.getVersion());

					} finally {
						if (f != null) {
							try {
								f.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				} else {
					db = new DatabaseHelper(page.getContext(),
							webSplPlugin.getDbName(), null,
							webSplPlugin.getVersion());
				}
			} else {
				db = new DatabaseHelper(page.getContext(),
						webSplPlugin.getDbName(), null,
						webSplPlugin.getVersion());
			}

			// Stored under the unstripped name so the lookup above finds it on the next call.
			sQLiteOpenHelperList.put(webSplPlugin.getDbName(), db);
		}

		// The manager is re-initialised with this helper on every call, and each branch below
		// pairs openDatabase with closeDatabase in its finally block.
		DatabaseManager2.initialize(db);
		SQLiteDatabase database = DatabaseManager2.getInstance().openDatabase();

		JsTransaction transaction = (JsTransaction) JsUtils
				.createElementWithArgs(page, "Transaction",
						new SQLiteDatabase[] { database }, JsTransaction.class);

		// The number of script arguments picks the behaviour: success only, success plus error, or
		// success, error and complete.
		if (args.length == 1) {
			final Function successCallback = (Function) args[0];

			try {
				database.beginTransaction();
				successCallback.call(env, page, scope, new Object[] { transaction });
				// Reached only if the callback returns normally; otherwise endTransaction rolls
				// the work back.
				database.setTransactionSuccessful();
			} catch (Exception e) {
				// Without an error callback, the failure is rethrown to the script, and checked
				// exceptions are wrapped as unchecked.
				if (e instanceof RuntimeException) throw (RuntimeException) e;
				throw new RuntimeException(e);
			} finally {
				database.endTransaction();

				DatabaseManager2.getInstance().closeDatabase();
			}
		} else if (args.length == 2) {
			final Function successCallback = (Function) args[0];
			final Function errorCallback = (Function) args[1];

			try {
				database.beginTransaction();
				successCallback.call(env, page, scope, new Object[] { transaction });
				database.setTransactionSuccessful();
			} catch (final Exception e) {
				e.printStackTrace();
				// The finally block rolls back and closes before the error callback runs on the UI
				// thread with the exception message.
				page.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						try {
							errorCallback.call(env, page, scope,
									new String[] { e.getMessage() });
						} catch (Exception e) {
							ErrorDialogs.showJsError(page, e);
						}
					}
				});
				return;

			} finally {
				database.endTransaction();
				DatabaseManager2.getInstance().closeDatabase();
			}

		} else if (args.length == 3) {
			final Function successCallback = (Function) args[0];
			final Function errorCallback = (Function) args[1];
			final Function completeCallback = (Function) args[2];

			try {
				database.beginTransaction();
				successCallback.call(env, page, scope, new Object[] { transaction });
				try {
					// The complete callback runs before the commit and takes no arguments; its
					// errors only show a dialog and do not roll back the transaction.
					completeCallback.call(env, page, scope, new String[0]);
				} catch (Exception e) {
					ErrorDialogs.showJsError(page, e);
				}
				database.setTransactionSuccessful();

			} catch (final Exception e) {
				e.printStackTrace();
				page.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						try {
							errorCallback.call(env, page, scope,
									new String[] { e.getMessage() });
						} catch (Exception e) {
							ErrorDialogs.showJsError(page, e);
						}
					}
				});

				return;
			} finally {
				database.endTransaction();
				DatabaseManager2.getInstance().closeDatabase();
			}

		}
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public String getDbName() {
		return dbName;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getVersion() {
		return version;
	}

	private String copyAssetToStorage(String assetName, Handler handler) {
		// Files are copied into msm/db under external storage in 1024-byte chunks. Copy errors are
		// only printed and the path is returned regardless, so it may name a missing or partial
		// file.
		File sdCardRoot = Environment.getExternalStorageDirectory();
		File myDir = new File(sdCardRoot + "/msm/db");

		File file = new File(myDir, assetName);
		if (!myDir.exists()) {
			myDir.mkdirs();
		}

		try {
			InputStream inputStream = jsContext.getContext().getAssets()
					.open(assetName);
			file = new File(myDir, assetName);
			FileOutputStream outputStream = new FileOutputStream(new File(
					myDir, assetName));

			byte[] buffer = new byte[1024];
			int noOfBytes = 0;

			try {
				while ((noOfBytes = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, noOfBytes);
				}
				outputStream.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return file.getAbsolutePath();
	}
}
