/*
 * Exposes a list panel to Rhino scripts under the class name List, with jsGet_/jsSet_/jsFunction_
 * members as script properties and calls. It holds two kinds of rows: ListItem rows, which are
 * rendered straight into the panel, and reuse items, which createItem builds from plain script
 * objects into the inherited reuse list. Items that carry a sortlabel also go into sortedItems,
 * and addSorted regroups them in key order each time one is added. Bulk loads (addMore,
 * addTopMore, update) set the title from the "more" value and notify the panel once; hasMore reads
 * a non-empty title as the sign of further data.
 */
package cn.brinelin.msm.javascript;

import util.StringUtils;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

import app.builder.ListBuilder;

import app.ui.AlignedLayout;
import app.ui.ItemContainer;
import app.ui.ItemView;
import app.ui.ListItem;
import app.ui.ListPanel;
import app.ui.MapWidget;
import app.ui.MenuItem2;
import app.ui.ScrollContainerItem;

import cn.brinelin.msm.view.sortlistview.SortHelper;

import app.util.ErrorDialogs;
import app.util.JsUtils;
import app.util.XmlParser;

import org.dom4j.Document;
import org.dom4j.Element;

public class JsList extends ListPanel {
	
	/**
	 * Reuse items that had a sortlabel, keyed by the lowercased sort key, so a later item with the
	 * same key replaces the earlier one. It is emptied by clear with fewer than two arguments and
	 * by update with an object.
	 */
	TreeMap<String, MenuItem2> sortedItems = new TreeMap<String, MenuItem2>();
	
	SortHelper sorter = SortHelper.getInstance();

	@Override
	public String getClassName() {
		return "List";
	}
	
	/**
	 * The "reuse" value goes to the parent constructor before the other attributes are applied;
	 * any argument that is not an object passes null instead.
	 */
	public void jsConstructor(Object param) {
		if (param instanceof NativeObject) {
			NativeObject obj = (NativeObject) param;
			super.jsConstructor(JsUtils.getString(obj, "reuse"));
		} else {
			super.jsConstructor(null);
		}
		
		applyAttributes(param);
	}
	
	private void applyAttributes(Object param) {
		if (param instanceof NativeObject){
			NativeObject obj = (NativeObject) param;
			jsSet_id(JsUtils.getString(obj, "id"));
			jsSet_style(JsUtils.getString(obj, "style"));
			
			jsSet_more(JsUtils.getString(obj, "more"));
		}
	}
	
	public void jsSet_id(Object id) {
		// String.valueOf turns a null id into the text "null".
		setId(String.valueOf(id));
	}
	
	public String jsGet_id() {
		return getId();
	}
	
	public String jsGet_style() {
		return getPropertiesText();
	}
	
	public void jsSet_style(Object style) {
		// Non-string values are ignored, so the current style stays.
		if (style instanceof String)
			parseProperties(String.valueOf(style));
	}
	
	public String jsGet_more() {
		return getTitle();
	}
	
	public void jsSet_more(Object more) {
		setTitle(String.valueOf(more));
	}
	
	public Integer jsGet_length() {
		return getItemCount();
	}
	
	public NativeArray jsGet_items() {
		ListMode mode = getMode();
		// In normal mode the rows come from buildLayout; in any other mode the reuse items are
		// returned. Either way the script array is made from the contents at call time.
		if (ListMode.NORMAL.equals(mode))
			return new NativeArray(buildLayout().toArray(new Object[0]));
		else
			return new NativeArray(getReuseItems().toArray(new Object[0]));
	}
	
	public void jsFunction_add(Object misc) {
		// A ListItem row is bound to this list and rendered at once, a plain object becomes a
		// reuse item through jsFunction_addReuseItem, and anything else is ignored.
		if (misc instanceof JsListItem) {
			JsListItem item = (JsListItem) misc;
			item.setGroup(this);
			addItemAndRender(item);
		} else if (misc instanceof NativeObject) {
			NativeObject obj = (NativeObject) misc;
			jsFunction_addReuseItem(obj);
		}
	}
	
	public void jsFunction_addTop(Object obj) {
		if (obj instanceof NativeObject) {
			// The sortlabel is not looked at here, so the item stays first even if it has one.
			addReuseItemFirst(createItem((NativeObject) obj));
			super.notifyDataChanged();
		}
	}

