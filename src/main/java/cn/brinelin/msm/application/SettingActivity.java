package cn.brinelin.msm.application;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import cn.brinelin.msm.android.AboutActivity;
import cn.fingersoft.liuan.liuan0001.R;

import util.StringUtils;

import org.apache.http.entity.mime.content.FileBody;

import app.crash.WrappedException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import app.ui.AppConfig;

import app.util.ActivityStack;
import app.util.AppRequestHelper;
import app.util.ProgressRequestBody;
import app.util.FileLogger;
import app.util.FileDownloader;

public class SettingActivity extends PreferenceActivity {

    public static final String DEBUG_TOGGLE = "debug_toggle";
    public static final String PUSH_TOGGLE = "push_toggle";
    public static final String OPEN_LOG = "open_log";
    public static final String UPLOAD_LOG = "upload_log";
    public static final String CLEAR_LOG = "clear_log";
    public static final String SET_PATH = "set_path";
    public static final String SET_SERVER = "set_server";
    public static final String ABOUT = "about";
    private Preference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.addActivity(this); 
        SharedPreferences loginpreferences = getSharedPreferences("userinfo",
                Context.MODE_PRIVATE);
        boolean islogin = loginpreferences.getBoolean("islogin", false);

        if (islogin) {
            addPreferencesFromResource(R.xml.setting);
        } else {
            addPreferencesFromResource(R.xml.preference);
        }

        preference = getPreferenceScreen().findPreference(SET_PATH);

        final String path = AppRequestHelper.getAttachmentDir(this);
        preference.setSummary(path);

    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        if (DEBUG_TOGGLE.equals(preference.getKey())) {
            if (((CheckBoxPreference) preference).isChecked()) {
                FileLogger.enabled = true;
            } else {
                FileLogger.enabled = false;
            }
            return true;
        } else if (OPEN_LOG.equals(preference.getKey())) {
            Intent intent = new Intent();
            intent.setClass(this, FileBrowser.class);
            Bundle bundle = new Bundle();
            bundle.putString("path", Environment.getExternalStorageDirectory().getAbsolutePath() + "/debuglog");
            intent.putExtras(bundle);
            startActivity(intent);
        }
        if (UPLOAD_LOG.equals(preference.getKey())) {
            Intent intent = new Intent();
            intent.setClass(this, FileBrowser.class);
            Bundle bundle = new Bundle();
            bundle.putString("path", Environment.getExternalStorageDirectory().getAbsolutePath() + "/debuglog");
            bundle.putString("inputId", "0");
            intent.putExtras(bundle);
            startActivityForResult(intent, 8);
        }

        if (CLEAR_LOG.equals(preference.getKey())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("清除Log日志");
            builder.setMessage("您确定清除Log日志吗?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    File[] files = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/debuglog").listFiles();
                    if(files !=null) {
                        try {
                            for (int i = 0; i < files.length; i++) {
                                files[i].delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        }

        if (SET_PATH.equals(preference.getKey())) {
            Intent intent = new Intent();
            intent.setClass(this, FolderBrowser.class);
            Bundle bundle = new Bundle();
            bundle.putString("path", AppRequestHelper.getAttachmentDir(this));
            intent.putExtras(bundle);
            startActivityForResult(intent, 81);
        }
        if (SET_SERVER.equals(preference.getKey())) {
            Intent it = new Intent();
            it.setClass(this, cn.brinelin.msm.android.SettingActivity.class);
            startActivity(it);
        }

        if (ABOUT.equals(preference.getKey())) {
            startActivity(new Intent(this, AboutActivity.class));
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8 && resultCode == 20) {
            String path = data.getStringExtra("inputFilePathExtra");
            if (StringUtils.isNotEmpty(path)) {
                final ProgressDialog pBar = new ProgressDialog(this);
                pBar.setTitle("正在上传");
                pBar.setMessage("请稍候 ...");
                pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pBar.setMax(100);
                pBar.setProgress(0);

                pBar.show();
                pBar.setCancelable(false);
                pBar.setCanceledOnTouchOutside(false);

                final File logFile = new File(path);

                new AsyncTask<Void, Integer, String>() {

                    @Override
                    protected String doInBackground(Void... vo) {
                        ProgressRequestBody requestBody = new ProgressRequestBody(new ProgressRequestBody.ProgressListener() {
                            @Override
                            public void transferred(long num) {
                                Integer[] ints = new Integer[1];
                                FileInputStream in = null;
                                try {
                                    in = new FileInputStream(logFile);
                                    ints[0] = (int) (num / (double) in.available() * 100);
                                    publishProgress(ints);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (in != null) {
                                        try {
                                            in.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                        requestBody.addPart("file", new FileBody(logFile));

                        String response = "";
                        String url = "http://test.server.example/mana/user/log/upload";
                        if (StringUtils.isNotEmpty(AppConfig.serverBaseUrl)) {
                            url = ((AppConfig.serverBaseUrl) + "/user/log/upload");
                        }

                        try {
                            response = FileDownloader.post(SettingActivity.this, url, requestBody);
                        } catch (WrappedException e) {
                            e.printStackTrace();
                        }

                        return response;
                    }

                    @Override
                    protected void onPostExecute(String o) {
                        pBar.cancel();
                        if (StringUtils.isNotEmpty(o) && "success".equals(o)) {
                            Toast.makeText(SettingActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SettingActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void onProgressUpdate(Integer... vo) {
                        pBar.setProgress(vo[0]);
                    }
                }.execute((Void) null);
            }
        }

        if(requestCode == 81 && resultCode == 82){
            String path = AppRequestHelper.getAttachmentDir(this);
            preference.setSummary(path);
        }
    }


    @Override
    protected void onDestroy() {
        ActivityStack.removeActivity(this); 
        super.onDestroy();
    }
}
