/*
 * A widget with no view of its own that collects FormField instances, validates them, keeps their
 * state in the "formdata" preferences and submits them. Fields register themselves through
 * addField, and adding a FileUploadWidget switches the form to multipart. submit and doSubmit
 * first run checkRequiredFields. submitInternal then evaluates an optional onsubmit script, shows
 * a cancellable progress dialog, saves the form data and resolves the URL from the page's current
 * URL and the form name. After that it either loads a local page, posts the body built by
 * buildEntity on a background thread, or queues that body with the upload manager. Background
 * results reach the calling thread through a Handler: message 0 for a WrappedException, 1 for
 * other failures, 2 for success when onSuccess was given.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.application.UploadManager;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import app.crash.WrappedException;
import app.util.AddressHolder;
import app.util.ErrorDialogs;
import app.util.FileDownloader;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import files.FileNameUtils;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import util.StringUtils;

public class FormTag extends MapWidget {
    /**
     * Kept in registration order, which checkRequiredFields, saveFormData and buildEntity all
     * follow; several fields may share one source name.
     */
    private List<FormField> fields = new ArrayList<FormField>();
    /**
     * List panels whose reuse items supply extra "name"/"value" pairs that buildEntity appends to
     * the submitted parameters.
     */
    private List<ListPanel> extraParts = new ArrayList<ListPanel>();
    private boolean multipart;
    private String name;
    private String onSubmitScript;
    private String title = "提交表单";
    private String message = "正在提交表单，请稍候...";
    /**
     * Set by the dialog's back-key handler and read by the upload thread, hence volatile. It
     * suppresses navigation once and is reset to false after being seen.
     */
    private volatile boolean cancelled;

    private Thread uploadThread;
    /**
     * Written by whichever path catches the failure before it sends message 0 or 1; the Handler
     * reads it for those two messages.
     */
    private Exception lastError;
    protected String response;
    private MapWidget parentTag;

    private String action;
    private String target;

    @Override
    public void jsConstructor() {
        super.jsConstructor();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * Only "true" or "multipart" in any case enable multipart; any other value, including null,
     * turns it off, though a later addField with a FileUploadWidget turns it back on.
     */
    public void setMultipart(String str) {
        if("true".equalsIgnoreCase(str) || "multipart".equalsIgnoreCase(str)){
            multipart = true;
        } else{
            multipart = false;
        }
    }

    /**
     * The text is split on "|": the first token becomes the dialog title and the second the
     * message. For example, "Saving|Please wait" sets both, while "Saving" changes only the title.
     * StringTokenizer skips empty tokens, so "|msg" yields one token, and "msg" becomes the title.
     */
    public void setDialogText(String dialogText) {
        if(StringUtils.isNotEmpty(dialogText)){
            StringTokenizer stringTokenizer = new StringTokenizer(dialogText,"|");
            int count = stringTokenizer.countTokens();
            if(count > 0) {
                title = stringTokenizer.hasMoreTokens() ? stringTokenizer.nextToken() : null;
            }
            if(count > 1){
                message = stringTokenizer.hasMoreTokens() ? stringTokenizer.nextToken() : null;
            }
        }
    }

    /**
     * Null or empty scripts are ignored, so an earlier script stays in place rather than being
     * cleared.
     */
    public void setOnSubmitScript(String onSubmitScript) {
        if(StringUtils.isNotEmpty(onSubmitScript)){
            this.onSubmitScript = onSubmitScript;
        }
    }

    /**
     * The parent is also passed to source.addItem2 when source is already set.
     */
    public void setParentTag(MapWidget parentTag) {
        this.parentTag = parentTag;
        if(source != null){
            source.addItem2(parentTag);
        }
    }

    public void addField(FormField field) {
        getFields().add(field);
        /*添加fileupload之后，将multipart设为true*/
        if(field != null && field instanceof FileUploadWidget){
            multipart = true;
        }
    }

    /**
     * Returns a new list of fields whose source equals fieldName, in form order. A null fieldName
     * matches nothing because equals is called on the field's non-null source.
     */
    public List<FormField> findFieldsByName(String fieldName){
        List<FormField> fields = new ArrayList<FormField>();

        for(FormField field1 : getFields()){
            if(field1.getSource() != null && field1.getSource().equals(fieldName)){
                fields.add(field1);
            }
        }
        return fields;
    }
    /**
     * Gives one pair per field whose buildNameValuePair is non-null, in field order. The method is
     * called twice for each kept field, and the second result is the one added.
     */
    public List<NameValuePair> collectParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        for (FormField field : getFields()) {
            if (field.buildNameValuePair() != null)
                nameValuePairs.add(field.buildNameValuePair());
        }
        return nameValuePairs;
    }

    /**
     * Produces UTF-8 URL-encoded text such as "a=1&b=2" from the field pairs only; the extraParts
     * pairs are not included here.
     */
    public String encodeParams() {

        return URLEncodedUtils.format(collectParams(), "utf-8");
    }

    public List<String> collectValues() {
        List<String> values = new ArrayList<String>();

        for (NameValuePair nameValuePair : collectParams()) {
            values.add(nameValuePair.getValue());
        }

        return values;
    }

    /**
     * Uses the widget's own script context, activity and page with no callbacks, so results go to
     * the default page navigation and error dialogs.
     */
    public void submit() {
        boolean valid = checkRequiredFields();
        if (valid) {
            Activity activity = page.getActivity();
            submitInternal(this.callback,activity,this.page,this,null,null);
        }
    }

    /**
     * The module argument must be a FormTag. onSuccess is called with the response text and
     * onFailure with a single error message string.
     */
    public static void doSubmit(Context env, Activity activity, final Page page, Scriptable module, Function onSuccess, Function onFailure){
        FormTag form = (FormTag) module;
        boolean rv = form.checkRequiredFields();
        if(rv)
            form.submitInternal(env,activity,page,module,onSuccess,onFailure);
    }

   public boolean validate(){
       return checkRequiredFields();
    }
    /**
     * Returns false at the first field that fails. Each field visited is asked for focus and made
     * focusable. A switch or radio field that shares its source with other fields passes as a
     * group when any member is checked or when the first member satisfies isRequiredSatisfied.
     * Example: three radios named "sex", none checked, with the first one required, gives false.
     */
    private boolean checkRequiredFields() {
        for (FormField field : getFields()) {
            field.focus();
            field.setViewFocusable(true);
            // 同名的多个选择控件只要有一个选中即通过
            if(field instanceof SwitchCheckItem){
                List<FormField> list = findFieldsByName(field.getSource());
                if(list.size() > 1){
                    boolean isCheck = false;
                    for(FormField field1 : list){
                        if(((SwitchCheckItem)field1).isSwitchChecked()) {
                            isCheck = true;
                            break;
                        }
                    }
                    if(isCheck || list.get(0).isRequiredSatisfied()){
                        continue;
                    } else{
                        return false;
                    }
                }
                else if(field.isRequiredSatisfied()){
                    continue;
                } else{
                    return false;
                }
            } else if(field instanceof RadioButtonWidget){
                List<FormField> list = findFieldsByName(field.getSource());
                if(list.size() > 1){
                    boolean isCheck = false;
                    for(FormField field1 : list){
                        if(((RadioButtonWidget)field1).isChecked()) {
                            isCheck = true;
                            break;
                        }
                    }
                    if(isCheck || list.get(0).isRequiredSatisfied()){
                        continue;
                    } else{
                        return false;
                    }
                }
                else if(field.isRequiredSatisfied()){
                    continue;
                } else{
                    return false;
                }
            } else if(field.isRequiredSatisfied()){
                continue;
            } else{
                return false;
            }
        }
        return true;
    }

    private void submitInternal (final Context env, final Activity activity, final Page page, final Scriptable module, final Function onSuccess, final Function onFailure){
        boolean rv = true;

        if(StringUtils.isNotEmpty(onSubmitScript)){
            try {
                // The script is wrapped in a function so it may use return. Only a Boolean false
                // result stops the submit. Any other result, or a script error shown as a dialog,
                // lets it continue.
                Object result = callback.evaluateString(FormTag.this,"function doOnSubmit() {" + onSubmitScript + "};doOnSubmit()","onsubmit",0,null);
                if(result instanceof Boolean) rv = (Boolean) result;
            }catch (Exception e){
                ErrorDialogs.showJsError(page,e);
            }
        }
        if(!rv) return ;
        // Cleared for each submit so that a back press during an earlier submit has no effect on
        // this one.
        cancelled = false;

        // The back key marks the submit cancelled and interrupts the upload thread. Any exception
        // from the interrupt is ignored, including the case where uploadThread has not been
        // created.
        final ProgressDialog dialog = new ProgressDialog(context) {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    cancelled = true;
                    try {
                        uploadThread.interrupt();
                    }catch (Exception e){
                        // ignore
                    }
                }
                return super.onKeyDown(keyCode, event);
            }
        };
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ((MSMApplication)context.getApplicationContext()).getDialogList().add(dialog);

        //保存表单数据
        saveFormData();

        // The form name serves as the address, resolved against the current page URL; local paths
        // below load the name directly.
        final String url = FileDownloader.resolveUrl(page.getCurrentUrl(),name);

        // The Handler is created on the calling thread, so the callbacks and error dialogs run
        // there. It closes the dialog before acting on the message.
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if(dialog.isShowing()){
                    dialog.cancel();
                }

                switch (message.what) {
                    // A network failure wrapped as WrappedException. The message is the cause's
                    // message, or a fixed network-error text when that is null or empty.
                    case 0:
                        if(onFailure != null){
                            try {
                                String msg = "";
                                if(lastError.getCause() != null) {
                                    msg = lastError.getCause().getMessage();
                                }
                                if(StringUtils.isEmpty(msg)) {
                                    msg = "网络错误";
                                }

                                // A message made only of whitespace becomes "timeout" when the
                                // cause is an IOException, and an empty string otherwise.
                                if(!StringUtils.isNotBlank(msg.trim())){
                                    if(lastError.getCause() instanceof IOException)
                                        msg = "timeout";
                                    else if(lastError.getCause() instanceof SocketTimeoutException)
                                        msg = "timeout";
                                    else
                                        msg = "";
                                }

                                onFailure.call(env,page,module,new String[]{msg});

                            }catch (Exception e) {
                                ErrorDialogs.showJsError(page, e);
                            }
                        }else {
                            // The cast holds because message 0 is sent only from the
                            // WrappedException catch.
                            ErrorDialogs.showNetworkError(getContext(), url, (WrappedException) lastError);
                        }
                        break;
                    // Any other failure: onFailure gets the exception's own message; without
                    // onFailure, a page XML error dialog shows the error together with the last
                    // response.
                    case 1:
                        if(onFailure != null){
                            try {
                                onFailure.call(env,page,module,new String[]{lastError.getMessage()});
                            }catch (Exception e) {
                                ErrorDialogs.showJsError(page, e);
                            }
                        }else {
                            ErrorDialogs.showPageXmlError(page, lastError, response);
                        }
                        break;
                    // Sent only when onSuccess is set; the callback receives the raw response
                    // text.
                    case 2:
                        if(onSuccess != null){
                            try {
                                onSuccess.call(env,page,module,new String[]{response});
                            }catch (Exception e) {
                                ErrorDialogs.showJsError(page, e);
                            }
                        }
                        break;
                }
            }
        };

        // Without an action, the form submits to its resolved URL. When caching is enabled and the
        // URL does not start with "http", the name is loaded as a local page instead of sending
        // anything. A "_blank" target keeps the current page, and any other target replaces it.
        if(StringUtils.isEmpty(action)){
            if(AppConfig.enableCache && !url.startsWith("http")){
                if(!cancelled){
                    if("_blank".equalsIgnoreCase(target))
                        page.loadPageKeepResult(name);
                    else
                        page.loadPageReplace(name);
                } else {
                    cancelled = false;
                }
                if (dialog.isShowing())
                    dialog.cancel();
            }
            else{
                // The network request runs on a new thread. addressHolder receives the final
                // address, which is then used to launch the result page.
                uploadThread = new Thread(){
                    public void run() {
                        AddressHolder addressHolder = new AddressHolder();

                        try {
                            HttpEntity entity = buildEntity();
                            response = FileDownloader.send(context, addressHolder, url, entity);
                            // With onSuccess, the response is passed on through message 2.
                            // Otherwise a non-blank response is opened as a new page, kept on the
                            // stack for "_blank", unless the user cancelled, in which case the
                            // flag is only reset.
                            if (onSuccess != null){
                                if (dialog.isShowing())
                                    dialog.cancel();
                                handler.sendEmptyMessage(2);
                            }else{
                                response = response;
                                if(StringUtils.isNotBlank(response)){
                                    if(!cancelled){
                                        //启动新的页面
                                        if("_blank".equalsIgnoreCase(target))
                                            page.launchPage(addressHolder.getAddress(), response, null, true, entity,null);
                                        else
                                            page.launchPage(addressHolder.getAddress(), response, null, false, entity,null);
                                    } else {
                                        cancelled = false;
                                    }
                                }
                                if (dialog.isShowing())
                                    dialog.cancel();
                            }
                        } catch (WrappedException e) {
                            // WrappedException is caught before Exception so that network failures
                            // get message 0; every other exception gets message 1.
                            e.printStackTrace();
                            lastError = e;
                            handler.sendEmptyMessage(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            lastError = e;
                            handler.sendEmptyMessage(1);
                        }
                    }
                };
                uploadThread.start();
            }
        }else{
            // With an action set, this branch runs on the calling thread. With caching it loads
            // the name as a local page. Otherwise it queues the body with the application's upload
            // manager and finishes the current activity unless the target is "_blank". Failures
            // are reported as message 1.
            try {
                if(AppConfig.enableCache){
                    if(!cancelled){
                        if("_blank".equalsIgnoreCase(target))
                            page.loadPageKeepResult(name);
                        else
                            page.loadPageReplace(name);
                    } else {
                        cancelled = false;
                    }
                }else{
                    HttpEntity entity = buildEntity();
                    UploadManager uploadManager = ((MSMApplication)page.getContext().getApplicationContext()).getUploadManager();
                    UploadManager.UploadParameter uploadParameter = uploadManager.new UploadParameter(url,null,null,null,true,entity);
                    // The upload starts only when the manager accepts the parameter.
                    if(uploadManager != null && uploadManager.addUploadParameter(uploadParameter)){
                        uploadManager.startUpload(page,module);
                    }
                    if(!"_blank".equalsIgnoreCase(target)){
                        page.getActivity().finish();
                    }
                }
                if (dialog.isShowing())
                    dialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
                lastError = e;
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Keys are name + "#" + source, matching FormField.restoreValue, and fields with an empty
     * value name or source are skipped. Switch and radio fields store "true"/"false" for their
     * checked state. Other fields store their pair's value, or are skipped when they have no pair.
     * A value name of "true" stores the entry and "false" removes it. Any other value name is
     * matched against the sources of switch and radio fields, whose checked state decides; when
     * several match, the last one wins. Example: a text field with value name "remember" is saved
     * only while the switch with source "remember" is on.
     */
    private void saveFormData() {
        SharedPreferences preferences = context.getSharedPreferences("formdata", android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        for (FormField field : getFields()) {
            if(StringUtils.isEmpty(field.getValueName()) || StringUtils.isEmpty(field.getSource()))
                continue;
            String key = name + "#" + field.getSource();
            String value;
            if(field instanceof SwitchCheckItem){
                value = ((SwitchCheckItem) field).isSwitchChecked() ? "true" : "false";
            } else if(field instanceof RadioButtonWidget){
                value = ((RadioButtonWidget) field).isChecked() ? "true" : "false";
            } else{
                if(field.buildNameValuePair() != null) {
                    value = field.buildNameValuePair().getValue();
                } else{
                    continue;
                }
            }
            if("true".equalsIgnoreCase(field.getValueName())){
                editor.putString(key, value);
            }else if("false".equalsIgnoreCase(field.getValueName())){
                editor.remove(key);
            }else{
                //处理组合的控件
                for (FormField field2 : getFields()) {
                    if(field.getValueName().equals(field2.getSource()) && field2 instanceof SwitchCheckItem){
                        if(((SwitchCheckItem) field2).isSwitchChecked()){
                            editor.putString(key, value);
                        }else{
                            editor.remove(key);
                        }
                    } else if(field.getValueName().equals(field2.getSource()) && field2 instanceof RadioButtonWidget){
                        if(((RadioButtonWidget) field2).isChecked()){
                            editor.putString(key, value);
                        }else{
                            editor.remove(key);
                        }
                    }
                }
            }
        }
        // commit writes synchronously before the request starts, so the saved values remain even
        // if the submit later fails.
        editor.commit();
    }

    /**
     * In multipart mode, each field with a non-empty source and a pair becomes one part: upload
     * fields as file parts and other fields as UTF-8 string parts. Otherwise the pairs are
     * URL-encoded. When extraParts is not empty, the result is replaced by a URL-encoded entity of
     * nameValuePairs plus the extra pairs. In multipart mode that list holds only the extras.
     */
    private HttpEntity buildEntity() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        HttpEntity entity = null;
        if (multipart) {
            MultipartEntity body = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            entity = body;
            for (FormField field : getFields()) {
                if(StringUtils.isNotEmpty(field.getSource()) && field.buildNameValuePair() != null){
                    String value = field.buildNameValuePair().getValue();

                    try {
                        if (field instanceof FileUploadWidget) {
                            String fileName = FileNameUtils.getFileName(value);
                            String fileName1 = new String(fileName.getBytes("utf-8"),"utf-8");
                            // The file name is sent URL-encoded as UTF-8; for example, "my
                            // file.txt" becomes "my+file.txt".
                            fileName1 = URLEncoder.encode(fileName1,"utf-8");
                            // The value of an upload field is used as the local file path.
                            FileBody part = new FileBody(new File(value), fileName1, "application/octet-stream", "utf-8");
                            body.addPart(field.getSource(), part);
                        } else {
                            StringBody part = new StringBody(value, Charset.forName("utf-8"));
                            body.addPart(field.getSource(), part);
                        }
                    }catch (UnsupportedEncodingException e) {
                        // An encoding failure skips only the current part; the loop continues with
                        // the remaining fields.
                        e.printStackTrace();
                    }
                }
            }
        } else {
            for (FormField field : getFields()) {
                if (field.buildNameValuePair() != null)
                    nameValuePairs.add(field.buildNameValuePair());
            }
            try {
                entity = new UrlEncodedFormEntity(nameValuePairs, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if(extraParts.size() > 0){
            for(ListPanel panel : extraParts){
                for(MenuItem2 item : panel.getReuseItems()){
                    // Every prop value of a reuse item must be a NativeObject for this cast. Only
                    // entries whose "name" and "value" are both strings contribute, and entries
                    // with empty names are dropped.
                    for(NativeObject jsObject : (Collection<NativeObject>) (Collection) item.getProps().values()){
                        Object name = ((NativeObject) jsObject).get("name",(NativeObject) jsObject);
                        Object value = ((NativeObject) jsObject).get("value",(NativeObject) jsObject);
                        if(name != null && value != null && name instanceof String && value instanceof String){
                            String key = String.valueOf(name);
                            String value1 = String.valueOf(value);
                            Log.i("name-value",key + "-" + value1);
                            if(StringUtils.isNotEmpty(key)){
                                nameValuePairs.add(new BasicNameValuePair(key,value1));
                            }
                        }
                    }
                }
            }
            try {
                entity = new UrlEncodedFormEntity(nameValuePairs, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return entity;
    }

    /**
     * Returns the live list, so additions made through it, as in addField, change the form
     * directly.
     */
    public List<FormField> getFields() {
        return fields;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    protected void applyProperties(StyleMap props) {
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void addExtraPart(ListPanel panel) {
        extraParts.add(panel);
    }
}
