/*
 * A form field that shows a Spinner of SpinnerOption entries and submits the value of the selected
 * one. Options are collected into two parallel lists, one for labels and one for options. getView
 * wraps the labels in an ArrayAdapter, selects the last flagged option and installs the listeners.
 * The change handler, set as a script string or a JavaScript Function, runs on each selection
 * after the first one. Changes made after getView reach the adapter through refreshAdapter.
 */
package app.ui;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.util.ErrorDialogs;
import app.util.ViewStyler;
import org.mozilla.javascript.Function;
import util.StringUtils;

import cn.fingersoft.liuan.liuan0001.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SpinnerField extends FormField {

    private Spinner spinner;
    /**
     * Kept in step with options index by index, because the adapter shows labels while buildLayout
     * reads values from options.
     */
    private List<String> labels = new ArrayList();
    private List<SpinnerOption> options = new ArrayList();
    protected boolean disabled = false;
    /**
     * Holds either a script String or a Function; a later setter replaces the earlier one.
     */
    private Object changeHandler;
    /**
     * Starts true so the first onItemSelected after getView is swallowed instead of running the
     * handler.
     */
    private boolean suppressChange = true;
    /**
     * A value of 0 means no color was parsed, and the selected view's text color is left alone.
     */
    private int textColor = 0;

    @Override
    protected View createView() {
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        spinner = new Spinner(context);
        spinner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return spinner;
    }

    /**
     * Only appends to the lists without notifying any adapter, so it is meant for filling options
     * before getView.
     */
    public void addOption(SpinnerOption option) {
        if (option != null) {
            options.add(option);
            labels.add(option.getLabel());
        }
    }

    public String getPrompt() {
        // A null prompt comes back as the text "null".
        return String.valueOf(spinner.getPrompt());
    }

    public void setPrompt(String prompt) {
        spinner.setPrompt(prompt);
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setEnabledState(String enabledState) {
        // Both "true" and "disabled", in any case, disable the spinner; any other value, including
        // null, enables it.
        if ("true".equalsIgnoreCase(enabledState) || "disabled".equalsIgnoreCase(enabledState)) {
            disabled = true;
            spinner.setEnabled(false);
        } else {
            disabled = false;
            spinner.setEnabled(true);
        }
    }

    @Override
    public String buildLayout() {
        // Returns the value, not the label, of the selected option. It returns null when nothing
        // is selected or when there are no options.
        int selectedPos = spinner.getSelectedItemPosition();
        if (selectedPos >= 0 && options.size() != 0) {
            return options.get(selectedPos).getValue();
        } else {
            return null;
        }
    }

    @Override
    public NameValuePair buildNameValuePair() {
        // Without a source name, the field contributes no pair.
        if (StringUtils.isEmpty(getSource())) {
            return null;
        } else {
            return new BasicNameValuePair(getSource(), buildLayout());
        }
    }

    @Override
    public View getView() {
        // The adapter shows the labels list itself, so later changes to labels show up when
        // refreshAdapter notifies it.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // sets selected Option
        int selectedPos = 0;
        // If several options are flagged, the last one wins. With flags on options 1 and 3, option
        // 3 is selected. With no flags, option 0 is selected.
        for (int i = 0; i < options.size(); i++) {
            SpinnerOption option = options.get(i);
            if (option.isSelected()) {
                selectedPos = i;
            }
        }
        spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Taking focus from the touch and then clearing it lets the touch go on to open
                // the spinner, since the method returns false.
                spinner.setFocusable(true);
                spinner.requestFocusFromTouch();
                spinner.clearFocus();
                return false;
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                // Casts the selected row view to TextView, relying on the item layout being a
                // TextView.
                if (textColor != 0) {
                    ((TextView) arg1).setTextColor(textColor);
                }
                // the first selection comes from setSelection and does not fire the handler
                if (!suppressChange) {
                    try {
                        // A string handler is evaluated as script under the name "onchange", and a
                        // Function is called with this field as its this-object. Any exception is
                        // shown in a JavaScript error dialog instead of being thrown.
                        if (changeHandler instanceof String) {
                            callback.evaluateString(SpinnerField.this, (String) changeHandler, "onchange", 0, null);
                            Log.i("TAG", (String) changeHandler);
                        } else if (changeHandler instanceof Function) {
                            ((Function) changeHandler).call(callback, page, SpinnerField.this, new Object[0]);
                        }
                    } catch (Exception e) {
                        ErrorDialogs.showJsError(page, e);
                    }
                } else {
                    suppressChange = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // If nothing gets selected, the suppression is lifted here instead, so the next
                // real selection runs the handler.
                if (suppressChange) {
                    suppressChange = false;
                }
            }
        });
        // Animated selection of the flagged position; the resulting first onItemSelected is the
        // one suppressChange swallows.
        spinner.setSelection(selectedPos, true);
        return container;
    }

    public void setChangeScript(String script) {
        if (StringUtils.isNotEmpty(script)) {
            this.changeHandler = script;

        }
    }

    public void setChangeCallback(Function changeDelegate) {
        // A null Function is ignored and keeps the current handler.
        if (changeDelegate != null) {
            this.changeHandler = changeDelegate;
        }
    }

    @Override
    public boolean isRequiredSatisfied() {
        String value = buildLayout();
        // With no scope, any value passes, including null. Otherwise scope validates the selected
        // option's value.
        return scope != null ? scope.validate(value) : true;
    }

    @Override
    protected void applyLabelStyle(StyleMap currentStyleMap) {
        ViewStyler.applyTextStyle(spinner, currentStyleMap);
        ViewStyler.applyBackground((View) spinner, currentStyleMap);
        // support color
        String color = currentStyleMap.get("color");
        if (StringUtils.isNotBlank(color)) {
            try {
                // Remembered for onItemSelected, which recolors the selected view. A color that
                // fails to parse leaves the previous textColor.
                textColor = ViewStyler.parseColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setStringValue(String value) {
        // selected value
        if (value != null) {
            Log.i("TAG", value);
            // A null value or one matching no option leaves all flags and the selection untouched.
            for (int i = 0; i < options.size(); i++) {
                SpinnerOption option = options.get(i);
                if (value.equals(option.getValue())) {
                    for (SpinnerOption other : options) {
                        other.setSelectedFlag("false");
                    }
                    option.setSelectedFlag("true");
                    // Only the first option whose value matches is flagged. Flags on all other
                    // options are cleared. Before getView sets the adapter, this
                    // selection has no items to apply to.
                    spinner.setSelection(i, true);
                    break;
                }
            }
        }
    }

    @Override
    public void clearValue() {

    }

    public int getSelectedIndex() {
        return spinner.getSelectedItemPosition();
    }

    public void setSelectedIndex(int index) {
        // Indexes outside 0 to options.size() - 1 are ignored.
        if (index > -1 && index < options.size()) {
            spinner.setSelection(index);
        }
    }

    public int initParent() {
        // Returns the number of options.
        return options.size();
    }

    public void removeOption(int index) {
        if (index > -1 && index < options.size()) {
            // Both lists drop the same index to stay parallel before the adapter is notified.
            options.remove(index);
            labels.remove(index);
            refreshAdapter();
        }
    }

    public void clearOptions() {
        // Nothing happens when the list is already empty.
        if (options.size() > 0) {
            options.clear();
            labels.clear();
            refreshAdapter();
        }
    }

    public List<SpinnerOption> getOptions() {
        return this.options;
    }

    public void appendOption(SpinnerOption option) {
        if (option != null) {
            options.add(option);
            labels.add(option.getLabel());
            refreshAdapter();
        }
        // After appending, the selection is set again from the flags, and the last flagged option
        // wins. It is set without animation, and with no flags it goes to option 0.
        int selectedPos = 0;
        for (int i = 0; i < options.size(); i++) {
            SpinnerOption option2 = options.get(i);
            if (option2.isSelected()) {
                selectedPos = i;
            }
        }
        spinner.setSelection(selectedPos, false);
    }

    private void refreshAdapter() {
        // Before getView sets an adapter, this is null and the call does nothing.
        ArrayAdapter adapter = (ArrayAdapter) spinner.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setPromptText(String promptText) {
        spinner.setPrompt(promptText);
    }
}
