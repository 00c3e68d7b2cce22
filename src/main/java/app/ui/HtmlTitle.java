/*
 * Script object with class name "Head" that sets the activity title from HTML text. jsConstructor
 * must run first to take the page's context and callback, and setTitle posts its update through
 * runOnUiThread, so callers on other threads can use it.
 */
package app.ui;

import android.app.Activity;
import android.text.Html;

import app.util.JsUtils;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;

public class HtmlTitle extends ScriptableObject {

    private Page page;
    
    protected android.content.Context context;
    protected Context environment;
    
    @Override
    public String getClassName() {
        return "Head";
    }
    
    public void setTitle(final String title) {
       final Activity activity = (Activity)context;
       activity.runOnUiThread(new Runnable() {
           @Override
           public void run() {
               activity.setTitle(Html.fromHtml(title));
           }
       });
    }
    
    public void jsConstructor() {
        page = JsUtils.asPage(this);
        context = page.getContext();
        environment = page.getPageCallback();
    }

}
