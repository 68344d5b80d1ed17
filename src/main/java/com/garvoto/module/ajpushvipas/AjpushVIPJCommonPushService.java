/*
 * Empty subclass of the JPush JCommonService; all behavior is inherited.
 */
package com.garvoto.module.ajpushvipas;

import cn.jpush.android.service.JCommonService;

public class AjpushVIPJCommonPushService extends JCommonService{

}
