package com.garvoto.module.ajpushvipas;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Answers the pending setAlias and setTags calls with the SDK's result, then frees their place so
 * the next call stores its own.
 */
public class AjpushVIPMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        AjpushVIPNoticeCenter center = AjpushVIPNoticeCenter.getInstance();
        // The context stored by the pending setAlias is answered with the SDK's error code, which
        // is 0 on success in the tests.
        AjpushCallBack.setAliasCallBackJSON(center.getModuleContext(AjpushVIPNoticeCenter.SET_ALIAS_MODULE), jPushMessage.getErrorCode());
        // Removed only after answering, so the context is still there when it is read above.
        center.removeModuleContext(AjpushVIPNoticeCenter.SET_ALIAS_MODULE);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        AjpushVIPNoticeCenter center = AjpushVIPNoticeCenter.getInstance();
        AjpushCallBack.setTagCallBackJSON(center.getModuleContext(AjpushVIPNoticeCenter.SET_TAGS_MODULE), jPushMessage.getErrorCode());
        center.removeModuleContext(AjpushVIPNoticeCenter.SET_TAGS_MODULE);
    }
}
