/*
 * Process-wide holder that lets code without a module reference, such as WQPhotoReceiver, reach
 * the WQPhoto module: the module registers itself here, and sendEvent forwards to it. It also
 * defines the broadcast action and the event name used for a taken photo.
 */
package com.garvoto.apicloud.wqphoto;

import org.json.JSONObject;

public class WQPhotoHelper {

    private static WQPhotoHelper mInstance;
    private WQPhoto _WQPhoto = null;
    public static final String TAKE_SUCCESS_RECEIVEER = "com.garvoto.apicloud.wqphoto.RECEIVER_MESSAGE.TAKE_SUCCESS";
    public static final String TAKE_PHOTO_NOTIFICATION = "wqtakephoto";


    private WQPhotoHelper() {
    }

    /**
     * 获得单例对象
     * @return
     */
    public static WQPhotoHelper getInstance() {
        if (mInstance == null) {
            synchronized (WQPhotoHelper.class) {
                if (mInstance == null) {
                    mInstance = new WQPhotoHelper();
                }
            }
        }
        return mInstance;
    }

    public void destoryInstance(){
        synchronized (WQPhotoHelper.class) {
            if (mInstance != null) {
                mInstance = null;
            }
        }
    }

    public void setWQPhoto(WQPhoto st) {
        if (_WQPhoto == null){
            _WQPhoto = st;
        }
    }

    public void sendEvent(String event, JSONObject info) {
        // Precondition: a module must have been registered through setWQPhoto.
        _WQPhoto.sendEvent(event, info);
    }

}
