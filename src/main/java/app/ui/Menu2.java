/*
 * Holds an ordered list of MenuItem3 entries that scripts see under the class name "Menu". It
 * builds no view and applies no styling, and the index methods throw IndexOutOfBoundsException for
 * positions outside the list.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class Menu2 extends MapWidget {

	private List<MenuItem3> items = new ArrayList<MenuItem3>();

	
	@Override
	protected void jsConstructor() {

	}

	@Override
	public View getView() {
	
		return null;
	}

	@Override
	protected void applyProperties(StyleMap properties) {
		
	}

	@Override
	public String getClassName() {

		return "Menu";

	}

	public List<MenuItem3> getItems() {

		return items;
	}
	
	public void addItem(MenuItem3 item){
		
		items.add(item);
	}
	
	public void removeItem(int index){
		
		items.remove(index);
	}
	
	public void clearItems(){
		
		items.clear();
	}
	
	public MenuItem3 getItem(int index){
		
		return items.get(index);
	}
}
