/*
 * Static helpers that build the JSON reply for each push call and send it through the given module
 * context; each does nothing when the context is null. The tag and alias replies carry a
 * caller-supplied status. The silence-time replies carry a fixed status of 0, plus an error object
 * on failure. The registration-id and push-stopped replies carry their single value.
 */
package com.garvoto.module.ajpushvipas;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

public class AjpushCallBack {

    public static void setTagCallBackJSON(UZModuleContext moduleContext, int status) {
        if (moduleContext != null) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("status",status);
                // A JSONException from put skips the reply, so the caller gets no answer.
                moduleContext.success(ret, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same shape as the tag reply; only the context it answers differs.
     */
    public static void setAliasCallBackJSON(UZModuleContext moduleContext, int status) {
        if (moduleContext != null) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("status",status);
                moduleContext.success(ret, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public static void setSilenceTimeSuccessCallBack(UZModuleContext moduleContext) {
        if (moduleContext != null) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("status",0);
                moduleContext.success(ret, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Error path: ret holds status 0 and err holds the message, so msg "bad time" yields the error
     * object {"err":"bad time"}.
     */
    public static void setSilenceTimeErrCallBack(UZModuleContext moduleContext,String msg) {
        if (moduleContext != null) {
            JSONObject ret = new JSONObject();
            JSONObject err = new JSONObject();
            try {
                ret.put("status",0);
                err.put("err",msg );
                moduleContext.error(ret,err, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The id arrives already replaced by "0" when null, as jsmethod_getRegistrationId does before
     * calling here.
     */
    public static void getRegistrationIdCallBack(UZModuleContext moduleContext,String id) {
        if (moduleContext != null) {
            JSONObject ret = new JSONObject();
            try {
                ret.put("id",id);
                moduleContext.success(ret, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void isPushStoppedCallBack(UZModuleContext moduleContext,int stop) {
        if (moduleContext != null) {
            JSONObject ret = new JSONObject();
            try {
                // The flag comes from the caller: 1 means stopped, 0 means running.
                ret.put("isStopped",stop);
                moduleContext.success(ret, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
