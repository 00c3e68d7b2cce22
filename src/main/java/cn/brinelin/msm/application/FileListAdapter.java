package cn.brinelin.msm.application;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Lists the entries of one folder for FileBrowser; each row is the item's own view.
 */
public class FileListAdapter extends BaseAdapter {

	private List<FileItem> items;

	/**
	 * The list is kept by reference, not copied; changes to it show after notifyDataSetChanged.
	 */
	public FileListAdapter(List<FileItem> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored: each row is the view the item returns itself.
		return items.get(position).getView();
	}
}
