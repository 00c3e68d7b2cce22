/*
 * Builds a title bar with three slots. For each of the left, center and right child elements that
 * is present, every element child is built with WidgetBuilder and appended to the matching slot in
 * document order. A missing slot child simply leaves that slot empty.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsTitle;

import java.util.List;

import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.TitleBar;

import app.util.JsUtils;
import app.util.WidgetBuilder;

import org.dom4j.Element;
import org.dom4j.Node;

public class TitleParser extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer container, Element element) throws Exception {
		TitleBar input = (TitleBar) JsUtils.createElement(page, "Title", JsTitle.class);
		applyCommonAttributes(input, container, element);
		parseLeft(input, element);
		parseCenter(input, element);
		parseRight(input, element);
		return input;
	}

	private void parseLeft(TitleBar input, Element element) {
    	Node node = element.selectSingleNode("left");
    	if (node != null) {
        	// The "*" selector returns only element children, so text and comments are skipped and
        	// the Element cast below holds.
        	List list = node.selectNodes("*");
        	for (int i = 0; i < list.size(); ++i) {
        		Element ele = (Element)list.get(i);
        		// Child widgets are built against the title bar's own page, not a container, and
        		// are added without a null check.
        		MapWidget cmp = WidgetBuilder.build(input.getPage(), ele);
            	input.addLeftItem(cmp);
        	}
    	}
    }

	private void parseCenter(TitleBar input, Element element) {
    	Node node = element.selectSingleNode("center");
    	if (node != null) {
        	List list = node.selectNodes("*");
        	for (int i = 0; i < list.size(); ++i) {
        		Element ele = (Element)list.get(i);
        		// Each child is built and added in turn, so the center items appear in the same
        		// order as in the XML.
        		MapWidget cmp = WidgetBuilder.build(input.getPage(), ele);
            	input.addCenterItem(cmp);
        	}
    	}
    }

	private void parseRight(TitleBar input, Element element) {
    	Node node = element.selectSingleNode("right");
    	if (node != null) {
        	List list = node.selectNodes("*");
        	for (int i = 0; i < list.size(); ++i) {
        		Element ele = (Element)list.get(i);
        		// The right slot follows the same rules as the left and center: element children
        		// only, in document order.
        		MapWidget cmp = WidgetBuilder.build(input.getPage(), ele);
            	input.addRightItem(cmp);
        	}
    	}
    }
	
}
