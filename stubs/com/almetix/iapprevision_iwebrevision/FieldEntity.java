// Stand-in for the signature SDK's signature field record (vendor code, not in the tree): the field's users, their signature images and its raw properties.
package com.almetix.iapprevision_iwebrevision;

import android.graphics.Bitmap;

import com.almetix.iapprevision.RevisionEntity;
import com.almetix.iapprevision.iAppRevisionUtil;

import java.util.List;
import java.util.Properties;

public class FieldEntity {
	private final String fieldName;
	private final String userList;
	private final boolean newUser;
	private final List<RevisionEntity> revisionList;
	private final Properties properties;

	public FieldEntity(String fieldName, String userList, boolean newUser, List<RevisionEntity> revisionList,
			Properties properties) {
		this.fieldName = fieldName;
		this.userList = userList;
		this.newUser = newUser;
		this.revisionList = revisionList;
		this.properties = properties;
	}

	public boolean isNewUser() {
		return newUser;
	}

	public Properties getProperties() {
		return properties;
	}

	public List<RevisionEntity> getRevisionList() {
		return revisionList;
	}

	/** All users' signature images laid over each other, or null when the field has none. */
	public Bitmap getFieldBitmap() {
		Bitmap result = null;
		if (revisionList != null) {
			for (RevisionEntity entity : revisionList) {
				Bitmap bitmap = entity.getSign_bitmap();
				if (bitmap != null) {
					result = result == null ? bitmap : iAppRevisionUtil.groupBitmap(result, bitmap, false);
				}
			}
		}
		return result;
	}
}
