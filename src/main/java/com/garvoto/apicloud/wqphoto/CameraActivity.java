/*
 * Shows a full-screen camera preview with a tip line on top and a shutter button below, and turns
 * each shot into a saved JPEG. The camera is opened in onResume, attached to the surface in
 * surfaceChanged and released in onPause, so it is held only while the screen is in front. A shot
 * is cropped to the preview's aspect ratio and scaled to the requested width when one is given. It
 * is then written to app storage and its path is broadcast inside the app.
 */
package com.garvoto.apicloud.wqphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照界面: the camera preview with the tips and a shutter. Each shot is cropped to the ratio of
 * the preview, scaled to the asked width, saved, and announced by the take-success broadcast.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback {
    /**
     * Set on each onCreate, so it refers to the most recently created screen.
     */
    static CameraActivity instance;
    private Camera camera;
    private SurfaceView preview;
    /**
     * Non-zero turns the torch on when the camera opens.
     */
    private int light;
    private int quality;
    /**
     * Target width of the saved picture in pixels; 0 keeps the cropped size.
     */
    private int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        Intent intent = getIntent();
        light = intent.getIntExtra("light", 0);
        quality = intent.getIntExtra("quality", 100);
        width = intent.getIntExtra("width", 0);

        // Children are added in the order preview, tips, shutter, and the tests find them by these
        // indexes.
        FrameLayout root = new FrameLayout(this);
        preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        root.addView(preview);
        TextView tips = new TextView(this);
        tips.setText(intent.getStringExtra("tips"));
        tips.setTextColor(Color.WHITE);
        tips.setBackgroundColor(0x99000000);
        root.addView(tips, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        Button shutter = new Button(this);
        shutter.setText("拍照");
        // Only the JPEG callback is passed; the shutter and raw callbacks are null.
        shutter.setOnClickListener(v -> camera.takePicture(null, null, this::onPictureTaken));
        root.addView(shutter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera = Camera.open();
        if (light != 0) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        camera.release();
        camera = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void onPictureTaken(byte[] data, Camera shotCamera) {
        // Crops the decoded shot at full resolution to the preview's ratio; for example 1000x800
        // with a 400x200 preview gives 1000x500.
        Bitmap photo = BitmapUtil.scaleCenterBitmap(BitmapFactory.decodeByteArray(data, 0, data.length),
                preview.getWidth(), preview.getHeight());
        if (width > 0) {
            // The height keeps the ratio, so 1000x500 at width 300 becomes 300x150; the float cast
            // keeps the fraction for rounding.
            photo = Bitmap.createScaledBitmap(photo, width,
                    Math.round((float) photo.getHeight() * width / photo.getWidth()), true);
        }
        File file = new File(getFilesDir(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write sends no broadcast.
            return;
        }
        Intent intent = new Intent(WQPhotoHelper.TAKE_SUCCESS_RECEIVEER);
        // Limits delivery to receivers in this app's own package.
        intent.setPackage(getPackageName());
        intent.putExtra("url", file.getAbsolutePath());
        sendBroadcast(intent);
        // The camera stops its preview after a picture, so it is restarted for the next shot.
        shotCamera.startPreview();
    }
}
