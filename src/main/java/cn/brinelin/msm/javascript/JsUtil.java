package cn.brinelin.msm.javascript;

import android.util.Log;

import app.bridge.UtilModule;

import app.ui.Page;

import app.util.JsUtils;
import app.util.XmlParser;

import xml.XmlToJson;

import org.json.java.JSONException;

// 工具
public class JsUtil extends UtilModule {
    @Override
    public String getClassName() {
        return "Util";
    }

    /**
     * Conversion errors are printed and null is returned, so script callers must check for null.
     */
    public Object jsFunction_xmlToJson(String data) throws XmlToJson.ConversionException {
        Object tmp = null;
        Page pageManager = JsUtils.asPage(this);
        try {
            String normalized = XmlParser.normalize(data);
            // Logs the whole normalized XML at debug level, which can be large.
            Log.d("XML TO JSON", normalized);
            tmp = new XmlToJson(pageManager.getPageCallback(), pageManager).convert(normalized);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (XmlToJson.ConversionException e) {
            e.printStackTrace();
        }
        return tmp;
    }
}
