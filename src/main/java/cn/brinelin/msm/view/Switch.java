/*
 * A CompoundButton that draws a track drawable with a sliding thumb carrying an on or off label,
 * right-aligned in the view with any button text to its left. onMeasure builds text layouts for
 * both labels and derives the track and thumb widths. onLayout places the track by vertical
 * gravity, and onDraw paints the track, thumb and label from those fields. A touch that starts on
 * the thumb moves thumbPosition within the scroll range. On release, a fling or the thumb's side
 * of the midpoint picks the checked state, and setChecked snaps the thumb to one end.
 */
package cn.brinelin.msm.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import cn.fingersoft.liuan.liuan0001.R;

import resources.Resources;

public class Switch extends CompoundButton {
    //Enum-like values for touchMode
    private static final int TOUCH_MODE_IDLE = 0;
    private static final int TOUCH_MODE_DOWN = 1;
    private static final int TOUCH_MODE_DRAGGING = 2;
    /**
     * Merged into the drawable state while checked so the thumb and track drawables can show their
     * checked look.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };
    private Drawable thumbDrawable;
    private Drawable trackDrawable;
    private int switchWidth;
    private int switchHeight;
    private int switchLeft;
    private int switchTop;
    private int switchRight;
    private int switchBottom;
    private int thumbWidth;
    private int touchMode;
    private int touchSlop;
    private float downX;
    private float downY;
    /**
     * Thumb offset in pixels from the left of the track's inner area, kept between 0 and
     * getThumbScrollRange().
     */
    private float thumbPosition;
    private CharSequence textOn;
    private CharSequence textOff;
    private int minFlingVelocity;
    /**
     * Receives every touch event so stopDrag can measure the release velocity.
     */
    private VelocityTracker velocityTracker = VelocityTracker.obtain();
    //セレクタの状態によって色が変わるテキストカラー
    private ColorStateList textColors;
    private int switchMinWidth;
    private int switchPadding;
    private int thumbTextPadding;
    private final Rect tempRect = new Rect();
    private TextPaint textPaint;
    private Layout textOnLayout;
    private Layout textOffLayout;

    public Switch(final Context context) {
        this(context, null);
    }

    public Switch(final Context context, final AttributeSet attrs) {
        super(context, attrs, R.attr.switchStyle);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.density = getResources().getDisplayMetrics().density;
        // Attributes are read by index into Resources.Styleable.Switch, so each index must match
        // that array's order.
        final TypedArray a = context.obtainStyledAttributes(attrs, Resources.Styleable.Switch, R.attr.switchStyle, 0);
        thumbDrawable = a.getDrawable(5);
        trackDrawable = a.getDrawable(7);
        textOn = a.getText(4);
        textOff = a.getText(3);
        switchPadding = a.getDimensionPixelSize(6, 0);
        switchMinWidth = a.getDimensionPixelSize(0, 0);
        thumbTextPadding = a.getDimensionPixelSize(1, 0);
        final int appearance = a.getResourceId(2, 0);
        if (appearance != 0) {
            setSwitchTextAppearance(context, appearance);
        }
        a.recycle();

        final ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        // Minimum fling speed in pixels per second, compared against the release velocity in
        // stopDrag.
        minFlingVelocity = config.getScaledMinimumFlingVelocity();

        // Refresh display with current params
        refreshDrawableState();
        // Runs before any measure, while switchWidth is still 0, so the thumb position set here is
        // provisional. onLayout recomputes it once sizes are known.
        setChecked(isChecked());

        setClickable(true);
    }


    /**
     * Sets the switch text color, size and style
     * from the specified TextAppearance resource.
     */
    public void setSwitchTextAppearance(final Context context, final int resid) {
        final TypedArray appearance =
                context.obtainStyledAttributes(
                        resid, Resources.Styleable.TextAppearance);

        ColorStateList colors;
        int ts;

        // Falls back to the button's own text colors when the appearance sets none.
        colors = appearance.getColorStateList(3);
        if (colors != null) {
            textColors = colors;
        } else {
            textColors = getTextColors();
        }

        ts = appearance.getDimensionPixelSize(0, 0);
        // A size of 0 means the appearance sets none, so the current size is kept. A changed size
        // requests layout because the label widths feed onMeasure.
        if (ts != 0) {
            if (ts != textPaint.getTextSize()) {
                textPaint.setTextSize(ts);
                requestLayout();
            }
        }

        final int typefaceIndex = appearance.getInt(1, -1);
        final int styleIndex = appearance.getInt(2, -1);

        applyTypeface(typefaceIndex, styleIndex);

        appearance.recycle();
    }

