/*
 * Draws a sign-in dial made of a circle bitmap, a stroked arc and three lines of text. The arc's
 * sweep shows where the current HH:mm time falls between a start time and an end time, the time
 * itself is drawn in large centered text, and a caption sits above and below it. The time string
 * is formatted once at construction, then refreshed by a Timer scheduled on attach that rechecks
 * every five seconds after a one-second delay. It repaints only when the formatted string changes.
 * Detaching cancels the timer and recycles the bitmap, and attaching again recreates both.
 */
package cn.brinelin.msm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import app.util.DateFormatter;

import cn.fingersoft.liuan.liuan0001.R;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class SignClockView extends View {

    private static final String TAG = SignClockView.class.getSimpleName();
    private float arcMargin;
    private float arcRadius;
    private RectF arcRect;
    private TextPaint timePaint;
    private Paint arcPaint;
    /**
     * Last formatted time. The refresh task replaces it on the Timer thread, and onDraw and getARC
     * read it on the UI thread.
     */
    private String currentTime;

    private TextPaint topTextPaint;
    private TextPaint bottomTextPaint;
    private Paint bitmapPaint;
    private Bitmap circleBitmap;
    private String topText = "上班时间";
    private String bottomText = "点击或摇一摇打卡签到";
    private String startTime = "14:30";
    private String endTime = "15:30";
    private Timer timer;
    private TimerTask refreshTask;
    private int bitmapHeight;
    private float strokeWidth;
    private float textSpacing;
    /**
     * Height used under AT_MOST: the bitmap height plus 20 px, which covers the 10 px offset the
     * bitmap is drawn at and 10 px below it.
     */
    private int defaultHeight;


    public SignClockView(Context context) {
        super(context);
        initPainters();
    }

    public SignClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPainters();
    }

    public SignClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPainters();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);

        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Only AT_MOST, which wrap_content usually produces, is replaced by defaultHeight. EXACTLY
        // and UNSPECIFIED keep the spec's size, and the result is then forced to EXACTLY.
        switch (modeHeight) {
            case MeasureSpec.AT_MOST:
                height = defaultHeight;
                break;
        }
        Log.d(TAG, "width:" + width + "--height:" + height + "--mode:" + heightMeasureSpec);

        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void initPainters() {
        Date date = new Date();

        // Decoded first because defaultHeight is derived from the bitmap's height.
        circleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circle);
        currentTime = DateFormatter.format(date);
        bitmapHeight = circleBitmap.getHeight();
        defaultHeight = bitmapHeight + 20;
        float density = getDpi();
        // Base sizes are scaled by density / 1.5, so at density 3 the arc radius becomes 186 × 2 =
        // 372 px and the stroke width 32 px.
        arcRadius = (float) (186 * (density / 1.5));
        arcMargin = (float) (15.5 * (density / 1.5));
        strokeWidth = (float) (16 * (density / 1.5));
        textSpacing = (float) (67 * (density / 1.5));

        arcPaint = new Paint();
        arcPaint.setColor(Color.parseColor("#ffbd1c"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcRect = new RectF();

        topTextPaint = new TextPaint();
        topTextPaint.setColor(Color.parseColor("#ffffff"));
        topTextPaint.setTextSize(dip2px(this.getContext(), 14));
        topTextPaint.setAntiAlias(true);

        timePaint = new TextPaint();
        timePaint.setColor(Color.parseColor("#ffbd1e"));
        timePaint.setTextSize(dip2px(this.getContext(), 65));
        timePaint.setAntiAlias(true);

        bottomTextPaint = new TextPaint();
        bottomTextPaint.setColor(Color.parseColor("#b2b0d8"));
        bottomTextPaint.setTextSize(dip2px(this.getContext(), 14));
        bottomTextPaint.setAntiAlias(true);

        timer = new Timer();
        // Runs on the Timer thread, so it repaints with postInvalidate rather than invalidate. The
        // string comparison skips the repaint when the formatted time has not changed.
        refreshTask = new TimerTask() {

            @Override
            public void run() {
                Date date = new Date();
                String newTime = DateFormatter.format(date);
                if (!currentTime.equals(newTime)) {
                    currentTime = newTime;
                    Log.d(TAG, newTime);
                    postInvalidate();
                }
            }
        };

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (circleBitmap == null || circleBitmap.isRecycled()) {
            circleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circle);
        }
        if (timer == null) {
            timer = new Timer();
        }
        // A TimerTask can be scheduled only once, so each attach wraps the shared refreshTask in a
        // fresh task instead of scheduling refreshTask itself.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                refreshTask.run();
            }
        }, 1000, 5000);
    }

    @Override
    protected void onDetachedFromWindow() {
        timer.cancel();
        timer = null;
        if (circleBitmap != null && !circleBitmap.isRecycled()) {
            circleBitmap.recycle();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Centers the bitmap horizontally, using bitmapHeight as its width, and draws it 10 px
        // below the top.
        canvas.drawBitmap(circleBitmap, (getWidth() - bitmapHeight) / 2, 10, bitmapPaint);
        long sweepAngle = getARC();
        // The arc's box is 2 × arcRadius wide around the horizontal center and spans the view
        // height less arcMargin at the top and bottom. A start angle of 270 degrees puts the start
        // of the sweep at twelve o'clock, and positive sweeps run clockwise.
        arcRect.set(getWidth() / 2 - arcRadius, arcMargin, getWidth() / 2 + arcRadius, getHeight() - arcMargin);
        Log.d(TAG,"rectF:" + arcRect);
        canvas.drawArc(arcRect, 270, sweepAngle, false, arcPaint);

        // ascent is negative, so descent + ascent is minus the glyph height. Subtracting it from
        // the view height and halving gives a baseline that centers the text vertically. With
        // height 400, ascent -60 and descent 15, the sum is -45 and the baseline lands at 222.5.
        float timeTextHeight = timePaint.descent() + timePaint.ascent();
        Log.d("TAG", "" + timeTextHeight);
        float timeYOffset = (getHeight() - timeTextHeight) / 2;

        canvas.drawText(currentTime, (getWidth() - timePaint.measureText(currentTime)) / 2, timeYOffset, timePaint);

        float buttomTextHeight = bottomTextPaint.descent() + bottomTextPaint.ascent();
        float buttomYOffset = (getHeight() - buttomTextHeight) / 2;
        // The bottom caption is drawn textSpacing below its own centered baseline.
        canvas.drawText(getBottomText(), getWidth() / 2.0F - bottomTextPaint.measureText(getBottomText()) / 2, buttomYOffset + textSpacing, bottomTextPaint);
        Log.d("TAG", "" + buttomTextHeight);

        float topTextHeight = topTextPaint.descent() + topTextPaint.ascent();
        // Reuses the bottom caption's baseline, which matches because both paints are 14 dp. The
        // top caption sits textSpacing above it.
        float topYOffset = buttomYOffset;
        canvas.drawText(getTopText(), getWidth() / 2.0F - topTextPaint.measureText(getTopText()) / 2, topYOffset - textSpacing, topTextPaint);
        Log.d("TAG", "" + topTextHeight);
    }

    /**
     * Maps the current time to a sweep in degrees: 360 after endTime, 0 before startTime, and
     * otherwise the elapsed share of the window times 360. From 14:30 to 15:30 at 15:00, the
     * elapsed part is 1,800,000 ms of 3,600,000, so the arc sweeps 180 degrees. The cast
     * truncates, so a share of 0.599 gives 215 degrees.
     */
    private long getARC() {
        Date currentTimeLong = DateFormatter.parse(currentTime, "HH:mm");
        Date startTimeLong = DateFormatter.parse(getStartTime(), "HH:mm");
        Date endTimeLong = DateFormatter.parse(getEndTime(), "HH:mm");
        long currentTime = currentTimeLong.getTime();
        long startTime = startTimeLong.getTime();
        long endTime = endTimeLong.getTime();
        long result;
        if (currentTime > endTime) {
            Log.d(TAG, "11111");
            result = 360;
        } else if (currentTime >= startTime && endTime >= currentTime) {
            Log.d(TAG, "22222");
            long current = currentTimeLong.getTime() - startTimeLong.getTime();
            long total = endTimeLong.getTime() - startTimeLong.getTime();
            Log.d(TAG, "22222:" + current + "--" + total + "--" + (current / (float) total));
            result = (long) (360 * (current / (float) total));
        } else {
            Log.d(TAG, "33333");
            result = 0;
        }
        return result;
    }

    /**
     * Adds 0.5 before truncating, which rounds positive values to the nearest pixel. For example,
     * 65 dp at density 1.5 is 97.5 + 0.5, giving 98 px.
     */
    public static int dip2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float pxVal) {
        return (int) (pxVal / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Returns the density scale factor, not densityDpi; the dpi value is only logged.
     */
    private float getDpi() {
        DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
        float density = dm.density;
        int densityDPI = dm.densityDpi;
        Log.d(TAG, density + "--density--" + densityDPI);
        return density;
    }


    public String getBottomText() {
        return this.bottomText;
    }

    /**
     * Each setter calls invalidate, so setters must be called on the UI thread.
     */
    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
        invalidate();
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
        // A new start or end time changes the sweep that getARC computes on the next draw.
        invalidate();
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
        invalidate();
    }

    public String getTopText() {
        return this.topText;
    }

    public void setTopText(String topText) {
        this.topText = topText;
        invalidate();
    }

}
