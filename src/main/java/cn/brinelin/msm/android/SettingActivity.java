/*
 * Edits server settings kept in the private "setting" preferences, with the ecode and ismana flag
 * read from "userinfo". onCreate fills the fields from stored values, derives panel visibility
 * from the monitor and server switches, and adds listeners that keep that visibility and the two
 * boolean fields in step. The confirm button stores either the typed URLs or, when all three URL
 * fields are empty, the current AppConfig values, then shows a dialog that broadcasts "exitapp"
 * and finishes every activity in ActivityStack. onBackPressed saves only the two switch states.
 */
package cn.brinelin.msm.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.view.Switch;
import cn.fingersoft.liuan.liuan0001.R;

import util.StringUtils;

import app.ui.AppConfig;

import app.util.ActivityStack;

public class SettingActivity extends Activity {
	
	private MSMApplication application;
	private SharedPreferences userPrefs;
	/**
	 * Mirrors the monitor switch; it defaults to false, matching the stored default of
	 * switchChecked.
	 */
	private boolean monitorEnabled = false;
	/**
	 * Mirrors the server switch; it defaults to true, matching the stored default of
	 * serverSwitchChecked.
	 */
	private boolean serverEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("服务器设置");
		setContentView(R.layout.setting);
		
		// Registered so that showRestartDialog can close it through ActivityStack.finishAll;
		// onDestroy removes it again.
		ActivityStack.addActivity(this);
		
		application = (MSMApplication) getApplication();
		// Cleared so the first onStart does not re-add the floating view; the flag matters only if
		// it is set again later.
		application.setHomeFlag(false);
		
		final LinearLayout serverMainLy = (LinearLayout)findViewById(R.id.servermainLy);
		final LinearLayout manaUrlDetailLy = (LinearLayout)findViewById(R.id.manaurldetailLy);
		final LinearLayout manaUrlLy = (LinearLayout)findViewById(R.id.manaurlLy);
		final LinearLayout manaUrlHomeLy = (LinearLayout)findViewById(R.id.mamurlhomeLy);
		final LinearLayout myManaUrlLy = (LinearLayout)findViewById(R.id.mymanaurlLy);
		final EditText manaUrlEt = (EditText)findViewById(R.id.manaurlEt);
		final EditText manaUrlHomeEt = (EditText)findViewById(R.id.manaurlhomeEt);
		final EditText manaUrlResEt = (EditText)findViewById(R.id.manaurlresEt);
		final EditText manaUrlAppCodeEt = (EditText)findViewById(R.id.manaurlappcodeEt);
		final EditText manaUrlECodeEt = (EditText)findViewById(R.id.manaurlecodeEt);
		Button confirmBtn = (Button)findViewById(R.id.confirmBtn);
		final SharedPreferences settingPrefs = getSharedPreferences("setting", MODE_PRIVATE);
		userPrefs = getSharedPreferences("userinfo", MODE_PRIVATE);

		manaUrlEt.setText(settingPrefs.getString("mana_url", ""));
		manaUrlHomeEt.setText(settingPrefs.getString("home_url", ""));
		manaUrlResEt.setText(settingPrefs.getString("res_url", ""));
		manaUrlAppCodeEt.setText(settingPrefs.getString("appcode_url", null));
		manaUrlECodeEt.setText(userPrefs.getString("ecode", ""));
		// A null key listener makes the ecode field read-only while it still shows the stored
		// value.
		manaUrlECodeEt.setKeyListener(null);
		
		final Switch monitoredSwitch = (Switch) findViewById(R.id.monitored_switch);
		final Switch manaSwitch = (Switch) findViewById(R.id.mana_switch);
		// 显示上次的状态
		boolean settingSwitchChecked = settingPrefs.getBoolean("switchChecked", false);
		boolean serverSwitchChecked = settingPrefs.getBoolean("serverSwitchChecked", true);
		monitorEnabled = settingSwitchChecked;
		serverEnabled = serverSwitchChecked;
		
		monitoredSwitch.setChecked(monitorEnabled);
		// With monitoring off, the whole server panel is hidden. With monitoring on and the server
		// switch on, the detail and personal URL rows show and the home row hides; with the server
		// switch off, the home row takes the personal row's place. The server switch is restored
		// only when monitoring is on.
		if(!monitorEnabled){
			serverMainLy.setVisibility(View.GONE);
		}else {
			serverMainLy.setVisibility(View.VISIBLE);			
			if(serverEnabled){
				manaUrlDetailLy.setVisibility(View.VISIBLE);
				myManaUrlLy.setVisibility(View.VISIBLE);
				manaUrlHomeLy.setVisibility(View.GONE);
			}else {
				manaUrlDetailLy.setVisibility(View.VISIBLE);
				manaUrlHomeLy.setVisibility(View.VISIBLE);
				myManaUrlLy.setVisibility(View.GONE);
			}
			manaSwitch.setChecked(serverEnabled);
		}
		
		boolean isMana = userPrefs.getBoolean("ismana", false);
		// For a user without the ismana flag, the manager URL row is hidden, the stored URL, app
		// code and ecode entries are cleared, and the layout is forced into the home-row state,
		// overriding what the switches set above.
		if(!isMana){
			manaUrlLy.setVisibility(View.GONE);
			manaUrlDetailLy.setVisibility(View.VISIBLE);
			manaUrlHomeLy.setVisibility(View.VISIBLE);
			myManaUrlLy.setVisibility(View.GONE);
			manaUrlEt.setText(null);
			manaUrlAppCodeEt.setText(null);
			manaUrlECodeEt.setText(null);
			SharedPreferences.Editor editor = settingPrefs.edit();
			editor.remove("mana_url");
			editor.remove("appcode_url");
			editor.remove("ecode_url");
			editor.commit();
		}
		
