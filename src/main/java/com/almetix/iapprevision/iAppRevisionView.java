/*
 * Stacks an image view, a grid image, a handwriting pad (AlmeTixView) and a text box in one
 * RelativeLayout, each filling it, with later-added children drawn over earlier ones. useWriteSign
 * and useWordSign choose which input is shown, and most edit and export calls act only on the
 * visible one. Exports read the whole layout's or one child's cached drawing through the shared
 * iAppRevisionInnerUtil. A per-field path keeps layer files named after the field: setFieldName
 * must come first, the saveField methods write layers, and getFieldBitmapByName merges them into a
 * final file and forgets the layers.
 */
package com.almetix.iapprevision;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.almetix.kinggridsign.AlmeTixView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class iAppRevisionView extends RelativeLayout {
	public static final int TYPE_BALLPEN = 0;
	public static final int TYPE_BRUSHPEN = 1;
	public static final int TYPE_PENCIL = 2;
	public static final int TYPE_WATERPEN = 3;
	public static final int MSG_WHAT_AUTOSAVECONTENT = 2015;
	public static boolean isRevisionImgCanZoom = true;

	/**
	 * Static and shared by every instance; wordGravity, isNeedHintText and hintText are read only
	 * when the constructor builds the text box, so they must be set before the view is created.
	 */
	public static int wordGravity = Gravity.LEFT; // 手写字体的初始化位置,
	public static boolean isNeedHintText = true; // 手写板是否默认显示hint文字
	public static String hintText = "请输入签批意见";// 手写板hint文字
	/**
	 * Read when the text box is built and again on each clearWord and setCommonText call.
	 */
	public static boolean isFullTextMode = false; // 是否使用填充满空格模式对齐文字
	/**
	 * Number of backspace-tab pairs written by resetFullWordMode, so the padded text is twice this
	 * long: 500 gives 1000 characters.
	 */
	public static int fullModeTextSize = 500; // 填充满方式，填充制表符并退格，可有效达到效果
	/**
	 * Static, so setBgIsWhite on any instance changes it for all; it is passed to every merge and
	 * time-stamp call in this class.
	 */
	public static boolean isImageBgWhite = true;

	private Context context;
	private AlmeTixView almeTixView;
	private EditText editText;
	/**
	 * Applied only when showRevisionImage runs, so setImageScaleType must be called before it to
	 * take effect.
	 */
	private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER;
	private ImageView imageView;
	private iAppRevisionInnerUtil revisionInnerUtil;
	private LayoutParams match_params;
	private ImageView matts_imageView;
	private String stampText;
	/**
	 * When true, getFieldBitmapByName skips merging and returns null.
	 */
	private boolean isOnlyRead = false;
	private String fieldName;
	/**
	 * Paths are built by setFieldName; the matching File fields below are set only after a
	 * saveField call writes that layer and are reset to null by getFieldBitmapByName.
	 */
	private String field_tempSignBitmapPath;
	private String filed_tempWordBitmapPath;
	private String field_tempFinalFieldBitmapPath;
	private String field_tempHistoryBitmapPath;
	private String filed_tempSignatureBitmapPath;
	private File field_tempSignBitmapFile;
	private File field_tempWordBitmapFile;
	private File field_tempHistoryBitmapFile;
	private File field_tempFinalFieldBitmapFile;
	private File field_tempSignatureBitmapFile;

	public iAppRevisionView(Context context) {
		super(context);
		init(context);
	}

	public iAppRevisionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public iAppRevisionView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * revisionInnerUtil must be set before initImageView, which registers a move listener through
	 * it; the three init calls add children bottom to top, so the text box ends uppermost.
	 */
	private void init(Context context) {
		setPadding(0, 0, 0, 0);
		revisionInnerUtil = iAppRevisionInnerUtil.getInstance();
		match_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.context = context;
		initImageView(context);
		initAlmeTixView(context);
		initEditText(context);
	}

	private void initAlmeTixView(Context context) {
		matts_imageView = new ImageView(context);
		addView(matts_imageView, match_params);
		matts_imageView.setVisibility(View.GONE);

		almeTixView = new AlmeTixView(context);
		addView(almeTixView, match_params);
		almeTixView.setBackgroundColor(Color.TRANSPARENT);
		almeTixView.setVisibility(View.VISIBLE);
		// The pad starts visible but drawing is off until setSignEnabled(true).
		almeTixView.setCanDraw(false);
	}

	private void initImageView(Context context) {
		imageView = new ImageView(context);
		addView(imageView, match_params);
		revisionInnerUtil.setViewInLayoutMoveListener(imageView);
		imageView.setPadding(0, 0, 0, 0);
		imageView.setBackgroundColor(Color.TRANSPARENT);
		// Stays hidden until showRevisionImage or setGridStyle shows it.
		imageView.setVisibility(View.GONE);
	}

	private void initEditText(Context context) {
		editText = new EditText(context);
		addView(editText, match_params);
		// In full text mode the gravity and hint are skipped and the box is prefilled with padding
		// instead.
		if (isFullTextMode) {
			resetFullWordMode();
		} else {
			editText.setGravity(wordGravity);
			if (isNeedHintText) {
				editText.setHint(hintText);
			}
		}

		editText.setBackgroundColor(Color.TRANSPARENT);
		// Hidden until useWordSign shows it.
		editText.setVisibility(View.GONE);
	}

	/**
	 * Shows the image and hides both inputs and the grid image; passing true disables the image
	 * view, while false leaves its enabled state as it was.
	 */
	public void showRevisionImage(Bitmap bitmap, boolean isDisableScale) {
		imageView.setVisibility(View.VISIBLE);
		imageView.setImageBitmap(bitmap);
		imageView.setScaleType(scaleType);
		if (isDisableScale) {
			imageView.setEnabled(false);
		}
		editText.setVisibility(View.GONE);
		almeTixView.setVisibility(View.GONE);
		if (matts_imageView != null && matts_imageView.getVisibility() == View.VISIBLE) {
			matts_imageView.setVisibility(View.GONE);
		}
	}

	/**
	 * Locks or unlocks both inputs together; the flag also makes getFieldBitmapByName return null
	 * while set.
	 */
	public void setOnlyRead(boolean isOnlyRead) {
		this.isOnlyRead = isOnlyRead;
		if (this.isOnlyRead) {
			almeTixView.lockView();
			editText.setEnabled(false);
		} else {
			almeTixView.unLockView();
			editText.setEnabled(true);
		}

	}

	/**
	 * Once set, this text replaces the generated user-name-and-date stamp in
	 * saveStampRevisionImage and saveRevisionValidImage.
	 */
	public void setStampText(String text) {
		this.stampText = text;
	}

	public void setStampTextBottomSpace(int bottomSpace) {
		revisionInnerUtil.setStampTextBottomSpace(bottomSpace);
	}

	public void setTimeTextInfo(int time_textSize, int time_textColor, int time_left, int time_top, int time_spSize, Paint.Align time_textAlign) {
		revisionInnerUtil.setTimeTextInfo(time_textSize, time_textColor, time_left, time_top, time_spSize, time_textAlign);
	}

	/**
	 * 用于保存当前整个控件内容的图片
	 * 
	 * @param userName
	 *            未使用
	 * @param compress
	 *            未使用
	 * @return 控件内容图片的副本，取不到时为null
	 */
	public Bitmap saveRevisionImage(String userName, boolean compress) {
		Bitmap bitmap = null;
		// Takes the cached drawing of the whole layout, so every visible child is included.
		Bitmap oldBitmap = revisionInnerUtil.getViewCacheBitmap(iAppRevisionView.this);
		if (oldBitmap != null) {
			bitmap = Bitmap.createBitmap(oldBitmap);
		}
		return bitmap;
	}

	public RectF exportSignValidArea() {
		RectF rect = null;
		// Null when the pad holds no strokes.
		if (!almeTixView.isEmpty()) {
			rect = almeTixView.getCoordinatesRect();
		}
		return rect;
	}

	public boolean isEmpty() {
		// In full text mode the padding characters make the text non-empty, so this returns false
		// even with no typed words: 500 pairs leave 1000 characters.
		return (almeTixView.isEmpty() && TextUtils.isEmpty(editText.getText().toString()));
	}

	public void setBgIsWhite(boolean isWhite) {
		iAppRevisionView.isImageBgWhite = isWhite;
	}

	/**
	 * rect must be non-null whenever a cached drawing is available, since its size and position
	 * are read.
	 */
	public Bitmap saveStampRevisionImage(String userName, RectF rect) {
		Bitmap addTimeBitamp = null;
		Bitmap oldBitmap = revisionInnerUtil.getViewCacheBitmap(iAppRevisionView.this);
		if (oldBitmap != null) {

			if (TextUtils.isEmpty(stampText)) {
				// The generated text is stored in stampText, so later calls reuse the same name
				// and date instead of building a new one.
				stampText = userName + "\r\n" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			}
			// Float sizes are truncated: a rect from (10.5, 20) to (110.9, 60) gives a 100x40
			// stamp image.
			Bitmap timeBitmap = revisionInnerUtil.getTimeBitmap((int) rect.width(), (int) rect.height(), stampText);
			float[] bottomLeft_firstBitmap = new float[] { 0, 0 };

			float[] bottomLeft_secondBitmap = new float[] { rect.left, rect.top };
			// The layout image keeps its origin and the stamp is offset by rect.left and rect.top.
			addTimeBitamp = revisionInnerUtil.groupBitmap(oldBitmap, timeBitmap, isImageBgWhite, bottomLeft_firstBitmap, bottomLeft_secondBitmap);
		}
		return addTimeBitamp;
	}

	public Bitmap saveRevisionValidImage(String userName, boolean addTime) {
		Bitmap bitmap = null;
		Bitmap oldBitmap = revisionInnerUtil.getViewCacheBitmap(iAppRevisionView.this);
		if (oldBitmap != null) {
			// cutImage crops the layout drawing before any stamp is added; null from it makes the
			// method return null.
			bitmap = revisionInnerUtil.cutImage(oldBitmap, false);

			if (bitmap != null) {
				if (addTime) {
					if (TextUtils.isEmpty(stampText))
						stampText = userName + "\r\n" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					bitmap = revisionInnerUtil.addTimeToBitmap(bitmap, stampText, isImageBgWhite);
				} else {
					// Without a time stamp the cropped image is passed through createBitmap before
					// it is returned.
					bitmap = Bitmap.createBitmap(bitmap);
				}
			}
		}
		return bitmap;
	}

	/**
	 * Switches to handwriting; unlike useWordSign, it leaves the grid image as it is.
	 */
	public void useWriteSign() {
		almeTixView.setVisibility(View.VISIBLE);
		editText.setVisibility(View.GONE);
	}

	public void useWordSign() {
		almeTixView.setVisibility(View.GONE);
		editText.setVisibility(View.VISIBLE);
		// The cursor may have been hidden by saveValidWord or saveWord, so it is turned back on
		// here.
		editText.setCursorVisible(true);
		if (matts_imageView != null && matts_imageView.getVisibility() == View.VISIBLE) {
			matts_imageView.setVisibility(View.GONE);
		}
	}

	public void setImageScaleType(ImageView.ScaleType scaleType) {
		this.scaleType = scaleType;
	}

	public void redoSign() {
		// Redo, clear, undo and the auto-save time act on the pad only while it is visible;
		// otherwise the call does nothing.
		if (almeTixView.getVisibility() == View.VISIBLE) {
			almeTixView.redo();
		}

	}

	public void clearSign() {
		if (almeTixView.getVisibility() == View.VISIBLE) {
			almeTixView.clear();
		}
	}

	/**
	 * Turns on the text box's drawing cache and refills it with the padding pairs, so full text
	 * mode always restarts from a padded box.
	 */
	private void resetFullWordMode() {
		editText.setText("");
		editText.setDrawingCacheEnabled(true);
		for (int i = 0; i < fullModeTextSize; i++) {
			editText.append("\b\t");// 填充退格与制表符，使文字铺满整个输入框
		}
	}

	public void clearWord() {
		if (editText.getVisibility() == View.VISIBLE) {
			// Full text mode restores the padding instead of emptying the box.
			if (isFullTextMode) {
				resetFullWordMode();
			} else {
				editText.setText("");
			}
		}
	}

	public void undoSign() {
		if (almeTixView.getVisibility() == View.VISIBLE) {
			almeTixView.undo();
		}
	}

	public void setGridStyleAutoSaveTime(long autoSaveTime) {
		if (almeTixView.getVisibility() == View.VISIBLE) {
			almeTixView.setAutoSaveTime(autoSaveTime);
		}
	}

	public Bitmap saveValidSign() {
		Bitmap bitmap = null;
		if (almeTixView.getVisibility() == View.VISIBLE && !almeTixView.isEmpty()) {
			// Exports only the area around the strokes from getAdjustiveCoordinatesRect(2.0f);
			// null when the pad is hidden or empty.
			bitmap = almeTixView.exportToBitmapArea(almeTixView.getAdjustiveCoordinatesRect(2.0f));
		}
		return bitmap;
	}

	public Bitmap saveSign() {
		Bitmap bitmap = null;
		if (almeTixView.getVisibility() == View.VISIBLE && !almeTixView.isEmpty()) {
			// Exports the whole pad area, from (0,0) to its current width and height.
			bitmap = almeTixView.exportToBitmapArea(new RectF(0, 0, almeTixView.getWidth(), almeTixView.getHeight()));
		}
		return bitmap;
	}

	public Bitmap saveValidWord() {
		Bitmap bitmap = null;
		if (editText.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(editText.getText().toString())) {
			// The cursor is hidden so it is not captured, and stays hidden until useWordSign runs
			// again.
			editText.setCursorVisible(false);
			Bitmap oldBitmap = revisionInnerUtil.getViewCacheBitmap(editText);
			if (oldBitmap != null) {
				bitmap = revisionInnerUtil.cutImage(oldBitmap, false);
			}
		}
		return bitmap;
	}

	// 电子笔内容先存为缓存目录下的临时文件，再从文件读回图片
	public Bitmap saveWord() {
		Bitmap bitmap = null;
		if (editText.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(editText.getText().toString())) {
			editText.setCursorVisible(false);
			Bitmap oldBitmap = revisionInnerUtil.getViewCacheBitmap(editText);
			if (oldBitmap != null) {
				// Every call reuses the same temp.png in the cache directory, overwriting the
				// previous one.
				String tempFileName = context.getCacheDir() + File.separator + "temp.png";
				revisionInnerUtil.saveBitmap2File(tempFileName, oldBitmap, Bitmap.CompressFormat.PNG, true);
				bitmap = revisionInnerUtil.getBitmapFromFile(new File(tempFileName));
			}
		}
		return bitmap;
	}

	/**
	 * 配置手写板的笔迹颜色、宽度、笔锋效果
	 * 
	 * @param strokeColor
	 *            笔迹颜色
	 * @param strokeWidth
	 *            笔迹宽度
	 * @param strokeType
	 *            笔锋效果
	 */
	public void configSign(int strokeColor, float strokeWidth, int strokeType) {
		almeTixView.setPenColor(strokeColor);
		almeTixView.setPenSize(strokeWidth);
		almeTixView.setPenType(strokeType);
	}

	/**
	 * 配置电子笔的显示颜色、字体大小、字体样式
	 * 
	 * @param textColor
	 * @param textSize
	 * @param tf
	 */
	public void configWord(int textColor, float textSize, Typeface tf) {
		editText.setTextColor(textColor);
		editText.setTextSize(textSize);
		editText.setTypeface(tf);
	}

	/**
	 * 作为修订板时设置Handler，在回调中取图片
	 * 
	 * @param revisionHandler
	 */
	public void setRevisionHandler(final Handler revisionHandler) {
		// The adjustive value is taken from the pen size at this moment, so configSign should run
		// first if its width is meant to apply.
		almeTixView.setAdjustiveValue(almeTixView.getPenSize());
		almeTixView.setCanAutoSaveContent(true, revisionHandler);
	}

	public void cancelRevisionHandler() {
		almeTixView.cancelAutoSaveContent();
	}

	public void setCopyRight(Activity mainWindowIntance, String signToken) {

		Log.v("iAppRevision", "copyRight set");
		// Nothing is authorised when the activity is null; only the log line is written.
		if (mainWindowIntance != null) {
			almeTixView.setAuthorization(mainWindowIntance, mainWindowIntance, signToken, "4", "", "");
		}
	}

	public void setGridStyle(boolean hasMatts) {
		// Passing false leaves the grid and image views unchanged rather than hiding them.
		if (hasMatts) {
			matts_imageView.setVisibility(View.VISIBLE);
			// The grid picture is loaded by name through the inner helper and shown in the grid
			// layer, with the image view made visible too.
			Bitmap matts_Bitmap = revisionInnerUtil.loadBitmpFromRes(context, "almetix_matts.png");
			matts_imageView.setImageBitmap(matts_Bitmap);
			imageView.setVisibility(View.VISIBLE);
		}

	}

	public void setShowSize(int showSize) {
		// Needs layout params already assigned to this view; it sets width and height to the same
		// value, giving a square.
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		layoutParams.width = showSize;
		layoutParams.height = showSize;
		setLayoutParams(layoutParams);
	}

	public String getStampText() {
		return stampText;
	}

	public int getTime_textSize() {
		return revisionInnerUtil.getTime_textSize();
	}

	public int getTime_textColor() {
		return revisionInnerUtil.getTime_textColor();
	}

	public Paint.Align getTime_textAlign() {
		return revisionInnerUtil.getTime_textAlign();
	}

	public int getTimeTextWidth() {
		return revisionInnerUtil.getTimeTextWidth();
	}

	public int getTimeTextHeight() {
		return revisionInnerUtil.getTimeTextHeight();
	}

	public int getTimeTextSpace() {
		return revisionInnerUtil.getTimeTextSpace();
	}

	public void setCommonText(String text) {
		if (isFullTextMode) {
			int current = editText.getSelectionStart(); // 获取光标所在的位置
			Editable edit = editText.getText();
			// This overwrites as many characters as it inserts, up to the end of the text, so the
			// padded length stays the same unless the text runs past the end. For example, with
			// the cursor at 10, "ab" replaces characters 10 and 11.
			edit.delete(current, Math.min(current + text.length(), edit.length()));
			edit.insert(current, text);
		} else {
			// Outside full text mode the text always goes to the end, wherever the cursor is.
			editText.append(text);
		}
	}

	public void setSignSupportEbenMode(boolean isSupportEben) {
		almeTixView.setSupportEbenT7Mode(isSupportEben);
	}

	public void setSignEnabled(boolean canDraw) {
		almeTixView.setCanDraw(canDraw);
	}

	public void setFieldName(String name) {
		this.fieldName = name;
		// Paths are the files directory, the field name and a fixed suffix, so field "f1" gives
		// f1tempSignBitmap.png there.
		field_tempSignBitmapPath = context.getFilesDir() + File.separator + fieldName + "tempSignBitmap.png";
		filed_tempWordBitmapPath = context.getFilesDir() + File.separator + fieldName + "tempWordBitmap.png";
		filed_tempSignatureBitmapPath = context.getFilesDir() + File.separator + fieldName + "tempSignatureBitmap.png";
		field_tempFinalFieldBitmapPath = context.getFilesDir() + File.separator + fieldName + "finalFieldBitmap.png";
		field_tempHistoryBitmapPath = context.getFilesDir() + File.separator + fieldName + "finalHistoryBitmap.png";
		field_tempFinalFieldBitmapFile = new File(field_tempFinalFieldBitmapPath);
		// Removing an earlier final image means the first merge of this field starts from the new
		// layers only.
		if (field_tempFinalFieldBitmapFile.exists()) {
			field_tempFinalFieldBitmapFile.delete();
		}
	}

	public String getFieldName() {
		return fieldName;
	}

	public void saveFieldSignBitmap(String fieldName, Bitmap bitmap) {
		// Requires setFieldName first, since this.fieldName is dereferenced; a different name
		// leaves the call without effect.
		if (this.fieldName.equals(fieldName)) {
			revisionInnerUtil.saveBitmap2File(field_tempSignBitmapPath, bitmap, Bitmap.CompressFormat.PNG, true);
			// Setting the File marks this layer as present for the next getFieldBitmapByName
			// merge.
			field_tempSignBitmapFile = new File(field_tempSignBitmapPath);
		}
	}

	public void saveFieldWordBitmap(String fieldName, Bitmap bitmap) {
		if (this.fieldName.equals(fieldName)) {
			revisionInnerUtil.saveBitmap2File(filed_tempWordBitmapPath, bitmap, Bitmap.CompressFormat.PNG, true);
			field_tempWordBitmapFile = new File(filed_tempWordBitmapPath);
		}
	}

	public void saveFieldSignatureBitmap(String fieldName, Bitmap bitmap) {
		if (this.fieldName.equals(fieldName)) {
			revisionInnerUtil.saveBitmap2File(filed_tempSignatureBitmapPath, bitmap, Bitmap.CompressFormat.PNG, true);
			field_tempSignatureBitmapFile = new File(filed_tempSignatureBitmapPath);
		}
	}

	public void saveFieldHistoryBimtap(String fieldName, Bitmap bitmap) {
		if (this.fieldName.equals(fieldName)) {
			revisionInnerUtil.saveBitmap2File(field_tempHistoryBitmapPath, bitmap, Bitmap.CompressFormat.PNG, true);
			field_tempHistoryBitmapFile = new File(field_tempHistoryBitmapPath);
		}
	}

	// 全版关键字的重点，逻辑顺序：手写 = 电子笔 > 签名校验图>历史>最终合并的关键字图 ，加的顺序与显示的顺序相反，导致逻辑难理解。
	// 手写图层内，手写笔迹与电子笔迹为所见即所得的手写板，没有关联的合并与先后顺序。
	// 最终关键字在逻辑上取完手写图层，取签名校验图，取历史版本图，与最终关键字合并
	// isOnlyRead是判断是否为查看模式，不是查看模式，走下面的逻辑。
	public Bitmap getFieldBitmapByName(String fieldName) {

		Bitmap resultBitmap = null;
		// Merge order: handwriting with text, then the saved final image, then the signature
		// layer, then the history layer; at each step the new layer is passed first and the result
		// so far second, and a missing layer leaves the result unchanged.
		if (!isOnlyRead && this.fieldName.equals(fieldName)) {
			// 合并field中的手写和电子笔的图
			if (field_tempSignBitmapFile != null && field_tempSignBitmapFile.exists() && field_tempWordBitmapFile != null && field_tempWordBitmapFile.exists()) {
				// 虽合成为一张图，但无关联，分开判断
				Bitmap bitmap1 = revisionInnerUtil.getBitmapFromFile(field_tempSignBitmapFile);
				Bitmap bitmap2 = revisionInnerUtil.getBitmapFromFile(field_tempWordBitmapFile);
				float[] bl_firstBitmap = new float[] { 0, 0 };
				float[] bl_secondBitmap = new float[] { 0, 0 };
				resultBitmap = revisionInnerUtil.groupBitmap(bitmap1, bitmap2, isImageBgWhite, bl_firstBitmap, bl_secondBitmap);
			} else if (field_tempWordBitmapFile != null && field_tempWordBitmapFile.exists()) {
				resultBitmap = revisionInnerUtil.getBitmapFromFile(field_tempWordBitmapFile);
			} else if (field_tempSignBitmapFile != null && field_tempSignBitmapFile.exists()) {
				resultBitmap = revisionInnerUtil.getBitmapFromFile(field_tempSignBitmapFile);
			}
			// 判断最终关键字中是否有图片，若有，则跟前面判断的手写图层的结果进行合并，逻辑上，在手写图
			// 基础上叠加关键字
			if (field_tempFinalFieldBitmapFile.exists() && resultBitmap != null) {
				Bitmap bitmap3 = revisionInnerUtil.getBitmapFromFile(field_tempFinalFieldBitmapFile);
				float[] bl_firstBitmap = new float[] { 0, 0 };// 左下角
				float[] bl_secondBitmap = new float[] { 0, 0 };
				resultBitmap = revisionInnerUtil.groupBitmap(bitmap3, resultBitmap, isImageBgWhite, bl_firstBitmap, bl_secondBitmap);

			} else if (field_tempFinalFieldBitmapFile.exists()) {
				// With no new handwriting or text layers, the earlier merged image is the starting
				// point.
				resultBitmap = revisionInnerUtil.getBitmapFromFile(field_tempFinalFieldBitmapFile);
			}
			// 判断签名校验图层，有则叠加在手写与最终关键字合并的图片上
			if (resultBitmap != null) {
				if (field_tempSignatureBitmapFile != null && field_tempSignatureBitmapFile.exists()) {
					Bitmap bitmap4 = revisionInnerUtil.getBitmapFromFile(field_tempSignatureBitmapFile);
					float[] bl_firstBitmap = new float[] { 0, 0 };
					float[] bl_secondBitmap = new float[] { 0, 0 };
					resultBitmap = revisionInnerUtil.groupBitmap(bitmap4, resultBitmap, isImageBgWhite, bl_firstBitmap, bl_secondBitmap);

				}
			} else if (field_tempSignatureBitmapFile != null && field_tempSignatureBitmapFile.exists()) {
				resultBitmap = revisionInnerUtil.getBitmapFromFile(field_tempSignatureBitmapFile);
			}
			// 历史纪录图片，合并到最后一张图像上
			if (resultBitmap != null) {
				if (field_tempHistoryBitmapFile != null && field_tempHistoryBitmapFile.exists()) {
					Bitmap bitmap5 = revisionInnerUtil.getBitmapFromFile(field_tempHistoryBitmapFile);
					float[] bl_firstBitmap = new float[] { 0, 0 };
					float[] bl_secondBitmap = new float[] { 0, 0 };
					resultBitmap = revisionInnerUtil.groupBitmap(bitmap5, resultBitmap, isImageBgWhite, bl_firstBitmap, bl_secondBitmap);

				}
			} else if (field_tempHistoryBitmapFile != null && field_tempHistoryBitmapFile.exists()) {
				resultBitmap = revisionInnerUtil.getBitmapFromFile(field_tempHistoryBitmapFile);
			}
			if (null != resultBitmap) {
				// Writing the merged image back to the final file means a later call with no new
				// layers returns it unchanged: if only a text layer was saved, this call returns
				// it and the next returns the saved copy.
				revisionInnerUtil.saveBitmap2File(field_tempFinalFieldBitmapPath, resultBitmap, Bitmap.CompressFormat.PNG, true);
			}
		}
		// 清空本次使用的临时图层文件引用
		field_tempSignBitmapFile = null;
		field_tempWordBitmapFile = null;
		field_tempSignatureBitmapFile = null;
		field_tempHistoryBitmapFile = null;
		// Null when read-only, when the name differs, or when neither a layer file nor the final
		// file exists; the layer references are cleared in every case, so unmerged layers are
		// dropped.
		return resultBitmap;
	}
}
