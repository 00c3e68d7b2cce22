package cn.brinelin.msm.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.ContentsPagerView;
import app.ui.Page;
import app.ui.PanelElement;

/**
 * A panel of the page's sliding menu: the left one, or with secondary the other one.
 */
public class MenuFragment extends Fragment {

	private final Page page;
	private final boolean secondary;

	/**
	 * Used when the system recreates the fragment. page is null then, so no view is made.
	 */
	public MenuFragment() {
		this(null, false);
	}

	public MenuFragment(Page page, boolean secondary) {
		this.page = page;
		this.secondary = secondary;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (page == null) {
			return null;
		}
		PanelElement panel = secondary ? page.getPageTarget().getBridgeHandler().getCenterPanel()
				: page.getPageTarget().getBridgeHandler().getLeftPanel();
		if (panel == null) {
			return null;
		}
		ContentsPagerView contents = panel.getBody();
		// The adapter is set only once. Later view creations keep it.
		if (contents != null && contents.getViewPager().getAdapter() == null) {
			contents.getViewPager().setAdapter(new ContentsPagerAdapter(getFragmentManager(), contents));
		}
		View view = panel.getView();
		// The panel view is reused across creations. It leaves its old container first, because a
		// view takes only one parent.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		return view;
	}
}
