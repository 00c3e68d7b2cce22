/*
 * Renders a scripted list in one of three modes chosen before the view is built. NORMAL stacks
 * ListItem views in a vertical LinearLayout. REUSE shows MenuItem2 entries in an XListView through
 * an adapter. SORT inflates a layout holding an XListView and a letter side bar for jumping to
 * sections. Item loading records previousCount, lets ListBuilder fill the item list, and then
 * styles and adds only the items from previousCount onward. Clicks, long clicks, pull-to-refresh,
 * pull-to-load and reaching the bottom each run a script string through callback.evaluateString,
 * and a script error is shown with ErrorDialogs.
 */
package app.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.builder.ListBuilder;
import app.listener.ScrollListener;
import app.util.ErrorDialogs;
import app.util.UiUtils;
import app.util.ViewStyler;
import cn.fingersoft.liuan.liuan0001.R;
import cn.brinelin.msm.view.sortlistview.SideBar;
import cn.brinelin.msm.view.xlistview.XListView;
import util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import org.dom4j.Element;

/**
 * Implements XListViewListener so that onRefresh and onLoadMore receive the pull gestures;
 * createView registers this instance on the list view in both list modes. After createView, a
 * non-null container means NORMAL mode and a null container means a list view is in use, and many
 * methods below branch on that test.
 */
public class ListPanel extends BaseFormItem implements XListView.XListViewListener {
    /**
     * applyDefaultStyle merges a copy() of one of these maps. It uses the maps without
     * "Background" in their names when the LinearLayout container exists, and the "Background"
     * maps when the list view is used.
     */
    private static final StyleMap groupCardStyle = new StyleMap(
            "background:#FFFFFF; margin:10; padding:1px; border:1px #D9D9D9; corner-radius:10;");
    private static StyleMap groupBackgroundStyle = new StyleMap(
            "background:#FFFFFF; margin:10; padding:1px;corner-radius:9;");
    private static final StyleMap plainStyle = new StyleMap(
            "background:#FFFFFF");
    private static StyleMap plainBackgroundStyle = new StyleMap(
            "background:#FFFFFF");
    private static final StyleMap transparentStyle = new StyleMap("");
    private static StyleMap transparentBackgroundStyle = new StyleMap("");
    private static final StyleMap toolbarStyle = new StyleMap("");
    private static StyleMap toolbarBackgroundStyle = new StyleMap("margin:10;");
    /**
     * 列表的样式(普通列表和分组列表)
     */
    private ListStyle mStyle = ListStyle.PLAIN;
    /**
     * 表的显示模式，普通，重用，索引
     */
    private ListMode mode = ListMode.NORMAL;
    /**
     * 列表控件的标题
     */
    private String title;
    /**
     * 列表是多列的情况
     */
    private int columnCount;
    /**
     * 存放listpanel内部ListItem元素的集合
     */
    private List<ListItem> items2 = new ArrayList<ListItem>();
    /**
     * 正常显示模式下所对应的父控件
     */
    private LinearLayout container;
    /**
     * 重用显示模式下对应的父控件
     */
    private XListView listView;
    /**
     * listandlistitem使用，之前布局的item的数量！
     */
    private int previousCount;
    /**
     * 存放listorlistitem的子菜单
     */
    protected LinkedList<MenuItem2> reuseItems = new LinkedList<MenuItem2>();
    /**
     * 监听事件对应的监听器
     */
    private FormTag eventListener;
    /**
     * 列表底部的工具栏
     */
    private LayoutContainer footer;
    /**
     * Supplies the footer that getView adds below the list view, and in NORMAL mode it receives
     * scrollBottomScript instead of this class running it.
     */
    private ScrollContainerItem footerProvider;
    /**
     * 重用模式下对应的listitem标签
     */
    private List<Element> elements = new ArrayList<Element>();
    /**
     * 重用模式下下拉刷新对应的脚本
     */
    private String refreshScript;
    /**
     * 重用模式下上拉加载对应的脚本
     */
    private String loadMoreScript;
    /**
     * 重用模式下list对应的Adapter
     */
    public BaseAdapter2 adapter;
    /**
     * Script run by the SORT-mode scroll listener when scrolling stops with the last row visible;
     * setScrollBottomScript ignores null, so once set it can only be replaced, not cleared with
     * null.
     */
    private String scrollBottomScript;

    public String getScrollBottomScript() {
        return scrollBottomScript;
    }

    /**
     * toString returns the lowercase key; setStyle matches these keys ignoring case, and an
     * unknown key leaves the current style in place.
     */
    public enum ListStyle {
        PLAIN("plain"),
        GROUP("group"),
        TRANSPARENT("transparent"),
        TOOLBAR("toolbar");
        private String value;

