/*
 * Wraps the JPush client calls behind one lazily created singleton. getInstance builds it, and
 * initJpushWithContext stores the Context in a static field and starts JPush. Every other method
 * passes that stored Context on to JPushInterface or to TagAliasOperatorHelper, so
 * initJpushWithContext must run before any of them. Tag and alias changes go to the helper as
 * beans, and silence-time results are reported back through AjpushCallBack.
 */
package com.garvoto.module.ajpushvipas;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashMap;
import java.util.Set;

/**
 * 极光推送工具类
 */

public class AjpushVIPUtil  {

    /**
     * Set on the first getInstance call and then kept, so the instance != null checks below pass
     * for any caller that obtained the instance through getInstance.
     */
    private static AjpushVIPUtil instance = null;
    /**
     * Static, so the Context from the latest initJpushWithContext call is shared and used by every
     * JPush call in this class.
     */
    private static Context _context;
    private static boolean shouldCacheMsg = false;
    private static HashMap<String, UZModuleContext> m_map = new HashMap<>();

    public static AjpushVIPUtil getInstance() {
        if (instance == null) {
            instance = new AjpushVIPUtil();
        }

        return instance;
    }

    public void initJpushWithContext(Context _context,boolean debug) {

        if (instance != null) {
            // The parameter shadows the static field, so the qualifier is what makes this store
            // into the field; a bare _context = _context would only reassign the parameter and
            // leave the field unset.
            this._context = _context;
            JPushInterface.setDebugMode(debug);
            JPushInterface.init(_context);
        }
        return;
    }

    public void setTags(Set<String> tags) {

        if (instance != null) {
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();

            // An empty set clears the tags and a non-empty set sets them; both go out with sequence
            // 1.
            if (tags.isEmpty()) {
                tagAliasBean.action = TagAliasOperatorHelper.ACTION_DELETE;
            } else {
                tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
            }

            tagAliasBean.tags = tags;
            tagAliasBean.isAliasAction = false;
            // Sequence 1 is fixed for every tag and alias request sent from this class, including
            // removeAlias and removeTags below.
            TagAliasOperatorHelper.getInstance().handleAction(_context, 1, tagAliasBean);
        }
        return;

    }

    public void setAlias(String alias) {

        if (instance != null) {
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();

            // A null or empty alias is deleted instead of set.
            if (HelpUtil.isEmptyVal(alias)) {
                tagAliasBean.action = TagAliasOperatorHelper.ACTION_DELETE;
            } else {
                tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
            }

            tagAliasBean.alias = alias;
            tagAliasBean.isAliasAction = true;
            TagAliasOperatorHelper.getInstance().handleAction(_context, 1, tagAliasBean);
        }
        return;
    }

    public void onPause() {

        if (instance != null) {
            JPushInterface.onPause(_context);
        }

        return;
    }

    public void onResume() {


        if (instance != null) {
            JPushInterface.onResume(_context);
        }

        return;
    }

    public void setSilenceTime(int startHour,int startMinute,int endHour,int endMinute,UZModuleContext moduleContext) {
        // Start is checked before end, so with both bad, for example 24:00 to 25:70, only the
        // start-time error is reported. Success is reported only after all four values pass the
        // range checks and reach JPush.
        if (HelpUtil.isValidHour(startHour) && HelpUtil.isValidMinute(startMinute)) {
            if (HelpUtil.isValidHour(endHour) && HelpUtil.isValidMinute(endMinute)) {
                JPushInterface.setSilenceTime(_context,startHour,startMinute,endHour,endMinute);
                AjpushCallBack.setSilenceTimeSuccessCallBack(moduleContext);
            } else {
                AjpushCallBack.setSilenceTimeErrCallBack(moduleContext,"结束时间数值错误");
            }
        } else {
            AjpushCallBack.setSilenceTimeErrCallBack(moduleContext,"开始时间数值错误");
        }


    }

    public void requestPermission() {

        JPushInterface.requestPermission(_context);
        return;
    }

    public void clearNotification(int nid) {
        // An id of 0 or more clears that one notification, for example 5 clears id 5; -1 or any
        // other negative value clears all notifications.
        if (nid > -1) {
            JPushInterface.clearNotificationById(_context,nid);
        } else {
            JPushInterface.clearAllNotifications(_context);
        }

        return;
    }

    public String getRegistrationId() {
        return JPushInterface.getRegistrationID(_context);
    }


    public void stopPush() {
        JPushInterface.stopPush(_context);
    }

    public void resumePush() {
        JPushInterface.resumePush(_context);
    }

    public boolean isPushStopped() {
        return JPushInterface.isPushStopped(_context);
    }

    public void removeAlias() {
        JPushInterface.deleteAlias(_context,1);
    }

    public void removeTags(Set<String> tags) {
        JPushInterface.deleteTags(_context,1,tags);
    }
}
