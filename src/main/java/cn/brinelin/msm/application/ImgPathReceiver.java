/*
 * Receives the handwritten signature broadcasts: for the image path action it reads the imgpath
 * extra and logs it, and the full-screen signature action is accepted without any work.
 */
package cn.brinelin.msm.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 
 * 广播接收器，接收手写签章的签章图片的路径
 */

public class ImgPathReceiver extends BroadcastReceiver implements constant {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.almetix.imgpath".equals(intent.getAction())) {
            String imgPathString = intent.getExtras().getString("imgpath");
            Log.d("ImgPathReceiver", "imgPathString: " + imgPathString);
        } else if ("com.almetix.iappoffice.fullsignature.show".equals(intent.getAction())) {
            // 全屏签章回调结果的广播，此处不做处理
        }
    }
}
