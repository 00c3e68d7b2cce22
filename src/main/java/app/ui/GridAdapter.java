/*
 * Adapts a GridTag's BadgeIconItem list to a GridView. It holds the same list object as the grid,
 * so changes on either side show after notifyDataSetChanged. Each cell is the item's own view, and
 * the id is the position.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

class GridAdapter extends BaseAdapter {

	private List<BadgeIconItem> items;

	public GridAdapter(GridTag grid) {
		super();

		setItems(grid.getItems());
	}

	@Override
	public int getCount() {
		return getItems().size();
	}

	@Override
	public Object getItem(int position) {
		return getItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * convertView is not reused; each position always returns the same view object owned by its
	 * item.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BadgeIconItem item = getItems().get(position);

		return item.getView();
	}

	public void setItems(List<BadgeIconItem> items) {
		this.items = items;
	}

	public List<BadgeIconItem> getItems() {
		return items;
	}
}
