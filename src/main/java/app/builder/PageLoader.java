/*
 * Loads a page from its XML source. The text is parsed, a script scope with page-level functions
 * is set up, native modules and parameters are bound, the document is handed to PageParser, every
 * script element is evaluated, and finally elements marked relative are built. The steps run in
 * that order against the same Page, which is the target of all bindings, so scripts see the
 * modules and parameters bound before them. A parse failure shows an error dialog and skips every
 * later step.
 */
package app.builder;

import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.javascript.JsAccelerometer;
import cn.brinelin.msm.javascript.JsCompass;
import cn.brinelin.msm.javascript.JsContactAddress;
import cn.brinelin.msm.javascript.JsContactField;
import cn.brinelin.msm.javascript.JsContactFindOptions;
import cn.brinelin.msm.javascript.JsContactName;
import cn.brinelin.msm.javascript.JsContactOrganization;
import cn.brinelin.msm.javascript.JsContacts;
import cn.brinelin.msm.javascript.JsHttp;
import cn.brinelin.msm.javascript.JsPage;
import cn.brinelin.msm.javascript.JsPhone;
import cn.brinelin.msm.javascript.JsService;
import cn.brinelin.msm.javascript.JsUtil;
import cn.brinelin.msm.javascript.JsWps;

import app.ui.BaseFormItem;
import app.ui.MapWidget;
import app.ui.Page;
import app.util.JsUtils;
import app.util.WidgetBuilder;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;

public class PageLoader {
    /**
     * Only the later steps can throw; XML errors are reported to the user and not rethrown.
     */
    public void loadPage(Page page, String xml) throws Exception {
        Document document = null;

        try {
            document = app.util.XmlParser.parse(xml);
        } catch (Exception e) {
            app.util.ErrorDialogs.showPageXmlError(page, e, xml);
        }

        if (document != null) {
            ScriptableObject scope = createScope(page);
            bindModules(scope, page);
            parseHead(page, document);
            runScripts(page, document);
            initRelativeWidgets(page, document);
        }
    }

    // Creates the page's script scope and exposes the page-level global functions.
    private ScriptableObject createScope(Page page) {
        // Standard script objects are initialised on the page, then the listed global functions
        // are defined from same-named methods of JsPage. Attribute 2 makes them non-enumerable in
        // Rhino, and $imag refers to the page itself.
        ScriptableObject scope = page.getPageCallback().initStandardObjects(page, false);
        scope.defineFunctionProperties(new String[]{"$", "$C", "alert", "confirm", "hint", "exit", "quit", "log"}, JsPage.class, 2);
        scope.put("$imag", scope, page);

        return scope;
    }

    private void bindModules(ScriptableObject scope, Page page) {
        // Each call pairs a native class with two script names, such as Http and $http for JsHttp.
        JsUtils.registerElement(page, JsHttp.class, "Http", "$http");
        JsUtils.registerElement(page, JsPhone.class, "Phone", "$phone");
        JsUtils.registerElement(page, JsService.class, "Service", "$service");
        JsUtils.registerElement(page, JsContacts.class, "Contacts", "$contacts");
        JsUtils.registerElement(page, JsUtil.class, "Util", "$util");
        JsUtils.registerElement(page, JsAccelerometer.class, "Accelerometer", "$accelerometer");
        JsUtils.registerElement(page, JsCompass.class, "Compass", "$compass");
        JsUtils.registerElement(page, JsWps.class, "Wps", "$wps");

        // $param holds the stored preferences followed by the page's own parameters.
        Scriptable paramModule = page.getPageCallback().newArray(page, 10);
        page.put("$param", page, paramModule);
        Iterator prefIterator = ((MSMApplication) page.getContext().getApplicationContext()).getParamSharedPreferences().getAll().entrySet().iterator();

        Map.Entry entry;
        Iterator paramIterator;
        // Preferences are copied first and the parent page's post parameters afterwards, so a key
        // present in both ends up with the parent's value. A page without a parent page sees only
        // preferences.
        while (prefIterator.hasNext()) {
            entry = (Map.Entry) prefIterator.next();
            ScriptableObject.putProperty(paramModule, (String) entry.getKey(), entry.getValue());
        }

        if (page.getParentPage() != null) {
            paramIterator = page.getParentPage().getPostParams().entrySet().iterator();

            while (paramIterator.hasNext()) {
                entry = (Map.Entry) paramIterator.next();
                ScriptableObject.putProperty(paramModule, (String) entry.getKey(), entry.getValue());
            }
        }

        // All five contact helper classes are defined in one try block, so a failure on one skips
        // the ones after it. The error is printed and loading continues.
        try {
            ScriptableObject.defineClass(page, JsContactAddress.class, true);
            ScriptableObject.defineClass(page, JsContactField.class, true);
            ScriptableObject.defineClass(page, JsContactFindOptions.class, true);
            ScriptableObject.defineClass(page, JsContactName.class, true);
            ScriptableObject.defineClass(page, JsContactOrganization.class, true);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    private void parseHead(Page page, Document document) throws Exception {
        PageParser pageParser = new PageParser();
        pageParser.parsePage(page, document);
    }

    /**
     * Every script element anywhere in the document is evaluated in document order. A failing
     * script shows a script error dialog and the next one still runs. Error line numbers count
     * from 1 within each script.
     */
    private void runScripts(Page page, Document document) throws Exception {
        List scriptList = document.selectNodes("//script");
        Iterator scriptIterator = scriptList.iterator();

        while (scriptIterator.hasNext()) {
            Element scriptElement = (Element) scriptIterator.next();
            String scriptText = scriptElement.getText();

            try {
                page.getPageCallback().evaluateString(page, scriptText, "script", 1, null);
            } catch (Exception e) {
                app.util.ErrorDialogs.showJsError(page, e);
            }
        }

    }

    private void initRelativeWidgets(Page page, Document document) throws Exception {
        // Ready is set before any relative element is built, so it is already true while those
        // elements are constructed and attached.
        page.setReady(true);
        // Matches elements anywhere in the document. Each one is built with no parent, and only
        // results that are BaseFormItem instances are attached to their target.
        List elements = document.selectNodes("//*[@relative]");
        Iterator elementIterator = elements.iterator();

        while (elementIterator.hasNext()) {
            Element element = (Element) elementIterator.next();
            MapWidget relative = WidgetBuilder.build(page, null, element);
            if (relative instanceof BaseFormItem) {
                ((BaseFormItem) relative).attachToTarget();
            }
        }

    }
}
