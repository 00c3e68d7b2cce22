// Stand-in for the signature SDK's request fields for its signature server (vendor code, not in the tree): static values that a request reads.
package com.almetix.iapprevision_iwebrevision;

public class WebRevisionEntity {
	public static String webUrl;
	public static String recordID;
	public static String fieldName;
	public static String fieldValue;
	public static String userName;
	public static String currentUserName;
	public static String signatureMarkName;
	public static String signatureImageType;
	public static String signaturePassword;
	public static String signatureImagePath;
	public static String signatureId;
	public static String signatureType;
	public static String scale;
}
