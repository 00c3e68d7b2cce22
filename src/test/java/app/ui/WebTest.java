package app.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brinelin.msm.android.HtmlView;
import start.Screen;

/** J17: the web tag and html pages, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

	@Test
	public void webTagAndHtmlPageShowTheirHtml() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/web"));
		try {
			screen.await("Read");
			// The web tag loads its html through loadDataWithBaseURL, and the shadow keeps the
			// last call's data.
			String shown = shadowOf(web(screen.top().getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
			// endsWith, since the tag's html may come after a prefix.
			assertTrue(shown, shown.endsWith("<p>Hello web</p>"));
			screen.click("Read");
			assertTrue(screen.print(), screen.print().contains("TextView \"Hello web"));
			screen.click("Html page");
			// "Html page" opens the HtmlView activity, which holds its own WebView.
			assertTrue(screen.print(), screen.top() instanceof HtmlView);
			shown = shadowOf(web(screen.top().getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
			assertTrue(shown, shown.contains("<p>An html page</p>"));
		} finally {
			screen.stop();
		}
	}

	/**
	 * Depth-first; the first WebView found, or null if none.
	 */
	static WebView web(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			WebView found = web(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