    /**
     * Maps index 1, 2 or 3 to sans-serif, serif or monospace. Any other value leaves null, which
     * selects the default family.
     */
    private void applyTypeface(final int tf, final int style) {
        Typeface tf2 = null;
        switch (tf) {
            case 1:
                tf2 = Typeface.SANS_SERIF;
                break;

            case 2:
                tf2 = Typeface.SERIF;
                break;

            case 3:
                tf2 = Typeface.MONOSPACE;
                break;
        }

        setSwitchTypeface(tf2, style);
    }

    /**
     * For a style above 0, derives the typeface in that style and fakes on the paint any bold or
     * italic the font lacks. Asking for BOLD_ITALIC from a font that provides only BOLD leaves
     * ITALIC in need, so the text is skewed by -0.25 with no fake bold.
     */
    public void setSwitchTypeface(Typeface tf, final int style) {
        if (style > 0) {
            if (tf == null) {
                tf = Typeface.defaultFromStyle(style);
            } else {
                tf = Typeface.create(tf, style);
            }

            setSwitchTypeface(tf);
            // now compute what (if any) algorithmic styling is needed
            final int typefaceStyle = tf != null ? tf.getStyle() : 0;
            final int need = style & ~typefaceStyle;
            textPaint.setFakeBoldText((need & Typeface.BOLD) != 0);
            textPaint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
        } else {
            textPaint.setFakeBoldText(false);
            textPaint.setTextSkewX(0);
            setSwitchTypeface(tf);
        }
    }

    public void setSwitchTypeface(final Typeface tf) {
        if (textPaint.getTypeface() != tf) {
            textPaint.setTypeface(tf);

            requestLayout();
            invalidate();
        }
    }

    public CharSequence getTextOn() {
        return textOn;
    }

    public void setTextOn(final CharSequence textOn) {
        this.textOn = textOn;
        // Clearing the cached layout makes the next onMeasure rebuild it from the new text.
        textOnLayout = null;
        requestLayout();
    }

    public CharSequence getTextOff() {
        return textOff;
    }

