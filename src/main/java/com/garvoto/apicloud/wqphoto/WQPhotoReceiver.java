/*
 * Listens for the take-success broadcast and turns its "url" extra into a JSON object with a url
 * key, which WQPhotoHelper forwards to the page as the "wqtakephoto" event; other actions are only
 * logged.
 */
package com.garvoto.apicloud.wqphoto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class WQPhotoReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent){
        Log.i("onReceiveBroadcast", intent.getAction());
        if (WQPhotoHelper.TAKE_SUCCESS_RECEIVEER.equals(intent.getAction())) {
            onReceieveTakeResult(intent.getStringExtra("url"));
        }
    }

    private void onReceieveTakeResult(String url) {
        JSONObject ret = new JSONObject();
        try {
            // If the extra is missing, put with a null value leaves the object without a url key.
            ret.put("url", url);
            WQPhotoHelper.getInstance().sendEvent(WQPhotoHelper.TAKE_PHOTO_NOTIFICATION, ret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
