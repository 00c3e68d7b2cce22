/*
 * Builds a sliding menu and fills its panels from child elements, each parsed by
 * SlidingMenuItemParser with the menu as parent. Two item children set the left and right panels.
 * Left, center and right children are then read and can replace those panels. Finally the menu
 * mode is chosen from which panels are present.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsSlidingMenu;

import java.util.List;

import app.util.JsUtils;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.PanelElement;
import app.ui.SlidingMenuElement;

import org.dom4j.Element;

public class SlidingMenuParser extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element xmlObj)
			throws Exception {
		SlidingMenuElement wdtSlidingMenuIntel = (SlidingMenuElement) JsUtils
				.createElement(page, "SlidingMenu", JsSlidingMenu.class);
		applyCommonAttributes(wdtSlidingMenuIntel, parent, xmlObj);

		List<Element> list = xmlObj.selectNodes("item");
		// With only one item child this block is skipped; a third or later item is ignored.
		if (list.size() > 1) {
			Element left = list.get(0);
			Element right = list.get(1);

			wdtSlidingMenuIntel.getMenu().setMode(0);
			wdtSlidingMenuIntel.setLeftPanel(parseMenuItem(
					wdtSlidingMenuIntel, left));
			wdtSlidingMenuIntel.setRightPanel(parseMenuItem(
					wdtSlidingMenuIntel, right));
		}

		Element left = (Element) xmlObj.selectSingleNode("left");
		if (left != null) {
			wdtSlidingMenuIntel.setLeftPanel(parseMenuItem(
					wdtSlidingMenuIntel, left));
		}

		Element center = (Element) xmlObj.selectSingleNode("center");
		if (center != null) {
			wdtSlidingMenuIntel.setRightPanel(parseMenuItem(
					wdtSlidingMenuIntel, center));
		}

		Element right = (Element) xmlObj.selectSingleNode("right");
		if (right != null) {
			wdtSlidingMenuIntel.setCenterPanel(parseMenuItem(
					wdtSlidingMenuIntel, right));
		}

		// the menu mode follows which side panels are present
		if (wdtSlidingMenuIntel.getLeftPanel() != null
				&& wdtSlidingMenuIntel.getCenterPanel() != null) {
			// For example, a left panel alone gives mode 0, a center panel alone gives 1, and both
			// give 2; with neither, the mode set earlier, if any, is kept.
			wdtSlidingMenuIntel.getMenu().setMode(2);
		} else if (wdtSlidingMenuIntel.getLeftPanel() != null) {
			wdtSlidingMenuIntel.getMenu().setMode(0);
		} else if (wdtSlidingMenuIntel.getCenterPanel() != null) {
			wdtSlidingMenuIntel.getMenu().setMode(1);
		}

		return wdtSlidingMenuIntel;
	}

	private PanelElement parseMenuItem(SlidingMenuElement wdtSlidingMenuIntel,
			Element left) {
		PanelElement wdtPanelIntel = null;
		// A parse failure is printed and yields null, which the setters receive as is.
		try {
			wdtPanelIntel = (PanelElement) new SlidingMenuItemParser().parse(
					wdtSlidingMenuIntel.getPage(), wdtSlidingMenuIntel, left);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return wdtPanelIntel;
	}

}
