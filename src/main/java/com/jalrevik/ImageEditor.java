/*
 * Keeps a mix of text and bitmaps, where each image is one placeholder character carrying an
 * ImageSpan. Content is inserted and deleted at the current selection through addImage, addString
 * and backspace. A touch only moves the caret. In SCALEDIMAGE mode, onDraw adds evenly spaced
 * horizontal grid lines over the text. saveAsBitmap lays out an offscreen copy at its full content
 * height and returns its drawing cache. Only the four-argument constructor sets up the paint,
 * cache and mode.
 */
package com.jalrevik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.HashMap;

import app.util.UiUtils;

public class ImageEditor extends EditText {
	/**
	 * Set from the owner's editorHeight (180dp in pixels); onDraw spaces grid lines a third of
	 * this apart.
	 */
	private float gridSpacing;
	private Paint gridPaint;
	private HashMap<Integer,Bitmap> bitmapCache;
	private Context context;
	private LTGestureLayout.LayoutMode mode;
	private AttributeSet attributes;
	private Integer imageCount = 0;
	
	/**
	 * Leaves gridPaint, bitmapCache and mode null; saveAsBitmap builds its copy this way, and the
	 * null mode means onDraw draws no grid on the saved image.
	 */
	public ImageEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ImageEditor(Context context, AttributeSet attrs, LTGestureLayout.LayoutMode layoutMode, float gridSpacingInPixels){
		super(context, attrs);
		gridSpacing = gridSpacingInPixels;
		bitmapCache = new HashMap<Integer,Bitmap>();
		this.context = context;
		this.attributes = attrs;
		this.mode = layoutMode;
		// Initialize grid.
        setGravity(Gravity.TOP);
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI|EditorInfo.IME_ACTION_NONE);
        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setColor(Color.LTGRAY);
        // A 1dp text size keeps plain characters and line breaks tiny, so the inserted images set
        // most of each line's height.
        this.setTextSize(UiUtils.dpToPx(this.context, 1));
	}
	
	/**
	 * Unlike clear(), this also empties the bitmap cache and the image counter; it needs
	 * bitmapCache, which only the four-argument constructor creates.
	 */
	public void reset(){
    	bitmapCache.clear();
    	imageCount = 0;
    	this.setText("");
	}
	
    /**
     * Adds an image to the EditText at the cursor position.
     * @param image - an image to add to the text
     */
    public void addImage(Bitmap image) {
		Log.e("图片宽度:", String.valueOf(image.getWidth()));
		Log.e("图片高度:", String.valueOf(image.getHeight()));
        
		// The selection can run backwards (end before start), so min/max put it in order before
		// replacing it.
		int selectionStart = Math.min(this.getSelectionStart(), this.getSelectionEnd());
		int selectionEnd = Math.max(this.getSelectionStart(), this.getSelectionEnd());
		// The image is one placeholder character drawn by the span, so a single backspace removes
		// the whole image.
		SpannableString ss = new SpannableString("1");
        ImageSpan span = new ImageSpan(image);
        ss.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// For example, with length 5 and the caret at 5 the image is appended; with a selection
		// from 2 to 4, characters 2 and 3 are replaced by the image.
		if(selectionStart == this.length()) {
			this.append(ss);
		} else {
			getText().replace(selectionStart, selectionEnd, ss, 0, 1);
		}
        this.requestFocus();
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return false;
    }

	/**
	 * Removes the character before the selection plus the selection itself; when the selection
	 * starts at 0 nothing is removed. Example: in "ab\r\ncd" with the caret at 4, offsets 2 to 4
	 * are removed.
	 */
	public void backspace(){
        int start = Math.min(this.getSelectionStart(), this.getSelectionEnd());
		int end = Math.max(this.getSelectionStart(), this.getSelectionEnd());
        if (start != 0){
            Editable et = getText();
            // A "\r\n" pair from addReturnLabel is removed as a unit. A bare '\n' at offset 1
            // is removed alone.
            if(et.charAt(start-1) == '\n'){
                if(start > 1 && et.charAt(start-2) == '\r'){
                    et = getText();
                    et.replace(start-2, end,"");
                }else{
                    et = getText();
                    et.replace(start-1, end,"");
                }
            }else{
                et = getText();
                et.replace(start-1, end,"");
            }
        }
	}
	/**
	 * Uses the same rule as addImage: append at the end, otherwise replace the ordered selection.
	 */
	public void addString(String str){
        int start = Math.min(this.getSelectionStart(), this.getSelectionEnd());
		int end = Math.max(this.getSelectionStart(), this.getSelectionEnd());
		if(start == this.length()) {
			this.append(str);
		} else {
			getText().replace(start, end, str);
		}
	}
	
	/**
	 * Copies the content into a new, unattached editor. Measuring with an UNSPECIFIED height makes
	 * the copy as tall as all its lines, not just the visible part inside the scroll view.
	 */
	public Bitmap saveAsBitmap(){
		ImageEditor savingPad = new ImageEditor(this.context, this.attributes);
		savingPad.setWidth(this.getWidth());
        savingPad.setText(this.getText());
        savingPad.setCursorVisible(false);
        // Starts the copy's drawing from the top of the content.
        savingPad.scrollTo(0,0);
        //得到绘制缓存
        savingPad.setDrawingCacheEnabled(true);
        //让控件重新布局
        savingPad.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
        		MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        
        int height = savingPad.getMeasuredHeight();
        
        Log.e("getMeasuredHeight", String.valueOf(height));
        
        // Layout uses the measured height, so the drawing cache covers every line.
        savingPad.layout(0, 0, this.getRight(), height);
        
        savingPad.buildDrawingCache();
		return Bitmap.createBitmap(savingPad.getDrawingCache());
	}
	
	
    /**
     * The point must already be in text layout coordinates, with padding removed and scroll added.
     * getLayout() is set only after a layout pass.
     */
    public void setCursor(Point point) {
        Layout layout = this.getLayout();   
        int line = layout.getLineForVertical(point.y);   
        int offset = layout.getOffsetForHorizontal(line, point.x);   
        this.setSelection(offset, offset);  
        
    } 
    
    @Override
    protected void onDraw(Canvas canvas) {  
        WindowManager wm;  
        Display display;  
        int w;  
        super.onDraw(canvas);
        
        if (mode == LTGestureLayout.LayoutMode.SCALEDIMAGE) {
	        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
	        display = wm.getDefaultDisplay();  
	        w = display.getWidth();  
	        int ctop = this.getPaddingTop();
	        int cbottom = this.getPaddingBottom();
	        int scrollY = this.getScrollY();
	        // The right end of the grid comes from the display width plus horizontal scroll, not
	        // from the view's own width.
	        int rightX = this.getScrollX() + w;
	        int bottomY = (this.getHeight()) + scrollY - cbottom;
	        int likeType = this.getLineHeight() * 2;
	          
	        int dash = (int)(gridSpacing/3 + 0.5);
	        
	        // Inset in pixels at both ends of each grid line.
	        int lineX = 8;
	        
	        // Horizontal grid lines, aligned to the content below the top padding.
	        for (int y = dash - (scrollY - ctop) % dash + scrollY; y < bottomY; y += dash) {
	        	canvas.drawLine(lineX, y, rightX - lineX, y, gridPaint);
	        }
        }
    }
	
	@Override   
    public boolean onTouchEvent(MotionEvent event) {   
        // Turns the touch into layout coordinates for setCursor. Each event, including moves,
        // repositions the caret. Returning true consumes the event, so EditText's own selection
        // and long-press handling never run.
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();   
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();   
        Point pt = new Point(x, y);   
        this.setCursor(pt);   
        return true;   
    }  

	//清空所输入的自由流数据
	public void clear() {
		ImageEditor.this.setText("");
	}

}
