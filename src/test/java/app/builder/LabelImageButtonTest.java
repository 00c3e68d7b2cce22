package app.builder;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.fingersoft.liuan.liuan0001.R;
import start.Screen;

/** J11: a label, an image and an icon served by the page server, buttons and press-to-record. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LabelImageButtonTest {

	/** Starts the program on a page folder and waits until the screen shows the text. */
	static Screen open(String job, String text) throws Exception {
		return waitFor(new Screen().start(new File("src/test/resources/pages/" + job)), text);
	}

	static Screen waitFor(Screen screen, String text) throws Exception {
		// At most 20 settles; the assert after it fails with the printed screen when the text
		// never shows.
		for (int i = 0; i < 20 && !screen.print().contains(text); i++) {
			screen.settle();
		}
		assertTrue(screen.print(), screen.print().contains(text));
		// Returns the same screen so calls chain, as in waitFor(...).print().
		return screen;
	}

	@Test
	public void imageLoadsButtonsRunTheirScriptsAndRecord() throws Exception {
		Screen screen = open("j11", "\"image dot.png loaded\"");
		try {
			ImageView image = (ImageView) ((ViewGroup) screen.top().findViewById(R.id.image_layout)).getChildAt(0);
			assertTrue(image.getDrawable().getIntrinsicWidth() > 0);
			screen.click("Press me");
			waitFor(screen, "\"badge 3\"");
			screen.click("Hold to talk");
			// Ends the recording so the page can print its result.
			screen.click("完成");
			waitFor(screen, "\"recorded ");
		} finally {
			screen.stop();
		}
	}
}