        ListStyle(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Default is NORMAL; parseMode maps the constructor text "true" to REUSE and "sort" to SORT.
     */
    public enum ListMode {
        REUSE("reuse"),
        NORMAL("normal"),
        SORT("sort");
        private String value;

        ListMode(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * The mode is fixed here, before the base constructor runs, because createView reads getMode
     * to decide which container to build. Any text other than "true" or "sort", including null,
     * keeps NORMAL.
     */
    @Override
    public void jsConstructor(String boolText) {
        parseMode(boolText);
        super.jsConstructor();
    }

    /**
     * The literal is the receiver of equalsIgnoreCase, so a null argument simply matches nothing.
     * "TRUE" or "Sort" work as well because case is ignored.
     */
    private void parseMode(String boolText) {
        if ("true".equalsIgnoreCase(boolText)) {
            setMode(ListMode.REUSE);
        } else if ("sort".equalsIgnoreCase(boolText)) {
            setMode(ListMode.SORT);
        }
    }

    /**
     * Builds the root view for the current mode and stores it in either container or listView.
     * Which of the two is set decides the behaviour of getView, clearItems, applyLabelStyle,
     * applyDefaultStyle and the render methods from then on.
     */
    @Override
    protected View createView() {
        ViewGroup retView = null;
        if (ListMode.NORMAL.equals(getMode())) {
            setContainer(new LinearLayout(context));
            getContainer().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            getContainer().setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Weight 1 lets the list take the spare height of a weighted parent while still
            // wrapping its content when there is no weight to share.
            p.weight = 1f;
            getContainer().setLayoutParams(p);
            retView = getContainer();
        } else if (ListMode.REUSE.equals(getMode())) {
            final XListView xListView = new XListView(context);
            retView = xListView;
            setListView(xListView);
            xListView.setSmoothScrollbarEnabled(false);
            // A transparent cache colour hint, no fading edge and no selector drawn on top keep
            // the custom selector drawable as the only row highlight.
            xListView.setCacheColorHint(ViewStyler
                    .parseColor("#00000000"));
            xListView.setDrawSelectorOnTop(false);
            xListView.setFadingEdgeLength(0);
            xListView.setXListViewListener(this);
            xListView.setSelector(R.drawable.imag_reuselist_item);
            xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    List<MenuItem2> reuseItems = getReuseItems();
                    Log.i("reuseItems", "" + reuseItems.size());
                    Log.i("listReuseItem", "" + position);
                    // List positions are one greater than reuseItems indices, so row n of
                    // reuseItems is clicked at position n+1; the SORT side bar adds one when
                    // jumping for the same offset.
                    MenuItem2 mi = reuseItems.get(position - 1);
                    String href = mi.getHref();
                    String onclick = mi.getOnClick();
                    String target = mi.getTarget4();
                    // The onclick script runs before navigation. If the script throws, the error
                    // dialog is shown and navigation still goes ahead. A target of "_self" (any
                    // case) replaces the current page; any other target, or none, loads the new
                    // page and keeps a result.
                    if (StringUtils.isNotEmpty(onclick)
                            && onclick instanceof String) {
                        try {
                            callback.evaluateString(mi,
                                    onclick, "onclick", 0,
                                    null);
                        } catch (Exception e) {
                            ErrorDialogs.showJsError(page, e);
                        }
                    }
                    if (StringUtils.isNotEmpty(href)) {
                        if ("_self".equalsIgnoreCase(target)) {
                            page.loadPageReplace(href);
                        } else {
                            page.loadPageKeepResult(href);
                        }
                    }
                }

            });
            xListView
                    .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                        @Override
                        public boolean onItemLongClick(
                                AdapterView<?> parent, View view,
                                int position, long id) {
                            // A long click runs the item's subtitle as its script under the name
                            // "onlongclick", using the same position offset of one as the click
                            // handler.
                            MenuItem2 mi = reuseItems
                                    .get(position - 1);
                            String onlongclick = mi.getSubtitle();
                            if (StringUtils.isNotEmpty(onlongclick)
                                    && onlongclick instanceof String) {
                                try {
                                    callback.evaluateString(mi,
                                            onlongclick,
                                            "onlongclick",
                                            0, null);
                                } catch (Exception e) {
                                    ErrorDialogs.showJsError(page,
                                            e);
                                }
                            }
                            // Returning true consumes the long press, so Android does not also
                            // deliver a normal item click for the same touch.
                            return true;
                        }
                    });
            // The ScrollListener base is given the shared Page.imageLoader and two flags. This
            // override only records the first visible row so that getScrollPosition can report it.
            xListView.setOnScrollListener(new ScrollListener(
                    Page.imageLoader, false, true) {

                @Override
                public void onScroll(AbsListView view,
                                     int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    super.onScroll(view, firstVisibleItem, visibleItemCount,
                            totalItemCount);
                    setScrollPosition(firstVisibleItem);
                }

            });
        } else {
            // The layout is inflated with no parent, so its own layout params are applied only
            // when the caller attaches the returned FrameLayout. The list view, side bar and popup
            // letter view are all looked up by id inside it.
            FrameLayout fl = (FrameLayout) LayoutInflater.from(
                    context).inflate(R.layout.pinyin_list, null);
            retView = fl;
            final XListView mListviewCountry = (XListView) fl
                    .findViewById(R.id.country_lvcountry);
            setListView(mListviewCountry);
            SideBar mSideBar = (SideBar) fl.findViewById(R.id.sidrbar);
            TextView mDialogText = (TextView) fl.findViewById(R.id.dialog);
            // The side bar shows the letter being touched in this TextView.
            mSideBar.setTextView(mDialogText);

            // 设置右侧[A-Z]快速导航
            mSideBar.setOnTouchingLetterChangedListener(new SideBar.LetterChangedListener() {
                @Override
                public void onLetterChanged(String s) {
                    // The cast needs the IndexedListAdapter that getView creates in SORT mode, so
                    // letter touches are handled only after getView has run. A position of -1
                    // means no row belongs to that letter, and the touch is ignored.
                    int position = ((IndexedListAdapter) adapter)
                            .getPositionForSection(s.charAt(0));
                    if (position == -1) {
                        return;
                    }
                    // 一定要位置加一
                    mListviewCountry.setSelection(position + 1);
                }
            });
            setListView(mListviewCountry);
            mListviewCountry.setSmoothScrollbarEnabled(false);
            mListviewCountry.setCacheColorHint(ViewStyler
                    .parseColor("#00000000"));
            mListviewCountry.setDrawSelectorOnTop(false);
            mListviewCountry.setFadingEdgeLength(0);
            mListviewCountry.setXListViewListener(this);
            mListviewCountry.setSelector(R.drawable.imag_reuselist_item);
            // Click and long-click handling is the same as in REUSE mode: script first, then
            // navigation, with positions offset by one from reuseItems.
            mListviewCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    List<MenuItem2> reuseItems = getReuseItems();
                    Log.i("reuseItems", "" + reuseItems.size());
                    Log.i("listReuseItem", "" + position);
                    MenuItem2 mi = reuseItems.get(position - 1);
                    String href = mi.getHref();
                    String onclick = mi.getOnClick();
                    String target = mi.getTarget4();
                    if (StringUtils.isNotEmpty(onclick)
                            && onclick instanceof String) {
                        try {
                            callback.evaluateString(mi,
                                    onclick, "onclick", 0,
                                    null);
                        } catch (Exception e) {
                            ErrorDialogs.showJsError(page, e);
                        }
                    }
                    if (StringUtils.isNotEmpty(href)) {
                        if ("_self".equalsIgnoreCase(target)) {
                            page.loadPageReplace(href);
                        } else {
                            page.loadPageKeepResult(href);
                        }
                    }
                }

            });
            mListviewCountry
                    .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                        @Override
                        public boolean onItemLongClick(
                                AdapterView<?> parent, View view,
                                int position, long id) {
                            MenuItem2 mi = reuseItems
                                    .get(position - 1);
                            String onlongclick = mi.getSubtitle();
                            if (StringUtils.isNotEmpty(onlongclick)
                                    && onlongclick instanceof String) {
                                try {
                                    callback.evaluateString(mi,
                                            onlongclick,
                                            "onlongclick",
                                            0, null);
                                } catch (Exception e) {
                                    ErrorDialogs.showJsError(page,
                                            e);
                                }
                            }
                            return true;
                        }
                    });
            mListviewCountry.setOnScrollListener(new ScrollListener(
                    Page.imageLoader, false, true) {

                @Override
                public void onScroll(AbsListView view,
                                     int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    super.onScroll(view, firstVisibleItem, visibleItemCount,
                            totalItemCount);
                    setScrollPosition(firstVisibleItem);
                }

                // Only the SORT-mode listener watches the scroll state. The script fires when
                // scrolling comes to rest and the last visible position is the final row. For
                // example, with getCount() of 21 (ListView counts header and footer rows too), it
                // fires when the last visible position is 20. The page is the script's scope here,
                // not the list item.
                @Override
                public void onScrollStateChanged(AbsListView view,
                                                 int scrollState) {
                    super.onScrollStateChanged(view, scrollState);
                    int lastPosition = view.getLastVisiblePosition();
                    // 滚动停止在最后一项时触发onscrollbottom
                    if (scrollState == SCROLL_STATE_IDLE
                            && lastPosition == view.getCount() - 1) {
                        if (StringUtils.isNotEmpty(scrollBottomScript)) {
                            try {
                                callback
                                        .evaluateString(
                                                page,
                                                scrollBottomScript,
                                                "onscrollbottom",
                                                0, null);
                            } catch (Exception e) {
                                ErrorDialogs.showJsError(page, e);
                            }
                        }
                    }
                }

            });
        }
        return retView;
    }

    /**
     * Index of the first visible row, as last reported by either list-view scroll listener; it
     * stays 0 in NORMAL mode.
     */
    private int scrollPosition;

    protected void setScrollPosition(int firstVisibleItem) {
        this.scrollPosition = firstVisibleItem;
    }

    public int getScrollPosition() {
        return this.scrollPosition;
    }

    /**
     * Counts ListItems in NORMAL mode and MenuItem2 entries in the other modes. The load methods
     * store this count as previousCount before new items arrive.
     */
    public int getItemCount() {
        int itemCount = 0;
        if (ListMode.NORMAL.equals(getMode())) {
            itemCount = buildLayout().size();
        } else {
            itemCount = getReuseItems().size();
        }
        return itemCount;
    }

    /**
     * Returns the live internal list itself, so callers such as ListBuilder and the methods below
     * add to and remove from the panel's items directly.
     */
    public List<ListItem> buildLayout() {
        return items2;
    }

    public void addItem(ListItem item) {
        buildLayout().add(item);
    }

    /**
     * Needs the NORMAL-mode container to attach the view.
     */
    public void addItemAndRender(ListItem item) {
        buildLayout().add(item);
        UiUtils.attachView(getContainer(), item);
    }

    /**
     * When there are at least two items, a content view is detached before removal. If the item
     * removed is the last one, the second-to-last item is detached; otherwise the removed item
     * itself is. For example, with items [A,B,C], removing C detaches B, and removing A detaches
     * A. With a single item nothing is detached. The item is then removed from the list and, in
     * NORMAL mode, from the container.
     */
    public void removeItem(ListItem item) {
        List<ListItem> items = buildLayout();
        if (items.size() >= 1) {
            ListItem li = items.get(items.size() - 1);
            if (items.size() >= 2) {
                if (item == li) {
                    li = items.get(items.size() - 2);
                    li.detachContentView();
                } else {
                    item.detachContentView();
                }
            }
        }
        buildLayout().remove(item);
        LinearLayout container = getContainer();
        if (container != null) {
            UiUtils.detachView(container, item);
        }
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Null or unrecognised text keeps the current style. The new style takes effect the next time
     * applyDefaultStyle or one of the render methods reads it.
     */
    public void setStyle(String style) {
        if ("group".equalsIgnoreCase(style)) {
            mStyle = ListStyle.GROUP;
        } else if ("transparent".equalsIgnoreCase(style)) {
            mStyle = ListStyle.TRANSPARENT;
        } else if ("toolbar".equalsIgnoreCase(style)) {
            mStyle = ListStyle.TOOLBAR;
        }
        if (this.getListView() != null) {
        }
    }

    public ListStyle getListStyle() {
        return mStyle;
    }

    /**
     * In NORMAL mode, applies the default style, copies the "display" attribute (defaulting to
     * "block") as a property, and then attaches every item. The panel's attrs are applied to each
     * item's child container except the last; with three items, items 0 and 1 get them. Any
     * exception from adding the display property is ignored. In the list modes only the default
     * style is applied.
     */
    public void refreshItems() {
        if (container != null) {
            this.applyDefaultStyle();
            try {
                this.addProperty("display", this.attrs.getProperty("display", "block"));
            } catch (Exception e) {
            }
            int size = buildLayout().size();
            for (int i = 0; i < size; i++) {
                ListItem li = buildLayout().get(i);
                UiUtils.attachView(getContainer(), li);
                if (i != size - 1) {
                    View view = li.getChildContainer();
                    if (view != null && this.attrs != null) {
                        ViewStyler.applyStyles(view, this.attrs);
                    }
                }
            }
        } else {
            this.applyDefaultStyle();
        }
    }

    /**
     * In the list modes this runs on every call: it adds the footer view, unless the footer is
     * GONE, and then creates and sets a new adapter. The footer is added before setAdapter because
     * older ListView versions only accept footer views added before an adapter is set.
     */
    @Override
    public View getView() {
        if (container == null) {
            if (footerProvider != null
                    && footerProvider.getFooterItem() != null) {

                footer = footerProvider.getFooterItem();
                View fview = footer.getView();
                Log.i("bottom", "" + footer.hashCode());
                // 如果列表显示底部工具栏
                if (fview.getVisibility() != View.GONE) {
                    getListView().addFooterView(fview);
                }
            }
            // SORT needs IndexedListAdapter for the side bar's section lookup; REUSE uses
            // BaseAdapter2. Both read their rows from this panel.
            if (ListMode.SORT.equals(getMode())) {
                adapter = new IndexedListAdapter(this);
            } else {
                adapter = new BaseAdapter2(this);
            }
            getListView().setAdapter(adapter);
        }
        // In NORMAL mode the bottom-of-scroll script is handed to the footer provider, because the
        // LinearLayout has no scroll listener of its own.
        if (ListMode.NORMAL.equals(getMode())) {
            if (footerProvider != null) {
                footerProvider.setBottomScrollEvent(scrollBottomScript);
            }
        }
        // Returns the base class's container field, not this class's LinearLayout field of the
        // same name.
        return super.container;
    }

    /**
     * previousCount is taken before ListBuilder adds items, so renderPending renders only the new
     * ones. Any exception is printed and not rethrown.
     */
    public void loadItems(String json) {
        try {
            previousCount = this.getItemCount();
            ListBuilder builder = new ListBuilder();
            builder.loadList(this, json, page, false);
            renderPending();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes true to ListBuilder and then inserts the new views at the top of the container
     * instead of appending them.
     */
    public void appendItems(String json) {
        try {
            previousCount = this.getItemCount();
            ListBuilder builder = new ListBuilder();
            builder.loadList(this, json, page, true);
            prependNewItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each new item, from index previousCount to size-1, is styled and inserted at view index 0,
     * so they end up above the old views in reverse order. For example, with previousCount 5 and
     * size 8, items 5, 6 and 7 are inserted in turn, giving the view order 7, 6, 5 followed by the
     * older views. In GROUP style the last new item gets corner-radius "9 0", and the others get
     * only a divider. Needs the NORMAL-mode container.
     */
    private void prependNewItems() {
        int size = buildLayout().size();
        if (size > previousCount) {
            for (int i = previousCount; i < size; i++) {
                ListItem li = buildLayout().get(i);

                if (ListStyle.GROUP.equals(getListStyle())) {

                    if (i == size - 1) {
                        li.parseProperties("background:null,"
                                + ListItem.backgroundColor
                                + "; padding:10;divider-border:1px #D9D9D9;corner-radius:9 0;display:"
                                + "display" + ";");
                    } else if (i == previousCount) {
                        li.parseProperties("background:null,"
                                + ListItem.backgroundColor
                                + "; padding:10; "
                                + "divider-border:1px #D9D9D9;display:"
                                + "display" + ";");
                    } else {
                        li.parseProperties("background:null,"
                                + ListItem.backgroundColor
                                + "; padding:10; "
                                + "divider-border:1px #D9D9D9;display:"
                                + "display" + ";");
                    }
                } else if (ListStyle.TRANSPARENT.equals(getListStyle())) {
                    // For index 0 there is no earlier item, so the item itself stands in as prev
                    // and is detached twice.
                    ListItem prev = null;
                    if (i > 0) {
                        prev = buildLayout().get(i - 1);
                    } else {
                        prev = buildLayout().get(0);
                    }
                    prev.detachContentView();
                    li.detachContentView();
                    li.parseProperties("background:null,"
                            + ListItem.backgroundColor
                            + "; padding:10;display:"
                            + "display" + ";");
                } else {
                    li.parseProperties("background:null,"
                            + ListItem.backgroundColor
                            + "; padding:10; "
                            + "divider-border:1px #D9D9D9;display:"
                            + "display" + ";");
                }
                View view = li.getContentView();

                getContainer().addView(view, 0);
            }
            // Recording size means a later call renders nothing unless more items have been added.
            previousCount = size;
        }
    }

    /**
     * previousCount is read before the add, so styleAndAddItem can find the item that was last
     * until now. The view is added at the end of the container.
     */
    public void addItemAndRenderPrepend(ListItem item) {
        previousCount = this.getItemCount();
        this.addItem(item);
        styleAndAddItem(item);
    }

    /**
     * In GROUP style the new item gets bottom corners "0 9", and the former last item is restyled
     * with a divider. If the former last item was the only item, it also keeps top corners "9 0".
     * For example, with previousCount 1 the item at index 0 gets the "9 0" corners and a divider,
     * and with previousCount 3 the item at index 2 gets the divider only. TRANSPARENT detaches the
     * new item's content view before restyling it.
     */
    private void styleAndAddItem(ListItem li) {
        int size = buildLayout().size();
        ListItem prev = null;
        if (previousCount > 0)
            prev = buildLayout().get(previousCount - 1);

        if (ListStyle.GROUP.equals(getListStyle())) {
            li.parseProperties("background:null," + ListItem.backgroundColor
                    + "; padding:10; corner-radius:0 9;display:" + "display"
                    + ";");
            if (prev != null) {
                if (previousCount == 1) {
                    prev.parseProperties("background:null,"
                            + ListItem.backgroundColor
                            + "; padding:10;"
                            + "divider-border:1px #D9D9D9; corner-radius:9 0;display:"
                            + "display" + ";");
                } else {
                    prev.parseProperties("background:null,"
                            + ListItem.backgroundColor
                            + "; padding:10; "
                            + "divider-border:1px #D9D9D9;display:" + "display"
                            + ";");
                }
            }
        } else if (ListStyle.TRANSPARENT.equals(getListStyle())) {
            li.detachContentView();
            li.parseProperties("background:null," + ListItem.backgroundColor
                    + "; padding:10;display:" + "display" + ";");
        } else {
            li.parseProperties("background:null," + ListItem.backgroundColor
                    + "; padding:10; " + "divider-border:1px #D9D9D9;display:"
                    + "display" + ";");
        }
        View view = li.getContentView();

        getContainer().addView(view);
        previousCount = size;

    }

    /**
     * Renders immediately. If that throws, the same rendering is posted to the container's queue,
     * which runs it later on the UI thread. The retry is posted once and does not catch its own
     * failure.
     */
    private void renderPending() {
        try {
            appendRenderedItems(page);
        } catch (Exception e) {
            getContainer().post(new Runnable() {
                @Override
                public void run() {
                    appendRenderedItems(page);
                }
            });
        }
    }

    /**
     * Appends the views of items previousCount to size-1 at the end of the container. In GROUP
     * style the final item gets bottom corners "0 9" and all earlier new items get a divider. For
     * example, with previousCount 2 and size 5, items 2 and 3 get dividers and item 4 is rounded.
     */
    public void appendRenderedItems(Page page) {
        int size = buildLayout().size();
        if (size > previousCount) {
            for (int i = previousCount; i < size; i++) {
                ListItem li = buildLayout().get(i);
                if (ListStyle.GROUP.equals(getListStyle())) {

                    if (i == size - 1) {
                        li.parseProperties("background:null,"
                                + ListItem.backgroundColor
                                + "; padding:10; corner-radius:0 9;display:"
                                + "display" + ";");
                    } else if (i == previousCount) {
                        li.parseProperties("background:null,"
                                + ListItem.backgroundColor
                                + "; padding:10; "
                                + "divider-border:1px #D9D9D9;display:"
                                + "display" + ";");
                    } else {
                        li.parseProperties("background:null,"
                                + ListItem.backgroundColor
                                + "; padding:10; "
                                + "divider-border:1px #D9D9D9;display:"
                                + "display" + ";");
                    }
                } else if (ListStyle.TRANSPARENT.equals(getListStyle())) {
                    ListItem prev = null;
                    if (i > 0) {
                        prev = buildLayout().get(i - 1);
                    } else {
                        prev = buildLayout().get(0);
                    }
                    prev.detachContentView();
                    li.detachContentView();
                    li.parseProperties("background:null,"
                            + ListItem.backgroundColor
                            + "; padding:10;display:"
                            + "display" + ";");
                } else {
                    li.parseProperties("background:null,"
                            + ListItem.backgroundColor
                            + "; padding:10; "
                            + "divider-border:1px #D9D9D9;display:"
                            + "display" + ";");
                }
                View view = li.getContentView();

                getContainer().addView(view);
            }
            previousCount = size;
        }
    }

    /**
     * Unlike appendRenderedItems, this adds each item's getView() rather than its content view. It
     * applies the panel attrs to every new item's child container except the last, and it
     * re-applies the default style once per added item.
     */
    public void renderNewViews(Page page) {
        int size = buildLayout().size();
        if (size > previousCount) {
            for (int i = previousCount; i < size; i++) {
                ListItem li = buildLayout().get(i);

                if (i != size - 1) {
                    View view = li.getChildContainer();
                    if (view != null && this.attrs != null) {
                        ViewStyler.applyStyles(view, this.attrs);
                    }
                }
                View view = li.getView();
                this.applyDefaultStyle();
                getContainer().addView(view);
            }
            previousCount = size;
        }
    }

    /**
     * Does nothing in the list modes, where the adapter supplies the rows.
     */
    public void reloadData() {
        if (getContainer() != null) {
            renderNewViews(page);
        }
    }

    /**
     * In NORMAL mode, removes every view and resets previousCount to 0 so the next load renders
     * from the first item. In the list modes, it clears reuseItems and notifies the adapter, which
     * requires getView to have created one.
     */
    public void clearItems() {
        buildLayout().clear();
        if (getContainer() != null) {
            getContainer().removeAllViews();
            previousCount = getItemCount();
            previousCount = 0;
        } else {
            getReuseItems().clear();
            notifyDataChanged();
        }
    }

    /**
     * Unlike clearItems, this also unregisters widgets from the page. For each item it removes the
     * item, the children of its columns (disposing those that are Disposable instead of removing
     * them) and its child elements. The iterator's remove keeps the loop valid while the list
     * shrinks. An exception stops the walk and is printed, and the list is still cleared
     * afterwards.
     */
    public void clearAll() {
        Iterator<ListItem> iter = buildLayout().iterator();
        try {
            while (iter.hasNext()) {
                ListItem li = iter.next();
                iter.remove();
                page.removeWidget(li);
                for (ItemView view : li.getColumns()) {
                    for (MapWidget child : view.children) {
                        if (child instanceof Disposable) {
                            Disposable disposableChild = (Disposable) child;
                            disposableChild.dispose();
                        } else {
                            page.removeWidget(child);
                        }
                    }
                }
                MapWidget childToRemove;
                for (MapWidget child : li.getChildElements()) {
                    childToRemove = child;
                    page.removeWidget(childToRemove);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reuse entries are unregistered from the page before clearReuseItems empties them in the
        // branch below.
        for (MenuItem2 mi : getReuseItems()) {
            page.removeWidget(mi);
        }
        buildLayout().clear();
        if (getContainer() != null) {
            getContainer().removeAllViews();
            previousCount = getItemCount();
            previousCount = 0;
        } else {
            getReuseItems().clear();
            notifyDataChanged();
        }
    }

    /**
     * Removes each item from list and, when isdispose is true, unregisters the item and its
     * widgets from the page the same way clearAll does. It then recurses into the item's child
     * items. A child's own children are handled at the next depth, so the whole tree below each
     * item is removed.
     */
    protected void removeItems(ListPanel list, List<ListItem> items,
                               boolean isdispose) {
        for (int i = 0; i < items.size(); i++) {
            ListItem li = items.get(i);
            list.removeItem(li);
            if (isdispose) {
                page.removeWidget(li);
                for (ItemView view : li.getColumns()) {
                    for (MapWidget child : view.children) {
                        if (child instanceof Disposable) {
                            Disposable disposableChild = (Disposable) child;
                            disposableChild.dispose();
                        } else {
                            page.removeWidget(child);
                        }
                    }
                }
                for (MapWidget child : li.getChildElements()) {
                    page.removeWidget(child);
                }

            }
            if (li.getChildItems().size() > 0) {
                removeItems(list, li.getChildItems(), isdispose);
            }
        }
    }

    /**
     * In NORMAL mode only the container is styled. In the list modes the style also sets the
     * divider from "divider-border", read as whitespace-separated tokens "height color". For
     * example, "1px #D9D9D9" sets a divider drawable with background "#D9D9D9" and a height of 1.
     * With only one token, only the height is set.
     */
    @Override
    protected void applyLabelStyle(StyleMap labelStyle) {
        if (getContainer() != null) {
            ViewStyler.applyStyle(getContainer(), labelStyle);
        } else {
            ViewStyler.applyStyle(getListView(), labelStyle);
            // 设置分割线
            String dividerBorder = labelStyle.get("divider-border");
            if (StringUtils.isNotEmpty(dividerBorder)) {
                String dividerHeight = null;
                String dividerLineColor = null;
                StringTokenizer tokens = new StringTokenizer(dividerBorder);
                if (tokens.hasMoreTokens()) {
                    dividerHeight = tokens.nextToken();
                }
                if (tokens.hasMoreTokens()) {
                    dividerLineColor = tokens.nextToken();
                }
                if (StringUtils.isNotEmpty(dividerLineColor)) {
                    Drawable dividerDrawable = ViewStyler
                            .createDrawable(
                                    context,
                                    new StyleMap("background:"
                                            + dividerLineColor.trim()));
                    getListView().setDivider(dividerDrawable);
                }
                if (StringUtils.isNotEmpty(dividerHeight)) {
                    // 设置分割线的高度
                    getListView().setDividerHeight(Integer.valueOf(dividerHeight.trim().replaceAll("[a-zA-Z]+$", "")));
                }
            }
        }
    }

    /**
     * Picks the map by mode (container present or not) and by style. In the list modes GROUP also
     * sets the rounded list background resource, and TRANSPARENT removes the list divider
     * entirely.
     */
    private void applyDefaultStyle() {
        if (getContainer() != null) {

            if (ListStyle.GROUP.equals(mStyle)) {
                mergeProperties(groupCardStyle.copy());
            } else if (ListStyle.TRANSPARENT.equals(mStyle)) {
                mergeProperties(transparentStyle.copy());
            } else if (ListStyle.TOOLBAR.equals(mStyle)) {
                mergeProperties(toolbarStyle.copy());
            } else {
                mergeProperties(plainStyle.copy());
            }
        } else {
            if (ListStyle.GROUP.equals(mStyle)) {
                mergeProperties(groupBackgroundStyle.copy());
                getListView().setBackgroundResource(
                        R.drawable.list_default_round);
            } else if (ListStyle.TRANSPARENT.equals(mStyle)) {
                mergeProperties(transparentBackgroundStyle.copy());
                getListView().setDivider(null);
            } else if (ListStyle.TOOLBAR.equals(mStyle)) {
                mergeProperties(toolbarBackgroundStyle.copy());
            } else {
                mergeProperties(plainBackgroundStyle.copy());
            }
        }
    }

    public void setEventListener(FormTag eventListener) {
        this.eventListener = eventListener;
    }

    public FormTag getEventListener() {
        return this.eventListener;
    }

    public void setColumnCount(int parseInt) {
        this.columnCount = parseInt;
    }

    public int getColumnCount() {
        return this.columnCount;
    }

    public void setContainer(LinearLayout container) {
        this.container = container;
    }

    public LinearLayout getContainer() {
        return container;
    }

    public void addReuseItem(MenuItem2 item) {
        this.reuseItems.add(item);
    }

    public void addReuseItemFirst(MenuItem2 item) {
        this.reuseItems.addFirst(item);
    }

    public LinkedList<MenuItem2> getReuseItems() {
        return reuseItems;
    }

    /**
     * Needs the adapter created by getView; before that, adapter is null.
     */
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    public void setElements(List<Element> elements) {
        this.elements = elements;
    }

    public List<Element> getElements() {
        return elements;
    }

    public void setDraggable(String flag) {
        if ("true".equalsIgnoreCase(flag)) {

        } else if ("draggable".equalsIgnoreCase(flag)) {

        }
    }

    /**
     * Needs the list view from REUSE or SORT mode. An empty script disables pull-to-load but
     * leaves any earlier loadMoreScript stored.
     */
    public void setPullLoad(String onDragup) {

        if (StringUtils.isNotEmpty(onDragup)) {
            getListView().setPullLoadEnable(true);
            this.loadMoreScript = onDragup;
        } else {
            getListView().setPullLoadEnable(false);
        }

    }

    /**
     * Same rules as setPullLoad, for pull-to-refresh.
     */
    public void setPullRefresh(String onDragdown) {
        if (StringUtils.isNotEmpty(onDragdown)) {
            this.refreshScript = onDragdown;
            getListView().setPullRefreshEnable(true);
        } else {
            getListView().setPullRefreshEnable(false);
        }
    }

    public void setFooterProvider(ScrollContainerItem footerProvider2) {
        this.footerProvider = footerProvider2;
    }

    public void setListView(XListView listView) {
        this.listView = listView;
    }

    public XListView getListView() {
        return listView;
    }

    /**
     * Selects using the number of reuseItems, so it only applies to the list modes; listView is
     * null in NORMAL mode.
     */
    public void scrollToBottom() {
        List<MenuItem2> items = getReuseItems();
        // 滚动到最后一行
        listView.setSelection(items.size() - 1);
    }

    public void scrollToTop() {
        // 滚动到第一行
        listView.setSelection(0);
    }

    public void setMode(ListMode mode) {
        this.mode = mode;
    }

    public ListMode getMode() {
        return mode;
    }

    /**
     * Stops both the refresh and load-more indicators, whichever one is active, and stamps the
     * header with the current time.
     */
    public void finishLoading() {
        getListView().stopRefresh();
        getListView().stopLoadMore();
        getListView().setRefreshTime(formatNow());
    }

    /**
     * A new formatter is made on each call, so no SimpleDateFormat instance is shared between
     * threads. It uses the default time zone and locale.
     */
    public String formatNow() {
        Date now = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(now);
    }

    /**
     * The script runs with this panel as its scope. finishLoading follows once the script returns
     * or fails, so the indicator stops even after an error. With no script, the indicator is not
     * stopped here.
     */
    @Override
    public void onRefresh() {
        if (StringUtils.isNotEmpty(refreshScript)) {
            try {
                callback.evaluateString(this, refreshScript,
                        "onDragdown", 0, null);
            } catch (Exception e) {
                ErrorDialogs.showJsError(page, e);
            }
            finishLoading();
        }

    }

    /**
     * Same as onRefresh, but for the pull-up gesture, under the script name "ondragup".
     */
    @Override
    public void onLoadMore() {
        if (StringUtils.isNotEmpty(loadMoreScript)) {
            try {
                callback.evaluateString(this, loadMoreScript,
                        "ondragup", 0, null);
            } catch (Exception e) {
                ErrorDialogs.showJsError(page, e);
            }
            finishLoading();
        }
    }

    /**
     * Only the exact, case-sensitive text "alwaysscroll" with a list view present takes effect. It
     * makes the window resize for the soft keyboard and makes the list scroll to its end whenever
     * its data changes. The context must be an Activity for the cast to succeed.
     */
    public void applyAlwaysScroll(String scrollSize) {
        if (StringUtils.isNotEmpty(scrollSize) && this.listView != null
                && "alwaysscroll".equals(scrollSize)) {
            ((Activity) context).getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        }
    }

    /**
     * A null argument keeps the previous script.
     */
    public void setScrollBottomScript(String scrollbottom) {
        if (scrollbottom != null) {
            scrollBottomScript = scrollbottom;
        }

    }

}
