package app.builder;

import static app.builder.LabelImageButtonTest.open;
import static app.builder.LabelImageButtonTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import cn.brinelin.msm.view.FaceView;
import cn.brinelin.msm.view.NumberProgressBar;
import start.Screen;

/** J13 grids and badges, J16 the progress bar, J18 the emoji view and the multiple view. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	@Test
	public void gridShowsItemsWithBadgesAndRunsTheirClicks() throws Exception {
		Screen screen = open("widgets", "\"News\"");
		try {
			assertTrue(screen.print(), screen.print().contains("\"2\""));
			GridView grid = find(screen.top().getWindow().getDecorView(), GridView.class);
			// Taps the first cell as the grid hands it on, with position 0 and id 0.
			grid.performItemClick(grid.getChildAt(0), 0, 0);
			waitFor(screen, "\"mail badge 2\"");
			screen.click("Badge");
			String shown = waitFor(screen, "\"grid items 1\"").print();
			// After "Badge" the grid's items change, so "News" must be gone and the "7" badge
			// shown.
			assertTrue(shown, shown.contains("\"7\"") && !shown.contains("\"News\""));
		} finally {
			screen.stop();
		}
	}

	@Test
	public void progressBarShowsItsPercent() throws Exception {
		Screen screen = open("widgets", "\"Widgets\"");
		try {
			NumberProgressBar bar = find(screen.top().getWindow().getDecorView(), NumberProgressBar.class);
			// The bar's private field "progress" is read by name, so renaming that field breaks
			// this test.
			assertEquals(30, (int) ReflectionHelpers.getField(bar, "progress"));
			screen.click("Progress");
			waitFor(screen, "\"percent 75\"");
			assertEquals(75, (int) ReflectionHelpers.getField(bar, "progress"));
		} finally {
			screen.stop();
		}
	}

	@Test
	public void faceGoesIntoTheInputAndTheMultipleViewSends() throws Exception {
		Screen screen = open("widgets", "\"Alice\"");
		try {
			// Searched by the faces' own grid class: find returns the first match in the tree,
			// which for GridView need not be the faces.
			GridView faces = find(screen.top().getWindow().getDecorView(), FaceView.MyGridView.class);
			faces.performItemClick(faces.getChildAt(0), 0, 0);
			screen.click("Send");
			// Waits on the tail only, since the face put in the input sits between the brackets.
			String shown = waitFor(screen, "] to 1\"").print();
			assertTrue(shown, shown.contains("\"sent ["));
		} finally {
			screen.stop();
		}
	}

	/**
	 * Depth-first; returns the view itself if it matches, else the first matching descendant, else
	 * null.
	 */
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
