package cn.jpush.android.api;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Small working replacement for the JPush SDK and its push service (not served). It keeps the
 * app's push state in the app's own preferences, announces the registration id made at init with
 * the REGISTRATION broadcast, and reports each alias or tag operation to the app's
 * JPushMessageReceiver by a RECEIVE_MESSAGE broadcast. Debug mode logs each call under this tag.
 */
public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static boolean debugMode;

    private static SharedPreferences state(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    private static void log(String msg) {
        if (debugMode) {
            Log.d(TAG, msg);
        }
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        String id = getRegistrationID(context);
        if (id == null) {
            // The registration id is made here as a random 32-character hex string and kept in the
            // app's preferences, unlike the JPush SDK, where the JPush server issues it.
            id = UUID.randomUUID().toString().replace("-", "");
            state(context).edit().putString("registrationId", id).apply();
        }
        log("init " + id);
        context.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION")
                .setPackage(context.getPackageName())
                .putExtra("cn.jpush.android.REGISTRATION_ID", id));
    }

    public static String getRegistrationID(Context context) {
        return state(context).getString("registrationId", null);
    }

    public static void onPause(Context context) {
        log("onPause");
    }

    public static void onResume(Context context) {
        log("onResume");
    }

    public static void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
        // In this stub the silence period is only stored, so notifications are not muted as they
        // are with the SDK.
        state(context).edit().putString("silenceTime",
                String.format("%02d:%02d-%02d:%02d", startHour, startMinute, endHour, endMinute)).apply();
    }

    public static void requestPermission(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 0);
        }
    }

    public static void clearNotificationById(Context context, int notificationId) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }

    public static void clearAllNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    public static void stopPush(Context context) {
        state(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        state(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return state(context).getBoolean("stopped", false);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        state(context).edit().putString("alias", alias).apply();
        report(context, "alias", sequence);
    }

    public static void deleteAlias(Context context, int sequence) {
        state(context).edit().remove("alias").apply();
        report(context, "alias", sequence);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        state(context).edit().putStringSet("tags", new HashSet<>(tags)).apply();
        report(context, "tags", sequence);
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        Set<String> held = new HashSet<>(state(context).getStringSet("tags", new HashSet<>()));
        held.removeAll(tags);
        state(context).edit().putStringSet("tags", held).apply();
        report(context, "tags", sequence);
    }

    public static void cleanTags(Context context, int sequence) {
        state(context).edit().remove("tags").apply();
        report(context, "tags", sequence);
    }

    private static void report(Context context, String operation, int sequence) {
        SharedPreferences state = state(context);
        // Each operation reports error code 0 at once in this stub, unlike the SDK, whose result
        // comes later from the server and can carry an error.
        JPushMessage message = new JPushMessage(sequence, 0, state.getString("alias", null),
                state.getStringSet("tags", new HashSet<>()));
        log(operation + " result, alias " + message.alias + ", tags " + message.tags);
        context.sendBroadcast(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE")
                .setPackage(context.getPackageName())
                .putExtra("operation", operation)
                .putExtra("message", message));
    }
}
