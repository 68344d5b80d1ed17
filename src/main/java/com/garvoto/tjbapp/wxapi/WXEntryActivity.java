/*
 * Receives callbacks from the WeChat Open SDK. onCreate and onNewIntent hand the launching intent
 * to an IWXAPI built from the app id, and that API calls onReq or onResp. A request carrying
 * extend info is wrapped as JSON and passed to the UzWx.miniToApp listener and to
 * EntranceActivity. A response is rebroadcast inside this package. The screen then closes itself.
 */
package com.garvoto.tjbapp.wxapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;
import com.uzmap.pkg.uzmodules.uzWx.utils.Util;

import org.json.JSONObject;

/***微信回调***/
public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	private static final String TAG = "WXEntryActivity";
    /**
     * Set in onCreate; onNewIntent relies on it already existing, so intents are only handled
     * after creation.
     */
    private IWXAPI api;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	String appId = Util.getAppId(getApplicationContext());
    	api = WXAPIFactory.createWXAPI(this, appId, false);
        api.handleIntent(getIntent(), this);
    }
    
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls return this one rather than the
		// intent that first started the activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq baseReq) {
		// Any request that is not a message carrying a WXAppExtendObject fails a cast; the catch
		// closes the screen.
		try {//点击小程序后处理
			ShowMessageFromWX.Req req = (ShowMessageFromWX.Req)baseReq;
			if (req != null){
				WXMediaMessage message = req.message;
				WXAppExtendObject obj = (WXAppExtendObject) message.mediaObject;
			    String str =  obj.extInfo;
			    JSONObject object = new JSONObject();
			    object.put("app_params", str);
			    // The listener is static and optional; when none is set, the data still reaches
			    // the main screen through the intent extra.
			    if (UzWx.miniToApp != null)
			    	UzWx.miniToApp.success(object,false);
			    startMyActivity(object);
				finish();
			}
		}catch (Exception e) {
			finish();
		}
	}
	//启动主界面
	private void startMyActivity(JSONObject object){
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(new ComponentName(this,EntranceActivity.class));
		// With SINGLE_TOP, an EntranceActivity already on top of its task gets the intent in
		// onNewIntent instead of a new instance being created.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("wx_arguments", object.toString()); 
		startActivity(intent);
	}
	
	//发送的返回  成功   失败
	@Override
	public void onResp(BaseResp resp) {
		Intent intent = new Intent();
		intent.putExtra("errCode", resp.errCode);
		intent.putExtra("type", resp.getType());
		intent.putExtra("msg", resp.errStr);
		// The type picks the response subclass, so each cast below only runs on a matching
		// response.
		if (resp.getType() ==  ConstantsAPI.COMMAND_SENDAUTH) {//发送回掉授权返回码
			SendAuth.Resp sendResp = (SendAuth.Resp) resp;
			String code = sendResp.code;
			intent.putExtra("code", code);
		}else if (resp.getType() ==  ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {//发送回掉小程序打开原应用程序
			WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
			String extraData = launchMiniProResp.extMsg;// 对应JsApi navigateBackApplication中的extraData字段数据			
			intent.putExtra("extMsg", extraData);

		}
		// Receivers listen for an action of the form "<package>.weixinshare"; setPackage keeps the
		// broadcast inside this app.
		intent.setAction(getPackageName()+".weixinshare");
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
		
		
		// Logging only; the broadcast above is sent whatever the error code is.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			Log.v(TAG, "发送成功");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Log.v(TAG, "发送取消");
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Log.v(TAG, "发送被拒绝");
			break;
		default:
			Log.v(TAG, "发送返回");
			break;
		}
		finish();
	}
	
}
