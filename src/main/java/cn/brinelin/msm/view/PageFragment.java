package cn.brinelin.msm.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.ContentsPagerView;
import app.ui.Page;
import app.ui.WebPageBridge;

/**
 * Screen of a page without tabs: the page body with its title, header, contents and footer.
 */
public class PageFragment extends Fragment {

	private final Page page;

	/**
	 * No-argument constructor for re-creation by the platform; such an instance has no page and
	 * shows no view.
	 */
	public PageFragment() {
		page = null;
	}

	public PageFragment(Page page) {
		this.page = page;
		page.setLoadingView(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (page == null) {
			return null;
		}
		WebPageBridge body = page.getPageTarget();
		ContentsPagerView contents = body.getToolBarView();
		// The contents pager gets its adapter only the first time the page is shown; later calls
		// keep the existing one.
		if (contents != null && contents.getViewPager().getAdapter() == null) {
			contents.getViewPager().setAdapter(new ContentsPagerAdapter(getFragmentManager(), contents));
			if (contents.getHost() != null) {
				contents.getHost().setViewPager(contents.getViewPager());
			}
		}
		View view = body.getView();
		// The body view is reused, and a view with a parent can't be added again, so it is
		// detached first.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		return view;
	}
}
