/*
 * Drives the photo module as a page would. takePhoto starts the camera screen for a result, the
 * test builds that screen from the started intent, and returnToEngine hands its result back to the
 * entrance screen. A shot comes from the stubbed camera's picture bytes, and the page's received
 * lines are read from page.page.
 */
package com.garvoto.apicloud.wqphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzcore.UZWebView;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.ShadowPictureCamera;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPictureCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WQPhotoTest {
    /**
     * Kept as a controller so clean and the cleanup test can destroy the entrance screen.
     */
    private ActivityController<EntranceActivity> entrance;
    private UZWebView page;
    private WQPhoto photo;
    private Intent started;

    @Before
    public void open() {
        entrance = Robolectric.buildActivity(EntranceActivity.class).setup();
        page = entrance.get().webView;
        photo = new WQPhoto(page);
    }

    @After
    public void clean() {
        entrance.destroy();
    }

    private ViewGroup takePhoto(String params) throws Exception {
        page.call(photo, "takePhoto", params);
        // The intent the module started for a result; returnToEngine answers this same intent.
        started = shadowOf(entrance.get()).getNextStartedActivityForResult().intent;
        Activity camera = Robolectric.buildActivity(CameraActivity.class, started).setup().get();
        // The screen's root layout, whose children are preview, tips and shutter in that order.
        return (ViewGroup) ((ViewGroup) camera.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void returnToEngine() {
        shadowOf(entrance.get()).receiveResult(started, shadowOf(CameraActivity.instance).getResultCode(),
                shadowOf(CameraActivity.instance).getResultIntent());
    }

    @Test
    public void shotIsCroppedToThePreviewScaledSavedAndAnnounced() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 800x600 JPEG is the shot the stubbed camera returns.
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        ShadowPictureCamera.picture = jpeg.toByteArray();
        ViewGroup screen = takePhoto("{\"light\":1,\"quality\":60,\"width\":300,\"tips\":\"look here\"}");
        assertEquals("look here", ((TextView) screen.getChildAt(1)).getText().toString());
        // light 1 turns the torch on when the screen resumes.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, Camera.open().getParameters().getFlashMode());

        screen.getChildAt(2).performClick();
        // The save and broadcast finish only once the main looper runs its pending work.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, page.page.size());
        String event = page.page.get(0);
        assertEquals("event wqtakephoto", event.substring(0, event.indexOf(':')));
        byte[] file = Files.readAllBytes(Paths.get(new JSONObject(event.substring(event.indexOf('{'))).getString("url")));
        Bitmap saved = BitmapFactory.decodeByteArray(file, 0, file.length);
        View preview = screen.getChildAt(0);
        assertEquals(300, saved.getWidth());
        // The height follows the preview's ratio at width 300, within one pixel for rounding.
        assertEquals(300f * preview.getHeight() / preview.getWidth(), saved.getHeight(), 1f);
        int table = 0;
        // Scans for the JPEG DQT marker 0xFF 0xDB. The first table entry sits five bytes on, after
        // two marker bytes, two length bytes and one precision-and-id byte.
        while (file[table] != (byte) 0xFF || file[table + 1] != (byte) 0xDB) {
            table++;
        }
        // quality 60 scales the standard luminance table's first entry, 16, to 13
        assertEquals(13, file[table + 5]);
    }

    @Test
    public void closeAnswersSuccessAndBackAnswersNothing() throws Exception {
        takePhoto("{}");
        // Back closes the screen without any answer reaching the page.
        CameraActivity.instance.onBackPressed();
        returnToEngine();
        assertEquals("[]", page.page.toString());

        takePhoto("{}");
        // close ends the screen, so takePhoto's callback answers success once the result returns.
        page.call(photo, "close", "{}");
        returnToEngine();
        assertEquals("[takePhoto: {\"status\":\"success\"}]", page.page.toString());
    }

    @Test
    public void cleaningDropsTheScreenAndTheModule() throws Exception {
        takePhoto("{}");
        entrance.destroy();
        // Destroying the entrance screen must leave the static camera-screen reference empty.
        assertNull(CameraActivity.instance);

        open();
        takePhoto("{}");
        // A take-success broadcast from the new screen reaches the new module as a wqtakephoto
        // event, and the page's JSON escapes the slash.
        CameraActivity.instance.sendBroadcast(new Intent(WQPhotoHelper.TAKE_SUCCESS_RECEIVEER)
                .setPackage(page.getActivity().getPackageName()).putExtra("url", "/x.jpg"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[event wqtakephoto: {\"url\":\"\\/x.jpg\"}]", page.page.toString());
    }
}
