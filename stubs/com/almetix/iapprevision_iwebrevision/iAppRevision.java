// Stand-in for the signature SDK's base of the signature-server clients (vendor code, not in the tree): each client overrides what its server offers; the rest answers nothing (null or false).
package com.almetix.iapprevision_iwebrevision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;

import com.almetix.iapprevision.RevisionEntity;

import java.util.List;
import java.util.Map;

public abstract class iAppRevision {
	public static boolean isDebug = false;
	protected InnerUtil webRevisionInnerUtil = InnerUtil.getInstance();

	public Map<String, FieldEntity> loadRevision(String webUrl, String recordID, String currentUserName) {
		return null;
	}

	public Bitmap loadRevision(Context context, String webUrl, String recordID, String currentUserName, String fieldName) {
		return null;
	}

	public boolean saveRevision(String webUrl, Bitmap bitmap, String fieldName, String currentUserName,
			FieldEntity fieldEntity, boolean needSaveHistory) {
		return false;
	}

	public boolean saveRevision(String webUrl, String recordID, String currentUserName, String fieldName, Bitmap bitmap,
			String signatureType, String scale) {
		return false;
	}

	public String loadSignatureImage(String webUrl, String currentUserName, String signatureMarkName,
			String signaturePassword, String signatureImageType) {
		return null;
	}

	public String[] getSignatureList() {
		return null;
	}

	public String getSignaturePath() {
		return null;
	}

	public List<RevisionEntity> loadBitmapFromiWebRevision(String fieldName, String encodeData, String currentUserName) {
		return null;
	}

	public String parseBitmapToiWebRevision(String userName, Bitmap originalBitmap) {
		return null;
	}

	public void setFieldTextInfo(int width, int height, int color, int textSize, Paint.Align align) {
	}

	public void setFieldTextTimeInfo(int timeWidth, int timeHeight, int timeColor, int timeTextSize, int titleTextSize,
			Paint.Align timeAlign) {
	}
}
