/*
 * Runs the push module inside a Robolectric app and checks three things: what the page receives,
 * what ends up in the jpush preferences, and what gets logged. Each test clears the notice
 * center's saved instance, opens a new entrance screen and calls init before anything else. call
 * and received idle the main looper so that broadcasts reach the page first. They then drain the
 * page's lines, so each check sees only its own answers.
 */
package com.garvoto.module.ajpushvipas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzcore.UZWebView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AjpushVIPTest {
    private EntranceActivity entrance;
    private UZWebView page;
    private AjpushVIP push;

    @Before
    public void open() throws Exception {
        // the notice center keeps the first module of the process; each test starts a new app
        Field center = AjpushVIPNoticeCenter.class.getDeclaredField("instance");
        // setAccessible lets the test write the field whatever its declared access, and the null
        // target works because the field is static.
        center.setAccessible(true);
        center.set(null, null);
        entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        page = entrance.webView;
        push = new AjpushVIP(page);
        call("init", "{}");
    }

    /** What the page receives for one call, once the app's broadcasts are delivered. */
    private String call(String name, String params) throws Exception {
        page.call(push, name, params);
        return received();
    }

    /**
     * Joins every line the page received with newlines, or returns an empty string when none
     * arrived.
     */
    private String received() {
        shadowOf(Looper.getMainLooper()).idle();
        String all = String.join("\n", page.page);
        page.page.clear();
        return all;
    }

    private SharedPreferences sdk() {
        return entrance.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    /**
     * Concatenates each message logged under the tag, each followed by a newline, so tests can
     * check order with endsWith.
     */
    private String logged(String tag) {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    @Test
    public void initMakesTheRegistrationIdThatIsAnnouncedAndAnswered() throws Exception {
        // init stored a registration id, and the same id is both logged by the broadcast and
        // returned by getRegistrationId.
        String id = sdk().getString("registrationId", null);
        assertTrue(logged("JIGUANG-Broadcast").contains("Registration Id : " + id));
        assertEquals("getRegistrationId: {\"id\":\"" + id + "\"}", call("getRegistrationId", "{}"));
    }

    @Test
    public void eachSetAliasGetsItsOwnAnswerAndEmptyClears() throws Exception {
        assertEquals("setAlias: {\"status\":0}", call("setAlias", "{\"alias\":\"bob\"}"));
        assertEquals("bob", sdk().getString("alias", null));
        // An empty alias still answers status 0 and removes the stored alias.
        assertEquals("setAlias: {\"status\":0}", call("setAlias", "{\"alias\":\"\"}"));
        assertNull(sdk().getString("alias", null));
    }

    @Test
    public void setTagsHoldsTheListWithoutDuplicatesAndEmptyClears() throws Exception {
        // The list a, b, a is stored as the set {a, b}, and an empty list then removes the set.
        assertEquals("setTags: {\"status\":0}", call("setTags", "{\"tags\":[\"a\",\"b\",\"a\"]}"));
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), sdk().getStringSet("tags", null));
        assertEquals("setTags: {\"status\":0}", call("setTags", "{\"tags\":[]}"));
        assertNull(sdk().getStringSet("tags", null));
    }

    @Test
    public void removeAliasAndTagsAnswerNothing() throws Exception {
        call("setAlias", "{\"alias\":\"bob\"}");
        call("setTags", "{\"tags\":[\"a\",\"b\"]}");
        // Neither remove call answers the page, yet both change the stored state; removeTags drops
        // only the listed tag, leaving {b}.
        assertEquals("", call("removeAlias", "{}"));
        assertEquals("", call("removeTags", "{\"tags\":[\"a\"]}"));
        assertNull(sdk().getString("alias", null));
        assertEquals(Collections.singleton("b"), sdk().getStringSet("tags", null));
    }

    @Test
    public void stopAndResumePush() throws Exception {
        call("stopPush", "{}");
        // isStopped is reported as 1 or 0, not as a boolean.
        assertEquals("isPushStopped: {\"isStopped\":1}", call("isPushStopped", "{}"));
        call("resumePush", "{}");
        assertEquals("isPushStopped: {\"isStopped\":0}", call("isPushStopped", "{}"));
    }

    @Test
    public void silenceTimeNamesTheBadEnd() throws Exception {
        assertEquals("setSilenceTime: {\"status\":0}",
                call("setSilenceTime", "{\"startHour\":22,\"startMinute\":30,\"endHour\":7,\"endMinute\":59}"));
        // Hours and minutes are stored zero-padded as start-end.
        assertEquals("22:30-07:59", sdk().getString("silenceTime", null));
        // A start hour of 24 and an end minute of 60 each fail with status 0 plus an err text that
        // differs for the start and the end. Each failure leaves the stored time unchanged.
        assertEquals("setSilenceTime error: {\"status\":0} {\"err\":\"开始时间数值错误\"}",
                call("setSilenceTime", "{\"startHour\":24,\"endHour\":7}"));
        assertEquals("setSilenceTime error: {\"status\":0} {\"err\":\"结束时间数值错误\"}",
                call("setSilenceTime", "{\"startHour\":22,\"endMinute\":60}"));
        assertEquals("22:30-07:59", sdk().getString("silenceTime", null));
    }

    @Test
    public void clearNotificationClearsOneOrAll() throws Exception {
        NotificationManager manager = entrance.getSystemService(NotificationManager.class);
        for (int id = 1; id <= 3; id++) {
            manager.notify(id, new Notification.Builder(entrance, "push").build());
        }
        // An id clears only that notification; with no id, every notification goes.
        call("clearNotification", "{\"id\":2}");
        assertEquals(2, shadowOf(manager).size());
        assertNull(shadowOf(manager).getNotification(2));
        call("clearNotification", "{}");
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void pauseResumeAndHuaweiCallsReachTheSdk() throws Exception {
        call("onPause", "{}");
        call("onResume", "{}");
        // endsWith ignores any earlier lines under this tag and checks only that onPause then
        // onResume came last.
        assertTrue(logged("JPushInterface").endsWith("onPause\nonResume\n"));

        AjpushVIP fresh = new AjpushVIP(page);
        page.call(fresh, "onStartHW", "{}");
        // A module that has not run init forwards nothing for onStartHW.
        assertEquals("", logged("JPluginPlatformInterface"));
        call("onStartHW", "{}");
        call("onStopHW", "{}");
        push.onActivityResult(10002, -1, null);
        push.onActivityResult(10001, -1, null);
        // Only request code 10001 is forwarded, with its result code; -1 is Activity.RESULT_OK.
        assertEquals("onStart\nonStop\nonActivityResult 10001 -1\n", logged("JPluginPlatformInterface"));
    }

    /**
     * Sends the SDK's notification broadcast for this package with notification id 7 and alert
     * text hi.
     */
    private void notification(String action) {
        Intent intent = new Intent("cn.jpush.android.intent." + action).setPackage(entrance.getPackageName());
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        intent.putExtra("cn.jpush.android.ALERT", "hi");
        entrance.sendBroadcast(intent);
    }

    @Test
    public void notificationsReachThePageOrStartTheApp() {
        notification("NOTIFICATION_RECEIVED");
        // A received notification arrives as noticereveieve and an opened one as noticeclicked,
        // each with the alert and the id as nid.
        assertEquals("event noticereveieve: {\"alert\":\"hi\",\"nid\":7}", received());
        notification("NOTIFICATION_OPENED");
        assertEquals("event noticeclicked: {\"alert\":\"hi\",\"nid\":7}", received());

        ActivityManager.RunningAppProcessInfo behind = new ActivityManager.RunningAppProcessInfo();
        behind.processName = entrance.getPackageName();
        behind.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // A cached-importance process counts as not in front.
        shadowOf(entrance.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(behind));
        notification("NOTIFICATION_RECEIVED");
        notification("NOTIFICATION_OPENED");
        // With the app behind, nothing reaches the page; the entrance screen is started instead,
        // carrying the same payload as appParam.
        assertEquals("", received());
        Intent started = shadowOf(entrance.getApplication()).getNextStartedActivity();
        assertEquals(EntranceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("{\"alert\":\"hi\",\"nid\":7}", started.getStringExtra("appParam"));

        // with no process listed the system answers null: the app is not in front either
        shadowOf(entrance.getSystemService(ActivityManager.class)).setProcesses(Collections.emptyList());
        notification("NOTIFICATION_OPENED");
        assertEquals("", received());
        assertEquals("{\"alert\":\"hi\",\"nid\":7}", shadowOf(entrance.getApplication()).getNextStartedActivity().getStringExtra("appParam"));
    }

    @Test
    public void helpUtilReadsBundlesAndTheDevice() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putBoolean("cn.jpush.android.CONNECTION_CHANGE", true);
        bundle.putString("cn.jpush.android.EXTRA", "{\"order\":{\"id\":3}}");
        bundle.putString("cn.jpush.android.MSG_ID", "m1");
        // CONNECTION_CHANGE becomes change, EXTRA is parsed as JSON into extra, and MSG_ID becomes
        // msg_id.
        JSONObject json = HelpUtil.bundleToJSONObject(bundle);
        assertTrue(json.getBoolean("change"));
        assertEquals("{\"id\":3}", json.getJSONObject("extra").getString("order"));
        assertEquals("m1", json.getString("msg_id"));
        bundle.putString("cn.jpush.android.EXTRA", "not json");
        // Extra text that is not JSON leaves the extra key out.
        assertFalse(HelpUtil.bundleToJSONObject(bundle).has("extra"));

        assertTrue(HelpUtil.isConnected(entrance));
        // Under Robolectric, getImei returns the given fallback, and isAppAlive is false for a
        // null argument.
        assertEquals("fallback", HelpUtil.getImei(entrance, "fallback"));
        assertFalse(HelpUtil.isAppAlive(null));
        // getServiceInfo throws NameNotFoundException unless the manifest declares the service, so
        // this line fails the test if the declaration is absent.
        entrance.getPackageManager().getServiceInfo(new ComponentName(entrance, AjpushVIPJCommonPushService.class), 0);
    }
}
