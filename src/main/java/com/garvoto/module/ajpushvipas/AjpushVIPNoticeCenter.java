/*
 * Process-wide registry shared by the push module and its broadcast receiver: it holds the first
 * AjpushVIP module to register and forwards events to it, dropping them while none has registered.
 * It also keeps pending module contexts by name, such as those of setTags and setAlias. A name
 * keeps its first context until removeModuleContext deletes it, and getModuleContext returns null
 * for unknown names.
 */
package com.garvoto.module.ajpushvipas;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashMap;

import org.json.JSONObject;

public class AjpushVIPNoticeCenter {
    /**
     * Event names sent to the page; these strings are what the front end listens for.
     */
    public static String NOTIFICATION_RECEIVED = "noticereveieve";
    public static String NOTIFICATION_OPENED = "noticeclicked";
    public static String CUSTOM_MESSAGE_RECEIVED = "custommessage";
    public static String SET_TAGS_MODULE = "settags";
    public static String SET_ALIAS_MODULE = "setalias";
    private static AjpushVIPNoticeCenter instance = null;
    private AjpushVIP _ajpushVIP = null;
    private HashMap<String, UZModuleContext> _moduleContextMap = new HashMap<String, UZModuleContext>();

    public static AjpushVIPNoticeCenter getInstance() {
        if (instance == null) {
            instance = new AjpushVIPNoticeCenter();
        }
        return instance;
    }
    public void setAjpushVIP(AjpushVIP ajpushVIP) {
        if (_ajpushVIP == null) {
            _ajpushVIP = ajpushVIP;
        }
    }

    public void setModuleContext(String name, UZModuleContext moduleContext) {
        if (!_moduleContextMap.containsKey(name)) {
            _moduleContextMap.put(name, moduleContext);
        }
    }

    public UZModuleContext getModuleContext(String name) {
        if (_moduleContextMap.containsKey(name)) {
            return _moduleContextMap.get(name);
        } else {
            return null;
        }
    }

    public void removeModuleContext(String name) {
        if (_moduleContextMap.containsKey(name)) {
            _moduleContextMap.remove(name);
        }
    }

    public void sendEvent(String event, JSONObject info){
        if (_ajpushVIP != null) {
            _ajpushVIP.sendEvent(event,info);
        }
    }
}
