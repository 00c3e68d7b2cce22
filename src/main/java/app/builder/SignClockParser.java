/*
 * Builds a sign-clock widget registered under the lowercase name signclockview, applying shared
 * attributes and then startTime, endTime, topTip, bottomTip and onClick as raw strings.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsSignClock;

import app.util.JsUtils;
import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.SignClockField;

import org.dom4j.Element;

public class SignClockParser extends BaseInputFactory {

	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element xmlObj)
			throws Exception {
		SignClockField wdtSignClockView = (SignClockField) JsUtils
				.createElement(page, "signclockview", JsSignClock.class);

		applyCommonAttributes(wdtSignClockView, parent, xmlObj);
		wdtSignClockView.setStartTime(xmlObj.attributeValue("startTime"));
		wdtSignClockView.setEndTime(xmlObj.attributeValue("endTime"));
		wdtSignClockView.setTopText(xmlObj.attributeValue("topTip"));
		wdtSignClockView.setBottomText(xmlObj.attributeValue("bottomTip"));
		// The cast to Object makes overload resolution pick a setClickHandler that accepts Object
		// over any String-typed form.
		wdtSignClockView.setClickHandler((Object) xmlObj.attributeValue("onClick"));
		return wdtSignClockView;
	}

}
