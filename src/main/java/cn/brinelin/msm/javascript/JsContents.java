/*
 * Exposes a pager of content pages to scripts as Contents. Pages are ScrollContainerItem objects
 * kept in getPages(). Each removal or clear is followed by notifying the pager adapter, when there
 * is one, so the view reflects the list.
 */
package cn.brinelin.msm.javascript;

import app.ui.ContentsPagerView;
import app.ui.ScrollContainerItem;

public class JsContents extends ContentsPagerView{

	@Override
	public String getClassName() {
		return "Contents";
	}
	
	/**
	 * The argument is not read.
	 */
	public void jsConstructor(Object expr) {
		super.jsConstructor();
	}
	
	/**
	 * Any exception from selectPage is printed and swallowed, so the script sees no error.
	 */
	public void jsFunction_showContent(Object id){
		try {
			selectPage(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void jsFunction_add(Object value){
		if (value instanceof ScrollContainerItem) {
			addPage((ScrollContainerItem) value);
		}
	}
	
	/**
	 * Values that are not a ScrollContainerItem are ignored. Removing a page not in the list still
	 * notifies the adapter.
	 */
	public void jsFunction_remove(Object value){
		if(value instanceof ScrollContainerItem){
			 ScrollContainerItem item=(ScrollContainerItem)value;
			 getPages().remove(item);
			 if(viewPager!=null && viewPager.getAdapter()!=null){
				 viewPager.getAdapter().notifyDataSetChanged();
			 }
		}
	}
	
	public void jsFunction_clear(){
		 getPages().clear();
		 if(viewPager!=null && viewPager.getAdapter()!=null){
			 viewPager.getAdapter().notifyDataSetChanged();
		 }
	}
	
}
