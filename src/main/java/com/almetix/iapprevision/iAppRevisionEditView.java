package com.almetix.iapprevision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.almetix.kinggridsign.AlmeTixEditText;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Scroll container around a single AlmeTixEditText; disabled and unfocusable, so content changes
 * only through the public methods.
 */
public class iAppRevisionEditView extends ScrollView{
	
	private iAppRevisionInnerUtil revisionInnerUtil;
	private AlmeTixEditText almeTixEditText;
	private String stampText;
	/**
	 * Line count recorded at the last auto-scroll, used to tell whether an insert added a line.
	 */
	private int line_count = 1;
	/**
	 * Set by insertScaleBitmap and cleared on the next draw, so auto-scroll runs at most once per
	 * insert.
	 */
	private boolean canScroll = false;
	
	public iAppRevisionEditView(Context context) {
		super(context);
		init(context);
	}
	
	public iAppRevisionEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public iAppRevisionEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		revisionInnerUtil = iAppRevisionInnerUtil.getInstance();
		initAlmeTixEditText(context);
		this.setBackgroundColor(Color.TRANSPARENT);
		this.setEnabled(false);
		this.setVerticalScrollBarEnabled(false);
	}
	
	private void drawFrame(Canvas canvas) {
		Rect rect = canvas.getClipBounds();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.GRAY);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(5f);
		canvas.drawRect(rect, paint);
	}
	
	private void initAlmeTixEditText(Context context) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		almeTixEditText = new AlmeTixEditText(context);
		this.addView(almeTixEditText, params);
		almeTixEditText.setFocusable(false);
	}
	
	/**
	 * 清空图片
	 */
	public void clearEditText(){
		almeTixEditText.clearEditText();
	}
	
	/**
	 * 撤销
	 */
	public void undoEditText(){
		almeTixEditText.undoEditText();
	}
	
	/**
	 *  设置水印时间文字
	 * @param stampText 时间信息
	 */
	public void setEditStampText(String stampText) {
		this.stampText = stampText;
	}
	
	/**
	 * 设置水印时间底部距离图片的距离
	 * @param bottomSpace  距离
	 */
	public void setEditStampTextBottomSpace(int bottomSpace) {
		revisionInnerUtil.setStampTextBottomSpace(bottomSpace);
	}
	
	/**
	 * 设置水印时间信息
	 * @param timeTextWidth  水印宽度
	 * @param timeTextHeight 水印高度
	 * @param timeTextSpace  水印与图片间的距离
	 * @param time_textSize	 文字大小
	 * @param time_textColor 文字颜色
	 * @param time_textAlign 水印文字对齐方式
	 */
	public void setEditTimeTextInfo(int timeTextWidth, int timeTextHeight, int timeTextSpace, int time_textSize, int time_textColor, Align time_textAlign) {
		revisionInnerUtil.setTimeTextInfo(timeTextWidth, timeTextHeight, timeTextSpace, time_textSize, time_textColor, time_textAlign);
	}
	
	/**
	 * 保存裁剪后的有效区域图片
	 * @param userName  多人签批的id标记
	 * @param addTime   是否添加水印
	 * @return 需要保存的图片，无多余矩形框，
	 */
	public Bitmap saveRevisionValidImage(String userName, boolean addTime) {
		// Both save methods return null when the editor yields no bitmap; this one also returns
		// null when cutImage finds no drawn area.
		Bitmap bitmap = almeTixEditText.saveEditText();
		if(bitmap != null) {
			Bitmap validBitmap = revisionInnerUtil.cutImage(bitmap, false);
			if(validBitmap != null) {
				if(addTime) {
					// A default stamp is built for this save only when none is set, and it is not
					// stored.
					String stamp = stampText;
					if(TextUtils.isEmpty(stamp)) {
						stamp = userName+"\r\n"+new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					}
					// addTimeToBitmap recycles its input, so the cropped bitmap must not be used
					// after this call.
					validBitmap = revisionInnerUtil.addTimeToBitmap(validBitmap, stamp, true);
				} else {
					// Both branches return a bitmap produced here, not the cropped one itself.
					validBitmap = Bitmap.createBitmap(validBitmap);
				}
				return validBitmap;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	/**
	 * 保存包含添加的图片
	 */
	public Bitmap saveRevisionImage(String userName, boolean addTime) {
		Bitmap bitmap = almeTixEditText.saveEditText();
		if(bitmap != null) {
			if(addTime) {
				String stamp = stampText;
				if(TextUtils.isEmpty(stamp)) {
					stamp = userName+"\r\n"+new SimpleDateFormat("yyyy-MM-dd").format(new Date());
				}
				bitmap = revisionInnerUtil.addTimeToBitmap(bitmap, stamp, true);
			} else {
				bitmap = Bitmap.createBitmap(bitmap);
			}
			return bitmap;
		} else {
			return null;
		}
	}
	
	/**
	 * 添加空格
	 */
	public void spaceEditText(){
		almeTixEditText.spaceEditText();
	}
	
	/**
	 * 设置空格的大小
	 * @param blank_size  空格宽度
	 */
	public void setSpaceSize(int blank_size){
		// Static field, so the size applies to every AlmeTixEditText instance.
		AlmeTixEditText.blank_size = blank_size;
	}
	
	
	/**
	 * 换行
	 */
	public void enterEditText(){
		almeTixEditText.enterEditText();
	}
	
	/**
	 * 设置行高
	 * @param line_height 行高
	 */
	public void setLineHeight(int line_height){
		// Static, shared by all editors; onDraw also uses it as the scroll step.
		AlmeTixEditText.line_height = line_height;
	}
	
	/**
	 * 获取当前设置的行高
	 * @return 返回当前行高
	 */
	public int getLineHeight(){
		return AlmeTixEditText.line_height;
	}
	
	/**
	 * 获取缩放后的图片
	 * @param bitmap  要缩放的图片
	 * @param dstWidth 缩放参数
	 * @return 缩放后的图片
	 */
	public Bitmap scaleBitmap(Bitmap bitmap, float dstWidth){
		return almeTixEditText.scaleBitmap(bitmap, dstWidth);
	}
	
	/**
	 * 添加缩放后的图片
	 * @param bitmap 待添加的图片
	 */
	public void insertScaleBitmap(Bitmap bitmap){
		canScroll = true;
		almeTixEditText.insertScaleBitmap(bitmap);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawFrame(canvas);
		if(canScroll) {
			canScroll = false;
			// The stored count is compared against lineCount+1 but set to lineCount, so after one
			// scroll the next insert usually scrolls again; e.g. line_height 40 and 3 lines
			// scrolls 160 px.
			if(almeTixEditText.getLineCount()+1 != line_count) {
				line_count = almeTixEditText.getLineCount();
				scrollBy(0, AlmeTixEditText.line_height*(almeTixEditText.getLineCount()+1));
			}
		}
	}
	
	/**
	 * 获取水印时间文字
	 * @return 水印文字信息
	 */
	public String getEditStampText() {
		return stampText;
	}

	/**
	 * 获取添加文字的大小
	 * @return 文字大小
	 */
	public int getEditTime_textSize() {
		return revisionInnerUtil.getTime_textSize();
	}

	/**
	 * 获取添加文字的颜色
	 * @return 文字颜色
	 */
	public int getEditTime_textColor() {
		return revisionInnerUtil.getTime_textColor();
	}

	/**
	 * 获取时间文字的对齐样式
	 * @return 时间文字对齐
	 */
	public Align getEditTime_textAlign() {
		return revisionInnerUtil.getTime_textAlign();
	}

	/**
	 * 获取添加图片时间的宽度
	 * @return 水印时间文字的宽度信息
	 */
	public int getEditTimeTextWidth() {
		return revisionInnerUtil.getTimeTextWidth();
	}

	/**
	 * 获取添加图片时间的文字高度
	 * @return 水印文字的高度信息
	 */
	public int getEditTimeTextHeight() {
		return revisionInnerUtil.getTimeTextHeight();
	}

	/**
	 * 获取添加图片时间的距离图片间的距离
	 * @return 文字距离图片的间距
	 */
	public int getEditTimeTextSpace() {
		return revisionInnerUtil.getTimeTextSpace();
	}
}
