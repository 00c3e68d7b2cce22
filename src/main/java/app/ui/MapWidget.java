/*
 * Base for script-exposed widgets on a page, holding their page, context, callback, id, labels and
 * a style map of properties. Properties arrive as text, as maps or as single pairs. Each entry
 * point merges them into attrs and then hands a StyleMap to the subclass's applyProperties,
 * sometimes the whole map and sometimes only the new entries. setId registers the widget with its
 * page, and bindTarget registers it with the nearest ListItem ancestor. A page must be present,
 * from the Page constructor or from jsConstructor, before setId is called, or before setSource is
 * called on a RadioButtonWidget.
 */
package app.ui;

import android.widget.LinearLayout;

import app.util.JsUtils;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;
import util.StringUtils;

import java.util.Map;
import java.util.Set;

public abstract class MapWidget extends ScriptableObject implements ViewProvider {
    protected Page page;
    private LinearLayout style;
    private MenuItem2 rowItem;
    protected ItemContainer source;
    protected android.content.Context context;
    protected Context callback;
    protected String label;
    /**
     * Stores the id; getId and setId read and write this field.
     */
    protected String text;
    protected String desc;
    protected String pars;
    protected StyleMap attrs;
    /**
     * Target name recorded by bindTarget and returned by getTarget.
     */
    protected String parent;

    public MapWidget() {

    }

    public MapWidget(Page page) {
        this.page = page;
        this.context = page.getContext();
        this.callback = page.getPageCallback();
    }

    /**
     * Order matters: the page is resolved from this script object first, because the context and
     * the callback are both read from it.
     */
    protected void jsConstructor() {
        this.page = JsUtils.asPage(this);
        this.context = this.page.getContext();
        this.callback = this.page.getPageCallback();
    }

    @Override
    public String getClassName() {
        // Empty unless a subclass overrides it.
        return "";
    }

    public Page getPage() {
        return this.page;
    }

    public android.content.Context getContext() {
        return this.context;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    public String getId() {
        return this.text;
    }

    /**
     * Besides storing the id, registers the widget with the page and adds an animation entry named
     * by the same id.
     */
    public void setId(String text) {
        this.text = text;
        this.page.addWidget(this);
        Page.AnimationParams animParams = this.page.new AnimationParams();
        animParams.setName(text);
        this.page.addActivity(animParams);
    }

    public String getSource() {
        return this.pars;
    }

    public void setSource(String source2) {
        if (StringUtils.isNotEmpty(source2)) {
            this.pars = source2;
            // Only radio buttons also register as page listeners for the source value.
            if (this instanceof RadioButtonWidget) {
                this.page.addWidgetListener((RadioButtonWidget) this, source2);
            }
        }
    }

    public String getDescription() {
        return this.desc;
    }

    public void setDescription(String description) {
        this.desc = description;
    }

    public ItemContainer getParent() {
        return this.source;
    }

    public void setParent(ItemContainer parent2) {
        this.source = parent2;
    }

    public String getPropertiesText() {
        if (this.attrs == null) {
            return null;
        }
        return this.attrs.toString();
    }

    public StyleMap getProperties() {
        if (this.attrs == null) {
            this.attrs = new StyleMap();
        }
        return this.attrs;
    }

    /**
     * The first call builds attrs from the text and later calls parse into the existing map. In
     * both cases the whole accumulated map is applied.
     */
    public void parseProperties(String properties) {
        if (!StringUtils.isEmpty(properties)) {
            if (this.attrs == null) {
                this.attrs = new StyleMap(properties);
                applyProperties(this.attrs);
            } else {
                this.attrs.parseStyle(properties);
                applyProperties(this.attrs);
            }
        }
    }

    public String getProperty(String p) {
        if (this.attrs == null) {
            return null;
        }
        return this.attrs.get(p);
    }

    /**
     * Merges the text into attrs but applies a fresh map built from the same text, so only the
     * appended properties reach applyProperties.
     */
    public void appendProperties(String property) {
        if (this.attrs == null) {
            this.attrs = new StyleMap();
        }
        this.attrs.parseStyle(property);
        applyProperties(new StyleMap(property));
    }

    public void addAllProperties(Map attrs2) {
        if (this.attrs == null) {
            this.attrs = new StyleMap();
        }
        StyleMap styles = new StyleMap();
        Set<java.util.Map.Entry> entries = attrs2.entrySet();
        // Entries with an empty key are skipped. The rest go both into attrs and into a separate
        // map, so only these entries are applied.
        for (java.util.Map.Entry<String, String> entry : entries) {
            String n = (String) entry.getKey();
            String v = (String) entry.getValue();
            if (StringUtils.isNotEmpty(n)) {
                this.attrs.setProperty(n, v);
                styles.setProperty(n, v);
            }
        }
        applyProperties(styles);
    }

    public void addProperty(String name, String value) {
        if (!StringUtils.isEmpty(name)) {
            if (this.attrs == null) {
                this.attrs = new StyleMap();
            }
            this.attrs.setProperty(name, value);
            applyProperties(this.attrs);
        }
    }

    /**
     * Sets the property only if it is missing or empty, e.g. an existing "color" of "red" survives
     * a call with "blue". The whole map is applied either way.
     */
    public void putPropertyIfEmpty(String name, String property) {
        if (!StringUtils.isEmpty(name)) {
            if (this.attrs == null) {
                this.attrs = new StyleMap().setProperty(name, property);
            } else if (StringUtils.isEmpty(this.attrs.get(name))) {
                this.attrs = this.attrs.setProperty(name, property);
            }
            applyProperties(this.attrs);
        }
    }

    public void addPropertiesFrom(String properties) {
        StyleMap streamProperties = new StyleMap(properties);
        mergeProperties(streamProperties);
    }

    /**
     * Only the incoming map is applied, never attrs itself, so properties missing from
     * streamProperties are not re-applied.
     */
    public void mergeProperties(StyleMap streamProperties) {
        if (this.attrs != null) {
            // Values already set on this widget take precedence over the incoming ones
            for (java.util.Map.Entry<String, String> entry : streamProperties.getEntries()) {
                String value = this.attrs.get((String) entry.getKey());
                if (StringUtils.isNotEmpty(value)) {
                    entry.setValue(value);
                }
            }
        }
        applyProperties(streamProperties);
    }

    protected abstract void applyProperties(StyleMap styleMap);

    public void setLayout(LinearLayout style2) {
        this.style = style2;
    }

    public LinearLayout getLayout() {
        return this.style;
    }

    public String getTarget() {
        return this.parent;
    }

    public void bindTarget(String target2) {
        if (StringUtils.isNotEmpty(target2)) {
            ListItem pane = findTargetAncestor(this);
            // When no ListItem ancestor exists, nothing is registered and the target name is not
            // recorded.
            if (pane != null) {
                pane.putElement(target2, this);
                this.parent = target2;
            }
        }
    }

    // Walks up the parent chain to the nearest ListItem
    private ListItem findTargetAncestor(MapWidget ele) {
        // Each container that is not a ListItem is cast to MapWidget to keep climbing, so the
        // chain must consist of MapWidgets up to the ListItem.
        ItemContainer parent2 = ele.getParent();
        if (parent2 == null) {
            return null;
        }
        if (parent2 instanceof ListItem) {
            return (ListItem) parent2;
        }
        return findTargetAncestor((MapWidget) parent2);
    }

    public MenuItem2 getStyle() {
        return this.rowItem;
    }

    public void setStyle(MenuItem2 stacked) {
        this.rowItem = stacked;
    }
}
