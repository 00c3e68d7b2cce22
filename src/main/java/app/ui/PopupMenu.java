/*
 * Script-facing popup menu of PopupMenuItem entries, in one of three styles chosen by
 * jsConstructor. TITLE shows the first item's view in a header area, while NORMAL and LIST show
 * the items in a ListView through a MenuItemAdapter. setupStyle inflates the layout, finds the
 * list or title views and creates the PopupWindow once. preparePopup then binds the current items
 * each time the menu is shown or changed. Each adapter wraps the menu's own items list, so
 * removing or clearing through the adapter changes that list.
 */
package app.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brinelin.msm.application.PhoneInfo;
import cn.fingersoft.liuan.liuan0001.R;

import app.util.ErrorDialogs;
import app.util.JsUtils;
import app.util.UiUtils;
import app.util.ViewStyler;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PopupMenu extends MapWidget implements ItemContainer {

    private PopupWindow popup;

    private LinearLayout rootLayout;

    private MenuItemAdapter adapter;

    private ListView listView;

    private ImageView arrowView;

    private LinearLayout contentLayout;

    private String align;

    private String layoutName;

    private Drawable backgroundDrawable;

    private LinearLayout titleLayout;

    /**
     * Backing list for every adapter that preparePopup builds; the order here is the row order.
     */
    private List<PopupMenuItem> items = new ArrayList<PopupMenuItem>();

    private TextView titleText;

    /**
     * Stays NORMAL when jsConstructor receives any style string other than the two it matches.
     */
    private PopupStyle style3 = PopupStyle.NORMAL;

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }


    /**
     * Matching ignores case: "title" selects TITLE and "titlelist" selects LIST; anything else,
     * including null, keeps NORMAL. setupStyle runs after the base constructor.
     */
    public void jsConstructor(String style) {
        if ("title".equalsIgnoreCase(style)) {
            style3 = PopupStyle.TITLE;
        } else if ("titlelist".equalsIgnoreCase(style)) {
            style3 = PopupStyle.LIST;
        }
        super.jsConstructor();
        setupStyle(style3);
    }

    private void setupStyle(PopupStyle style) {
        if (PopupStyle.TITLE.equals(style)) {
            contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.popup_operation, null);
            setRootLayout(contentLayout);
            titleLayout = (LinearLayout) getRootView().findViewById(R.id.popmainlayout);
            titleLayout.setVisibility(View.VISIBLE);
            titleText = (TextView) getRootView().findViewById(R.id.popTx);
            // TITLE and LIST popups are four fifths of the screen width in integer pixels (a 1080
            // px screen gives 864). Height wraps the content and the popup is focusable.
            int screenWidth = PhoneInfo.getInstance().getScreenWidth();
            popup = new PopupWindow(getRootView(), screenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.setOutsideTouchable(true);
            // Colour 0xffffff has zero alpha, so the popup window gets a fully transparent
            // background drawable.
            ColorDrawable cd = new ColorDrawable(0xffffff);
            popup.setBackgroundDrawable(cd);
            popup.update();
        } else if (PopupStyle.LIST.equals(style)) {
            contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.popup_operation, null);
            setRootLayout(contentLayout);
            // 下拉列表
            setListView((ListView) getRootView().findViewById(R.id.popup_menu_title_list));
            titleText = (TextView) getRootView().findViewById(R.id.popTx);
            int screenWidth = PhoneInfo.getInstance().getScreenWidth();
            popup = new PopupWindow(getRootView(), screenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.setOutsideTouchable(true);
            ColorDrawable cd = new ColorDrawable(0xffffff);
            popup.setBackgroundDrawable(cd);
            popup.update();
            // On dismiss, an arrow view set through setArrowView, if any, gets a 500 ms rotation
            // that keeps its end state.
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    ImageView icon = PopupMenu.this.getArrowView();
                    if (icon != null) {
                        Animation rotation = JsUtils.createRotation(Animation.RELATIVE_TO_SELF, 0.0F, 0.0F, getArrowView(),
                                0, 100.0D, 0.0F, 0.0F);
                        rotation.setDuration(500L);
                        rotation.setFillAfter(true);
                        icon.startAnimation(rotation);
                    }
                }
            });
            getListView().setOnItemClickListener(new ListView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // position indexes the shared items list directly, matching the adapter rows.
                    // The popup closes first; an item with an empty name only closes it. Script
                    // failures are shown in a JS error dialog instead of being thrown.
                    String funcName = items.get(position).getName();
                    popup.dismiss();
                    if (StringUtils.isNotEmpty(funcName)) {
                        try {
                            callback.evaluateString(PopupMenu.this, funcName, "onClick", 0, null);
                        } catch (Exception e) {
                            ErrorDialogs.showJsError(page, e);
                        }
                    }
                }
            });
        } else {
            // NORMAL uses a different layout and half the screen width (540 px on a 1080 px
            // screen), and has no title text view.
            contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.popup_app_operation, null);
            setRootLayout(contentLayout);
            setListView((ListView) getRootView().findViewById(R.id.popup_menu_list));
            titleLayout = (LinearLayout) getRootView().findViewById(R.id.popmainlayout);
            int screenWidth = PhoneInfo.getInstance().getScreenWidth();
            popup = new PopupWindow(getRootView(), screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.setOutsideTouchable(true);
            ColorDrawable cd = new ColorDrawable(0xffffff);
            popup.setBackgroundDrawable(cd);
            popup.update();
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    ImageView icon = PopupMenu.this.getArrowView();
                    if (icon != null) {
                        Animation rotation = JsUtils.createRotation(Animation.RELATIVE_TO_SELF, 0.0F, 0.0F, getArrowView(),
                                0, 100.0D, 0.0F, 0.0F);
                        rotation.setDuration(500L);
                        rotation.setFillAfter(true);
                        icon.startAnimation(rotation);
                    }
                }
            });
            getListView().setOnItemClickListener(new ListView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    String funcName = items.get(position).getName();
                    popup.dismiss();
                    if (StringUtils.isNotEmpty(funcName)) {
                        try {
                            callback.evaluateString(PopupMenu.this, funcName, "onClick", 0, null);
                        } catch (Exception e) {
                            ErrorDialogs.showJsError(page, e);
                        }
                    }
                }
            });
        }
    }

    /**
     * TITLE style requires at least one item and adds item 0's view to the header unless it is
     * there already. Other styles rebuild the adapter each time.
     */
    public PopupWindow preparePopup() {
        if (PopupStyle.TITLE.equals(style3)) {
            // Throws IndexOutOfBoundsException on an empty menu. Without the parent check a second
            // call would make addView throw, because a view can have only one parent.
            if (items.get(0).getView().getParent() == null) {
                titleLayout.addView(items.get(0).getView());
            }
        } else {
            // The new adapter wraps this menu's items list rather than a copy, so removeMenuItem
            // and clearItems change the menu's own items through it.
            adapter = new MenuItemAdapter(PopupMenu.this);
            // Dividers stay only for "center" and "topright"; any other align, including null,
            // removes them.
            if (!("center".equals(align) || "topright".equals(align))) {
                getListView().setDivider(null); // Remove Divider
            }
            if ("topright".equals(align)) {
                if (contentLayout != null) {
                    if (getListView() != null) {
                        getListView().setSelector(R.drawable.popmenu_list_item);
                    }
                    // The top-right background image is applied only when setBackground has not
                    // stored a custom drawable.
                    if (backgroundDrawable == null) {
                        contentLayout.setBackgroundResource(R.drawable.imag_topright);
                    }
                }
            }
            getListView().setAdapter(adapter);
            getListView().requestFocus();
        }
        // Returns the popup that setupStyle created, so jsConstructor must have run first.
        return popup;
    }

    @Override
    public void addItem2(MapWidget item) {
    }

    @Override
    protected void applyProperties(StyleMap properties) {
        // Background styling goes to the inflated root layout, which stays null until setupStyle
        // runs.
        ViewStyler.applyBackground((View) rootLayout, properties);
    }

    public List<PopupMenuItem> getItems() {
        return items;
    }

    /**
     * Unlike addMenuItem, this neither links the item to the menu nor refreshes the list.
     */
    public void addItem(PopupMenuItem item) {
        items.add(item);
    }

    @Override
    public View getView() {
        // Returns a new empty layout on each call; the menu content is reached through getRootView
        // and shown only in its popup.
        return new LinearLayout(context);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public ListView getListView() {
        return listView;
    }

    public void setRootLayout(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public View getRootView() {
        return rootLayout;
    }

    public void setArrowView(ImageView arrowView) {
        this.arrowView = arrowView;
    }

    public ImageView getArrowView() {
        return arrowView;
    }

    /**
     * Blank sources are ignored. The drawable is kept so preparePopup skips the top-right default.
     * Unless align is "center" (any case), the inner popLayout gets 15 dp of top padding and 10 px
     * of bottom padding. Needs contentLayout from setupStyle.
     */
    public void setBackground(String src) {
        if (StringUtils.isNotBlank(src)) {
            StyleMap properties = new StyleMap("background:" + src);
            Drawable back = ViewStyler.createBackgroundDrawable(context, properties);
            backgroundDrawable = back;
            LinearLayout popLayout = (LinearLayout) contentLayout.findViewById(R.id.popLayout);
            if (!"center".equalsIgnoreCase(align)) {
                popLayout.setPadding(0, UiUtils.dpToPx(context, 15), 0, 10);
            }
            popLayout.setBackgroundDrawable(null);
            popLayout.setBackgroundDrawable(back);
        }
    }

    public void setAlign(String alignment) {
        this.align = alignment;

    }

    public String getAlign() {
        return this.align;
    }

    public void show() {
        // Binds the items and centres the popup over the activity's decor view; context must be an
        // Activity or the cast fails.
        this.preparePopup().showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popup.dismiss();
    }


    /**
     * Blank or null titles clear the text. NORMAL style has no title view, so in that style the
     * call does nothing.
     */
    public void setTitle(String title) {
        if (titleText != null) {
            if (StringUtils.isNotBlank(title)) {
                titleText.setText(title);
            } else {
                titleText.setText("");
            }
        }
    }

    /**
     * The item is added to the menu's list first, so a title menu has its item when preparePopup
     * runs; the adapter that preparePopup builds shares that list.
     */
    public void addMenuItem(PopupMenuItem item) {
        // Linking the item lets its addItem2 read this menu's align when children are added later.
        item.setPopupMenu(this);
        items.add(item);
        this.preparePopup();
        // adapter stays null in TITLE style, so only the list styles refresh here.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removal goes through the adapter's list, which is this menu's items list; in TITLE style
     * there is no adapter, so nothing is removed.
     */
    public void removeMenuItem(PopupMenuItem item) {
        item.setPopupMenu(this);
        this.preparePopup();
        if (adapter != null) {
            adapter.getItems().remove(item);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Drops the popup below an anchor: a form item anchors on its content view, and any other
     * widget anchors on its own view.
     */
    public void findTargetAncestor(MapWidget object) {
        if (object instanceof BaseFormItem) {
            BaseFormItem comboBox = (BaseFormItem) object;
            this.preparePopup().showAsDropDown(comboBox.getContentView());
        } else {
            this.preparePopup().showAsDropDown(object.getView(), 0, 0);
        }
    }

    public void setWidth(String sizeValue) {
        if (StringUtils.isNotBlank(sizeValue)) {
            // Integer.valueOf throws NumberFormatException for text that is not a plain integer,
            // such as "200px"; the number is used as raw pixels.
            int width = Integer.valueOf(sizeValue);
            popup.setWidth(width);
        }
    }

    /**
     * Clears the shared items list through the adapter; TITLE menus have no adapter, so their
     * items stay.
     */
    public void clearItems() {
        this.preparePopup();
        if (adapter != null) {
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each label is the script-side name and matches the strings jsConstructor accepts.
     */
    public static enum PopupStyle {
        TITLE("title"), NORMAL("normal"), LIST("titlelist");

        private String label;

        private PopupStyle(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
