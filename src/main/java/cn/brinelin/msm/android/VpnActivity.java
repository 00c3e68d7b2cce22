/*
 * Shows a login-style screen with an address field, two credential fields, a check button and a
 * text link. The address field is filled from AppConfig.userId, and the second field is restored
 * from and saved to the "userinfo" preferences under "vpnusername" across pauses. The button
 * requires both credential fields to be non-blank, then shows a progress dialog and calls
 * authenticate(). The text link runs checkUpdate, which posts XML to the server on a background
 * thread and toasts the reply.
 */
package cn.brinelin.msm.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.brinelin.msm.application.PhoneInfo;
import cn.fingersoft.liuan.liuan0001.R;

import util.StringUtils;

import app.ui.AppConfig;

import app.util.AppRequestHelper;
import app.util.FileDownloader;
import app.util.LogUtil;

import app.crash.WrappedException;

public class VpnActivity extends Activity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = VpnActivity.class.getSimpleName();
    private Button checkButton;

    private EditText vpnEdit;
    private EditText passwordEdit;
    private EditText ecodeEdit;
    private TextView checkText;
    /**
     * Private "userinfo" preferences; the only key read or written here is "vpnusername".
     */
    private SharedPreferences preferences;
    private String vpnAddress;
    private String savedUsername;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vpn);

        PhoneInfo.getInstance().init(this);

        preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);


        checkButton = (Button) findViewById(R.id.check_button);
        checkButton.setOnClickListener(this);
        checkText = (TextView) findViewById(R.id.checkTx);
        checkText.setOnClickListener(this);
        vpnEdit = (EditText) findViewById(R.id.vpn_edit);
        passwordEdit = (EditText) findViewById(R.id.password_edit);
        ecodeEdit = (EditText) findViewById(R.id.ecode_edit);

        // vpnAddress has no value assigned before this point, so a blank field falls back to
        // AppConfig.userId.
        if(StringUtils.isBlank(vpnAddress)){
            vpnAddress = AppConfig.userId;
        }
        vpnEdit.setText(vpnAddress);


        // The value saved under "vpnusername" goes into the field named passwordEdit, empty on
        // first run, and focus starts there.
        savedUsername = preferences.getString("vpnusername","");
        passwordEdit.setText(savedUsername);
        passwordEdit.requestFocus();
    }

    public void authenticate() {
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause writes the field back with commit(), which completes the write before
        // returning, so the value is stored before the activity can be stopped.
        if(preferences!=null){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("vpnusername", passwordEdit.getText().toString());
            editor.commit();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkTx:
                checkUpdate();
                break;
            case R.id.check_button:
                // The value read as username comes from passwordEdit and the code from ecodeEdit;
                // either being blank shows the same toast and returns before the dialog is
                // created.
                String username = passwordEdit.getText().toString();
                String ecode = ecodeEdit.getText().toString();

                if (StringUtils.isBlank(username)) {
                    Toast.makeText(this, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isBlank(ecode)) {
                    Toast.makeText(this, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog can be cancelled with back but not by touching outside, and is kept
                // in the field; authenticate() runs right after it is shown.
                progressDialog = new ProgressDialog(this);
                progressDialog.setTitle("正在认证");
                progressDialog.setMessage("请稍等...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                authenticate();

                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Runs the request off the UI thread, after a 3 s delay when caching is on. Debug mode posts
     * an identity XML to the update endpoint; otherwise a device XML goes to the register
     * endpoint. The URL is joined with exactly one slash either way. The server's reply, or a
     * failure message, is shown in a toast.
     */
    public void checkUpdate() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (AppConfig.enableCache) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                String shown;
                try {
                    String resultXml;
                    if (AppConfig.debugMode) {
                        String requestXml = AppRequestHelper.buildIdentityXml();
                        String serviceUrl = AppConfig.serverBaseUrl.endsWith("/") ? AppConfig.serverBaseUrl + "mob/mobile/checkUpdate"
                                : AppConfig.serverBaseUrl + "/mob/mobile/checkUpdate";
                        resultXml = FileDownloader.postXml(VpnActivity.this, serviceUrl, requestXml);
                    } else {
                        String requestXml = AppRequestHelper.buildDeviceXml(VpnActivity.this);
                        String serviceUrl = AppConfig.serverBaseUrl.endsWith("/") ? AppConfig.serverBaseUrl + "service/v1/register"
                                : AppConfig.serverBaseUrl + "/service/v1/register";
                        resultXml = FileDownloader.postXml(VpnActivity.this, serviceUrl, requestXml);
                        Log.i("resultXml", resultXml);
                    }
                    shown = resultXml;
                } catch (WrappedException we) {
                    LogUtil.logException(this, we);
                    shown = "检查更新失败";
                } catch (Exception e) {
                    e.printStackTrace();
                    shown = "检查更新失败";
                }
                final String message = shown;
                // Toasts must be shown from the UI thread, so the text is handed back through
                // runOnUiThread as a final copy the inner class can read.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(VpnActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }).start();

    }

}
