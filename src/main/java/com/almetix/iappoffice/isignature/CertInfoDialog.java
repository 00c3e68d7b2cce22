/*
 * Lets the user pick a signing certificate, either a .pfx file from external storage or a
 * container on a Bluetooth token reached through the SOF_K5 libraries. On the token path,
 * getKeyCertList collects an auth code and password, then a worker thread connects, logs in and
 * fills containers and list, posting status codes to mHandler. mHandler updates the status text on
 * the thread that built the object and, when entries exist, opens the picker through show(false).
 * getFileCertList skips the token and calls show(true) directly. The picker hands the choice to
 * the listener from setOnItemClickListener, which must be set before OK is pressed because onClick
 * calls it without a null check.
 */
package com.almetix.iappoffice.isignature;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.almetix.iappoffice.R;
import com.longmai.mtoken.k5.sof.SOF_K5AppLib;
import com.longmai.mtoken.k5.sof.SOF_K5DeviceLib;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CertInfoDialog {

    private static final String TAG = "CertInfoDialog";
    private Context context;
    /**
     * One map of display strings per container, keyed container_name, container_type, is_sign,
     * sign_length, is_exch and exch_length; the worker thread appends entries and the handler
     * checks only its size.
     */
    public List<Map<String, String>> list = new ArrayList<Map<String, String>>();
    private AlertDialog input_dialog = null;
    private TextView tv_title;
    private TextView tv_alert;
    private AlertDialog key_dialog;
    private CertItemClickInterface certItemClickInterface;
    private AlertDialog alertDialog;
    private SOF_K5AppLib sof_K5AppLib;
    /**
     * Filled by SOF_EnumContainers on the worker thread, then read by show(false) as the spinner
     * entries, in the same order as list.
     */
    List<String> containers = new ArrayList<String>();
    /**
     * Status codes sent from the worker to mHandler; each selects one status text for tv_alert.
     */
    private final int LOADINGCERTLIST = 1;
    private final int LOADCERTFAILED = 2;
    private final int LOADINGCERTINFO = 3;
    private final int LOADCERTINFOFAILED = 4;
    private final int LOADCERTINFOFINISH = 5;
    private final int LOADKEYFAILED = 6;
    private final int CONNECTDEVICEFAILED = 7;
    private final int LOGINFAILED =8;


    public CertInfoDialog(Context context) {
        this.context = context;
    }

    /**
     * Shows the credential dialog. Its OK handler swaps it for key_dialog and starts the worker,
     * so the status view exists before any status message can arrive.
     */
    public void getKeyCertList() {
        View view = LayoutInflater.from(context).inflate(R.layout.input_layout, null);
        final EditText auth_edittext = (EditText) view.findViewById(R.id.cert_user);
        final EditText pwd_edittext = (EditText) view.findViewById(R.id.cert_pwd);
        Button ok = (Button) view.findViewById(R.id.ok_input);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String auth = auth_edittext.getText().toString();
                String pwd = pwd_edittext.getText().toString();
                input_dialog.dismiss();
                View view1 = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
                tv_title = (TextView) view1.findViewById(R.id.tv_title);
                tv_title.setText("选择证书");
                tv_alert = (TextView) view1.findViewById(R.id.tv_alert);

                tv_alert.setText("获取证书列表中...");

                key_dialog = new AlertDialog.Builder(context).create();
                key_dialog.setView(view1);
                // This window type lets the dialog appear above other windows even from a
                // non-activity context, which requires the system-alert-window permission.
                key_dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                key_dialog.show();
                // Must run after tv_alert is assigned, because every message the worker posts
                // writes to tv_alert.
                startGetKeyCertList(auth, pwd);
            }
        });
        input_dialog = new AlertDialog.Builder(context).setTitle("输入用户名和密码").setView(view).create();
        input_dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        input_dialog.show();

    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case LOADINGCERTLIST:
                    tv_alert.setText("获取证书列表中...");
                    break;
                case LOADCERTFAILED:
                    tv_alert.setText("获取证书名失败");
                    break;
                case LOADINGCERTINFO:
                    tv_alert.setText("获取证书信息中...");
                    break;
                case LOADCERTINFOFAILED:
                    tv_alert.setText("获取证书信息失败");
                    break;
                case LOADCERTINFOFINISH:
                    // An empty result shows "没有证书" as the status text of the key dialog.
                    if(list.size() > 0){
                        show(false);
                    }else{
                        View v = LayoutInflater.from(context).inflate(R.layout.show_info, null);
                        TextView tv_info=(TextView)v.findViewById(R.id.tv_info);
                        tv_info.setText("没有证书");
                        tv_alert.setText("没有证书");
                    }
                    break;
                case LOADKEYFAILED:
                	tv_alert.setText("没有找到相关蓝牙设备！");
                	break;
                case CONNECTDEVICEFAILED:
                	tv_alert.setText("连接设备失败！");
                	break;
                case LOGINFAILED:
                	tv_alert.setText("登录失败！");
                	break;
            }
        }
    };


    /**
     * Runs the token steps in a fixed order: disconnect, enumerate devices, connect, get the
     * "K5RSA" instance, log in, enumerate containers, then read each container's info. Each
     * failure posts one status code and returns.
     */
    private void startGetKeyCertList(final String auth, final String pwd) {
        new Thread() {
            @Override
            public void run() {
            	// Closes any earlier token connection before scanning, so the connect below starts
            	// from a disconnected state.
            	SOF_K5DeviceLib.SOF_Disconnect();
            	List<String> szBluetoothAddrList = new ArrayList<String>();
			    int ret = SOF_K5DeviceLib.SOF_EnumDevices(context,szBluetoothAddrList);
			    if(szBluetoothAddrList.size() > 0 )
			    {
			    	// The first enumerated device is always used; with two devices found, the
			    	// second is ignored.
			    	int iSelectDevice = 0;
			    	// The auth text goes to the connect call; any non-zero return counts as
			    	// failure.
			    	ret = SOF_K5DeviceLib.SOF_Connect(szBluetoothAddrList.get(iSelectDevice), auth);
			    	if( ret != 0)
			    	{
			    		mHandler.obtainMessage(CONNECTDEVICEFAILED).sendToTarget();
			    		return ;
			    	}
			    }
			    else
			    {
			    	mHandler.obtainMessage(LOADKEYFAILED).sendToTarget();
			    	return;
			    }
                sof_K5AppLib = SOF_K5DeviceLib.SOF_GetInstance("K5RSA");
                if (sof_K5AppLib == null) {
                	// The connection is closed before reporting, so the next run starts
                	// disconnected.
                	SOF_K5DeviceLib.SOF_Disconnect();
                    mHandler.obtainMessage(LOADCERTINFOFAILED).sendToTarget();
                    return;
                }
                // One-element array used as an out parameter of SOF_Login; its value is not read
                // afterwards.
                int[] flag = new int[1];
                
                ret = sof_K5AppLib.SOF_Login(pwd,flag);
                if( ret != 0)
                {
                	SOF_K5DeviceLib.SOF_Disconnect();
                	mHandler.obtainMessage(LOGINFAILED).sendToTarget();
                	return;
                }
                
                
                // A return of 0 means the library filled containers; any other value reports
                // LOADCERTFAILED.
                ret = sof_K5AppLib.SOF_EnumContainers(containers);
                if (ret == 0) {
                    mHandler.obtainMessage(LOADINGCERTINFO).sendToTarget();
                    for (int j = 0; j < containers.size(); j++) {
                        // Each one-element array receives one out value from SOF_GetContainerInfo
                        // for the current container.
                        int[] szKeyType = new int[1];
                        int[]szSignKeyLen= new int[1];
                        int[]szExchKeyLen= new int[1];
                        int[]hasSignCert= new int[1];

                        int[]hasExchCert= new int[1];
                        ret =sof_K5AppLib.SOF_GetContainerInfo(containers.get(j),szKeyType,szSignKeyLen,szExchKeyLen,hasSignCert,hasExchCert);
                        // One failing container stops the loop; maps already added stay in list,
                        // but LOADCERTINFOFINISH is not posted, so the picker does not open.
                        if (ret != 0) {
                            mHandler.obtainMessage(LOADCERTINFOFAILED).sendToTarget();
                            return;
                        } else {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("container_name",containers.get(j));
                            // Type codes 0, 1 and 2 map to NULL, RSA and ECC; for example
                            // szKeyType[0] == 2 stores "证书类型: ECC". Any other code leaves
                            // container_type absent.
                            if(szKeyType[0]==0){
                                map.put("container_type","证书类型: NULL");
                            }else if(szKeyType[0]==1){
                                map.put("container_type", "证书类型: RSA");
                            }else if(szKeyType[0]==2){
                                map.put("container_type", "证书类型: ECC");
                            }
                            // Any non-zero flag counts as having the certificate; only 0 reads as
                            // none.
                            if(hasSignCert[0]==0) {
                                map.put("is_sign", "签名证书: 无");
                            }else{
                                map.put("is_sign", "签名证书: 有");
                            }
                            map.put("sign_length", "密钥长度: " + szSignKeyLen[0]);
                            if(hasExchCert[0]==0) {
                                map.put("is_exch", "交换证书: 无");
                            }else{
                                map.put("is_exch", "交换证书: 有");
                            }
                            map.put("exch_length", "密钥长度: " + szExchKeyLen[0]);
                            list.add(map);
                        }
                    }
                    // Posted after every container succeeded; with zero containers list stays
                    // empty, and the handler shows "没有证书".
                    mHandler.obtainMessage(LOADCERTINFOFINISH).sendToTarget();
                } else {
                    mHandler.obtainMessage(LOADCERTFAILED).sendToTarget();
                }
            }
        }.start();

    }

    public void getFileCertList() {
        show(true);
    }

    /**
     * Closes the token progress dialog if one exists, then fills a spinner from either the .pfx
     * file paths (isFilePath true) or the token containers (false).
     */
    private void show(final boolean isFilePath) {
    	// key_dialog is still null when getFileCertList is called before any token run.
    	if( key_dialog != null)
    	{
    		key_dialog.dismiss();;
    	}
        View view = LayoutInflater.from(context).inflate(R.layout.diglog_layout, null);
        final Spinner spinner = (Spinner) view.findViewById(R.id.cert_list);
        final EditText pwd_edittext = (EditText) view.findViewById(R.id.input_pwd);
        TextView pwd_info = (TextView) view.findViewById(R.id.pwd_info);
        Button ok = (Button) view.findViewById(R.id.ok);

        String[] certList = null;
        if (isFilePath) {
            // Only the top level of "mnt/sdcard/" is scanned, with no recursion into
            // subdirectories. If listFiles returns null, the list is left empty.
            File[] files = new File("mnt/sdcard/").listFiles(new FileTypeFileter());
            if (files == null) {
                files = new File[0];
            }
            // One entry per matching file; for example two .pfx files give a two-element array of
            // absolute paths.
            certList = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                certList[i] = files[i].getAbsolutePath();
            }
        } else {
            // The token session is already logged in, so the password field and its label are
            // hidden.
            pwd_info.setVisibility(View.GONE);
            pwd_edittext.setVisibility(View.GONE);
            certList = new String[containers.size()];
            for (int i = 0; i < containers.size(); i++) {
                certList[i] = containers.get(i);
            }
        }
        if (certList != null) {
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, certList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(arrayAdapter);
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pwd = pwd_edittext.getText().toString();
                // A file choice needs a non-empty password; a token choice needs none.
                if (isFilePath) {
                    if(TextUtils.isEmpty(pwd)){
                        Toast.makeText(context,"请输入密码",Toast.LENGTH_LONG).show();
                    } else {
                        certItemClickInterface.onItemClick((String) spinner.getSelectedItem(), pwd);
                    }
                } else {
                    // Passes the logged-in sof_K5AppLib with the chosen container name, so the
                    // listener works on the open session.
                    certItemClickInterface.onItemClick(sof_K5AppLib, (String) spinner.getSelectedItem());
                }
                alertDialog.dismiss();
            }
        });
        // Reassigned on every show call; the OK handler dismisses whichever dialog this field
        // holds at click time.
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("选择证书");
        alertDialog.setView(view);
        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        alertDialog.show();
    }

    public void setOnItemClickListener(CertItemClickInterface certItemClickInterface) {
        this.certItemClickInterface = certItemClickInterface;
    }

    /**
     * Accepts only non-directories whose names end in ".pfx", case-insensitively in the default
     * locale; for example "A.PFX" passes and a directory named "x.pfx" does not.
     */
    class FileTypeFileter implements FileFilter {
        @Override
        public boolean accept(File file) {
            if (file.isDirectory()) {
                return false;
            }
            // 筛选指定类型的文件，这里是以.pfx为结尾的
            return file.getName().toLowerCase(Locale.getDefault()).endsWith(".pfx");
        }
    }


    /**
     * One overload per source: the token overload receives the library session and container name,
     * the file overload receives the path and password.
     */
    public interface CertItemClickInterface {
        void onItemClick(SOF_K5AppLib sof_K5AppLib, String certName);

        void onItemClick(String filePath, String pwd);
    }
}
