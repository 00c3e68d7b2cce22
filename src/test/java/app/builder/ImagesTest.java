package app.builder;

import static app.builder.LabelImageButtonTest.open;
import static app.builder.LabelImageButtonTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.Page;
import cn.brinelin.msm.android.GalleryActivity;
import cn.brinelin.msm.view.MyViewPager;
import start.Screen;

/** J14: slide images, an image gallery and a frame animation served by the page server, a document, and $page.gallery. */
@RunWith(RobolectricTestRunner.class)
public class ImagesTest {

	@Test
	public void slidesFramesDocumentAndGallery() throws Exception {
		Screen screen = open("j14", "\"Inside the document\"");
		try {
			waitFor(screen, "\"2/2\"");
			// The "moving" widget's view wraps a group whose first child is the animated image.
			ViewGroup frames = (ViewGroup) ((ViewGroup) Page.getPageInstance().getWidget("moving").getView()).getChildAt(0);
			ImageView animation = (ImageView) frames.getChildAt(0);
			// two frames, sized as the served 2 px dot
			assertEquals(2, ((AnimationDrawable) animation.getDrawable()).getNumberOfFrames());
			assertEquals(2, animation.getLayoutParams().width);
			ImageView slide = (ImageView) WidgetsTest.find(screen.top().getWindow().getDecorView(), MyViewPager.class).getChildAt(0);
			// A positive intrinsic width means the slide's image was fetched and decoded.
			assertTrue(slide.getDrawable() != null && slide.getDrawable().getIntrinsicWidth() > 0);
			screen.click("Slides");
			waitFor(screen, "\"slides 2 Second slide\"");
			screen.click("Gallery");
			String shown = waitFor(screen, "\"Dot two\"").print();
			// The gallery opens as its own activity, showing item 2 of 2.
			assertTrue(shown, screen.top() instanceof GalleryActivity && shown.contains("\"2/2\"") && shown.contains("\"second\""));
		} finally {
			screen.stop();
		}
	}
}
