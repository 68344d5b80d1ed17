package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Plain stand-in for JPush's connection to Huawei's push service (not served, and the service is
 * a device's): it only logs what it is asked.
 */
public class JPluginPlatformInterface {
    private static final String TAG = "JPluginPlatformInterface";

    public JPluginPlatformInterface(Context context) {
    }

    public void onStart(Context context) {
        Log.d(TAG, "onStart");
    }

    public void onStop(Context context) {
        Log.d(TAG, "onStop");
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
