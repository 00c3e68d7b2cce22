package app.builder;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

import start.Screen;

/** Lets a busy machine finish the start, and reaches what a pop-up window shows. */
public final class Pages {

	/** Draws the top activity frame by frame for a second, as the screen would, so that animated views move. */
	static String frames(Screen screen) throws Exception {
		View root = screen.top().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 20; i++) {
			root.draw(new Canvas(bitmap));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		screen.settle();
		return screen.print();
	}

	/** Clicks the view showing the text in the pop-up window shown last (or its clickable parent). */
	static void clickPopup(Screen screen, String text) throws Exception {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View found = popup == null || !popup.isShowing() ? null : find(popup.getContentView(), text);
		if (found == null) {
			throw new IllegalArgumentException("no pop-up shows \"" + text + "\"");
		}
		while (!found.isClickable() && found.getParent() instanceof View && !(found.getParent() instanceof AdapterView)) {
			found = (View) found.getParent();
		}
		if (found.getParent() instanceof AdapterView) {
			// a row of a list, tapped as the list hands it on
			AdapterView<?> list = (AdapterView<?>) found.getParent();
			int row = list.getPositionForView(found);
			list.performItemClick(found, row, list.getItemIdAtPosition(row));
		} else {
			found.performClick();
		}
		screen.settle();
	}

	public static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
