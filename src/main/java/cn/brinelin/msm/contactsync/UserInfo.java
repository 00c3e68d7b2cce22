/*
 * Immutable holder for one user's contact fields, built either directly or from a JSON object
 * through fromJson. The fields are fixed at construction. fromJson accepts partial data: userName
 * and userId are required, and every other key is optional.
 */
package cn.brinelin.msm.contactsync;

import android.util.Log;

import org.json.JSONObject;

public class UserInfo {
	private final String	userName;
	private final String	firstName;
	private final String	lastName;
	private final String	cellPhone;
	private final String	officePhone;
	private final String	homePhone;
	private final String	email;
	private final boolean	deleted;
	private final int		userId;

	public int getUserId() {
		return userId;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public String getHomePhone() {
		return homePhone;
	}

	public String getEmail() {
		return email;
	}

	public boolean isDeleted() {
		return deleted;
	}

	/**
	 * deleted and userId arrive boxed and are unboxed into primitive fields, so passing null for
	 * either throws NullPointerException.
	 */
	public UserInfo(String userName, String firstName, String lastName,
			String cellPhone, String officePhone, String homePhone,
			String email, Boolean deleted, Integer userId) {
		this.userName = userName;
		this.firstName = firstName;
		this.lastName = lastName;
		this.cellPhone = cellPhone;
		this.officePhone = officePhone;
		this.homePhone = homePhone;
		this.email = email;
		this.deleted = deleted;
		this.userId = userId;
	}

	/**
	 * A missing userName or userId, or a value of the wrong type, is caught here, logged, and
	 * turned into a null return, so callers must check for null. For example, an object holding
	 * only userName comes back as null.
	 */
	public static UserInfo fromJson(JSONObject jsonObj) {
		UserInfo user = null;
		try {
			String userName = jsonObj.getString("userName");
			String firstName = jsonObj.has("firstName") ? jsonObj
					.getString("firstName") : null;
			String lastName = jsonObj.has("lastName") ? jsonObj
					.getString("lastName") : null;
			String cellPhone = jsonObj.has("cellPhone") ? jsonObj
					.getString("cellPhone") : null;
			String officePhone = jsonObj.has("officePhone") ? jsonObj
					.getString("officePhone") : null;
			String homePhone = jsonObj.has("homePhone") ? jsonObj
					.getString("homePhone") : null;
			String email = jsonObj.has("email") ? jsonObj.getString("email")
					: null;
			// An absent deleted key means the user is treated as not deleted.
			boolean deleted = jsonObj.has("deleted") ? jsonObj
					.getBoolean("deleted") : false;
			int userId = jsonObj.getInt("userId");
			user = new UserInfo(userName, firstName, lastName, cellPhone,
					officePhone, homePhone, email, deleted, userId);
		} catch (Exception e) {
			Log.i("User", "Error parsing JSON user object" + e.toString());
		}
		return user;
	}
}
