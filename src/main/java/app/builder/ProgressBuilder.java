/*
 * Creates a progress widget, passing the type attribute to the constructor as an options object
 * when it is not blank. A percentage is applied only for horizontal bars.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsProgress;

import app.ui.ItemContainer;
import app.ui.MapWidget;
import app.ui.Page;
import app.ui.ProgressWidget;
import org.mozilla.javascript.NativeObject;
import util.StringUtils;

import org.dom4j.Element;

public class ProgressBuilder extends BaseInputFactory {
    @Override
    public MapWidget parse(Page page, ItemContainer parent, Element element) throws Exception {
        ProgressWidget progress = null;
        String type = element.attributeValue("type");
        // A blank or missing type uses the no-argument constructor; Rhino attribute 1 makes the
        // type property read-only.
        if (StringUtils.isNotBlank(type)) {
            NativeObject options = new NativeObject();
            options.defineProperty("type", type, 1);
            progress = (ProgressWidget) app.util.JsUtils.createElementWithArgs(page, "Progress", new Object[]{options}, JsProgress.class);
        } else {
            progress = (ProgressWidget) app.util.JsUtils.createElement(page, "Progress", JsProgress.class);
        }

        applyCommonAttributes(progress, parent, element);
        // Percent is ignored for every type except horizontal, which is compared case-sensitively.
        if ("horizontal".equals(element.attributeValue("type"))) {
            progress.setProgress(element.attributeValue("percent"));
        }

        return progress;
    }
}
