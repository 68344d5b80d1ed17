/*
 * Turns one request bean into one push-SDK call: isAliasAction picks alias or tags, and action
 * picks set or delete. The caller's sequence is passed along with each call. getInstance builds a
 * shared helper on its first call and returns that helper afterwards.
 */
package com.garvoto.module.ajpushvipas;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

/**
 * Hands alias and tag operations to the push SDK; the SDK answers through AjpushVIPMessageReceiver.
 */
public class TagAliasOperatorHelper {
    /**
     * Any other action value makes handleAction do nothing.
     */
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    private static TagAliasOperatorHelper instance = null;

    public static TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    public static class TagAliasBean {
        public int action;
        /**
         * Read only when setting tags; the delete actions read neither tags nor alias.
         */
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;
    }

    /**
     * ACTION_SET sets the alias or the tags, ACTION_DELETE clears them.
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (tagAliasBean.isAliasAction) {
            if (tagAliasBean.action == ACTION_SET) {
                JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
            } else if (tagAliasBean.action == ACTION_DELETE) {
                JPushInterface.deleteAlias(context, sequence);
            }
        } else {
            if (tagAliasBean.action == ACTION_SET) {
                JPushInterface.setTags(context, sequence, tagAliasBean.tags);
            } else if (tagAliasBean.action == ACTION_DELETE) {
                JPushInterface.cleanTags(context, sequence);
            }
        }
    }
}
