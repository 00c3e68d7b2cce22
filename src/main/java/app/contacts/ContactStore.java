package app.contacts;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contact search over the Android contacts provider. Results are JSON objects with the fields
 * asked for ("*" for all): id, displayName, name{formatted, familyName, givenName, middleName,
 * honorificPrefix, honorificSuffix}, nickName, note, birthday, phoneNumbers, emails, ims, photos,
 * categories, urls (each [{type, value, pref}]), addresses and organizations.
 */
public class ContactStore {

	private final Activity activity;

	public ContactStore(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Contacts whose name, nickname, phone number, e-mail, note or organization contains
	 * options.filter (all contacts for an empty filter); only the first unless options.multiple.
	 */
	public JSONArray search(JSONArray fields, JSONObject options) {
		// Null options mean an empty filter, which matches every contact, and a single result.
		String filter = options == null ? "" : options.optString("filter", "");
		boolean multiple = options != null && options.optBoolean("multiple", false);
		Set<String> wanted = new HashSet<String>();
		for (int i = 0; fields != null && i < fields.length(); i++) {
			wanted.add(fields.optString(i));
		}
		// No fields at all, or "*", selects every field.
		boolean all = wanted.isEmpty() || wanted.contains("*");

		// The ids come in ascending contact-id order.
		List<String> ids = findContactIds(filter, multiple);
		JSONArray result = new JSONArray();
		if (ids.isEmpty()) {
			return result;
		}
		// One contact has many data rows, so rows are merged into one object per id.
		Map<String, JSONObject> contacts = new LinkedHashMap<String, JSONObject>();
		ContentResolver resolver = activity.getContentResolver();
		// The ids are bound 500 to a query, below the database's limit of bound values.
		for (int from = 0; from < ids.size(); from += 500) {
			List<String> part = ids.subList(from, Math.min(from + 500, ids.size()));
			StringBuilder in = new StringBuilder();
			for (String id : part) {
				// There is one placeholder per id, e.g. 3 ids give "?,?,?".
				in.append(in.length() == 0 ? "?" : ",?");
			}
			Cursor c = resolver.query(Data.CONTENT_URI, null, Data.CONTACT_ID + " IN (" + in + ")",
					part.toArray(new String[part.size()]), Data.CONTACT_ID + " ASC");
			// A null cursor ends the search with an empty array, even when earlier batches were
			// read.
			if (c == null) {
				return result;
			}
			try {
				while (c.moveToNext()) {
					String id = string(c, Data.CONTACT_ID);
					JSONObject contact = contacts.get(id);
					// The first row seen for an id creates its object and supplies displayName.
					if (contact == null) {
						contact = new JSONObject();
						contact.put("id", id);
						if (all || wanted.contains("displayName")) {
							contact.put("displayName", string(c, Data.DISPLAY_NAME));
						}
						contacts.put(id, contact);
					}
					addRow(contact, c, wanted, all);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				c.close();
			}
		}
		// The output follows the order of the ids. Ids whose data rows were not returned are left
		// out.
		for (String id : ids) {
			if (contacts.containsKey(id)) {
				result.put(contacts.get(id));
			}
		}
		return result;
	}

	private List<String> findContactIds(String filter, boolean multiple) {
		List<String> ids = new ArrayList<String>();
		String selection = null;
		String[] args = null;
		if (filter != null && filter.length() > 0) {
			// The filter is bound as a parameter, so it is never SQL. Any % or _ in it still acts
			// as a LIKE wildcard.
			String like = "%" + filter + "%";
			selection = Data.DISPLAY_NAME + " LIKE ? OR (" + Data.MIMETYPE + " IN (?,?,?,?,?) AND " + Data.DATA1
					+ " LIKE ?)";
			args = new String[] { like, Nickname.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE, Email.CONTENT_ITEM_TYPE,
					Note.CONTENT_ITEM_TYPE, Organization.CONTENT_ITEM_TYPE, like };
		}
		Cursor c = activity.getContentResolver().query(Data.CONTENT_URI, new String[] { Data.CONTACT_ID }, selection,
				args, Data.CONTACT_ID + " ASC");
		if (c == null) {
			return ids;
		}
		try {
			while (c.moveToNext()) {
				String id = c.getString(0);
				// The query returns one row per data record, so the same id repeats and duplicates
				// are skipped here.
				if (id != null && !ids.contains(id)) {
					ids.add(id);
					// Without multiple, the result is the lowest matching contact id.
					if (!multiple) {
						break;
					}
				}
			}
		} finally {
			c.close();
		}
		return ids;
	}

	private void addRow(JSONObject contact, Cursor c, Set<String> wanted, boolean all) throws JSONException {
		String mime = string(c, Data.MIMETYPE);
		// Each call handles one data row, chosen by its MIME type. Kinds not listed are ignored.
		if (StructuredName.CONTENT_ITEM_TYPE.equals(mime)) {
			if (all || wanted.contains("name")) {
				JSONObject name = new JSONObject();
				name.put("formatted", string(c, StructuredName.DISPLAY_NAME));
				name.put("familyName", string(c, StructuredName.FAMILY_NAME));
				name.put("givenName", string(c, StructuredName.GIVEN_NAME));
				name.put("middleName", string(c, StructuredName.MIDDLE_NAME));
				name.put("honorificPrefix", string(c, StructuredName.PREFIX));
				name.put("honorificSuffix", string(c, StructuredName.SUFFIX));
				// When a contact has a second name row, it replaces the first.
				contact.put("name", name);
			}
		} else if (Nickname.CONTENT_ITEM_TYPE.equals(mime)) {
			putString(contact, "nickName", string(c, Nickname.NAME), wanted, all);
		} else if (Note.CONTENT_ITEM_TYPE.equals(mime)) {
			putString(contact, "note", string(c, Note.NOTE), wanted, all);
		} else if (Event.CONTENT_ITEM_TYPE.equals(mime)) {
			// Only birthday events are kept. Other events are dropped.
			if (c.getInt(c.getColumnIndex(Event.TYPE)) == Event.TYPE_BIRTHDAY) {
				putString(contact, "birthday", string(c, Event.START_DATE), wanted, all);
			}
		} else if (Phone.CONTENT_ITEM_TYPE.equals(mime)) {
			addField(contact, "phoneNumbers", phoneType(c.getInt(c.getColumnIndex(Phone.TYPE))),
					string(c, Phone.NUMBER), c, wanted, all);
		} else if (Email.CONTENT_ITEM_TYPE.equals(mime)) {
			addField(contact, "emails", emailType(c.getInt(c.getColumnIndex(Email.TYPE))), string(c, Email.DATA), c,
					wanted, all);
		} else if (Im.CONTENT_ITEM_TYPE.equals(mime)) {
			addField(contact, "ims", "im", string(c, Im.DATA), c, wanted, all);
		} else if (Website.CONTENT_ITEM_TYPE.equals(mime)) {
			addField(contact, "urls", "url", string(c, Website.URL), c, wanted, all);
		} else if (Photo.CONTENT_ITEM_TYPE.equals(mime)) {
			// The value is the contact's photo URI (…/contacts/<id>/photo), built from the id and
			// not from the row's data.
			String photoUri = ContactsContract.Contacts.CONTENT_URI + "/" + string(c, Data.CONTACT_ID) + "/photo";
			addField(contact, "photos", "url", photoUri, c, wanted, all);
		} else if (GroupMembership.CONTENT_ITEM_TYPE.equals(mime)) {
			// The value is the group's row id, not its title.
			addField(contact, "categories", "category", string(c, GroupMembership.GROUP_ROW_ID), c, wanted, all);
		} else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mime)) {
			if (all || wanted.contains("addresses")) {
				JSONObject address = new JSONObject();
				address.put("pref", c.getInt(c.getColumnIndex(Data.IS_PRIMARY)) != 0);
				address.put("type", postalType(c.getInt(c.getColumnIndex(StructuredPostal.TYPE))));
				address.put("formatted", string(c, StructuredPostal.FORMATTED_ADDRESS));
				address.put("streetAddress", string(c, StructuredPostal.STREET));
				address.put("locality", string(c, StructuredPostal.CITY));
				address.put("region", string(c, StructuredPostal.REGION));
				address.put("postalCode", string(c, StructuredPostal.POSTCODE));
				address.put("country", string(c, StructuredPostal.COUNTRY));
				array(contact, "addresses").put(address);
			}
		} else if (Organization.CONTENT_ITEM_TYPE.equals(mime)) {
			if (all || wanted.contains("organizations")) {
				JSONObject org = new JSONObject();
				org.put("pref", c.getInt(c.getColumnIndex(Data.IS_PRIMARY)) != 0);
				// Every organization type except work is reported as "other".
				org.put("type", c.getInt(c.getColumnIndex(Organization.TYPE)) == Organization.TYPE_WORK ? "work" : "other");
				org.put("name", string(c, Organization.COMPANY));
				org.put("department", string(c, Organization.DEPARTMENT));
				org.put("title", string(c, Organization.TITLE));
				array(contact, "organizations").put(org);
			}
		}
	}