	/**
	 * Script form remove(item[, removeChild]). One argument removes the item together with its
	 * widgets. With two, the second is read as text, so only "true" (in any letter case) keeps
	 * widget removal on. Other argument counts change nothing. The list is returned so calls can
	 * be chained.
	 */
	public static Object jsFunction_remove(Context env, Scriptable thisModule, Object[] args, Function fn) {
		JsList list = (JsList) thisModule;
		JsUtils.asPage(thisModule);
		if (args.length == 1) {
			list.removeItem(args[0], true);
		} else if (args.length == 2) {
			Boolean removeChild = Boolean.valueOf(String.valueOf(args[1]));
			list.removeItem(args[0], removeChild);
		}
		return thisModule;
	}
	
	public void removeItem(Object misc, boolean removeChild) {
		if (misc instanceof JsListItem) {
			ListItem item = (ListItem) misc;
			super.removeItem(item);
			if (removeChild) {
				// AlignedLayout children of the columns are emptied rather than taken off the
				// page; every other column widget and each child element is removed.
				page.removeWidget(item);
				for (ItemView iv : item.getColumns())
					for (MapWidget widget : iv.children) {
						if (widget instanceof AlignedLayout)
							((AlignedLayout)widget).clear();
						else
							page.removeWidget(widget);
					}
				for (MapWidget child : item.getChildElements())
					page.removeWidget(child);
			}
			// Descendant rows are passed to the inherited removeItems with the same removeChild
			// flag.
			List<ListItem> items = item.getChildItems();
			if (items.size() > 0) {
				removeItems(this, items, removeChild);
			}
		} else if (misc instanceof JsListReuseItem) {
			JsListReuseItem item = (JsListReuseItem) misc;
			// The panel is notified only when the item was actually in the reuse list.
			boolean success = getReuseItems().remove(item);
			if (success) {
				super.notifyDataChanged();
			}
		}
	}
	
	public void jsFunction_addListItem(Object misc) {
		if (misc instanceof JsListItem) {
			super.addItemAndRender((ListItem)misc);
		}
	}
	
	public void jsFunction_addMore(Object misc) {
		// The event listener becomes the page's callback data before either kind of load.
		page.setPageCallbackData(getEventListener());
		if (misc instanceof String) {
			String xml = (String) misc;
			loadItems(xml);
		} else if (misc instanceof NativeObject) {
			NativeObject obj = (NativeObject) misc;
			String more = JsUtils.getString(obj, "more");
			// The object must carry an "items" array. Sorted and unsorted items are handled as in
			// addReuseItem, but the panel is notified only once, at the end.
			NativeArray items = (NativeArray) obj.get("items");
			List<MenuItem2> reuseItems = getReuseItems();
			setTitle(more);
			for (int i = 0; i < items.size(); i++) {
				NativeObject item = (NativeObject) items.get(i, items);
				MenuItem2 menuItem = createItem(item);
				String sortlabel = JsUtils.getString(item, "sortlabel");
				if (StringUtils.isNotEmpty(sortlabel)) {
					addSorted(sortlabel,menuItem,reuseItems);
				} else {
					reuseItems.add(menuItem);
				}
			}
			jsFunction_notifyDataSetChanged();
		}
	}
	
	// Tags the item with its initial letter and rebuilds the list in sort-key order
	public void addSorted(String sortlabel, MenuItem2 menuItem,List<MenuItem2> reuseItems) {
		String sortKey = sorter.sortKey(sortlabel);
		// substring(0,1) needs a non-empty sort key. For example, a key that starts with "z" gives
		// the tag "Z", and one that starts with a digit gives "#".
		String sortName=sortKey.substring(0,1).toUpperCase();
		if (sortName.matches("[A-Z]")) {
			menuItem.setTag(sortName.toUpperCase());
		}else{
			menuItem.setTag("#");
		}
		menuItem.setSource(sortlabel);
		// All sorted items are taken out and put back in key order at the end of the list, so they
		// always follow the unsorted ones. For example, adding key "bob" and then "alice" leaves
		// [..., alice, bob].
		reuseItems.removeAll(sortedItems.values());
		sortedItems.put(sortKey.toLowerCase(), menuItem);
		
		Iterator<MenuItem2> itor = sortedItems.values().iterator();
		while (itor.hasNext())
			reuseItems.add(itor.next());
	}
	
