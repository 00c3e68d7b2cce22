package cn.brinelin.msm.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 电话状态监控
 *
 */
public class PhoneStateBroadCastReceiver extends BroadcastReceiver {
    private static final String TAG = "PhoneStateBroadCastReceiver";
    private static String incoming_number = null;
    private static boolean inFlag = false;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        //获取当前启动BroadcastReceiver的Intent的Action常量{PHONE_STATE-电话状态改变广播,NEW_OUTGOING_CALL-去电广播}
        Log.i("TAG",intent.getAction());
        // 如果是去电（拨出电话）
        if(intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL))
        {
            inFlag = false;
            //获得拨出号码
            String ex_number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            Log.i(TAG,"call OUT:" + ex_number);
            CallService.number = ex_number;
            CallService.isout = true;
            context.startService(new Intent(context, CallService.class));
        }
        // 电话状态发生改变
        else {
            //电话管理器
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            switch (telephony.getCallState())
            {
                case TelephonyManager.CALL_STATE_RINGING:
                    incoming_number=intent.getStringExtra("incoming_number"); //响铃时,获得来电号码
                    CallService.number = incoming_number;
                    CallService.isout = false;
                    context.startService(new Intent(context, CallService.class));
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    //接听来电
                    Log.i(TAG,"来电接听:" + incoming_number);
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    //电话结束，进入空闲状态
                    Log.i(TAG,"挂断");
                    context.stopService(new Intent(context, CallService.class));
                    break;
            }
        }
    }


}
