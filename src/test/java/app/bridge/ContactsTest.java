package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Screen;

/**
 * J34: a page script creates, saves, clones, finds and removes contacts in the phone book, writes
 * contacts given as JSON, and makes the contact-sync account.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

	@Test
	public void pageKeepsContactsInThePhoneBook() throws Exception {
		// Registered before the page starts, so the page's contacts calls reach PhoneBook.
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		Screen screen = new Screen().start(new File("src/test/resources/pages/contacts"));
		try {
			String shown = screen.await("removed, then");
			assertTrue(shown, shown.contains("\"found 2: Wang Fang mobile 13800000000, Wang Li\""));
			assertTrue(shown, shown.contains("\"removed, then contact not found\""));
			assertTrue(shown, shown.contains("\"synced 1: Zhao Min work\""));
			Account[] accounts = AccountManager.get(RuntimeEnvironment.getApplication())
					.getAccountsByType("cn.brinelin.msm.contactsync");
			assertEquals("li", accounts[0].name);
		} finally {
			screen.stop();
		}
	}

	/** The phone's contacts provider, as far as the app uses it: raw contacts and their data rows. */
	public static class PhoneBook extends ContentProvider {
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// In memory, so every run starts with an empty phone book.
			db = SQLiteDatabase.create(null);
			StringBuilder data = new StringBuilder();
			// Columns data1 to data15, as in ContactsContract.Data.
			for (int i = 1; i <= 15; i++) {
				data.append(", data").append(i);
			}
			db.execSQL("create table raw_contacts (_id integer primary key, contact_id integer, account_type, account_name)");
			db.execSQL("create table data (_id integer primary key, raw_contact_id, mimetype, is_primary, is_super_primary"
					+ data + ")");
			// Data rows read with their contact_id and a display_name taken from data1 of the same
			// raw contact's name row.
			db.execSQL("create view view_data as select d.*, r.contact_id, (select n.data1 from data n where"
					+ " n.raw_contact_id = d.raw_contact_id and n.mimetype = 'vnd.android.cursor.item/name') display_name"
					+ " from data d join raw_contacts r on r._id = d.raw_contact_id");
			return true;
		}

		private static boolean raw(Uri uri) {
			return uri.getPathSegments().get(0).equals("raw_contacts");
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			// A raw_contacts/<id> URI replaces any where clause with a match on that id.
			if (raw(uri) && uri.getPathSegments().size() > 1) {
				where = "_id = " + ContentUris.parseId(uri);
			}
			// Everything but raw contacts is read from view_data.
			return db.query(raw(uri) ? "raw_contacts" : "view_data", columns, where, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			long id = db.insert(raw(uri) ? "raw_contacts" : "data", null, values);
			if (raw(uri)) {
				// Each raw contact becomes its own contact: contact_id equals its _id.
				db.execSQL("update raw_contacts set contact_id = _id where _id = " + id);
			}
			return ContentUris.withAppendedId(uri, id);
		}

		@Override
		public int delete(Uri uri, String where, String[] args) {
			if (raw(uri)) {
				// Data rows go first, since the subquery needs the raw rows still present and
				// nothing cascades.
				db.execSQL("delete from data where raw_contact_id in (select _id from raw_contacts where " + where + ")", args);
			}
			return db.delete(raw(uri) ? "raw_contacts" : "data", where, args);
		}

		@Override
		public int update(Uri uri, ContentValues values, String where, String[] args) {
			// Updates change nothing and report 0 rows.
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}
}
