/*
 * A form item that shows a horizontally scrolling row of widgets next to a confirm button, with an
 * optional badge on the button. createView inflates the layout and wires the button, so it must
 * run before the other methods touch those views. addItem inserts widgets and, on the next
 * pre-draw, scrolls the row towards its end. A tap on the button runs clickHandler as either a
 * script string or a Function. Style keys from a StyleMap set the button's text size, colour and
 * dimensions, and setBackgroundSpec gives it pressed and normal colours.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.util.ErrorDialogs;
import app.util.UiUtils;
import app.util.ViewStyler;
import cn.brinelin.msm.view.BadgeView;
import cn.fingersoft.liuan.liuan0001.R;
import org.mozilla.javascript.Function;
import util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class ScrollButtonBar extends BaseFormItem {

    private LinearLayout itemContainer;
    private HorizontalScrollView scrollView;
    private Button okButton;
    private BadgeView badge;
    private ImageView dotImage;
    private FrameLayout badgeContainer;
    protected List<MapWidget> items = new ArrayList<MapWidget>();
    /**
     * This flag is shared by every pre-draw listener addItem registers. The first listener to see
     * it true scrolls and clears it, so one draw pass scrolls only once.
     */
    private Boolean pendingScroll;

    private String backgroundSpec;

    /**
     * The spec is "normal" or "normal,pressed", with colours separated by commas. If there is no
     * second token, pressed stays a default ColorDrawable with colour 0. A colour that fails to
     * parse is logged and that drawable keeps its earlier value. An empty spec is stored but
     * leaves the button's background unchanged.
     */
    public void setBackgroundSpec(String backgroundSpec) {
        this.backgroundSpec = backgroundSpec;
        boolean hasParsed = StringUtils.isNotEmpty(backgroundSpec);

        try {
            if (hasParsed) {
                StringTokenizer st = new StringTokenizer(backgroundSpec, ",");
                int cnt = st.countTokens();
                int color;
                String colStr;
                ColorDrawable normal = null;
                ColorDrawable pressed = new ColorDrawable();

                colStr = st.hasMoreTokens() ? st.nextToken() : null;
                try {
                    color = ViewStyler.parseColor(colStr);
                    normal = new ColorDrawable(color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cnt >= 2) {
                    colStr = st.hasMoreTokens() ? st.nextToken() : null;
                    try {
                        color = ViewStyler.parseColor(colStr);
                        pressed = new ColorDrawable(color);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // StateListDrawable picks the first entry whose states match, so pressed is added
                // first to win over enabled while the button is held down.
                StateListDrawable background = new StateListDrawable();
                background.addState(new int[]{android.R.attr.state_pressed}, pressed);
                background.addState(new int[]{android.R.attr.state_enabled}, normal);
                background.addState(new int[]{android.R.attr.state_empty}, normal);
                background.setState(new int[]{android.R.attr.state_enabled});
                background.addState(new int[]{-android.R.attr.checked}, normal);
                background.addState(new int[]{android.R.attr.checked}, pressed);
                // setBackground exists from API 16, and older releases need the older
                // setBackgroundDrawable call.
                if (Build.VERSION.SDK_INT >= 16)
                    okButton.setBackground(background);
                else
                    okButton.setBackgroundDrawable(background);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public String getBackgroundSpec() {
        return backgroundSpec;
    }

    /**
     * A value that is not a valid float is logged and the text size is left unchanged.
     */
    private void applyTitleSize(StyleMap m) {
        String fontSize = m.get("confirm-titlesize");
        if (StringUtils.isNotEmpty(fontSize)) {
            try {
                float size = Float.parseFloat(fontSize);
                okButton.setTextSize(size);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void applyTintColor(StyleMap m) {
        String tintColor = m.get("tint-color");
        if (StringUtils.isNotEmpty(tintColor)) {
            int color = ViewStyler.parseColor(tintColor);
            okButton.setTextColor(color);
        }
    }


    /**
     * Width and height are handled in turn, and each keeps the other dimension from the current
     * layout params. Because of that order, the height step reads the width the first step just
     * set. Each new params object centres the button inside its FrameLayout.
     */
    private void applyConfirmSize(StyleMap m) {
        String confirm_w = m.get("confirm-width");
        String confirm_h = m.get("confirm-height");
        if (StringUtils.isNotBlank(confirm_w)) {
            try {
                int width = ViewStyler.parseWidth(context, confirm_w, LinearLayout.LayoutParams.WRAP_CONTENT);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, okButton.getLayoutParams().height, Gravity.CENTER);
                okButton.setLayoutParams(params);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (StringUtils.isNotBlank(confirm_h)) {
            try {
                int height = ViewStyler.parseHeight(context, confirm_h, LinearLayout.LayoutParams.WRAP_CONTENT);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(okButton.getLayoutParams().width, height, Gravity.CENTER);
                okButton.setLayoutParams(params);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void applyLabelStyle(StyleMap m) {
        applyTitleSize(m);
        applyTintColor(m);
        applyConfirmSize(m);
    }

    @Override
    protected View createView() {
        // The click handler may be a script source string or a Function; any other type is
        // ignored on click.
        View v = LayoutInflater.from(context).inflate(R.layout.multiple_scrollview, null);
        itemContainer = (LinearLayout) v.findViewById(R.id.scrollLayout);
        scrollView = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollView);
        okButton = (Button) v.findViewById(R.id.okBtn);
        dotImage = (ImageView) v.findViewById(R.id.dotImg);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickHandler instanceof String) {
                    String action = String.valueOf(clickHandler);
                    if (StringUtils.isNotBlank(action)) {
                        try {
                            callback.evaluateString(ScrollButtonBar.this, action, "onclick", 0, null);
                        } catch (Exception e) {
                            ErrorDialogs.showJsError(page, e);
                        }
                    }
                } else if (clickHandler instanceof Function) {
                    Function action = (Function) clickHandler;
                    try {
                        action.call(callback, page, ScrollButtonBar.this, new Object[0]);
                    } catch (Exception e) {
                        ErrorDialogs.showJsError(page, e);
                    }
                }
            }
        });
        //创建badge视图
        badge = new BadgeView(context);
        badge.setVisibility(View.INVISIBLE);
        badge.setTextSize(11);
        badge.setBadgeMargin(0, UiUtils.dpToPx(context, 1), 0, 0);
        badgeContainer = badge.setTargetView(okButton);

        return v;
    }

    @Override
    public void setClickHandler(Object handler) {
        this.clickHandler = handler;
    }

    /**
     * The new view goes in just before the container's current last child, so that child stays at
     * the end. With 3 children, for example, the index is 2. With no children the index is -1,
     * which ViewGroup treats as appending.
     */
    public void addItem(MapWidget w) {
        items.add(w);
        int i = itemContainer.getChildCount();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        itemContainer.addView(w.getView(), i - 1, params);
        pendingScroll = true;
        // Scrolling waits for the pre-draw pass, because widths are only known after layout.
        ViewTreeObserver vto = okButton.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (pendingScroll) {
                        int s = dotImage.getWidth();
                        scrollToEnd(s);
                        pendingScroll = false;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * The offset is the container's measured width minus the scroll view's width minus s, clamped
     * at 0. For example, with a container of 800, a view of 300 and s = 20, it scrolls to 480. A
     * container of 200 gives a negative value, which becomes 0. Posting to a Handler delays the
     * scroll until after the current pass.
     */
    private void scrollToEnd(final int s) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i("widthhhh", itemContainer.getMeasuredWidth() + "--" + scrollView.getWidth());
                    Thread.sleep(10);
                    int left = itemContainer.getMeasuredWidth() - scrollView.getWidth() - s;
                    Log.i("left", left + "");
                    left = left < 0 ? 0 : left;
                    scrollView.scrollTo(left, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The widget is detached from the page, from the item list and from the row, so the three stay
     * in step.
     */
    public void findTargetAncestor(MapWidget w) {
        page.removeWidget(w);
        items.remove(w);
        itemContainer.removeView(w.getView());
    }

    public void clearItems() {
        // Removing through the iterator avoids a ConcurrentModificationException while the list is
        // walked.
        Iterator<MapWidget> it = items.iterator();
        for (; it.hasNext(); ) {
            MapWidget w = it.next();
            page.removeWidget(w);
            itemContainer.removeView(w.getView());
            it.remove();
        }
    }

    private String text6;

    public void setText(String text) {
        text6 = text;
        // A null text is stored, but the button keeps the text it already shows.
        if (text != null) {
            okButton.setText(text);
        }
    }

    public String getText() {
        return text6;
    }

    private String badgeText;

    /**
     * A blank text hides the badge and keeps its space, because it is made INVISIBLE and not GONE.
     */
    public void setBadgeText(String text) {
        this.badgeText = text;
        if (StringUtils.isNotBlank(text)) {
            // The special value "dot" shows an empty red circle 9dp across in place of any text.
            if ("dot".equals(text)) {//圆点
                badge.setText("");
                badge.setBackground(11, Color.parseColor("#d3321b"));
                badge.setLayoutParams(new FrameLayout.LayoutParams(UiUtils.dpToPx(context, 9),
                        UiUtils.dpToPx(context, 9)));
            } else {
                badge.setText(text);
            }

            // Both views are measured with no constraint to get their natural widths. The
            // container is then set to their sum, for example 120 + 30 = 150 px, so the badge sits
            // beside the button without covering it.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            okButton.measure(w, h);
            badge.measure(w, h);
            int badgeWidth = okButton.getMeasuredWidth() + badge.getMeasuredWidth();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(badgeWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            badgeContainer.setLayoutParams(params);
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.INVISIBLE);
        }
    }

    public String getBadgeText() {
        return badgeText;
    }
}
