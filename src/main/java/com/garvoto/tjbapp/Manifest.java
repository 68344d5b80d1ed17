/*
 * Defines permission name strings as constants, grouped in a nested class so code can refer to
 * them as Manifest.permission.NAME instead of repeating the literal text.
 */
package com.garvoto.tjbapp;

/**应用的权限的管理**/
public final class Manifest {
   public static final class permission {
     public static final String JPUSH_MESSAGE="com.garvoto.tjbapp.permission.JPUSH_MESSAGE"; 
     //此次签名小米推送的权限声明
     public static final String MIPUSH_RECEIVE = "com.garvoto.tjbapp.permission.MIPUSH_RECEIVE";
     public static final String C2D_MESSAGE = "com.garvoto.tjbapp.permission.C2D_MESSAGE";
     public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
   }
}