	private static void putString(JSONObject contact, String key, String value, Set<String> wanted, boolean all)
			throws JSONException {
		// Null values are never stored, so a missing key means the contact has no data for it.
		if (value != null && (all || wanted.contains(key))) {
			contact.put(key, value);
		}
	}

	private static void addField(JSONObject contact, String key, String type, String value, Cursor c,
			Set<String> wanted, boolean all) throws JSONException {
		if (value == null || !(all || wanted.contains(key))) {
			return;
		}
		JSONObject field = new JSONObject();
		field.put("type", type);
		field.put("value", value);
		field.put("pref", c.getInt(c.getColumnIndex(Data.IS_PRIMARY)) != 0);
		array(contact, key).put(field);
	}

	private static JSONArray array(JSONObject contact, String key) throws JSONException {
		JSONArray array = contact.optJSONArray(key);
		if (array == null) {
			array = new JSONArray();
			contact.put(key, array);
		}
		return array;
	}

	private static String string(Cursor c, String column) {
		int index = c.getColumnIndex(column);
		// A column missing from the cursor gives null and no exception.
		return index < 0 ? null : c.getString(index);
	}

	private static String phoneType(int type) {
		switch (type) {
		case Phone.TYPE_HOME:
			return "home";
		case Phone.TYPE_MOBILE:
			return "mobile";
		case Phone.TYPE_WORK:
			return "work";
		case Phone.TYPE_FAX_WORK:
		// Both work and home fax map to "fax".
		case Phone.TYPE_FAX_HOME:
			return "fax";
		default:
			return "other";
		}
	}

	private static String emailType(int type) {
		switch (type) {
		case Email.TYPE_HOME:
			return "home";
		case Email.TYPE_WORK:
			return "work";
		case Email.TYPE_MOBILE:
			return "mobile";
		default:
			return "other";
		}
	}

	private static String postalType(int type) {
		switch (type) {
		case StructuredPostal.TYPE_HOME:
			return "home";
		case StructuredPostal.TYPE_WORK:
			return "work";
		default:
			return "other";
		}
	}
}
