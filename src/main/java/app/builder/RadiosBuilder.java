/*
 * Builds a radio group in which each direct radio or item child becomes an item of the group. The
 * remembered value, disabled flag and change handler are then applied to the whole group, and its
 * background is refreshed once.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsRadios;
import cn.brinelin.msm.javascript.JsRadiosItem;

import java.util.Iterator;
import java.util.List;

import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.RadioGroupWidget;
import app.ui.RadioItemWidget;

import org.dom4j.Element;

public class RadiosBuilder extends BaseInputFactory {
    @Override
    public MapWidget parse(Page page, ItemContainer parent, Element element) throws Exception {
        RadioGroupWidget radios = (RadioGroupWidget) app.util.JsUtils.createElement(page, "Radios", JsRadios.class);

        applyCommonAttributes(radios, parent, element);
        // The union pattern keeps document order, so radio and item children can be mixed.
        List items = element.selectNodes("radio|item");
        Iterator itemIterator = items.iterator();

        while (itemIterator.hasNext()) {
            Element item = (Element) itemIterator.next();
            addRadioItem(radios, item);
        }

        radios.restoreValue(element.attributeValue("remember"));
        radios.setDisabled(element.attributeValue("disabled"));
        radios.setChangeAction(element.attributeValue("onchange"));

        // Runs once, after every item has been added and the group settings applied.
        radios.getGroup().updateBackground();
        return radios;
    }

    /**
     * The item is added to the group and linked to it before its text, value and checked state are
     * set.
     */
    private void addRadioItem(RadioGroupWidget radios, Element element) {
        RadioItemWidget item = (RadioItemWidget) app.util.JsUtils.createElement(radios.getPage(), "RadiosItem", JsRadiosItem.class);
        radios.addItem(item);
        item.setGroup(radios);
        item.setText(element.getText());
        item.setId(element.attributeValue("id"));
        item.setValue(element.attributeValue("value"));
        item.setChecked(element.attributeValue("checked"));
        item.parseProperties(element.attributeValue("style"));
    }
}
