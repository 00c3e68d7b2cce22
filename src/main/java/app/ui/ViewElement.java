/*
 * A script-visible element that only stores a text and an arbitrary data object and has no Android
 * view of its own.
 */
package app.ui;

import android.view.View;

public class ViewElement extends MapWidget {

    private String text2;
    /**
     * Holds whatever object is passed in and returns it from getData without any conversion.
     */
    private Object data;

    @Override
    public void jsConstructor() {
        super.jsConstructor();

    }

    @Override
    public String getClassName() {
        return null;
    }

    public void setText(String text2) {
        this.text2 = text2;
    }

    public String getText() {
        return text2;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }


    @Override
    public View getView() {
        // Containers receive null from this element, because it creates no view.
        return null;
    }

    @Override
    protected void applyProperties(StyleMap m) {

    }

}
