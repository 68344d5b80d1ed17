package com.uzmap.pkg.uzmodules.uzWx.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the APICloud engine's WeChat module helper (the engine is not served): the app's
 * WeChat app id, read from the manifest's meta-data wx_appid.
 */
public class Util {

    public static String getAppId(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("wx_appid");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
