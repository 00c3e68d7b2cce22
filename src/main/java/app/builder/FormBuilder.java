/*
 * Builds a form widget through the script bridge from its attributes and registers it as the
 * page's callback data. Children are handled in two passes: the first builds every non-validation
 * child and attaches it to the form, and the second passes each validation child to a new
 * ValidationParser. Because of this split, the form already holds all of its widgets when
 * validation rules are parsed, wherever the validation elements sit among the children.
 */
package app.builder;

import app.ui.FormTag;
import app.ui.ItemContainer;
import app.ui.ListPanel;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.ScrollContainerItem;
import app.util.JsUtils;
import app.util.WidgetBuilder;
import app.validation.ValidationParser;
import cn.brinelin.msm.javascript.JsForm;
import util.StringUtils;

import java.util.List;

import org.dom4j.Element;

public class FormBuilder extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element element) throws Exception {
		FormTag form = (FormTag) JsUtils.createElement(page, "Form", JsForm.class);
		applyCommonAttributes(form, container, element);
		form.setAction(element.attributeValue("asynchronous"));
		form.setName(element.attributeValue("action"));
		form.setTarget(element.attributeValue("target"));
		form.setMultipart(element.attributeValue("multipart"));
		form.setOnSubmitScript(element.attributeValue("onsubmit"));
		String dialog = element.attributeValue("progress");
		// A non-blank progress attribute wins; when it is blank, prompt is used instead, so
		// progress="" with prompt="Wait" gives "Wait".
		form.setDialogText(StringUtils.isBlank(dialog) ? element.attributeValue("prompt") : dialog);
		page.setPageCallbackData(form);

		for (Element each : (List<Element>) element.elements()) {
			if (!"validation".equalsIgnoreCase(each.getName())) {
				MapWidget w = WidgetBuilder.build(page, each);
				if (w instanceof ListPanel) {
					ListPanel list = (ListPanel) w;
					ListPanel.ListMode mode = list.getMode();
					// Only a list in REUSE mode is added as an extra part and takes the drag,
					// pull-refresh and load-more settings, and those settings are copied only when
					// the form's container is a scroll container. A list in any other mode gets
					// just the form as its event listener.
					if (ListPanel.ListMode.REUSE == mode) {
						if (container instanceof ScrollContainerItem) {
							ScrollContainerItem sci = (ScrollContainerItem) container;
							list.setDraggable(sci.getDragMode());
							list.setPullRefresh(sci.getRefreshEvent());
							list.setPullLoad(sci.getLoadMoreEvent());
						}
						form.addExtraPart(list);
					}
					list.setEventListener(form);
				}

				form.setParentTag(w);
			}
		}

		// This second loop runs after every other child is attached, so the parser sees the
		// finished form.
		for (Element each : (List<Element>) element.elements()) {
			if ("validation".equals(each.getName())) {
				new ValidationParser().parse(each, form);
			}
		}
		return form;
	}

}
