/*
 * An ImageView that cross-fades between a normal and a selected bitmap, both stretched over the
 * whole view. setBackgroundImage stores the bitmaps and sizes the view from the normal one.
 * changeSelectedAlpha or transformPage then sets the selected bitmap's opacity, and the normal
 * bitmap takes the remainder.
 */
package cn.brinelin.msm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.util.UiUtils;

public class TabIconView extends ImageView {
    private Bitmap selectedBitmap;
    private Bitmap normalBitmap;
    private Paint paint;
    /**
     * Opacity of the selected bitmap, from 0 to 255; the normal bitmap is drawn at 255 minus this.
     */
    private int selectedAlpha = 0;
    private Rect normalBounds;
    private Rect selectedBounds;

    public TabIconView(Context context) {
        super(context);
    }

    public TabIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setBackgroundImage(Bitmap normalBitmap, Bitmap selectedBitmap) {
        this.normalBitmap = normalBitmap;
        this.selectedBitmap = selectedBitmap;
        if (normalBitmap != null) {
            // Caps the height at UiUtils.dpToPx(30) without enlarging smaller bitmaps, and keeps
            // the aspect ratio. If that cap is 60 px, a 120 × 90 bitmap becomes 80 × 60.
            int height = UiUtils.dpToPx(getContext(),30);
            if (normalBitmap.getHeight() < height) {
                height = normalBitmap.getHeight();
            }
            int width = normalBitmap.getWidth() * height / normalBitmap.getHeight();
            normalBounds = new Rect(0, 0, width, height);
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params == null) {
                // When the view has no params yet, new LinearLayout params are created.
                params = new LinearLayout.LayoutParams(width, height);
            } else {
                params.width = width;
                params.height = height;
            }
            setLayoutParams(params);
        }
        if (selectedBitmap != null) {
            selectedBounds = new Rect(0, 0, selectedBitmap.getWidth(), selectedBitmap.getHeight());
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // paint is created only in setBackgroundImage, so before that call only the ImageView's
        // own content is drawn.
        if (paint != null) {
            if (normalBounds != null && normalBitmap != null) {
                normalBounds.right = getWidth();
                normalBounds.bottom = getHeight();
                paint.setAlpha(255 - selectedAlpha);
                canvas.drawBitmap(normalBitmap, null, normalBounds, paint);
            }
            if (selectedBitmap != null) {
                selectedBounds.right = getWidth();
                selectedBounds.bottom = getHeight();
                paint.setAlpha(selectedAlpha);
                canvas.drawBitmap(selectedBitmap, null, selectedBounds, paint);
            }
        }
    }

    public final void changeSelectedAlpha(int alpha) {
        selectedAlpha = alpha;
        invalidate();
    }

    /**
     * An offset of 0 shows the selected bitmap fully and 1 hides it. An offset of 0.25 gives 0.75
     * × 255, truncated to 191.
     */
    public final void transformPage(float offset) {
        int alpha = (int) ((1 - offset) * 255);
        changeSelectedAlpha(alpha);
    }
}
