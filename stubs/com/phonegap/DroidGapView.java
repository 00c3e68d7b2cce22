// Stand-in for PhoneGap's com.phonegap.DroidGapView (the embeddable variant this app uses), over android.webkit.WebView.
package com.phonegap;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import org.mozilla.javascript.Function;

import java.util.ArrayList;
import java.util.List;

import app.ui.Page;
import app.ui.WebViewPlugin;
import app.util.ErrorDialogs;

/**
 * A WebView with JavaScript on. The scripts given to loadJavascript run in every page once it has
 * loaded. Built for a page's web element, it also shows the element's progress bar above the web
 * view and runs the element's onload handler (a script or a function) after each page load.
 */
public class DroidGapView extends LinearLayout {
	private final WebView appView;
	private final List<String> scripts = new ArrayList<String>();
	private boolean pageLoaded;
	private Page page;
	private WebViewPlugin plugin;
	private Object onload;

	public DroidGapView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		appView = new WebView(context);
		WebSettings settings = appView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		appView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				pageLoaded = true;
				for (String script : scripts) {
					view.evaluateJavascript(script, null);
				}
				runOnload();
			}
		});
		addView(appView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public DroidGapView(Activity activity, Page page, WebViewPlugin plugin) {
		this(activity);
		this.page = page;
		this.plugin = plugin;
		final ProgressBar progressBar = plugin.getProgressBar();
		if (progressBar != null) {
			addView(progressBar, 0);
			appView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					progressBar.setProgress(newProgress);
				}
			});
		}
	}

	public WebView getAppView() {
		return appView;
	}

	public WebSettings getSettings() {
		return appView.getSettings();
	}

	/** A "javascript:" URL runs in the current page. */
	public void loadUrl(String url) {
		if (!url.startsWith("javascript:")) {
			pageLoaded = false;
		}
		appView.loadUrl(url);
	}

	public void loadHtml(String baseUrl, String html) {
		pageLoaded = false;
		appView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null);
	}

	public void loadJavascript(String script) {
		scripts.add(script);
		if (pageLoaded) {
			appView.evaluateJavascript(script, null);
		}
	}

	public void setOnload(Object onload) {
		this.onload = onload;
	}

	private void runOnload() {
		if (page == null || onload == null) {
			return;
		}
		try {
			if (onload instanceof Function) {
				((Function) onload).call(page.getPageCallback(), page, plugin, new Object[0]);
			} else if (onload.toString().trim().length() > 0) {
				page.getPageCallback().evaluateString(plugin, onload.toString(), "onload", 0, null);
			}
		} catch (Exception e) {
			ErrorDialogs.showJsError(page, e);
		}
	}
}
