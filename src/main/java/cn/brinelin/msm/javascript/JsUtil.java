/*
 * Adds xmlToJson to the scripts' Util object. XML text is normalised with XmlParser, logged, and
 * then parsed by Rhino's JsonParser into script values bound to the owning page.
 */
package cn.brinelin.msm.javascript;

import android.util.Log;

import app.bridge.UtilModule;

import app.ui.Page;

import app.util.JsUtils;
import app.util.XmlParser;

import org.mozilla.javascript.json.JsonParser;

import org.json.JSONException;

// 工具
public class JsUtil extends UtilModule {
    @Override
    public String getClassName() {
        return "Util";
    }

    public Object jsFunction_xmlToJson(String data) throws JsonParser.ParseException {
        Object tmp = null;
        Page pageManager = JsUtils.asPage(this);
        try {
            String normalized = XmlParser.normalize(data);
            Log.d("XML TO JSON", normalized);
            tmp = new JsonParser(pageManager.getPageCallback(), pageManager).parseValue(normalized);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonParser.ParseException e) {
            e.printStackTrace();
        }
        return tmp;
    }
}
