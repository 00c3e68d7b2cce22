/*
 * Builds the search field with the usual text-input attributes plus its own change, search, focus
 * and blur scripts.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsInputSearch;

import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.SearchField;

import app.util.JsUtils;

import org.dom4j.Element;

import util.StringUtils;

public class SearchInputFactory extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element el)
			throws Exception {
		SearchField widget = (SearchField)JsUtils.createElement(page, "InputSearch", JsInputSearch.class);
		
		String value = el.attributeValue("value");
		// The fallback to element text is decided by StringUtils.isBlank here.
		widget.setStringValue(StringUtils.isBlank(value) ? el.getText() : value);

		applyCommonAttributes(widget, container, el);
		
		widget.restoreValue(el.attributeValue("remember"));
		// Uses setHint, not setHint as the other inputs do.
		widget.setHint(el.attributeValue("placeholder"));
		widget.setMaxLength(el.attributeValue("maxlength"));
		widget.setReadOnly(el.attributeValue("readonly"));
		widget.setDisabled(el.attributeValue("disabled"));

		// These read the same onchange, onfocus and onblur attributes that applyCommonAttributes
		// passes to text inputs, plus onsearchclick as the search action.
		widget.setOnChange(el.attributeValue("onchange"));
		widget.setSearchAction(el.attributeValue("onsearchclick"));
		widget.setOnFocus(el.attributeValue("onfocus"));
		widget.setOnBlur(el.attributeValue("onblur"));

		return widget;
	}

}