		if (monitoredSwitch != null) {
			// 根据事件监听改变他开启/关闭的状态.
			monitoredSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				    monitorEnabled = isChecked;
				    if(!monitorEnabled){
				    	serverMainLy.setVisibility(View.GONE);
				    }else {
				    	serverMainLy.setVisibility(View.VISIBLE);
					}
				}
			});
		}
		
		if (manaSwitch != null) {
			// 根据事件监听改变他开启/关闭的状态.
			manaSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				    serverEnabled = isChecked;
				    if(serverEnabled){
				    	manaUrlDetailLy.setVisibility(View.VISIBLE);
				    	myManaUrlLy.setVisibility(View.VISIBLE);
				    	manaUrlHomeLy.setVisibility(View.GONE);
				    }else {
				    	manaUrlDetailLy.setVisibility(View.VISIBLE);
				    	manaUrlHomeLy.setVisibility(View.VISIBLE);
				    	myManaUrlLy.setVisibility(View.GONE);
				    	// Turning the server switch off removes the stored URLs and app code at
				    	// once, not only on confirm, so leaving with the back key keeps them
				    	// cleared.
				    	manaUrlEt.setText(null);
				    	manaUrlAppCodeEt.setText(null);
						SharedPreferences.Editor editor = settingPrefs.edit();
						editor.remove("mana_url");
						editor.remove("home_url");
						editor.remove("res_url");
						editor.remove("appcode_url");
						editor.commit();
					}
				}
			});
		}

		confirmBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String uManaUrlString = manaUrlEt.getText().toString();
				String uManaUrlHomeString = manaUrlHomeEt.getText().toString();
				String uManaUrlResString = manaUrlResEt.getText().toString();
				String uManaUrlAppCodeString = manaUrlAppCodeEt.getText().toString();
				String uManaUrlECodeString = manaUrlECodeEt.getText().toString();
				
				// All three typed URLs are empty. If AppConfig also has no server, suffix or
				// resource URL, the stored URLs are cleared and the user is asked for an address;
				// otherwise the in-memory AppConfig values are saved with the switches. For
				// example, empty fields with AppConfig.serverBaseUrl set save that value as
				// mana_url.
				if ((StringUtils.isEmpty(uManaUrlString)) && 
					(StringUtils.isEmpty(uManaUrlHomeString)) &&
					(StringUtils.isEmpty(uManaUrlResString))) {
					if (StringUtils.isEmpty(AppConfig.serverBaseUrl) && 
						StringUtils.isEmpty(AppConfig.appSuffix) && 
						StringUtils.isEmpty(AppConfig.resourceUrl)) {
							SharedPreferences.Editor editor = settingPrefs.edit();
							editor.remove("mana_url");
							editor.remove("home_url");
							editor.remove("res_url");
							editor.commit();
							Toast.makeText(SettingActivity.this, "请输入服务器地址!", Toast.LENGTH_SHORT).show();
					}else {
						SharedPreferences.Editor editor = settingPrefs.edit();
						editor.putBoolean("switchChecked", monitorEnabled);
						editor.putBoolean("serverSwitchChecked", serverEnabled);
						editor.putString("mana_url", AppConfig.serverBaseUrl);
						editor.putString("home_url", AppConfig.appSuffix);
						editor.putString("res_url", AppConfig.resourceUrl);
						editor.putString("appcode_url", AppConfig.tenantCode);
						editor.putString("ecode_url", userPrefs.getString("ecode", ""));
						editor.commit();
						showRestartDialog();
					}
				} else {
					// At least one URL was typed: every field is saved as entered, empty ones
					// included, and the ecode is copied from userinfo into the setting file.
					SharedPreferences.Editor editor = settingPrefs.edit();
					editor.putString("mana_url", uManaUrlString);
					editor.putString("home_url", uManaUrlHomeString);
					editor.putString("res_url", uManaUrlResString);
					editor.putString("appcode_url", uManaUrlAppCodeString);
					editor.putString("ecode_url", userPrefs.getString("ecode", ""));
					editor.putBoolean("switchChecked", monitorEnabled);
					editor.putBoolean("serverSwitchChecked", serverEnabled);
					editor.commit();
					showRestartDialog();
				}
			}
		});

	}
	
	@Override
	protected void onStart() {
		// When the home flag is set, the floating view is added to the window manager again and
		// the flag is cleared; any exception is only logged.
		if (application.isHomeFlag()) {
			try {
				application.getMyWm().addView(application.getMyFV(), application.getWindowParams());
				application.setHomeFlag(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onStart();
	}
	
	@Override
	public void onBackPressed() {
		// 返回时保存开关状态
		SharedPreferences settingPrefs = getSharedPreferences("setting", MODE_PRIVATE);
		// Only the switches are saved here; typed URLs are discarded unless confirm was pressed.
		SharedPreferences.Editor editor = settingPrefs.edit();
		editor.putBoolean("switchChecked", monitorEnabled);
		editor.putBoolean("serverSwitchChecked", serverEnabled);
		editor.commit();
		super.onBackPressed();
	}
	
	/**
	 * The dialog cannot be cancelled, so its button is the only way out: it broadcasts "exitapp"
	 * to receivers such as SearchActivity's, finishes every activity in ActivityStack, and then
	 * finishes this one.
	 */
	public void showRestartDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("提示");
		dialog.setMessage("保存成功，请重启程序。");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				Intent intent = new Intent();
				intent.setAction("exitapp");
				SettingActivity.this.sendBroadcast(intent);
				ActivityStack.finishAll();
				SettingActivity.this.finish();
			}
		});
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		// Pairs with addActivity in onCreate so ActivityStack does not keep a destroyed activity.
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}

}
