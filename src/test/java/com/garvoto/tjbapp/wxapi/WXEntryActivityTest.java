/*
 * Sends the entry screen intents built by the real WeChat SDK and checks how it reacts. A request
 * from a mini program reaches the registered miniToApp listener and starts the entrance screen.
 * Responses are rebroadcast inside the app, and every case ends with the entry screen finishing.
 */
package com.garvoto.tjbapp.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * The test application that both sends and receives the intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the entry screen with the intent WeChat sends, made by the real SDK. */
    private WXEntryActivity fromWeChat(Bundle bundle) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXEntryActivity";
        args.content = "weixin://sendreq";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // send starts an activity; the test takes that intent and builds the entry screen from it
        // itself.
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
    }

    @After
    public void dropListener() {
        // miniToApp is static, so it is reset to keep a later test from answering a listener from
        // this one.
        UzWx.miniToApp = null;
    }

    @Test
    public void miniProgramOpensTheAppWithItsParams() throws Exception {
        UZWebView page = Robolectric.buildActivity(EntranceActivity.class).setup().get().webView;
        // The listener registered on the page under the name miniToApp.
        UzWx.miniToApp = new UZModuleContext(page, "miniToApp", new JSONObject());
        WXAppExtendObject extend = new WXAppExtendObject();
        extend.extInfo = "{\"page\":\"order\"}";
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage(extend);
        Bundle bundle = new Bundle();
        // toBundle writes the request's fields into the bundle the SDK sends.
        req.toBundle(bundle);

        WXEntryActivity entry = fromWeChat(bundle);

        // The page gets extInfo unparsed, as the string value of app_params.
        assertEquals("[miniToApp: {\"app_params\":\"{\\\"page\\\":\\\"order\\\"}\"}]", page.page.toString());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(EntranceActivity.class.getName(), started.getComponent().getClassName());
        // The started entrance screen receives the same app_params inside the wx_arguments JSON.
        assertEquals("{\"page\":\"order\"}", new JSONObject(started.getStringExtra("wx_arguments")).getString("app_params"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void answersAreBroadcastToTheAppAndCloseTheScreen() {
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "c0de";
        WXLaunchMiniProgram.Resp launch = new WXLaunchMiniProgram.Resp();
        launch.errCode = -2;
        launch.errStr = "cancel";
        // Covers a login response and a cancelled mini-program launch.
        launch.extMsg = "back";
        for (com.tencent.mm.opensdk.modelbase.BaseResp resp : new com.tencent.mm.opensdk.modelbase.BaseResp[]{auth, launch}) {
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            assertTrue(fromWeChat(bundle).isFinishing());
        }

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // One broadcast per response, in the order sent.
        assertEquals(2, sent.size());
        assertEquals(app.getPackageName() + ".weixinshare", sent.get(0).getAction());
        assertEquals(app.getPackageName(), sent.get(0).getPackage());
        // 99 is a default that cannot pass, so the check fails if errCode is absent.
        assertEquals(0, sent.get(0).getIntExtra("errCode", 99));
        // 1 is the SDK's command type for SendAuth.
        assertEquals(1, sent.get(0).getIntExtra("type", 0));
        assertEquals("c0de", sent.get(0).getStringExtra("code"));
        assertEquals(-2, sent.get(1).getIntExtra("errCode", 99));
        // The launch's errStr arrives as msg, and its extMsg arrives under its own name.
        assertEquals("cancel", sent.get(1).getStringExtra("msg"));
        assertEquals("back", sent.get(1).getStringExtra("extMsg"));
    }
}
