/*
 * Bridges the web page to the JPush SDK: each jsmethod_ handler reads its arguments from the
 * module context, applying defaults, and hands them to the AjpushVIPUtil singleton. Construction
 * registers the module with AjpushVIPNoticeCenter, so broadcast-driven events reach the page
 * through sendEvent. setAlias and setTags store their context in the notice center under a fixed
 * key before calling the utility, where it can later be looked up by name. isPushStopped and
 * getRegistrationId answer at once through AjpushCallBack. jsmethod_init must run first, because
 * onStartHW, onStopHW and onActivityResult skip pHuaweiPushInterface while it is null.
 */
package com.garvoto.module.ajpushvipas;

import android.content.Intent;

import cn.jpush.android.api.JPluginPlatformInterface;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AjpushVIP extends UZModule {

    private JPluginPlatformInterface pHuaweiPushInterface = null;

    public AjpushVIP(UZWebView webView) {
        super(webView);

        Logger.i("init-ajpushvip", "ajpushvip");
        // The notice center keeps only the first module registered, so events never reach a later
        // instance.
        AjpushVIPNoticeCenter.getInstance().setAjpushVIP(this);
    }

    public void jsmethod_test(UZModuleContext moduleContext) {
        String msg = moduleContext.optString("msg");
    }

    public void jsmethod_init(UZModuleContext moduleContext) {
        Logger.i("pHuaweiPushInterface", "pHuaweiPushInterfaceInits");
        pHuaweiPushInterface = new JPluginPlatformInterface(moduleContext.getContext());
        // debug defaults to true when the page omits it.
        boolean isDebug = moduleContext.optBoolean("debug", true);
        AjpushVIPUtil.getInstance().initJpushWithContext(moduleContext.getContext(),isDebug);
        Logger.i("pHuaweiPushInterface", "pHuaweiPushInterfaceInite");
    }

    public void jsmethod_setAlias(UZModuleContext moduleContext) {
        String alias = moduleContext.optString("alias", "");
        Logger.i("setalias", alias);
        // The notice center stores a context only when the key is absent, so after the first
        // setAlias later contexts are not kept unless removeModuleContext runs.
        AjpushVIPNoticeCenter.getInstance().setModuleContext(AjpushVIPNoticeCenter.SET_ALIAS_MODULE,moduleContext);
        AjpushVIPUtil.getInstance().setAlias(alias);
    }

    public void jsmethod_setTags(UZModuleContext moduleContext) {
        JSONArray listArr = moduleContext.optJSONArray("tags");
        Set<String> setTags = new HashSet<String>();
        // A missing tags array leaves listArr null and the set empty.
        for (int i = 0; listArr != null && i < listArr.length(); i++) {
            try {
                setTags.add(listArr.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Same keep-first rule as setAlias, under SET_TAGS_MODULE.
        AjpushVIPNoticeCenter.getInstance().setModuleContext(AjpushVIPNoticeCenter.SET_TAGS_MODULE,moduleContext);
        AjpushVIPUtil.getInstance().setTags(setTags);
    }

    public void sendEvent(String event, JSONObject info) {
        Logger.i("send-apicloud-event", info.toString());
        sendEventToHtml5(event, info);
    }

    public void jsmethod_onPause(UZModuleContext moduleContext) {
        AjpushVIPUtil.getInstance().onPause();
    }

    public void jsmethod_onResume(UZModuleContext moduleContext) {
        AjpushVIPUtil.getInstance().onResume();
    }

    public void jsmethod_clearNotification(UZModuleContext moduleContext) {
        // An omitted id passes -1 to the utility.
        int id = moduleContext.optInt("id", -1);
        AjpushVIPUtil.getInstance().clearNotification(id);
    }

    public void jsmethod_isPushStopped(UZModuleContext moduleContext) {
        // Stopped maps to 1, running to 0.
        int isSpt = AjpushVIPUtil.getInstance().isPushStopped() ? 1:0;
        AjpushCallBack.isPushStoppedCallBack(moduleContext,isSpt);
    }

    public void jsmethod_setSilenceTime(UZModuleContext moduleContext) {
        // All four fields default to 0, so an empty call passes 0:00 to 0:00; the utility receives
        // the context and sends any reply itself.
        int startHour = moduleContext.optInt("startHour", 0);
        int startMinute = moduleContext.optInt("startMinute", 0);
        int endHour = moduleContext.optInt("endHour", 0);
        int endMinute = moduleContext.optInt("endMinute", 0);
        AjpushVIPUtil.getInstance().setSilenceTime(startHour,startMinute,endHour,endMinute,moduleContext);
    }

    public void jsmethod_getRegistrationId(UZModuleContext moduleContext) {
        String id = AjpushVIPUtil.getInstance().getRegistrationId();
        // A missing id is reported as the string "0" rather than null.
        if (id == null) {
            id = "0";
        }
        AjpushCallBack.getRegistrationIdCallBack(moduleContext,id);
    }

    public void jsmethod_stopPush(UZModuleContext moduleContext) {
        AjpushVIPUtil.getInstance().stopPush();
    }

    public void jsmethod_removeAlias(UZModuleContext moduleContext) {
        AjpushVIPUtil.getInstance().removeAlias();
    }

    public void jsmethod_removeTags(UZModuleContext moduleContext) {
        JSONArray listArr = moduleContext.optJSONArray("tags");
        Set<String> setTags = new HashSet<String>();
        // Built the same way as in setTags, but no context is stored and nothing in this method
        // answers the call.
        for (int i = 0; listArr != null && i < listArr.length(); i++) {
            try {
                setTags.add(listArr.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AjpushVIPUtil.getInstance().removeTags(setTags);
    }

    public void jsmethod_resumePush(UZModuleContext moduleContext) {
        AjpushVIPUtil.getInstance().resumePush();
    }

    public void jsmethod_onStartHW(UZModuleContext moduleContext) {
        Logger.i("pHuaweiPushInterface", "pHuaweiPushInterfaceonStartHW111");
        // Skipped until init has created the interface.
        if (pHuaweiPushInterface != null){
            Logger.i("pHuaweiPushInterface", "pHuaweiPushInterfaceonStartHW");
            pHuaweiPushInterface.onStart(getContext());
        }
    }

    public void jsmethod_onStopHW(UZModuleContext moduleContext) {
        Logger.i("pHuaweiPushInterface", "pHuaweiPushInterfaceonStopHW111");
        if (pHuaweiPushInterface != null) {
            Logger.i("pHuaweiPushInterface", "pHuaweiPushInterfaceonStopHW");
            pHuaweiPushInterface.onStop(getContext());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10001 is forwarded to the plugin interface; the base class sees every
        // result first.
        if (requestCode == 10001) {
            if (pHuaweiPushInterface != null) {
                pHuaweiPushInterface.onActivityResult(getContext(), requestCode, resultCode, data);
            }
        }
    }
}
