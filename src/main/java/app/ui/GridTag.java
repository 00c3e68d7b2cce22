/*
 * Shows BadgeIconItem entries in a grid. getView builds a GridAdapter over the items list and
 * applies the column count and spacing. Unless a height attribute is given or the mode is
 * "normal", it also has UiUtils size the grid's height from the columns and spacing. A tap runs
 * the item's click handler, and a long press evaluates the item's subtitle as script and records
 * the position for removeSelected. Mode "normal" selects MyGridView, and any other mode selects
 * the plain GridView.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.brinelin.msm.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import app.util.ErrorDialogs;
import app.util.UiUtils;
import app.util.ViewStyler;
import util.StringUtils;

public class GridTag extends BaseFormItem {
    private int columns = 3;        // 列数，默认为3
    private int spacing = 10*2;     // 间隔，默认为20px
    private GridView gridView;
    private GridAdapter adapter;
    /**
     * Position of the last long-pressed item, and -1 after removeSelected. It starts at 0, so
     * removeSelected before any long press removes the first item.
     */
    private int selectedIndex;
    /**
     * Stays null unless the constructor argument is "normal" in any case; a null mode counts as
     * not normal in every comparison.
     */
    private GridMode mode;
    private List<BadgeIconItem> items = new ArrayList<BadgeIconItem>();

    public List<BadgeIconItem> getItems(){
        return this.items;
    }

    public void addItem(BadgeIconItem item){
        this.items.add(item);
    }

    /**
     * Null or empty text is ignored, and non-numeric text is logged while the previous count is
     * kept. The new count takes effect the next time getView runs.
     */
    public void setColumns(String value){
        if(StringUtils.isNotEmpty(value)){
            try {
                columns = Integer.parseInt(value);
            } catch(NumberFormatException e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void jsConstructor(String mode) {
        parseMode(mode);
        super.jsConstructor();
    }

    private void parseMode(String mode) {
        if(GridMode.NORMAL.toString().equalsIgnoreCase(mode)){
            this.mode = GridMode.NORMAL;
        }
    }

    @Override
    protected View createView() {
        if(GridMode.NORMAL.equals(this.mode)){
            gridView = new MyGridView(context);
        } else
            gridView = new GridView(context);
        gridView.setVerticalScrollBarEnabled(false);
        return gridView;
    }

    @Override
    public View getView() {
        buildLayout();

        gridView.setNumColumns(columns);
        gridView.setVerticalSpacing(spacing);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        adapter = new GridAdapter(this);
        gridView.setAdapter(adapter);

        // The height is fitted to the content only when there is no height attribute and the mode
        // is not normal.
        if(attrs == null || (attrs != null && StringUtils.isEmpty(attrs.get("height")))){
            if(!GridMode.NORMAL.equals(this.mode))
                UiUtils.setGridViewHeight(context, gridView, columns, spacing);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // The adapter shares this list, so the clicked position indexes the same item.
                BadgeIconItem item = items.get(position);
                item.handleClick();
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                BadgeIconItem item = items.get(position);
                // The subtitle is run as script with this grid as scope, and script errors appear
                // as a JS error dialog. Returning true consumes the long press, so no item click
                // follows.
                if(StringUtils.isNotEmpty(item.getSubtitle())){
                    try {
                        callback.evaluateString(GridTag.this,item.getSubtitle(),"onlongclick",0,null);
                    }catch (Exception e){
                        ErrorDialogs.showJsError(page,e);
                    }
                }
                selectedIndex = position;
                return true;
            }
        });
        gridView.invalidate();
        return container;
    }

    @Override
    protected void applyLabelStyle(StyleMap style) {
        applyStyle(style);
    }

    /**
     * "vertical-spacing" is parsed as a dimension and applied at once. The height is then refitted
     * under the same conditions as in getView.
     */
    private void applyStyle(StyleMap style) {
        String spc = style.get("vertical-spacing");
        if(StringUtils.isNotEmpty(spc)){
            spacing = ViewStyler.parseDimension(context, spc);
            gridView.setVerticalSpacing(spacing);

            if(style == null || (style != null && StringUtils.isEmpty(style.get("height")))){
                if(!GridMode.NORMAL.equals(this.mode))
                    UiUtils.setGridViewHeight(context, gridView, columns, spacing);
            }
        }
    }

    /**
     * The bounds check ignores stale positions. The reset to -1 makes a repeat call do nothing
     * until the next long press.
     */
    protected void removeSelected() {
        if(selectedIndex > -1 && selectedIndex < items.size()){
            items.remove(selectedIndex);
            adapter.notifyDataSetChanged();
            selectedIndex = -1;
        }
    }

    public enum GridMode {
        SPECIAL("special"),NORMAL("normal");

        private String  value;
        GridMode(String value){
            this.value = value;
        }
        @Override
        public String toString() {
            return this.value;
        }
    }

    private void buildLayout(){
    }

    /**
     * Does nothing before getView has created the adapter. Because the adapter shares items, an
     * added item also appears in getItems.
     */
    public void addToAdapter(BadgeIconItem item){
        if(adapter != null){
            adapter.getItems().add(item);
            adapter.notifyDataSetChanged();

            if((attrs == null || (attrs != null && StringUtils.isEmpty(attrs.get("height"))))){
                if(!GridMode.NORMAL.equals(this.mode))
                    UiUtils.setGridViewHeight(context,gridView,columns,spacing);
            }
        }
    }
    public void removeFromAdapter(BadgeIconItem item){
        if(adapter != null){
            adapter.getItems().remove(item);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Also empties the items list shared with the grid, but only once the adapter exists.
     */
    public void clearItems(){
        if(adapter != null){
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
        }
    }
}
