/*
 * Holds the data for one menu entry listed by a ListPanel: navigation target, script handlers,
 * icon, subtitle, tag, level, child entries and two script objects, props and vars. It renders
 * nothing itself. setAttribute and setProperty write through to the entry and then ask the owning
 * ListPanel to redraw, so setPage must be called before them; mergeAttributes also needs props
 * set.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;

public class MenuItem2 extends MapWidget {

	private String icon;

	private String href;

	private String onClick;

	private String onLongClick;

	/**
	 * Read back through getTarget4.
	 */
	private String target7;

	/**
	 * Exposed to the base class as the source, through getSource and setSource.
	 */
	private String name;

	private String tag;

	private String subtitle;

	private int level;

	/**
	 * Script object whose named sub-objects receive the attributes merged by mergeAttributes.
	 */
	private NativeObject props;

	private NativeObject vars;

	private ListPanel page3;

	/**
	 * Live list: getChildren returns it directly, so callers share and can change it.
	 */
	private LinkedList<MenuItem2> children = new LinkedList<MenuItem2>();

	private boolean expanded;

	@Override
	public void jsConstructor() {

		super.jsConstructor();
	}

	@Override
	public String getSource() {

		return name;

	}

	@Override
	public void setSource(String source) {

		this.name = source;

	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getOnClick() {
		return onClick;
	}

	public void setOnClick(String onClick) {
		this.onClick = onClick;
	}

	public NativeObject getProps() {
		return props;
	}

	public void setProps(NativeObject props) {
		this.props = props;
	}

	@Override
	public View getView() {
		return null;
	}

	@Override
	protected void applyProperties(StyleMap properties) {

	}

	public void setTarget(String target) {

		this.target7 = target;
	}

	public String getTarget4() {

		return target7;
	}

	public void setIcon(String icon) {

		this.icon = icon;
	}

	public String getIcon() {

		return icon;
	}

	public void setOnLongClick(String onLongClick) {

		this.onLongClick = onLongClick;
	}

	public String getOnLongClick() {
		return onLongClick;
	}

	public void setSubtitle(String subtitle) {

		this.subtitle = subtitle;
	}

	public String getSubtitle() {

		return subtitle;
	}
	public void setPage(ListPanel page) {
		page3 = page;

	}

	public ListPanel getListPanel() {

		return page3;
	}

	public void addChild(MenuItem2 item) {

		getChildren().add(item);
	}

	public void setExpanded(boolean expanded) {

		this.expanded = expanded;
	}

	public LinkedList<MenuItem2> getChildren() {
		return children;
	}

	/**
	 * NativeObject values are merged and refresh the list; String values set a property; any other
	 * type, including null, is ignored.
	 */
	public void setAttribute(String key, Object value) {

		if (value instanceof NativeObject) {
			mergeAttributes(key, (NativeObject) value, true);
		} else if (value instanceof String) {
			setProperty(key, String.valueOf(value));
		}
	}

	/**
	 * Finds the object stored under key in props, or starts a new one when there is none, then
	 * copies every attribute into it, overwriting matching names and keeping the rest. Example:
	 * stored {a:1,b:2} merged with {b:3,c:4} becomes {a:1,b:3,c:4}. The result is stored back
	 * under key, and the panel redraws only when refresh is true.
	 */
	public void mergeAttributes(String key, NativeObject attributes, boolean refresh) {

		ListPanel page = this.getListPanel();
		NativeObject props = this.getProps();
		// Self defined attributes are saved under the 'key' object in props.
		Object existing = props.get(key, props);
		// A stored value that is not a NativeObject throws ClassCastException here.
		NativeObject target = existing == Scriptable.NOT_FOUND ? new NativeObject() : (NativeObject) existing;

		Set<Object> keySet = attributes.keySet();
		List<Object> keyList = new ArrayList<Object>();
		keyList.addAll(keySet);

		Set<Object> targetKeySet = target.keySet();
		List<Object> targetKeyList = new ArrayList<Object>();
		targetKeyList.addAll(targetKeySet);
		// The logging loops before and after the copy only print key-value pairs; they change
		// nothing.
		for (Object key6 : targetKeyList) {
			String keyString = String.valueOf(key6);
			Log.i("key-value", keyString + "-" + target.get(keyString, attributes));

		}
		for (Object key6 : keyList) {
			String keyString = String.valueOf(key6);
			Log.i("key-value", keyString + "-" + attributes.get(keyString, attributes));

			target.put(keyString, target, attributes.get(keyString, attributes));
		}

		Set<Object> targetKeySet2 = target.keySet();
		List<Object> targetKeyList2 = new ArrayList<Object>();
		targetKeyList2.addAll(targetKeySet2);
		for (Object key6 : targetKeyList2) {
			String keyString = String.valueOf(key6);
			Log.i("key-value", keyString + "-" + target.get(keyString, attributes));

		}
		props.defineProperty(key, target, 1);

		// Slots holding this exact instance are reassigned to it, so the list keeps its size and
		// order.
		LinkedList<MenuItem2> items = page.getReuseItems();
		for (int i = 0; i < items.size(); i++) {
			if (this == items.get(i)) {
				this.setProps(props);
				items.set(i, this);
			}
		}
		if (refresh) {
			page.notifyDataChanged();
		}

	}

	/**
	 * Updates one of five fields on every slot of the panel's reuse list that holds this instance:
	 * onclick, href, target, icon or onlongclick, matched case-sensitively. The item is taken out
	 * and put back at the same index, so indices stay stable. Unknown keys change nothing, but the
	 * panel is told to redraw in every case, even when the item is not in the list.
	 */
	public void setProperty(String key, String value) {

		ListPanel page3 = this.getListPanel();
		LinkedList<MenuItem2> items = page3.getReuseItems();

		for (int i = 0; i < items.size(); i++) {
			if (this == items.get(i)) {
				// try pull it out firstly.
				items.remove(i);

				if ("onclick".equals(key)) {
					this.setOnClick(value);
				} else if ("href".equals(key)) {
					this.setHref(value);
				} else if ("target".equals(key)) {
					this.setTarget(value);
				} else if ("icon".equals(key)) {
					this.setIcon(value);
				} else if ("onlongclick".equals(key)) {
					this.setOnLongClick(value);
				}
				items.add(i, this);

			}
		}

		page3.notifyDataChanged();
	}

	public void setVars(NativeObject vars) {
		this.vars = vars;
	}

	public NativeObject getVars() {
		return vars;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

}
