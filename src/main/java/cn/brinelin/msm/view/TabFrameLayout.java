/*
 * After the normal frame layout, moves child 1, cast to BadgeView, so it overlaps the right edge
 * of child 0, cast to TabIconView. The badge is pulled back to stay 5 dp clear of the right side.
 */
package cn.brinelin.msm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.util.UiUtils;

public class TabFrameLayout extends FrameLayout {
    private boolean hasDot = false;

    public TabFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }


    public TabFrameLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        TabIconView icon = (TabIconView) getChildAt(0);
        BadgeView badge = (BadgeView) getChildAt(1);

        int iconWidth = icon.getWidth();
        // A dot overlaps the icon by 3 dp and other badges by 8 dp. On a 100 px tab with a 30 px
        // icon and a 16 px margin, the badge starts at 50 + 15 - 16 = 49.
        int margin = hasDot ? UiUtils.dpToPx(getContext(), 3) : UiUtils.dpToPx(getContext(), 8);
        int centerX = getWidth() / 2;
        int l = centerX + iconWidth / 2 - margin;

        if (l > getWidth() - UiUtils.dpToPx(getContext(), 5) - badge.getWidth()) {
            l = getWidth() - UiUtils.dpToPx(getContext(), 5) - badge.getWidth();
        }
        badge.layout(l, 0, l + badge.getWidth(), badge.getHeight());
    }

    /**
     * Takes effect on the next layout pass; no layout is requested here.
     */
    public void setDot(boolean hasDot) {
        this.hasDot = hasDot;
    }
}
