/*
 * Base for the tag handlers that build input widgets from dom4j elements.
 */
package app.builder;

import app.ui.BaseFormItem;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.TextInputWidget;

import org.dom4j.Element;

public abstract class BaseInputFactory implements TagHandler {

	/**
	 * Copies the attributes every widget takes: the tag name becomes the label, name the source,
	 * style the properties and role the description. Form items also take onclick, relative and
	 * position, and text inputs take the change, focus and blur scripts. The parent and the
	 * reusekey binding are set last, and absent attributes arrive as null.
	 */
	protected void applyCommonAttributes(MapWidget widget, ItemContainer container, Element el) {
		widget.setLabel(el.getName());
		widget.setId(el.attributeValue("id"));
		widget.setSource(el.attributeValue("name"));
		widget.parseProperties(el.attributeValue("style"));
		widget.setDescription(el.attributeValue("role"));
		if(widget instanceof BaseFormItem){
			BaseFormItem item = (BaseFormItem)widget;
			item.setClickHandler(el.attributeValue("onclick"));
			item.setTargetId(el.attributeValue("relative"));
			item.setInsertPosition(el.attributeValue("position"));
		}
		if(widget instanceof TextInputWidget){
			TextInputWidget item = (TextInputWidget)widget;
			item.setOnChangeScript(el.attributeValue("onchange"));
			item.setOnFocusScript(el.attributeValue("onfocus"));
			item.setOnBlurScript(el.attributeValue("onblur"));
		}
		if(widget!=null){
			widget.setParent(container);
			
			String reuseId;
			reuseId = el.attributeValue("reusekey");
			widget.bindTarget(reuseId);
		}

	}
}
