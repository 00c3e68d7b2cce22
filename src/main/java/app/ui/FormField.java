/*
 * Base class for input widgets that sit inside a form. On construction a field takes the page's
 * callback data as its enclosing FormTag and registers with it, so the form can validate, save and
 * submit its fields in order. The value is kept as a string. Subclasses supply clearing, the
 * required check, the submitted name/value pair and setting a value from text.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.NameValuePair;

import app.validation.InputValidator;
import util.StringUtils;

public abstract class FormField extends BaseFormItem {

    protected String value;
    protected boolean enabled = true;
    protected InputValidator scope;

    protected FormTag parentForm;

    @Override
    public void jsConstructor() {
        super.jsConstructor();
        initParent();
    }

    private void initParent() {
        parentForm = page.getPageCallbackData();
        if (parentForm != null) {
            parentForm.addField(this);
        }
    }

    public void focus() {
        if(contentView != null)
            contentView.requestFocus();
    }

    /**
     * An empty value gives false, and "true" or "false" in any case give their boolean. Any other
     * text takes the state of the first SwitchCheckItem or RadioButtonWidget in the parent form
     * other than this one, or false if there is none. Example: value "agree" in a form holding a
     * text field and a checked switch returns true.
     */
    public boolean isChecked(){
        boolean flag = false;
        if(StringUtils.isEmpty(value)){
            return flag;
        }
        else if("true".equalsIgnoreCase(value))
            flag = true;
        else if("false".equalsIgnoreCase(value))
            flag = false;
        else{
            for(FormField field : parentForm.getFields()){
                if(field instanceof SwitchCheckItem && field != this){
                    return ((SwitchCheckItem) field).isSwitchChecked();
                }else if(field instanceof RadioButtonWidget && field != this){
                    return ((RadioButtonWidget) field).isChecked();
                }
            }
        }
        return flag;
    }

    public String getValueName() {
        return value;
    }

    /**
     * The field's current value. Subclasses override this or buildLayout(), the other name of
     * the same value.
     */
    public String getValue() {
        return value;
    }

    public String buildLayout() {
        return getValue();
    }

    /**
     * The value is stored first, and a blank value or "false" stops there. Otherwise, if the
     * private "formdata" preferences hold an entry under formName + "#" + source (the key
     * FormTag.saveFormData writes), that entry replaces the value. It goes through setChecked for
     * switch and radio fields and through setStringValue for the others.
     */
    public void restoreValue(String value) {
        this.value = value;
        if(StringUtils.isBlank(value) || "false".equalsIgnoreCase(value)){
            return;
        }
        if(parentForm != null){
            SharedPreferences preferences = context.getSharedPreferences("formdata", Context.MODE_PRIVATE);
            String key = parentForm.getName() + "#" + getSource();
            if(preferences.contains(key)){
                String str = preferences.getString(key, "");
                if(this instanceof SwitchCheckItem){
                    ((SwitchCheckItem) this).setChecked(str);
                }else if(this instanceof RadioButtonWidget){
                    ((RadioButtonWidget) this).setChecked(str);
                }else{
                    setStringValue(str);
                }
            }
        }
    }
    public void setViewFocusable(boolean isfocus){
        if(contentView != null)
            contentView.setFocusable(isfocus);
    }
    /**
     * Only "false" in any case clears the field; null, empty or other text leaves it unchanged.
     */
    public void handleDisabled(String value) {
        if(StringUtils.isNotEmpty(value) && "false".equalsIgnoreCase(value)){
            clearValue();
        }
    }

    public void setScope(InputValidator scope) {
        this.scope = scope;
    }

    /**
     * A field whose buildNameValuePair returns null submits null here.
     */
    public String getSubmitValue() {
        NameValuePair nameValuePair = buildNameValuePair();

        return nameValuePair == null ? null : nameValuePair.getValue();
    }

    public abstract void clearValue();

    public abstract boolean isRequiredSatisfied();

    public abstract NameValuePair buildNameValuePair();

    public abstract void setStringValue(String str);
}
