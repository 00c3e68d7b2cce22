/*
 * Builds the label widget, passing face to setHtmlEnabled and maxlines and copyable through as raw
 * attribute strings.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsLabel;

import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.RichTextView;

import app.util.JsUtils;

import org.dom4j.Element;

/**
 * 构造标签的解释器
 *
 */
public class LabelFactory extends BaseInputFactory {

	/**
	 * <label>Label2</label>
	 */
	@Override
	public MapWidget parse(Page page, ItemContainer container, Element el)
			throws Exception {
		RichTextView widget = (RichTextView)JsUtils.createElement(page, "Label", JsLabel.class);
		applyCommonAttributes(widget, container, el);
		widget.setHtmlEnabled(el.attributeValue("face"));
		widget.setMaxLines(el.attributeValue("maxlines"));
		// Labels take no value attribute; only the element's own text becomes the content.
		widget.setContent(el.getText());
		widget.setCopyable(el.attributeValue("copyable"));

		return widget;
	}
}
