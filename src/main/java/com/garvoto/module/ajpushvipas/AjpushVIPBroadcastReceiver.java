/*
 * Receives the JPush SDK's broadcasts and dispatches on the intent action. Registration,
 * custom-message, rich-push and connection broadcasts are only logged. A received notification is
 * converted to JSON and sent to the page as the noticereveieve event, but only when HelpUtil
 * reports the app alive. An opened notification goes to the page as noticeclicked when the app is
 * alive; otherwise the receiver starts EntranceActivity with the notification's extras. Any
 * exception during handling is caught and dropped, so a bad broadcast ends onReceive quietly.
 */
package com.garvoto.module.ajpushvipas;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.uzmap.pkg.EntranceActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AjpushVIPBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "JIGUANG-Broadcast";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A broadcast without extras leaves bundle null; branches that read it then throw into
            // the catch below.
            Bundle bundle = intent.getExtras();
            Logger.d(TAG, "[AjpushVIPBroadcastReceiver] onReceive - " + intent.getAction() + ", extras: " );

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[AjpushVIPBroadcastReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[AjpushVIPBroadcastReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[AjpushVIPBroadcastReceiver] 接收到推送下来的通知");
                // getInt returns 0 when the key is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[AjpushVIPBroadcastReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                boolean isRun = HelpUtil.isAppAlive(context);
                if (isRun) {
                    JSONObject obj = HelpUtil.bundleToJSONObject(bundle);
                    AjpushVIPNoticeCenter.getInstance().sendEvent(AjpushVIPNoticeCenter.NOTIFICATION_RECEIVED,obj);
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[AjpushVIPBroadcastReceiver] 用户点击打开了通知");
                Logger.d(TAG,"[AjpushVIPBroadcastReceiver] " + context.getApplicationContext().getPackageName());
                JSONObject obj = HelpUtil.bundleToJSONObject(bundle);
                boolean isRun = HelpUtil.isAppAlive(context);
                if (isRun) {
                    AjpushVIPNoticeCenter.getInstance().sendEvent(AjpushVIPNoticeCenter.NOTIFICATION_OPENED,obj);
                } else {
                    // When the app is not alive, the notification's data travels to the entry
                    // activity as an intent extra instead of as an event.
                    startMyActivity(context, bundle, EntranceActivity.class);
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG, "[AjpushVIPBroadcastReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[AjpushVIPBroadcastReceiver]" + intent.getAction() + " connected state change to "+connected);
            } else {
                Logger.d(TAG, "[AjpushVIPBroadcastReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){
        }

    }

    /**
     * Launches EntranceActivity through a launcher MAIN intent. NEW_TASK is required when starting
     * an activity from a receiver's non-activity context, and SINGLE_TOP reuses the activity if it
     * is already on top. The bundle's JSON goes in the appParam extra.
     */
    private void startMyActivity(Context context, Bundle bundle, Class<?> name) {
        // pull up activity
        Intent it = new Intent(Intent.ACTION_MAIN);
        it.addCategory(Intent.CATEGORY_LAUNCHER);
        it.setComponent(new ComponentName(context, EntranceActivity.class));
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        JSONObject json = HelpUtil.bundleToJSONObject(bundle);
        JSONObject paraJson = new JSONObject();
        try {
            paraJson.put("ajpushVIP", paraJson);
            it.putExtra("appParam", json.toString());
            Logger.i("run", "start run activity with para " + json.toString());
            context.startActivity(it);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
