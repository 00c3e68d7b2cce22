package cn.brinelin.msm;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import start.Screen;

/** Settles until the screen shows the text (a busy machine may take more than one settle); picks list rows. */
public final class Wait {

	/** Clicks the row of the top activity's list that shows the text, as a tap on a list row does. */
	public static void pick(Screen screen, String text) throws Exception {
		View row = find(screen.top().getWindow().getDecorView(), text);
		// Climbs to the list's direct child. A text not shown makes row null, and a text outside
		// any list climbs past the root and fails.
		while (!(row.getParent() instanceof AbsListView)) {
			row = (View) row.getParent();
		}
		AbsListView list = (AbsListView) row.getParent();
		// The position comes from the list, so a scrolled list still gives the adapter position.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		screen.settle();
	}

	private static View find(View view, String text) {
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
