/*
 * Value holder for one user's revision: a name, a signature bitmap, and lists of bitmaps keyed by
 * a sort string, plus three string flag constants. The two-argument constructor sets only the name
 * and signature.
 */
package com.almetix.iapprevision;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RevisionEntity {
	public final static String SIGN_FLAG = "0";
	public final static String WORD_FLAG = "1";
	public final static String UNKNOW_FLAG = "2";
	private String user_name;
	private String user_sort;
	private Bitmap sign_bitmap;
	private Map<String, List<Bitmap>> bitmap_array = new HashMap<String, List<Bitmap>>();
	
	public RevisionEntity() {
		
	}
	
	public RevisionEntity(String user_name, Bitmap sign_bitmap) {
		this.user_name = user_name;
		this.sign_bitmap = sign_bitmap;
	}
	
	public String getUser_name() {
		return user_name;
	}

	public String getUser_sort() {
		return user_sort;
	}
	
	/**
	 * Plain HashMap lookup, so a key with no stored list returns null rather than an empty list.
	 */
	public List<Bitmap> getBitmapByUser(String user_sort) {
		return bitmap_array.get(user_sort);
	}

	public Bitmap getSign_bitmap() {
		return sign_bitmap;
	}
}
