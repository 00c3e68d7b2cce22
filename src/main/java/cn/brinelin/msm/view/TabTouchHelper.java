package cn.brinelin.msm.view;

import android.view.View;

import app.ui.TabItem2;
import app.ui.TabsElement;

/**
 * Click handling of one tab in the tab bar. A tab whose onclick opens a page (or goes home) only
 * runs that script; any other tab runs its onclick, becomes the selected tab, loads its content
 * if it isn't loaded yet and runs its onchange.
 */
public class TabTouchHelper implements View.OnClickListener {

	private final TabItem2 tab;
	private boolean selecting;

	public TabTouchHelper(TabItem2 tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		// onclick runs first, before any selection or onchange.
		tab.fireOnClick();
		Object handler = tab.getClickHandler();
		// Only a string handler is checked; a handler of any other type always leads to selection.
		if (handler instanceof String && (((String) handler).contains("$page.open(")
				|| ((String) handler).contains("$page.home("))) {
			return;
		}
		select();
	}

	/**
	 * Makes this tab the selected one; nothing happens when it already is and its content needs no
	 * loading. The pager calls back here while this selection moves it, and that call is skipped.
	 */
	void select() {
		TabsElement tabs = tab.getTabManager();
		// && binds tighter than ||: skip while selecting, or when already selected with nothing to
		// load.
		if (selecting || tab.isSelected() && !tab.isDirty() && !tab.isLoadable()) {
			return;
		}
		for (TabItem2 other : tabs.getTabItems()) {
			other.setSelected(other == tab);
		}
		// updateSelection can move the pager, whose page callback calls select again; the flag
		// makes that nested call return at once.
		selecting = true;
		tabs.updateSelection();
		selecting = false;
		if (tab.isDirty() || tab.isLoadable()) {
			// Cleared before loading, so the next select loads again only if the tab is marked
			// dirty anew.
			tab.setDirty(false);
			tab.load();
		}
		tab.fireOnChange();
	}
}
