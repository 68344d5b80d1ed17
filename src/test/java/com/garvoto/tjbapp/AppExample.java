/*
 * Prints a transcript in which each action starts with "> " and each page answer or stored SDK
 * value appears beneath it, indented by two spaces. Calls run in order on one entrance screen:
 * push setup and settings first, then two push broadcasts, then a full photo round from shutter to
 * close.
 */
package com.garvoto.tjbapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.ViewGroup;

import com.garvoto.apicloud.wqphoto.WQPhoto;
import com.garvoto.module.ajpushvipas.AjpushVIP;
import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzcore.UZWebView;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.ShadowPictureCamera;

/**
 * The start: plays the engine and a page. It opens the entrance screen, creates the modules on its
 * web view as the engine does when a page requires them, calls them as the page would, and prints
 * what the page receives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPictureCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppExample {
    private EntranceActivity entrance;
    private UZWebView page;

    @Test
    public void run() throws Exception {
        entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        page = entrance.webView;

        AjpushVIP push = new AjpushVIP(page);
        call(push, "init", "{\"debug\":true}");
        call(push, "getRegistrationId", "{}");
        call(push, "setAlias", "{\"alias\":\"bob\"}");
        System.out.println("  the SDK holds alias " + pushState().getString("alias", null));
        // An empty alias clears it, so the next line prints null.
        call(push, "setAlias", "{\"alias\":\"\"}");
        System.out.println("  the SDK holds alias " + pushState().getString("alias", null));
        // The duplicate a is dropped from the stored set.
        call(push, "setTags", "{\"tags\":[\"a\",\"b\",\"a\"]}");
        System.out.println("  the SDK holds tags " + pushState().getStringSet("tags", null));
        call(push, "setSilenceTime", "{\"startHour\":22,\"startMinute\":30,\"endHour\":7,\"endMinute\":0}");
        call(push, "setSilenceTime", "{\"startHour\":22,\"startMinute\":30,\"endHour\":24,\"endMinute\":0}");
        // isPushStopped prints isStopped 1 after stopPush and 0 after resumePush.
        call(push, "stopPush", "{}");
        call(push, "isPushStopped", "{}");
        call(push, "resumePush", "{}");
        call(push, "isPushStopped", "{}");
        // Each broadcast carries id 7, alert hello and EXTRA {"order":12}, and its page event
        // prints right after it.
        broadcast("NOTIFICATION_RECEIVED");
        broadcast("NOTIFICATION_OPENED");

        WQPhoto photo = new WQPhoto(page);
        call(photo, "takePhoto", "{\"quality\":60,\"width\":300,\"tips\":\"请对准证件\"}");
        // The camera screen is built from the intent the module started, as the system would build
        // it.
        Intent started = shadowOf(entrance).getNextStartedActivityForResult().intent;
        android.app.Activity camera = Robolectric.buildActivity(
                com.garvoto.apicloud.wqphoto.CameraActivity.class, started).setup().get();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The bytes the stubbed camera returns as the shot: a blank 800x600 JPEG.
        ShadowPictureCamera.picture = jpeg.toByteArray();
        ViewGroup screen = (ViewGroup) ((ViewGroup) camera.findViewById(android.R.id.content)).getChildAt(0);
        // The preview size printed here is the ratio the shot is cropped to.
        System.out.println("> shutter on an 800x600 picture, preview " + screen.getChildAt(0).getWidth()
                + "x" + screen.getChildAt(0).getHeight());
        // The shutter is child 2 of the root layout, after preview and tips.
        screen.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Read before show, which prints and then clears page.page.
        String event = page.page.get(0);
        show();
        // The event's JSON starts at its first brace and carries the saved file's path as url.
        byte[] file = Files.readAllBytes(Paths.get(new JSONObject(event.substring(event.indexOf('{'))).getString("url")));
        BitmapFactory.Options saved = new BitmapFactory.Options();
        // Fills saved with the decoded width, height and MIME type for the printout.
        BitmapFactory.decodeByteArray(file, 0, file.length, saved);
        System.out.println("  saved picture " + saved.outWidth + "x" + saved.outHeight + " " + saved.outMimeType);
        call(photo, "close", "{}");
        // Hands the camera screen's result to the entrance screen so takePhoto's success answer
        // prints.
        shadowOf(entrance).receiveResult(started, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        show();
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private android.content.SharedPreferences pushState() {
        return entrance.getSharedPreferences("jpush", 0);
    }

    private void broadcast(String action) {
        Intent intent = new Intent("cn.jpush.android.intent." + action).setPackage(entrance.getPackageName());
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        intent.putExtra("cn.jpush.android.ALERT", "hello");
        intent.putExtra("cn.jpush.android.EXTRA", "{\"order\":12}");
        entrance.sendBroadcast(intent);
        System.out.println("> push broadcast " + action);
        show();
    }

    private void call(Object module, String name, String params) throws Exception {
        System.out.println("> " + name + " " + params);
        // module is typed Object here, so it is cast for page.call.
        page.call((com.uzmap.pkg.uzcore.uzmodule.UZModule) module, name, params);
        show();
    }

    private void show() {
        // Idles the main looper first, so pending broadcasts reach the page before its lines are
        // printed and cleared.
        shadowOf(Looper.getMainLooper()).idle();
        for (String line : page.page) {
            System.out.println("  " + line);
        }
        page.page.clear();
    }
}
