/*
 * Lazily creates one shared ApiClient; later calls return that client and ignore their context
 * argument.
 */
package app.util;

import android.content.Context;

import imagecache.ApiClient;

public class ClientHolder {
    private static ApiClient vc = null;
    public static ApiClient getInstance(Context context){
        if(vc == null){
            vc = new ApiClient(context);
        }
        return vc;
    }
}
