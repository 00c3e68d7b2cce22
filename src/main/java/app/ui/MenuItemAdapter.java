package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter that shares the menu's own item list, so changes made through getItems() alter the
 * PopupMenu list too.
 */
class MenuItemAdapter extends BaseAdapter {

    private List<PopupMenuItem> items;


    public MenuItemAdapter(PopupMenu menu) {
        setItems(menu.getItems());
    }

    /**
     * @return |items| count
     */
    @Override
    public int getCount() {
        return getItems().size();
    }

    /**
     * @param position index of items
     * @return object data
     */
    @Override
    public Object getItem(int position) {
        return getItems().get(position);
    }

    /**
     * @param position index of items
     * @return position
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * @param position    index of items
     * @param convertView 可重用View
     * @param parent      显示视图
     * @return 视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Item views are returned directly and convertView is never reused, so each item owns a
        // single view.
        PopupMenuItem item = getItems().get(position);
        return item.getView();
    }

    public void setItems(List<PopupMenuItem> items) {
        this.items = items;
    }

    public List<PopupMenuItem> getItems() {
        return items;
    }
}
