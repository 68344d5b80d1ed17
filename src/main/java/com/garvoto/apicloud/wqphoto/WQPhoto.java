/*
 * Exposes a camera capture feature to the web page. jsmethod_takePhoto stores the caller's module
 * context, registers this module with the WQPhotoHelper singleton and starts CameraActivity with
 * the capture options as intent extras. When that activity comes back with RESULT_OK under request
 * code 100, onActivityResult answers the stored context with a status of success. jsmethod_close
 * ends a running CameraActivity through its static instance, and sendEvent lets the helper push
 * events, such as a taken photo's URL, to the page. onClean drops the helper singleton, the static
 * activity reference and the stored context.
 */
package com.garvoto.apicloud.wqphoto;

import android.content.Intent;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

public class WQPhoto extends UZModule {
    static final int ACTIVITY_REQUEST_CODE_A = 100;
    /**
     * Context of the latest takePhoto call, which the result callback answers; a second call
     * before the first returns replaces it.
     */
    private UZModuleContext mJsCallback;

    public WQPhoto(UZWebView webView) {
        super(webView);
    }

    /**
     * 初始化拍照界面
     * @param moduleContext
     */
    public void jsmethod_takePhoto(UZModuleContext moduleContext) {
        mJsCallback = moduleContext;
        // The helper keeps only the first module registered, so repeat calls change nothing until
        // onClean clears the singleton.
        WQPhotoHelper.getInstance().setWQPhoto(this);
        // Defaults when a key is absent: light 0, quality 100, width 0, type "image" and empty
        // tips.
        int light = moduleContext.optInt("light", 0);
        int quality = moduleContext.optInt("quality", 100);
        int width = moduleContext.optInt("width", 0);
        String type = moduleContext.optString("type", "image");
        String tips = moduleContext.optString("tips", "");

        Intent intent = new Intent(context(), CameraActivity.class);
        intent.putExtra("light", light);
        intent.putExtra("quality", quality);
        intent.putExtra("type", type);
        intent.putExtra("tips", tips);
        intent.putExtra("width", width);
        startActivityForResult(intent, ACTIVITY_REQUEST_CODE_A);
    }

    public void jsmethod_close(UZModuleContext moduleContext) {
        Intent intent = new Intent();
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", "success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("result", ret.toString());
        // With CameraActivity open, its static instance is finished with a success result;
        // otherwise nothing happens.
        if (CameraActivity.instance != null) {
            CameraActivity.instance.setResult(RESULT_OK, intent);
            CameraActivity.instance.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK){
            if (requestCode == ACTIVITY_REQUEST_CODE_A) {
                String result = data.getStringExtra("result");
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", "success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mJsCallback.success(ret, true);
            }
        }
    }

    public void sendEvent(String event, JSONObject info){
        // 发送事件到前端
        sendEventToHtml5(event, info);
    }

    protected void onClean() {
        WQPhotoHelper.getInstance().destoryInstance();
        CameraActivity.instance = null;
        if(mJsCallback != null){
            mJsCallback = null;
        }
    }
}
