/*
 * Represents one tab: it builds the tab's bottom button (icon, label and badge) and a vertical
 * content area, and loads that content from a markup document. jsConstructor must run before any
 * setter, since it creates every view the setters write to. load() picks a source from the URL:
 * the app directory with an assets fallback, or a background download. Each path ends in
 * updateContent, which, on the UI thread, clears the views, runs the document's script elements
 * and the onload script, and hands the raw text to TabsParser. Change and click handlers are
 * either JavaScript strings or Rhino functions, run through the inherited callback with errors
 * shown in a dialog.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.builder.TabsParser;
import app.crash.WrappedException;
import app.util.AppRequestHelper;
import app.util.ErrorDialogs;
import app.util.FileDownloader;
import app.util.FileLogger;
import app.util.UiUtils;
import app.util.ViewStyler;
import app.util.XmlParser;
import cn.brinelin.msm.view.BadgeView;
import cn.brinelin.msm.view.TabFrameLayout;
import cn.brinelin.msm.view.TabIconView;
import cn.brinelin.msm.view.TabTouchHelper;
import cn.fingersoft.liuan.liuan0001.R;
import stream.StreamUtils;
import org.mozilla.javascript.Function;
import util.StringUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.StringTokenizer;

import org.dom4j.Document;
import org.dom4j.Element;

public class TabItem2 extends MapWidget {

    /**
     * Tab position; applySelected reads it, so a selected tab at index 0 is never marked dirty.
     */
    private int index;
    private boolean selected;
    private boolean enabled = true;
    private String url;

    /**
     * Handler from setEventHandler that is not a page-open or page-home string; fireOnChange runs
     * it when it is a String or a Function.
     */
    private Object changeHandler;

    /**
     * Handler for navigation-style strings; setEventHandler or setClickHandler set it, and
     * fireOnClick runs it.
     */
    private Object clickHandler;
    private PopupWidget tabBinding;
    private TabsElement tabManager;
    private NavMenu pageController;
    private String iconPath;
    /**
     * Set to true once a load attempt finishes, even a failed one; isLoadable reads it to avoid
     * reloading an enabled tab.
     */
    private boolean contentLoaded = false;
    private boolean refreshing = false;
    private TitleBar contentView;
    private ContentsPagerView headerView;
    private FaceContentView sidebarView;
    private LinearLayout rootLayout;
    private CenteredLayout footerView;
    private LinearLayout tabView;
    private BadgeView badgeView;
    private TabTouchHelper touchHelper;
    /**
     * Set by applySelected for a selected tab whose index is not 0.
     */
    private boolean dirty = false;
    private PopupMenu tabListener;
    /**
     * Starts as the selected colour resource; applyLabelColors may overwrite it, and
     * updateTabStyle applies it.
     */
    private int selectedColor;
    /**
     * Starts as the normal colour resource; applyLabelColors may overwrite it.
     */
    private int normalColor;
    private LinearLayout contentLayout;
    private String onloadScript;
    private TextView textView;
    private TabIconView iconView;
    private android.support.v4.app.FragmentManager fragmentManager;
    private TabFrameLayout frameView;

    /**
     * Runs the inherited constructor first so page and context exist before initViews reads them.
     */
    public void jsConstructor(int index){
        super.jsConstructor();
        initViews(index);
    }

    /**
     * Builds rootLayout (vertical, fills its parent) with contentLayout as its first child, then
     * the tab button views; tabManager comes from the navigation bar handler of the page's target.
     */
    private void initViews(int index) {
        tabManager = page.getPageTarget().getNavigationBarHandler();
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        rootLayout.addView(contentLayout);
        touchHelper = new TabTouchHelper(this);
        // Inflated with no parent, so whoever adds tabView to a container supplies its layout
        // params.
        tabView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.tab_item_bottom, null);
        textView = (TextView) tabView.findViewById(R.id.tab_text);
        normalColor = context.getResources().getColor(R.color.tab_textcolor_normal);
        selectedColor = context.getResources().getColor(R.color.tab_textcolor_selected);
        frameView = (TabFrameLayout) tabView.findViewById(R.id.tab_frame);
        iconView = (TabIconView) tabView.findViewById(R.id.tab_icon);

        badgeView = new BadgeView(context);
        badgeView.setVisibility(View.INVISIBLE);
        badgeView.setTextSize(11);
        badgeView.setBadgeMargin(0, 0, 5, 0);
        // The badge starts invisible and is attached to the icon; setBadgeText controls whether it
        // shows.
        badgeView.setTargetView(iconView);
    }

    public TabsElement getTabManager() {
        return tabManager;
    }

    public void setTabManager(TabsElement tabManager) {
        this.tabManager = tabManager;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getText() {
        return String.valueOf(textView.getText());
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public TextView getTextView() {
        return textView;
    }

    public String getIconPath() {
        return iconPath;
    }

    /**
     * Expects "normal" or "normal,selected". Each path is first decoded as a file under the app
     * directory. If that yields no bitmap, everything from the first dot onward is stripped and
     * the rest is looked up as a drawable name. For example, "home.png" falls back to drawable
     * "home". With one path, or any count other than two, the normal bitmap is also used as the
     * selected one.
     */
    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
        if (StringUtils.isNotBlank(iconPath)) {
            String[] paths = iconPath.split(",");
            Bitmap normalBmp = BitmapFactory.decodeFile(AppRequestHelper.getAppDir(context) + paths[0].trim());
            if(normalBmp == null) {
                int identifier = context.getResources().getIdentifier(paths[0].trim().replaceAll("\\.\\S+", ""), "drawable", context.getPackageName());
                if(identifier != 0){
                    normalBmp = BitmapFactory.decodeResource(context.getResources(), identifier);
                }
            }
            Bitmap selectedBmp = normalBmp;
            if(paths.length == 2) {
                selectedBmp = BitmapFactory.decodeFile(AppRequestHelper.getAppDir(context) + paths[1].trim());
                if(selectedBmp == null) {
                    int identifier = context.getResources().getIdentifier(paths[1].trim().replaceAll("\\.\\S+", ""), "drawable", context.getPackageName());
                    if(identifier != 0){
                        selectedBmp = BitmapFactory.decodeResource(context.getResources(), identifier);
                    }
                }
            }
            // Both bitmaps are also registered with the page.
            iconView.setBackgroundImage(normalBmp, selectedBmp);
            page.addBitmap(normalBmp);
            page.addBitmap(selectedBmp);
        } else {
            // A blank path clears both icon images.
            iconView.setBackgroundImage(null, null);
        }
    }

    public TabIconView getIconView() {
        return iconView;
    }

    public String getBadgeText() {
        return String.valueOf(badgeView.getText());
    }

    /**
     * "dot" shows an empty 9dp circle in a fixed red and switches the frame to dot mode. Any other
     * non-blank text shows as the badge label, and blank or null hides the badge.
     */
    public void setBadgeText(String badgeText) {
        if (StringUtils.isNotBlank(badgeText)) {
            if ("dot".equals(badgeText)) {
                badgeView.setText("");
                badgeView.setBackground(11, Color.parseColor("#d3321b"));
                badgeView.setLayoutParams(new FrameLayout.LayoutParams(UiUtils.dpToPx(context, 9), UiUtils.dpToPx(context, 9)));
                frameView.setDot(true);
            } else {
                badgeView.setText(badgeText);
            }
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.INVISIBLE);
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Boolean.parseBoolean accepts "true" in any case, matching the equalsIgnoreCase check. "TRUE"
     * on index 2 selects the tab and marks it dirty, while "yes" deselects it.
     */
    public void applySelected(String selected) {
        setSelected(Boolean.parseBoolean(selected));
        if ("true".equalsIgnoreCase(selected)) {
            if (index != 0) {
                dirty = true;
            }
        }
    }

    /**
     * Icon transform 0 means the selected look and 1 the normal look. The colours are whatever
     * applyLabelColors last set, or the resource defaults.
     */
    public void updateTabStyle() {
        iconView.transformPage(isSelected() ? 0.f : 1.f);
        textView.setTextColor(isSelected() ? selectedColor : normalColor);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Only "false", in any case, disables the tab; null or any other string enables it.
     */
    public void setEnabled(String enabled) {
        if ("false".equalsIgnoreCase(enabled)) {
            this.enabled = false;
        } else {
            this.enabled = true;
        }
    }

    /**
     * A string containing "$page.open(" or "$page.home(" becomes the click handler. Anything else,
     * including a Function object or a plain string like "doSomething()", becomes the change
     * handler.
     */
    public void setEventHandler(Object handler) {
        if (handler instanceof String && (((String) handler).contains("$page.open(") || ((String) handler).contains("$page.home("))) {
            clickHandler = handler;
        } else {
            changeHandler = handler;
        }
    }

    /**
     * A string is evaluated with this tab as scope under the source name "onchange". A Function is
     * called with page as scope, this tab as this, and no arguments. Other types do nothing, and
     * failures show a JS error dialog instead of propagating.
     */
    public void fireOnChange() {
        if (changeHandler instanceof String) {
            String jsCode = (String) changeHandler;
            try {
                callback.evaluateString(this, jsCode, "onchange", 0, null);
            } catch (Exception e) {

                ErrorDialogs.showJsError(page, e);
            }
        } else if (changeHandler instanceof Function) {
            Function function = (Function) changeHandler;
            try {
                function.call(callback, page, this, new Object[]{});
            } catch (Exception e) {
                ErrorDialogs.showJsError(page, e);
            }
        }
    }

    /**
     * Same dispatch as fireOnChange, using the click handler and the source name "onclick".
     */
    public void fireOnClick() {
        if (clickHandler instanceof String) {
            String jsCode = (String) clickHandler;
            try {
                callback.evaluateString(this, jsCode, "onclick", 0, null);
            } catch (Exception e) {
                ErrorDialogs.showJsError(page, e);
            }
        } else if (clickHandler instanceof Function) {
            Function function = (Function) clickHandler;
            try {
                function.call(callback, page, this, new Object[]{});
            } catch (Exception e) {
                ErrorDialogs.showJsError(page, e);
            }
        }
    }

    public TabTouchHelper getTouchHelper() {
        return touchHelper;
    }

    public TitleBar getContentView() {
        return contentView;
    }

    /**
     * Inserted at position 0 of contentLayout, so it sits above footer views. A null view only
     * clears the field. updateContent later removes every child of contentLayout.
     */
    public void setContentView(TitleBar view) {
        if (view != null) {
            contentLayout.addView(view.getView(), 0);
        }
        contentView = view;
    }

    /**
     * Appended at the end of contentLayout, below the content view.
     */
    public void setFooterView(CenteredLayout view) {
        if (view != null) {
            contentLayout.addView(view.getView());
        }
        footerView = view;
    }

    public ContentsPagerView getHeaderView() {
        return headerView;
    }

    /**
     * The header gets this tab as its data source and is appended to rootLayout after
     * contentLayout. The view must be non-null here.
     */
    public void setHeaderView(ContentsPagerView view) {
        headerView = view;
        view.setDataSource(this);
        rootLayout.addView(headerView.getView());
    }

    /**
     * Appended to rootLayout after whatever was added before it; null only clears the field.
     */
    public void setSidebarView(FaceContentView view) {
        if (view != null) {
            rootLayout.addView(view.getView());
        }
        sidebarView = view;
    }

    @Override
    public View getView() {
        return rootLayout;
    }

    public LinearLayout getTabView() {
        return tabView;
    }

    /**
     * True when a URL is set and the tab was never loaded or is disabled. Loaded and enabled gives
     * false; loaded and disabled gives true.
     */
    public boolean isLoadable() {
        return !StringUtils.isBlank(url) && !(contentLoaded && isEnabled());
    }

    public void load() {
        if (StringUtils.isBlank(url)) {
            return;
        }
        if ((url.startsWith("file://") || AppConfig.enableCache) && !url.startsWith("http")) {
            loadFromFile(url);
        } else {
            loadFromUrl(url);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * 从本地加载
     */
    private void loadFromFile(String url) {
        // Anything after "?" is cut off, so only the path part is used to find the file.
        String params = null;
        if (!StringUtils.isNotEmpty(url)) {
            return;
        }
        if (url.contains("?")) {
            String[] urls = url.split("[?]");
            if (urls.length == 1) {
                url = urls[0];
            } else {
                url = urls[0];
                params = urls[1];
            }
        }
        InputStream mApkInStream = null;
        FileInputStream in2 = null;
        try {
            String realFileName = url;
            if (url.startsWith("file://")) {
                realFileName = url.replace("file://", "");
            } else {
                realFileName = FileDownloader.resolveUrl(page.getCurrentUrl(),
                        url.replace("file://", ""));
            }
            String file = AppRequestHelper.getAppDir(context) + realFileName.replace("file://", "");
            in2 = new FileInputStream(file);
            String xmlContent = StreamUtils.readString(in2);
            // updateContent posts its work to the UI thread, so it returns before the views
            // change.
            updateContent(xmlContent);
        } catch (Exception e) {
            // fall back to the copy bundled in the assets
            try {
                e.printStackTrace();
                if (StringUtils.isNotEmpty(url)) {
                    if (url.contains("?")) {
                        String[] urls = url.split("[?]");
                        if (urls.length == 1) {
                            url = urls[0];
                        } else {
                            url = urls[0];
                            params = urls[1];
                        }
                    }
                }
                String realFileName = url;
                if (url.startsWith("file://")) {
                    realFileName = "xml/" + url.replace("file://", "");
                } else {
                    realFileName = FileDownloader.resolveUrl(page.getCurrentUrl(), url.replace("file://", ""));
                }
                mApkInStream = page.getActivity().getAssets().open(realFileName);
                String xmlContent = StreamUtils.readString(mApkInStream);
                updateContent(xmlContent);
            } catch (Exception e2) {
                // If both sources fail, the error is only printed and the content stays as it was.
                e2.printStackTrace();
            }
        } finally {
            // Marked loaded even when both reads failed, so isLoadable returns false for an
            // enabled tab and it is not retried automatically.
            contentLoaded = true;
            if (in2 != null) {
                try {
                    in2.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (mApkInStream != null) {
                try {
                    mApkInStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 从网络加载
     */
    private void loadFromUrl(String url) {
        // Shows a cancelable, transparent progress dialog while FileDownloader fetches the
        // resolved URL on a background thread; onPostExecute then closes it and applies the
        // result.
        final Dialog mDialog = new Dialog(context, R.style.ProgressDialog_Theme);
        mDialog.setContentView(R.layout.trans_dialog);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        final String afterURL = FileDownloader.resolveUrl(page.getCurrentUrl(), url);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                String xmlContent = null;
                try {
                    xmlContent = FileDownloader.download(context, afterURL);
                } catch (final WrappedException e) {
                    e.printStackTrace();
                    // A WrappedException is reported in a network error dialog posted to the UI
                    // thread. Other exceptions are only printed, and in both cases the result
                    // passed on is null.
                    page.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ErrorDialogs.showNetworkError(context, afterURL, e);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Written on the background thread before onPostExecute runs.
                    contentLoaded = true;
                }
                return xmlContent;
            }

            @Override
            protected void onPostExecute(String result) {
                // The dialog is closed before the content is applied, whatever the download
                // result.
                mDialog.cancel();
                FileLogger.logWithTag("[URL]", afterURL);
                FileLogger.logForObject(this, result);
                updateContent(result);
            }
        }.execute((Void) null);
    }

    /**
     * Only clears the header's pages; the header view itself stays in rootLayout.
     */
    public void refreshHeader() {
        if (headerView != null) {
            headerView.clearPages();
        }
    }

    /**
     * On the UI thread it clears the header pages and contentLayout, then parses the text. A parse
     * failure shows a dialog and leaves the document null, so runScripts does nothing. The onload
     * script runs next, then TabsParser receives the raw text, not the parsed document. Timing of
     * these stages goes to the log.
     */
    public void updateContent(final String content) {
        page.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    long time1 = System.currentTimeMillis();
                    refreshHeader();
                    contentLayout.removeAllViews();
                    long time1_1 = System.currentTimeMillis();
                    Log.i("updateContent","time1:"+(time1_1-time1));
                    Document document = null;
                    try {
                        document = XmlParser.parse(content);
                    } catch (Exception e) {
                        ErrorDialogs.showPageXmlError(page, e, content);
                    }
                    runScripts(page, document);
                    if (StringUtils.isNotEmpty(onloadScript)) {
                        try {
                            callback.evaluateString(TabItem2.this, onloadScript, "onload", 0, null);
                        } catch (Exception e) {
                            ErrorDialogs.showJsError(page, e);
                        }
                    }

                    TabsParser parser = new TabsParser();
                    parser.loadImage(page, TabItem2.this, content);
                    long time2 = System.currentTimeMillis();
                    Log.i("updateContent","time2:"+(time2-time1_1));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Outside the try, so the pager moves back to the selected tab even when parsing
                // or scripts failed; it is skipped when the pager is null.
                ViewPager viewPager = tabManager.getTabsController().getPager();
                if (viewPager != null) {
                    viewPager.setCurrentItem(tabManager.getSelectedIndex(), false);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void runScripts(Page page, Document page_dom) throws Exception {
        if (page_dom == null) {
            return;
        }
        List scripts = page_dom.selectNodes("//script");
        if (scripts == null) {
            return;
        }
        for (Object s : scripts) {
            Element script_dom = (Element) s;
            String jsCode = script_dom.getText();
            try {
                page.getPageCallback().evaluateString(page, jsCode, "script", 1, null);
            } catch (Exception e) {
                ErrorDialogs.showJsError(page, e);
            }
        }
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getNormalColor() {
        return normalColor;
    }

    /**
     * Re-applies the inherited attribute map when one is set.
     */
    public void applyDefaultWidget() {
        if (attrs != null) {
            applyProperties(attrs);
        }
    }

    @Override
    protected void applyProperties(StyleMap style) {
        if (style != null) {
            applyTabStyle(style);
            applyLabelColors(style);
            ViewStyler.applyTextSize(textView, style);
            ViewStyler.applyPadding(textView, style);
            ViewStyler.applyTextAlign(textView, style);
            ViewStyler.applyFontStyle(textView, style);
            ViewStyler.applyPadding(rootLayout, style);
            ViewStyler.applyBackground((View) rootLayout, style);
        }
    }

    /**
     * Copies "tab-background", "tab-corner-radius" and "tab-border" into a new map as
     * "background", "corner-radius" and "border", and styles the tab button with it. An empty map
     * is still applied when none are set.
     */
    private void applyTabStyle(StyleMap style) {
        StyleMap tabStyleMap = new StyleMap();
        if (StringUtils.isNotEmpty(style.get("tab-background"))) {
            tabStyleMap.setProperty("background", style.get("tab-background"));
        }
        if (StringUtils.isNotEmpty(style.get("tab-corner-radius"))) {
            tabStyleMap.setProperty("corner-radius", style.get("tab-corner-radius"));
        }
        if (StringUtils.isNotEmpty(style.get("tab-border"))) {
            tabStyleMap.setProperty("border", style.get("tab-border"));
        }

        ViewStyler.applyBackground((View) tabView, tabStyleMap);
    }

    /**
     * "label-color" wins over "color" and holds "normal[,selected]". For example,
     * "#999999,#ff0000" sets normal #999999 and selected #ff0000, while "#333333" sets both to
     * #333333. A parse exception is printed and ends the assignments at that point.
     */
    private void applyLabelColors(StyleMap style) {
        String textColor = style.get("color");
        String labelColor = style.get("label-color");
        labelColor = StringUtils.isNotBlank(labelColor) ? labelColor : textColor;

        if (StringUtils.isNotBlank(labelColor)) {
            try {
                StringTokenizer tokenizer = new StringTokenizer(labelColor, ",");
                String normalColor = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;
                String selectedColor = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;

                if (StringUtils.isEmpty(selectedColor)) {
                    this.normalColor = ViewStyler.parseColor(labelColor);
                    this.selectedColor = ViewStyler.parseColor(labelColor);
                } else {
                    this.normalColor = ViewStyler.parseColor(normalColor);
                    this.selectedColor = ViewStyler.parseColor(selectedColor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setTabListener(PopupMenu listener) {
        this.tabListener = listener;
    }

    public PopupMenu getTabListener() {
        return this.tabListener;
    }

    /**
     * A null binding is stored and nothing else happens; otherwise the binding is anchored to this
     * tab.
     */
    public void setTabBinding(PopupWidget scrollTab) {
        this.tabBinding = scrollTab;
        if (this.tabBinding == null) {
            return;
        }
        this.tabBinding.setAnchor(this);
    }

    /**
     * The behavior is not stored; it only receives this tab as its data source.
     */
    public void setBehavior(DropdownPopupView behavior) {
        if (behavior == null) {
            return;
        }
        behavior.setDataSource(this);
    }

    public void setPageController(NavMenu controller) {
        this.pageController = controller;
    }

    public NavMenu getPageController() {
        return this.pageController;
    }

    /**
     * Run by updateContent after the document's script elements, with this tab as scope.
     */
    public void setOnloadScript(String script) {
        this.onloadScript = script;
    }

    /**
     * Sets the click handler directly, without the string check done in setEventHandler.
     */
    public void setClickHandler(Object clickHandler) {
        this.clickHandler = clickHandler;
    }

    public Object getClickHandler() {
        return clickHandler;
    }


    public android.support.v4.app.FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public void setFragmentManager(android.support.v4.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