    public void setTextOff(final CharSequence textOff) {
        this.textOff = textOff;
        textOffLayout = null;
        requestLayout();
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int switchWidth;
        int switchHeight;
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Built lazily on measure and reused until the text changes.
        if (textOnLayout == null) {
            textOnLayout = makeLayout(textOn);
        }
        if (textOffLayout == null) {
            textOffLayout = makeLayout(textOff);
        }

        // The track must fit two labels side by side, with switchPadding on both sides of each,
        // plus the track's own padding. With 40 px labels, switchPadding 4 and track padding 2 per
        // side, switchWidth is max(switchMinWidth, 80 + 16 + 4) = 100 and thumbWidth is 48.
        trackDrawable.getPadding(tempRect);
        final int maxTextWidth = Math.max(textOnLayout.getWidth(), textOffLayout.getWidth());
        switchWidth = Math.max(switchMinWidth, maxTextWidth * 2 + switchPadding * 4 + tempRect.left + tempRect.right);
        switchHeight = trackDrawable.getIntrinsicHeight();

        thumbWidth = maxTextWidth + switchPadding * 2;

        // the clamped sizes are computed but not applied
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                Math.min(widthSize, switchWidth);
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
            default:
                break;
        }

        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                Math.min(heightSize, switchHeight);
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
            default:
                break;
        }

        this.switchWidth = switchWidth;
        this.switchHeight = switchHeight;

        // The CompoundButton measures its text with getCompoundPaddingRight already reserving
        // switchWidth. The height is then raised to the track's intrinsic height if it came out
        // smaller.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int measuredHeight = getMeasuredHeight();
        if (measuredHeight < switchHeight) {
            setMeasuredDimension(getMeasuredWidth(), switchHeight);
        }
    }

    private Layout makeLayout(final CharSequence text) {
        // Builds a layout exactly as wide as the unwrapped text, rounded up, so its width can size
        // the thumb.
        return new StaticLayout(text, textPaint, (int) Math.ceil(Layout.getDesiredWidth(text, textPaint)), Layout.Alignment.ALIGN_NORMAL, 1.f, 0, true);
    }

    /**
     * The hit box is the thumb's current span across the track height, grown by touchSlop on every
     * side so a slightly missed touch still starts a drag.
     */
    private boolean hitThumb(final float x, final float y) {
        thumbDrawable.getPadding(tempRect);
        final int thumbTop = switchTop - touchSlop;
        final int thumbLeft = switchLeft + (int) (thumbPosition + 0.5f) - touchSlop;
        final int thumbRight = thumbLeft + thumbWidth + tempRect.left + tempRect.right + touchSlop;
        final int thumbBottom = switchBottom + touchSlop;
        return x > thumbLeft && x < thumbRight && y > thumbTop && y < thumbBottom;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        velocityTracker.addMovement(ev);
        final int action = ev.getActionMasked();
        switch (action) {
            // Only a press on the thumb of an enabled switch arms a drag. The press still reaches
            // the CompoundButton either way.
            case MotionEvent.ACTION_DOWN:
                final float x = ev.getX();
                final float y = ev.getY();
                if (isEnabled() && hitThumb(x, y)) {
                    touchMode = TOUCH_MODE_DOWN;
                    downX = x;
                    downY = y;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A drag in progress is settled by stopDrag. Otherwise the event reaches the
                // CompoundButton, which handles a plain release as a click.
                if (touchMode == TOUCH_MODE_DRAGGING) {
                    stopDrag(ev);
                    //かなり強引な処理 onTouchEventを呼ばずに処理済みである旨とするため
                    return true;
                }
                touchMode = TOUCH_MODE_IDLE;
                velocityTracker.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                switch (touchMode) {
                    case TOUCH_MODE_IDLE:
                        break;
                    case TOUCH_MODE_DOWN:
                        final float x1;
                        final float y1;
                        x1 = ev.getX();
                        y1 = ev.getY();
                        // Movement past touchSlop on either axis starts the drag. The parent is
                        // then told not to intercept, so an enclosing scroller cannot take over
                        // the gesture.
                        if (Math.abs(x1 - downX) > touchSlop || Math.abs(y1 - downY) > touchSlop) {
                            touchMode = TOUCH_MODE_DRAGGING;
                            getParent().requestDisallowInterceptTouchEvent(true);
                            downX = x1;
                            downY = y1;
                            return true;
                        }
                        break;
                    case TOUCH_MODE_DRAGGING:
                        final float x2;
                        x2 = ev.getX();

                        float newPos;
                        // Adds the finger's horizontal travel since downX and clamps the result to
                        // the scroll range. At an end the position stays the same and downX is not
                        // moved, so after overshooting, the finger must come back past that point
                        // before the thumb moves again.
                        newPos = Math.max(0, Math.min((x2 - downX) + thumbPosition, getThumbScrollRange()));
                        if (newPos != thumbPosition) {
                            thumbPosition = newPos;
                            downX = x2;
                            invalidate();
                        }
                        return true;
                    default:
                        break;
                }
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Gives the CompoundButton a cancelled copy of the event so its own touch handling ends
     * without a click. The copy is recycled because obtain allocated it.
     */
    private void cancelTouch(final MotionEvent ev) {
        final MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * Only a release while enabled commits a new state. A cancel reapplies the current state,
     * which snaps the thumb back to its end.
     */
    private void stopDrag(final MotionEvent ev) {
        touchMode = TOUCH_MODE_IDLE;

        final boolean commitChange = ev.getAction() == MotionEvent.ACTION_UP && isEnabled();

        cancelTouch(ev);

        if (commitChange) {
            boolean newState;
            // Velocity is in pixels per second. A fast enough horizontal fling decides by
            // direction, with rightward meaning checked; a slower release falls back to the
            // thumb's position.
            velocityTracker.computeCurrentVelocity(1000);
            final float xvel = velocityTracker.getXVelocity();
            if (Math.abs(xvel) > minFlingVelocity) {
                newState = xvel > 0;
            } else {
                newState = getTargetCheckedState();
            }
            setCheckedInternal(newState);
        } else {
            setCheckedInternal(isChecked());
        }
    }

    private void setCheckedInternal(final boolean checked) {
        setChecked(checked);
    }

    /**
     * True once the thumb reaches half the scroll range; with a range of 48, any position of 24 or
     * more counts as on.
     */
    private boolean getTargetCheckedState() {
        return thumbPosition >= getThumbScrollRange() / 2;
    }

    @Override
    public void setChecked(final boolean checked) {
        super.setChecked(checked);
        // Snaps the thumb to the right end when checked and to 0 otherwise, so a drag that stopped
        // midway ends at one end.
        thumbPosition = checked ? getThumbScrollRange() : 0;
        invalidate();
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Recomputed here because the scroll range depends on switchWidth, which is only known
        // after measuring.
        thumbPosition = isChecked() ? getThumbScrollRange() : 0;

        final int switchRight = getWidth() - getPaddingRight();
        final int switchLeft = switchRight - switchWidth;

        int switchTop = 0;
        int switchBottom = 0;
        // Anything other than CENTER_VERTICAL or BOTTOM places the track at the top.
        switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
            default:
            case Gravity.TOP:
                switchTop = getPaddingTop();
                switchBottom = switchTop + switchHeight;
                break;

            case Gravity.CENTER_VERTICAL:
                switchTop = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2 -
                        switchHeight / 2;
                switchBottom = switchTop + switchHeight;
                break;

            case Gravity.BOTTOM:
                switchBottom = getHeight() - getPaddingBottom();
                switchTop = switchBottom - switchHeight;
                break;
        }

        this.switchLeft = switchLeft;
        this.switchTop = switchTop;
        this.switchBottom = switchBottom;
        this.switchRight = switchRight;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        final int switchLeft = this.switchLeft;
        final int switchTop = this.switchTop;
        final int switchBottom = this.switchBottom;
        final int switchRight = this.switchRight;

        trackDrawable.setBounds(switchLeft, switchTop, switchRight, switchBottom);

        trackDrawable.draw(canvas);
        canvas.save();

        trackDrawable.getPadding(tempRect);
        final int thumbTrackLeft = tempRect.left + switchLeft;
        final int thumbTrackRight = switchRight - tempRect.right;
        final int thumbTrackTop = switchTop + tempRect.top;
        final int thumbTrackBottom = switchBottom - tempRect.bottom;

        // Clips horizontally to the track's inner area so the thumb cannot paint over the track's
        // padding.
        canvas.clipRect(thumbTrackLeft, switchTop, thumbTrackRight, switchBottom);

        thumbDrawable.getPadding(tempRect);
        final int thumbPos = (int) (thumbPosition + 0.5f);
        // Places the thumb's own padding outside its content, so the content starts at
        // thumbTrackLeft plus the thumb position and is thumbWidth wide.
        final int thumbLeft = thumbTrackLeft - tempRect.left + thumbPos;
        final int thumbRight = thumbTrackLeft + thumbPos + thumbWidth + tempRect.right;

        thumbDrawable.setBounds(thumbLeft, switchTop, thumbRight, switchBottom);
        thumbDrawable.draw(canvas);
        if (textColors != null) {
            textPaint.setColor(textColors.getColorForState(getDrawableState(), textColors.getDefaultColor()));
        }
        textPaint.drawableState = getDrawableState();

        // Chosen by position rather than checked state, so the label flips as soon as a dragged
        // thumb crosses the midpoint.
        Layout switchText = getTargetCheckedState() ? textOnLayout : textOffLayout;

        // Centers the label on the thumb horizontally and on the track's inner area vertically.
        canvas.translate((thumbLeft + thumbRight) / 2 - switchText.getWidth() / 2,
                (thumbTrackTop + thumbTrackBottom) / 2 - switchText.getHeight() / 2);
        switchText.draw(canvas);
        canvas.restore();
    }

    /**
     * Reserves the switch width on the right, plus thumbTextPadding when there is text, so the
     * text is laid out left of the switch.
     */
    @Override
    public int getCompoundPaddingRight() {
        final int padding = super.getCompoundPaddingRight() + switchWidth;
        if (!TextUtils.isEmpty(getText())) {
            return padding + thumbTextPadding;
        }
        return padding;
    }

    /**
     * How far the thumb can travel: the track width less the thumb width and the track's side
     * padding, or 0 without a track. With the figures above this is 100 - 48 - 4 = 48.
     */
    private int getThumbScrollRange() {
        if (trackDrawable == null) {
            return 0;
        }

        trackDrawable.getPadding(tempRect);

        return switchWidth - thumbWidth
                - tempRect.left - tempRect.right;
    }

    @Override
    protected int[] onCreateDrawableState(final int extraSpace) {
        // Requests one extra slot so the checked state has room to be merged in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        final int[] myDrawableState = getDrawableState();

        // Passes the new state to both drawables so their state-dependent images update.
        if (thumbDrawable != null) {
            thumbDrawable.setState(myDrawableState);
        }
        if (trackDrawable != null) {
            trackDrawable.setState(myDrawableState);
        }

        //テキストカラーの再描画
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(final Drawable who) {
        return super.verifyDrawable(who) || (who == thumbDrawable) || (who == trackDrawable);
    }
}