	public void jsFunction_addTopMore(Object misc) {
		if (misc instanceof NativeObject) {
			NativeObject obj = (NativeObject) misc;
			String more = JsUtils.getString(obj, "more");
			NativeArray items = (NativeArray) obj.get("items");
			LinkedList<MenuItem2> reuseItems = getReuseItems();
			setTitle(more);
			// Walking the array backwards with addFirst keeps its order at the head: [a, b, c]
			// gives [a, b, c, old items...]. Sortlabels are not used here.
			for (int i = items.size() - 1; i >= 0; i--) {
				NativeObject item = (NativeObject) items.get(i, items);
				MenuItem2 menuItem = createItem(item);
				reuseItems.addFirst(menuItem);
			}
			jsFunction_notifyDataSetChanged();
		} else if (misc instanceof String) {
			String xml = (String) misc;
			super.appendItems(xml);
		}
	}
	
	public Boolean jsFunction_hasMore() {
		return Boolean.valueOf(StringUtils.isNotEmpty(getTitle()));
	}
	
	/**
	 * clear() calls clearAll. clear(flag) calls clearAll for "true" in any case and clearItems for
	 * any other text. With zero or one argument the sort map is emptied as well; with two or more
	 * nothing happens at all.
	 */
	public static Object jsFunction_clear(Context env, Scriptable thisModule, Object[] args, Function fn) {
		JsList list = (JsList) thisModule;
		if (args.length < 2)
			list.sortedItems.clear();
		if (args.length == 0)
			list.clearAll();
		else if (args.length == 1) {
			Boolean doRelease = Boolean.valueOf(String.valueOf(args[0]));
			if (doRelease.booleanValue()) 
				list.clearAll();
			else
				list.clearItems();
		}
		return thisModule;
	}
	
