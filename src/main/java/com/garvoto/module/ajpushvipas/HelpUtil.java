/*
 * Static helpers for the push module: a network check, a foreground check, a toast posted on the
 * main thread, a device-id lookup with a fallback, empty and hour/minute range checks, and
 * conversion of a JPush Bundle into a JSONObject. They keep no shared state. Each one reads only
 * its arguments and the system services it reaches through the given Context.
 */
package com.garvoto.module.ajpushvipas;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HelpUtil
 */

public class HelpUtil {

    /**
     * True only when an active network exists and reports itself connected; when there is no
     * active network, the result is false.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();

        return info != null && info.isConnected();
    }

    /**
     * The toast is posted to the main Looper, so it can be called from a thread without one.
     */
    public static void showToast(final String toast, final Context context)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the telephony device id. If the lookup throws, or gives null or an empty string, the
     * given fallback is returned instead, so a null fallback can make the result null.
     */
    public static String getImei(Context context, String imei) {
        String ret = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            ret = tm.getDeviceId();
        } catch (Exception e) {
            Logger.e(HelpUtil.class.getSimpleName(), e.getMessage());
        }

        if (!isReadableASCII(ret)) {
            ret = imei;
        }

        return ret;

    }

    /**
     * Only tests that the text is neither null nor empty; its characters are not examined.
     */
    private static boolean isReadableASCII(CharSequence string) {
        return !TextUtils.isEmpty(string);
    }

    public static boolean isEmptyVal(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Inclusive range 0 to 23, with minutes below checked against 0 to 59; these bound the
     * silence-time arguments.
     */
    public static boolean isValidHour(int hour) {
        return hour >= 0 && hour <= 23;
    }

    public static boolean isValidMinute(int minute) {
        return minute >= 0 && minute <= 59;
    }

    /**
     * Builds a flat JSON view of the bundle. The notification id becomes an int under nid, and the
     * connection flag becomes a boolean under change. The extra payload becomes a nested object
     * under extra, and every other key is shortened as shown below.
     */
    public static JSONObject bundleToJSONObject(Bundle bundle) {
        JSONObject ret_value = new JSONObject();

        for (String key : bundle.keySet()) {
            if(key.equals("cn.jpush.android.NOTIFICATION_ID")){
                try {
                    // Each key has its own try block, so one failed put is printed and the loop
                    // goes on with the remaining keys.
                    ret_value.put("nid", bundle.getInt(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
                try {
                    ret_value.put("change", bundle.getBoolean(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if(key.equals("cn.jpush.android.EXTRA")){
                try {
                    // The extra string is parsed as JSON and each value is copied through
                    // optString, so numbers and nested objects become their text form. If the
                    // string is not valid JSON, the exception is printed and no extra key is
                    // added.
                    JSONObject temp = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    JSONObject temp_extra = new JSONObject();
                    Iterator iter = temp.keys();
                    while(iter.hasNext()){
                        String myKey = iter.next().toString();
                        temp_extra.put(myKey,temp.optString(myKey));
                    }
                    ret_value.put("extra", temp_extra);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else{
                try {
                    if (!TextUtils.isEmpty(key)) {
                        // Keeps the part after the last dot, lowercased: cn.jpush.android.ALERT
                        // becomes alert. A key made only of dots splits into an empty array, so
                        // the whole key is lowercased instead.
                        String[] str_Array = key.split("\\.");
                        // getString gives null for values that are not strings, and putting null
                        // removes the key, so those entries are left out.
                        ret_value.put(str_Array.length > 0 ? str_Array[str_Array.length - 1].toLowerCase() : key.toLowerCase(), bundle.getString(key));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret_value;
    }


    /**
     * 判断app是否在前台运行
     */
    public static boolean isAppAlive(Context context) {
        // A null context is treated as not running in the foreground.
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // This call returns null when no processes are listed; then the app is not in front.
            List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
            if (processInfos == null) {
                processInfos = Collections.emptyList();
            }
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                // Only the process whose name equals the package name counts, so other processes
                // of the app with suffixed names are ignored. That process must also be at
                // IMPORTANCE_FOREGROUND; visible or service importance leads to false.
                if (processInfo.processName.equals(context.getPackageName())) {
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        Logger.i("run-in-background", "true");
                        return true;
                    }
                }
            }
            Logger.i("run-in-background", "false");
            return false;
        } else {
            Logger.i("run-in-background", "false");
            return false;
        }
    }


}
