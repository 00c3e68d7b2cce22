/*
 * Hosts a PhoneGap DroidGapView as a form item, with a 2 dp horizontal ProgressBar created
 * alongside it. loadUrl2 loads a URL directly. setHtml instead loads a string made of a viewport
 * meta tag, the script and link tags built from the comma-separated list given to setScripts, and
 * the HTML, against the base URL from setBaseUrl. The list is held in the field url and the base
 * URL in the field scripts. exec runs code through a javascript: URL, and setData passes an object
 * to the view through setOnload.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import com.phonegap.DroidGapView;

import java.io.File;
import java.util.List;

import app.util.AppRequestHelper;
import app.util.UiUtils;
import util.StringUtils;

public class WebViewPlugin extends BaseFormItem {
    private DroidGapView webView;
    // 组件包含的URL/HTML/SCRIPT设定
    // 当前页面URL
    private String baseUrl;
    // 引用的js/css文件清单,逗号分隔
    private String url;
    // 加载HTML时使用的基础URL
    private String scripts;
    // 页面HTML代码
    private String html;
    private String tag;
    private Object data;
    private ProgressBar progressBar;
    // 是否启用缩放
    private boolean zoomEnabled = false;
    private ScrollContainerItem pageListener;

    /**
     * Set only through jsConstructor.
     */
    private boolean enabled;

    /**
     * The flag is stored before the base constructor logic runs.
     */
    public void jsConstructor(boolean enabled) {
        setFlag(enabled);
        super.jsConstructor();
    }

    private void setFlag(boolean enabled) {
        this.enabled = enabled;
        noopInit();
    }


    @Override
    protected View createView() {
        //使用进度条
        this.setProgressBar(new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal));
        // Only the web view is returned as this item's view. The bar is kept for setVisible and
        // isProgressVisible.
        getProgressBar().setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(context, 2)));



        Activity a = page.getActivity();
        DroidGapView wv = new DroidGapView(a, page, this);
        this.webView = wv;
        // Registers the inner app view with the page before the wrapper is returned.
        page.addWebView(wv.getAppView());
        return wv;
    }

    public void loadUrl2(String url) {
        // Blank URLs are ignored, and getUrl keeps returning the last URL that was loaded.
        if (StringUtils.isNotBlank(url)) {
            baseUrl = url;
            this.getWebView().loadUrl(url);
        }
    }

    public String getUrl() {
        return baseUrl;
    }

    public void setHtml(String html) {
        // Blank HTML is ignored. The file list must be set before this call; changing it later has
        // no effect until setHtml runs again.
        if (StringUtils.isNotBlank(html)) {
            this.html = html;
            String scriptTags = "";
            if (StringUtils.isNotBlank(this.url)) {
                scriptTags = buildScriptTags(this.url);
            }
            String metaTags = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, user-scalable=yes\">";
            // Example: after setScripts("a.js,b.css"), this loads the meta tag, b.css's link,
            // a.js's script, then the HTML.
            this.getWebView().loadHtml(scripts, metaTags + scriptTags + html);
        }
    }

    public String getHtml() {
        return html;
    }

    @Override
    protected void applyLabelStyle(StyleMap sm) {
    }

    private void noopInit() {

    }

    public void setScripts(String scripts) {
        // Null or empty input keeps the previous list.
        if (!StringUtils.isEmpty(scripts)) {
            this.url = scripts;
        }
    }

    public String getScripts() {
        return this.url;
    }

    /**
     * 根据文件名生成标签字串
     *
     * @param files js/css文件清单,逗号分隔
     */
    private String buildScriptTags(String files) {
        // Names ending in neither ".js" nor ".css" are skipped. The suffix test is case-sensitive.
        String arr[] = files.split(",");
        String tags = "";

        for (int i = 0; i < arr.length; i++) {
            if (arr[i].endsWith(".js")) {
                // A copy in the app directory takes precedence. Otherwise the name is resolved
                // under android_asset.
                String sdcardscript = AppRequestHelper.getAppDir(context) + arr[i];
                File f = new File(sdcardscript);
                if (f.exists()) {
                    // Each tag is prepended, so the output reverses the list order: "a.js,b.js"
                    // puts b's tag first.
                    tags = "<script type=\"text/javascript\" src=\"file:///" + sdcardscript + "\"></script>\n"
                            + tags;
                } else {
                    tags = "<script type=\"text/javascript\" src=\"file:///android_asset/" + arr[i]
                            + "\"></script>\n" + tags;
                }

            } else if (arr[i].endsWith(".css")) {
                String sdcardscript = AppRequestHelper.getAppDir(context) + arr[i];
                File f = new File(sdcardscript);
                if (f.exists()) {
                    tags = "<link rel=\"stylesheet\" href=\"file:///" + sdcardscript
                            + "\" type=\"text/css\"/>" + tags;
                } else {
                    tags = "<link rel=\"stylesheet\" href=\"file:///android_asset/" + arr[i]
                            + "\" type=\"text/css\"/>" + tags;
                }

            }
        }

        return tags;
    }

    /**
     * 执行脚本
     *
     * @param s 脚本
     */

    public void exec(String s) {
        // A null argument throws at trim. An empty one still loads a bare "javascript:".
        String newStr = s.trim();
        if (StringUtils.isNotEmpty(newStr)) {
            // CR and LF characters are removed without a replacement, so "a=1\nb=2" becomes
            // "a=1b=2".
            newStr = newStr.replaceAll("\\r|\\n", "");
        }
        this.getWebView().loadUrl("javascript:" + newStr);
    }

    public DroidGapView getWebView() {
        return webView;
    }

    /**
     * Returns the value stored by setBaseUrl, which setHtml passes as the first argument of
     * loadHtml.
     */
    public String getBaseUrl() {
        return scripts;
    }

    public void setBaseUrl(String baseUrl) {
        this.scripts = baseUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 设置是否启用zoom
     *
     * @param s true  false
     */
    public void setZoomEnabled(String s) {
        // Null or empty input keeps the previous zoomEnabled but still reapplies it to the
        // settings. parseBoolean treats anything other than a case-insensitive "true" as false.
        boolean flag = false;
        if (StringUtils.isNotEmpty(s)) {
            flag = Boolean.parseBoolean(s);
            zoomEnabled = flag;
        }
        WebSettings webSettings = webView.getSettings();
        if (zoomEnabled) {
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
        } else {
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
        }
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public void setPageListener(ScrollContainerItem pageListener) {
        this.pageListener = pageListener;
    }



    // Flash的安装提示
    public void promptFlashInstall(String s) {
        // Only the exact string "true" triggers the check.
        if ("true".equals(s)) {
            if (!isFlashInstalled()) {
                // 如果未安装
                new AlertDialog.Builder(page.getActivity()).setTitle("提示")
                        .setMessage("未安装FlashPlayer")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // The confirm button opens the store page for the player package.
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                Uri content_url = Uri
                                        .parse("market://details?id=com.adobe.flashplayer");
                                intent.setData(content_url);
                                page.getActivity().startActivity(intent);
                            }
                        }).show();
            }
        }
    }

    // 判断Flash是否安装
    private boolean isFlashInstalled() {
        // Scans the full list of installed packages for the player package name.
        boolean installFlag = false;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pkgList = pm
                .getInstalledPackages(PackageManager.GET_SERVICES);
        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo pI = pkgList.get(i);
            if ("com.adobe.flashplayer".equals(pI.packageName)) {
                installFlag = true;
                break;
            }
        }
        return installFlag;
    }

    /**
     * Null, empty, or any value other than a case-insensitive "true" hides the bar with GONE.
     */
    public void setVisible(String s) {
        boolean flag = false;
        if (StringUtils.isNotEmpty(s)) {
            flag = Boolean.parseBoolean(s);
        }
        if (flag) {
            getProgressBar().setVisibility(View.VISIBLE);
        } else {
            getProgressBar().setVisibility(View.GONE);
        }
    }

    /**
     * Reports false for both GONE and INVISIBLE.
     */
    public boolean isProgressVisible() {
        return this.progressBar.getVisibility() == View.VISIBLE;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setData(Object data) {
        this.data = data;
        // The object is always stored. It is forwarded only if the web view already exists.
        if (webView != null) {
            webView.setOnload(data);
        }
    }

    public Object getData() {
        return data;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
