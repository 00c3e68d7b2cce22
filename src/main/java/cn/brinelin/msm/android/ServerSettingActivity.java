/*
 * Lets the user enter a manager server URL and an app code, prefilled from the "config"
 * preferences when both were saved before. When both fields are non-empty on submit, a
 * non-cancelable dialog asks for confirmation. Only its positive button writes the values to
 * AppConfig.serverBaseUrl, AppConfig.tenantCode and the same two preference keys, and then closes
 * the screen. If a field is empty, a toast is shown and nothing is saved.
 */
package cn.brinelin.msm.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.fingersoft.liuan.liuan0001.R;

import util.StringUtils;

import app.ui.AppConfig;

public class ServerSettingActivity extends Activity implements View.OnClickListener {
	
	private SharedPreferences prefs;
	private EditText managerUrlField, appCodeField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serversetting);
		this.managerUrlField = (EditText)findViewById(R.id.lmanaurlEx);
		this.appCodeField = (EditText)findViewById(R.id.lappcodeEx);
		Button submitBtn = (Button)findViewById(R.id.submitBtn);
		prefs = getSharedPreferences("config", MODE_WORLD_READABLE);
		String uManaUrlString = prefs.getString("lianyungangmana", null);
		String uAppCodeString = prefs.getString("lianyungangappcode", null);
		// Both stored values must be present to prefill; if either is missing, both fields keep
		// their layout defaults.
		if ((StringUtils.isNotEmpty(uManaUrlString)) && StringUtils.isNotEmpty(uAppCodeString)) {
			this.managerUrlField.setText(uManaUrlString);
			this.appCodeField.setText(uAppCodeString);
		}
		submitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The editor is created up front, but nothing is written until the dialog's positive
		// button commits, so cancelling leaves the stored settings unchanged.
		final SharedPreferences.Editor editor = this.prefs.edit();
		final String manaUrl = managerUrlField.getText().toString(); 
		final String appCode = appCodeField.getText().toString();
		if(StringUtils.isNotEmpty(manaUrl) && StringUtils.isNotEmpty(appCode)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ServerSettingActivity.this);
			builder.setTitle("服务器设置");
			builder.setMessage("服务器设置完成,请重新启动应用!");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AppConfig.serverBaseUrl = manaUrl;
					AppConfig.tenantCode = appCode;
					editor.putString("lianyungangmana", manaUrl);
					editor.putString("lianyungangappcode", appCode);
					editor.commit();
					ServerSettingActivity.this.finish();
				}
			});
			// The negative button only closes the dialog; the fields keep their text for another
			// attempt.
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			AlertDialog dialog = builder.create();
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}else {
			Toast.makeText(this, "服务器地址和应用代码均不能为空", Toast.LENGTH_SHORT).show();
		}
	}

}