	public void jsFunction_update(Object xml) {
		if (xml instanceof String) {
			Document document;
			try {
				// If parsing fails, an error dialog is shown for the page and the list is left
				// unchanged.
				document = XmlParser.parse((String) xml);
			} catch (Exception ex) {
				document = null;
				ErrorDialogs.showPageXmlError(page, ex, (String) xml);
			}
			if (document != null){

				// The XML must contain a list element; the first one found anywhere in the
				// document is used.
				Element listInfo = (Element) document.selectSingleNode("//list");
				// The element name is always "list" here, so the label is always set to
				// "list".
				if (StringUtils.isNotEmpty(listInfo.getName()))
					setLabel(listInfo.getName());
				
				// Each attribute below is applied only when it is non-empty, so missing ones keep
				// their current values. The exception is "more", which is set regardless, so a
				// list element without it replaces the previous title.
				if (StringUtils.isNotEmpty(listInfo.attributeValue("id")))
					setId(listInfo.attributeValue("id"));
				
				if (StringUtils.isNotEmpty(listInfo.attributeValue("name")))
					setSource(listInfo.attributeValue("name"));
				
				if (StringUtils.isNotEmpty(listInfo.attributeValue("style")))
					parseProperties(listInfo.attributeValue("style"));
				
				if (StringUtils.isNotEmpty(listInfo.attributeValue("type")))
					setStyle(listInfo.attributeValue("type"));
				
				setTitle(listInfo.attributeValue("more"));
				
				List items = listInfo.selectNodes("item");
				// Existing rows are dropped only when the new XML has at least one item, so an
				// update with no items keeps them.
				if (items.size() > 0)
					super.clearItems();
					
				for (int i = 0, l = items.size(); i < l; i++) {
					ListBuilder builder = new ListBuilder();
					try{
					// Each item gets its own builder and its position. A failing item is printed
					// and skipped while the rest still load.
					builder.addItem(this, (Element) items.get(i), i);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				reloadData();
			}
		} else if (xml instanceof NativeObject) {
			NativeObject obj = (NativeObject) xml;
			String more = JsUtils.getString(obj, "more");
			NativeArray items = (NativeArray) obj.get("items");
			
			List<MenuItem2> reuseItems = getReuseItems();
			// An object update replaces all reuse items and the sort map, then refills them the
			// same way addMore does.
			reuseItems.clear();
			sortedItems.clear();
			
			setTitle(more);
			for (int i = 0; i < items.size(); i++) {
				NativeObject item = (NativeObject) items.get(i, items);
				MenuItem2 menuItem = createItem(item);
				String sortlabel = JsUtils.getString(item, "sortlabel");
				if (StringUtils.isNotEmpty(sortlabel))
					addSorted(sortlabel,menuItem,reuseItems);
				else
					reuseItems.add(menuItem);
			}
			jsFunction_notifyDataSetChanged();
		}
	}
	
	public static Object jsFunction_css(Context env, Scriptable thisModule, Object[] args, Function fn) {
		return JsUtils.accessProperty(thisModule, args);
	}
	
	/**
	 * The panel is notified after every single item; addMore notifies only once for a whole batch.
	 */
	public void jsFunction_addReuseItem(NativeObject item) {
		MenuItem2 menuItem = createItem(item);
		String sortlabel = JsUtils.getString(item, "sortlabel");
		if (StringUtils.isNotEmpty(sortlabel)) {
			addSorted(sortlabel,menuItem,reuseItems);
		} else {
			addReuseItem(menuItem);
		}
		jsFunction_notifyDataSetChanged();
	}
	
	public void jsFunction_notifyDataSetChanged() {
		super.notifyDataChanged();
	}
	
	public void jsFunction_scrollToBottom() {
		// A list without its own list view scrolls its nearest ScrollContainerItem ancestor
		// instead; if there is none, the call does nothing.
		if (getListView() != null)
			super.scrollToBottom();
		else {
			ScrollContainerItem scroller = findScrollParent(this);
			if (scroller != null)
				scroller.scrollToBottom();
		}
	}
	
	public void jsFunction_scrollToTop() {
		if (getListView() != null)
			super.scrollToTop();
		else {
			ScrollContainerItem scroller = findScrollParent(this);
			if (scroller != null)
				scroller.scrollToTop();
		}
	}
	
	public int jsFunction_firstVisibleItem() {
		return getScrollPosition();
	}
	
	private ScrollContainerItem findScrollParent(MapWidget widget) {
		// Climbs the parents recursively until it finds a ScrollContainerItem or runs out of
		// parents; each parent that is not a scroller is cast to MapWidget.
		ItemContainer parent = widget.getParent();
		if (parent != null) {
			if (parent instanceof ScrollContainerItem)
				return (ScrollContainerItem) parent;
			else
				return findScrollParent((MapWidget)parent);
		} else
			return null;
	}
	
	private MenuItem2 createItem(NativeObject item) {
		// template defaults to 0 and becomes the item's level.
		int template = JsUtils.getInt(item, "template", Integer.valueOf(0));
		String id = JsUtils.getString(item, "id");
		String href = JsUtils.getString(item, "href");
		String onclick = JsUtils.getString(item, "onclick");
		String style = JsUtils.getString(item, "style");
		String target = JsUtils.getString(item, "target");
		String icon = JsUtils.getString(item, "icon");
		String value = JsUtils.getString(item, "value");
		boolean collapsed = JsUtils.getBoolean(item, "collapsed");
		// When the object has no "collapsed" value, the "collapse" key is read instead.
		collapsed = (item != null) && (item.get("collapsed") == null)
				? JsUtils.getBoolean(item, "collapse")
				: collapsed;
		String subtitle = JsUtils.getString(item, "onlongclick");
		// Throws if "widgets" is present but is not a NativeObject; item must also be non-null here.
		NativeObject propertys = (NativeObject) item.get("widgets");
		// Each call creates a fresh ListReuseItem element on the page. The whole script object is
		// kept as its vars, and the item is bound to this list.
		MenuItem2 menuItem = (MenuItem2) JsUtils.createElement(page, "ListReuseItem", JsListReuseItem.class);
		menuItem.setVars(item);
		menuItem.setLevel(template);
		
		menuItem.setId(id);
		menuItem.parseProperties(style);
		menuItem.setHref(href);
		menuItem.setOnClick(onclick);
		menuItem.setTarget(target);
		menuItem.setIcon(icon);
		menuItem.setOnLongClick(value);
		menuItem.setExpanded(collapsed);
		menuItem.setProps(propertys);
		menuItem.setSubtitle(subtitle);
		menuItem.setPage(this);
		return menuItem;
	}
}
