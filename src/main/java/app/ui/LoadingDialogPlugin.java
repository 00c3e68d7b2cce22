/*
 * Shows a modal loading dialog for a script page as soon as the object is constructed. A String
 * argument builds a spinner ProgressDialog with a title and message; any other value builds a
 * transparent Dialog with a fixed layout. Either one is kept in the shared dialog field. If an
 * AsyncTask was attached with setTask, pressing Back cancels the dialog and also the task while it
 * is running. dismiss() cancels whichever dialog was built.
 */
package app.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.KeyEvent;

import cn.fingersoft.liuan.liuan0001.R;

import java.util.StringTokenizer;

import app.util.JsUtils;
import org.mozilla.javascript.ScriptableObject;

/**
 * 进度对话框组件
 */
public class LoadingDialogPlugin extends ScriptableObject{
    private Context context;
    private Page host;
    private Dialog dialog;
    private AsyncTask task;
    @Override
    public String getClassName() {
        // Reports an empty string as the script class name.
        return "";
    }

    /**
     * A null or non-String argument takes the else branch and gets the transparent dialog.
     */
    protected void jsConstructor(Object value) {
        // 获得PAGE CONTEXT
        host = JsUtils.asPage(this);
        // Both show methods build their dialogs from this context, so it must be set before the
        // branch below.
        context = host.getContext();
        // 创建进度条
        if (value instanceof String) {
            showProgress((String) value);
        } else {
            showTransDialog();
        }
    }

    private void showTransDialog() {
        dialog = new Dialog(context, R.style.ProgressDialog_Theme) {
            @Override
            public void onBackPressed() {
                // 点击BACK键取消
                dialog.cancel();
                // Only a task in RUNNING state is interrupted. A pending or finished task, or no
                // task at all, is left alone.
                if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
                    task.cancel(true);
                }
                super.onBackPressed();
            }
        };
        dialog.setContentView(R.layout.trans_dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showProgress(String value) {
        final ProgressDialog progressDialog;

        // Back is caught in onKeyDown here, unlike the transparent dialog's onBackPressed. The key
        // event is still passed to the superclass afterwards.
        progressDialog = new ProgressDialog(context) {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                // 返回键取消
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.cancel();
                    if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
                        task.cancel(true);
                    }
                }
                return super.onKeyDown(keyCode, event);
            }
        };
        dialog = progressDialog;
        String tit = "";
        String msg = "";

        // 以"|"分隔标题和内容
        if (value.contains("|")) {
            // StringTokenizer skips empty tokens, so "Saving|Please wait" gives the title "Saving"
            // and the message "Please wait". "|Please wait" gives the title "Please wait" and an
            // empty message. Tokens after the second are dropped.
            StringTokenizer param = new StringTokenizer(value, "|");
            if (param.hasMoreTokens()) {
                tit = param.nextToken();
            }
            if (param.hasMoreTokens()) {
                msg = param.nextToken();
            }
            progressDialog.setTitle(tit);
            progressDialog.setMessage(msg);
        } else {
            progressDialog.setTitle("");
            progressDialog.setMessage(value);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);


        progressDialog.show();

    }

    /**
     * Until a task is set, Back only cancels the dialog.
     */
    public void setTask(AsyncTask task) {
        this.task = task;
    }

    public void dismiss() {
        // Cancels the dialog the constructor created. It is the same instance that the Back
        // handlers cancel.
        dialog.cancel();

    }
}
