/*
 * One choice in a SpinnerField, holding a label, a submitted value and a selected flag. getView
 * returns null and getClassName returns an empty string, so the option draws nothing itself.
 * SpinnerField reads the label for display, the value for submission and the flag to choose the
 * initial selection.
 */
package app.ui;

import android.view.View;

/**
 * One entry of a SpinnerField. The label is read through getLabel but written through setOptionLabel.
 */
public class SpinnerOption extends MapWidget {

    private String label4;
    private String value;
    private boolean selected;


    @Override
    public String getClassName() {
        return "";
    }

    @Override
    public void jsConstructor() {

    }

    public String getLabel() {
        return label4;
    }

    public void setOptionLabel(String value) {
        this.label4 = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelectedFlag(String selected) {
        // "true" or "selected", in any case, sets the flag; anything else, including null, clears
        // it. For example, "Selected" sets it and "yes" clears it.
        if ("true".equalsIgnoreCase(selected) || "selected".equalsIgnoreCase(selected)) {
            this.selected = true;
        } else {
            this.selected = false;
        }
    }

    @Override
    protected void applyProperties(StyleMap currentStyleMap) {

    }

    @Override
    public View getView() {
        return null;
    }
}
