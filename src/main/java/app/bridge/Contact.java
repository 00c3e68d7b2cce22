package app.bridge;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import cn.brinelin.msm.javascript.JsContact;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import app.ui.Page;
import app.util.ErrorDialogs;
import app.util.JsUtils;

/**
 * A contact record of the phone book. save writes it to the Android contacts provider (a new
 * contact when it has no id, else the contact's data rows are replaced), remove deletes it, copy
 * gives an unsaved duplicate.
 */
public class Contact extends ScriptableObject {
	private String id;
	private String displayName;
	private ContactName name;
	private String nickName;
	private NativeArray phoneNumbers;
	private NativeArray emails;
	private NativeArray addresses;
	private NativeArray ims;
	private NativeArray organizations;
	private String birthday;
	private String note;
	private NativeArray photos;
	private NativeArray categories;
	private NativeArray urls;

	@Override
	public String getClassName() {
		return null;
	}

	public void jsConstructor() {
	}

	/**
	 * Optional arguments: a success callback, which receives the saved contact, and an error
	 * callback, which receives the message.
	 */
	public static void save(Context cx, Scriptable thisP, Object[] params) {
		Contact contact = (Contact) thisP;
		Page page = JsUtils.asPage(thisP);
		try {
			String newId = saveJson(page.getActivity().getContentResolver(), contact.toJson());
			contact.setId(newId);
			// Argument 0 is the success callback and argument 1 the error callback. An exception
			// thrown by a callback goes to the error dialog, not to the error callback.
			callback(cx, page, thisP, params, 0, contact);
		} catch (Exception e) {
			e.printStackTrace();
			callback(cx, page, thisP, params, 1, e.getMessage());
		}
	}

	public static void remove(Context cx, Scriptable thisP, Object[] params) {
		Contact contact = (Contact) thisP;
		Page page = JsUtils.asPage(thisP);
		int count = 0;
		if (contact.getId() != null) {
			// Deletes every raw contact joined under this contact id. Without an id the count
			// stays 0, so the error callback gets "contact not found".
			count = page.getActivity().getContentResolver().delete(RawContacts.CONTENT_URI,
					RawContacts.CONTACT_ID + "=?", new String[] { contact.getId() });
		}
		if (count > 0) {
			callback(cx, page, thisP, params, 0, contact);
		} else {
			callback(cx, page, thisP, params, 1, "contact not found");
		}
	}

	/**
	 * The copy has no id, so saving it makes a new contact.
	 */
	public static Object copy(Context cx, Scriptable thisP, Object[] params) {
		Contact contact = (Contact) thisP;
		Contact copy = (Contact) JsUtils.createElement(JsUtils.asPage(thisP), "Contact", JsContact.class);
		copy.setDisplayName(contact.getDisplayName());
		copy.setName(contact.getName());
		copy.setNickName(contact.getNickName());
		copy.setPhoneNumbers(contact.getPhoneNumbers());
		copy.setEmails(contact.getEmails());
		copy.setAddresses(contact.getAddresses());
		copy.setIms(contact.getIms());
		copy.setOrganizations(contact.getOrganizations());
		copy.setBirthday(contact.getBirthday());
		copy.setNote(contact.getNote());
		copy.setPhotos(contact.getPhotos());
		copy.setCategories(contact.getCategories());
		copy.setUrls(contact.getUrls());
		return copy;
	}

	private static void callback(Context cx, Page page, Scriptable thisP, Object[] params, int index, Object arg) {
		// A missing argument or one that is not a function is skipped silently.
		if (params.length > index && params[index] instanceof Function) {
			try {
				((Function) params[index]).call(cx, page, thisP, new Object[] { arg });
			} catch (Exception e) {
				ErrorDialogs.showJsError(page, e);
			}
		}
	}

	/**
	 * A null field leaves its key out of the JSON, which text() reads back as null. Categories are
	 * not written, so they are never saved.
	 */
	private JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("displayName", displayName);
		json.put("nickName", nickName);
		json.put("birthday", birthday);
		json.put("note", note);
		if (name != null) {
			json.put("name", name.getJson());
		}
		json.put("phoneNumbers", toJson(phoneNumbers));
		json.put("emails", toJson(emails));
		json.put("ims", toJson(ims));
		json.put("urls", toJson(urls));
		json.put("photos", toJson(photos));
		json.put("addresses", toJson(addresses));
		json.put("organizations", toJson(organizations));
		return json;
	}

	/**
	 * A null list gives an empty array; items of other types are left out.
	 */
	private static JSONArray toJson(NativeArray list) {
		JSONArray array = new JSONArray();
		if (list != null) {
			for (Object item : list) {
				if (item instanceof ContactFieldModel) {
					array.put(((ContactFieldModel) item).getJson());
				} else if (item instanceof ContactAddress) {
					array.put(((ContactAddress) item).getJson());
				} else if (item instanceof ContactOrganization) {
					array.put(((ContactOrganization) item).getJson());
				}
			}
		}
		return array;
	}

	/**
	 * Writes a contact given in the shape the contacts search returns (displayName, name,
	 * nickName, phoneNumbers, emails, ims, urls, photos, addresses, organizations, birthday,
	 * note) and returns its contact id. With an id of an existing contact its rows are replaced.
	 */
	static String saveJson(ContentResolver resolver, JSONObject contact) throws Exception {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		String contactId = text(contact, "id");
		// An id that matches no raw contact gives -1, so the contact is inserted as a new one.
		long rawId = contactId == null ? -1 : rawContactOf(resolver, contactId);
		if (rawId < 0) {
			// Must stay the first operation: rows of a new contact refer back to result 0 for
			// their raw contact id.
			ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
					.withValue(RawContacts.ACCOUNT_TYPE, null)
					.withValue(RawContacts.ACCOUNT_NAME, null).build());
		} else {
			// Replacing means deleting every data row of the raw contact and inserting the rows
			// again below.
			ops.add(ContentProviderOperation.newDelete(Data.CONTENT_URI)
					.withSelection(Data.RAW_CONTACT_ID + "=?", new String[] { String.valueOf(rawId) }).build());
		}

		ContentValues v = new ContentValues();
		JSONObject name = contact.optJSONObject("name");
		String display = text(contact, "displayName");
		// With no displayName the formatted name is used.
		if (display == null && name != null) {
			display = text(name, "formatted");
		}
		v.put(StructuredName.DISPLAY_NAME, display);
		if (name != null) {
			v.put(StructuredName.GIVEN_NAME, text(name, "givenName"));
			v.put(StructuredName.FAMILY_NAME, text(name, "familyName"));
			v.put(StructuredName.MIDDLE_NAME, text(name, "middleName"));
			v.put(StructuredName.PREFIX, text(name, "honorificPrefix"));
			v.put(StructuredName.SUFFIX, text(name, "honorificSuffix"));
		}
		// The name row is always written, even when all its values are null.
		addRow(ops, rawId, StructuredName.CONTENT_ITEM_TYPE, v);
		addText(ops, rawId, Nickname.CONTENT_ITEM_TYPE, Nickname.NAME, text(contact, "nickName"));
		addText(ops, rawId, Note.CONTENT_ITEM_TYPE, Note.NOTE, text(contact, "note"));
		String birthday = text(contact, "birthday");
		if (birthday != null) {
			v = new ContentValues();
			v.put(Event.START_DATE, birthday);
			v.put(Event.TYPE, Event.TYPE_BIRTHDAY);
			addRow(ops, rawId, Event.CONTENT_ITEM_TYPE, v);
		}

		addFields(ops, rawId, contact.optJSONArray("phoneNumbers"), Phone.CONTENT_ITEM_TYPE, Phone.NUMBER,
				new String[] { "home", "mobile", "work", "other" },
				new int[] { Phone.TYPE_HOME, Phone.TYPE_MOBILE, Phone.TYPE_WORK, Phone.TYPE_OTHER });
		addFields(ops, rawId, contact.optJSONArray("emails"), Email.CONTENT_ITEM_TYPE, Email.ADDRESS,
				new String[] { "home", "work", "mobile", "other" },
				new int[] { Email.TYPE_HOME, Email.TYPE_WORK, Email.TYPE_MOBILE, Email.TYPE_OTHER });
		addFields(ops, rawId, contact.optJSONArray("urls"), Website.CONTENT_ITEM_TYPE, Website.URL,
				new String[] { "homepage", "blog", "profile", "home", "work", "other" },
				new int[] { Website.TYPE_HOMEPAGE, Website.TYPE_BLOG, Website.TYPE_PROFILE, Website.TYPE_HOME,
						Website.TYPE_WORK, Website.TYPE_OTHER });

		JSONArray list = contact.optJSONArray("ims");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject im = list.getJSONObject(i);
			v = new ContentValues();
			v.put(Im.DATA, text(im, "value"));
			// The im type is stored as the name of a custom protocol.
			v.put(Im.TYPE, Im.TYPE_OTHER);
			v.put(Im.PROTOCOL, Im.PROTOCOL_CUSTOM);
			v.put(Im.CUSTOM_PROTOCOL, text(im, "type"));
			addRow(ops, rawId, Im.CONTENT_ITEM_TYPE, v);
		}
		list = contact.optJSONArray("addresses");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject address = list.getJSONObject(i);
			v = new ContentValues();
			v.put(StructuredPostal.FORMATTED_ADDRESS, text(address, "formatted"));
			v.put(StructuredPostal.STREET, text(address, "streetAddress"));
			v.put(StructuredPostal.CITY, text(address, "locality"));
			v.put(StructuredPostal.REGION, text(address, "region"));
			v.put(StructuredPostal.POSTCODE, text(address, "postalCode"));
			v.put(StructuredPostal.COUNTRY, text(address, "country"));
			putType(v, text(address, "type"), new String[] { "home", "work", "other" },
					new int[] { StructuredPostal.TYPE_HOME, StructuredPostal.TYPE_WORK, StructuredPostal.TYPE_OTHER });
			addRow(ops, rawId, StructuredPostal.CONTENT_ITEM_TYPE, v);
		}
		list = contact.optJSONArray("organizations");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject org = list.getJSONObject(i);
			v = new ContentValues();
			v.put(Organization.COMPANY, text(org, "name"));
			v.put(Organization.DEPARTMENT, text(org, "department"));
			v.put(Organization.TITLE, text(org, "title"));
			putType(v, text(org, "type"), new String[] { "work", "other" },
					new int[] { Organization.TYPE_WORK, Organization.TYPE_OTHER });
			addRow(ops, rawId, Organization.CONTENT_ITEM_TYPE, v);
		}
		// Only photos given as local files can be stored; the provider takes the image bytes.
		list = contact.optJSONArray("photos");
		for (int i = 0; list != null && i < list.length(); i++) {
			String path = text(list.getJSONObject(i), "value");
			if (path != null && new File(path).isFile()) {
				// The whole file is read into memory, its length cast to int.
				byte[] bytes = new byte[(int) new File(path).length()];
				DataInputStream in = new DataInputStream(new FileInputStream(path));
				try {
					in.readFully(bytes);
				} finally {
					in.close();
				}
				v = new ContentValues();
				v.put(Photo.PHOTO, bytes);
				addRow(ops, rawId, Photo.CONTENT_ITEM_TYPE, v);
			}
		}

		ContentProviderResult[] results = resolver.applyBatch(ContactsContract.AUTHORITY, ops);
		if (rawId < 0) {
			// Result 0 is the raw contact insert, the first operation.
			rawId = ContentUris.parseId(results[0].uri);
		}
		Cursor cursor = resolver.query(ContentUris.withAppendedId(RawContacts.CONTENT_URI, rawId),
				new String[] { RawContacts.CONTACT_ID }, null, null, null);
		try {
			// Returns the contact id the provider joined the raw contact to; if the query finds
			// nothing, the id passed in, which may be null.
			return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : contactId;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private static long rawContactOf(ContentResolver resolver, String contactId) {
		Cursor cursor = resolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
				RawContacts.CONTACT_ID + "=?", new String[] { contactId }, null);
		try {
			// When several raw contacts share the contact id, only the first is used.
			return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private static String text(JSONObject json, String key) {
		// isNull is true for a missing key and for JSON null, so an empty string stays "" and
		// numbers come back as text.
		return json.isNull(key) ? null : json.optString(key);
	}

	/**
	 * A type with no code of its own is kept as a custom label.
	 */
	private static void putType(ContentValues v, String type, String[] names, int[] codes) {
		if (type == null) {
			// With no type the last code applies, which every caller puts as "other". Phone.TYPE
			// and Phone.LABEL name the common type and label columns, so they serve every kind of
			// row.
			v.put(Phone.TYPE, codes[codes.length - 1]);
			return;
		}
		for (int i = 0; i < names.length; i++) {
			// Names match ignoring case, so "Home" gives the home code; an unknown name such as
			// "cabin" becomes a custom label.
			if (names[i].equalsIgnoreCase(type)) {
				v.put(Phone.TYPE, codes[i]);
				return;
			}
		}
		v.put(Phone.TYPE, Phone.TYPE_CUSTOM);
		v.put(Phone.LABEL, type);
	}

	private static void addFields(ArrayList<ContentProviderOperation> ops, long rawId, JSONArray list,
			String mimeType, String column, String[] names, int[] codes) throws JSONException {
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject field = list.getJSONObject(i);
			ContentValues v = new ContentValues();
			v.put(column, text(field, "value"));
			putType(v, text(field, "type"), names, codes);
			addRow(ops, rawId, mimeType, v);
		}
	}

	private static void addText(ArrayList<ContentProviderOperation> ops, long rawId, String mimeType,
			String column, String value) {
		if (value != null) {
			ContentValues v = new ContentValues();
			v.put(column, value);
			addRow(ops, rawId, mimeType, v);
		}
	}

	private static void addRow(ArrayList<ContentProviderOperation> ops, long rawId, String mimeType,
			ContentValues values) {
		ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(Data.CONTENT_URI);
		if (rawId < 0) {
			// A new contact's rows take the id made by operation 0 of the same batch.
			builder.withValueBackReference(Data.RAW_CONTACT_ID, 0);
		} else {
			builder.withValue(Data.RAW_CONTACT_ID, rawId);
		}
		ops.add(builder.withValue(Data.MIMETYPE, mimeType).withValues(values).build());
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public ContactName getName() {
		return name;
	}
	public void setName(ContactName name) {
		this.name = name;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public NativeArray getPhoneNumbers() {
		return phoneNumbers;
	}
	public void setPhoneNumbers(NativeArray phoneNumbers) {
		this.phoneNumbers = phoneNumbers;
	}
	public NativeArray getEmails() {
		return emails;
	}
	public void setEmails(NativeArray emails) {
		this.emails = emails;
	}
	public NativeArray getAddresses() {
		return addresses;
	}
	public void setAddresses(NativeArray addresses) {
		this.addresses = addresses;
	}
	public NativeArray getIms() {
		return ims;
	}
	public void setIms(NativeArray ims) {
		this.ims = ims;
	}
	public NativeArray getOrganizations() {
		return organizations;
	}
	public void setOrganizations(NativeArray organizations) {
		this.organizations = organizations;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public NativeArray getPhotos() {
		return photos;
	}
	public void setPhotos(NativeArray photos) {
		this.photos = photos;
	}
	public NativeArray getCategories() {
		return categories;
	}
	public void setCategories(NativeArray categories) {
		this.categories = categories;
	}
	public NativeArray getUrls() {
		return urls;
	}
	public void setUrls(NativeArray urls) {
		this.urls = urls;
	}
}
