package stubs;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * Stand-in camera (a device, not rebuilt) for Robolectric: a shot hands the jpeg callback the
 * bytes of {@link #picture}, which its caller gives. Compiled with the tests only.
 */
@Implements(Camera.class)
public class ShadowPictureCamera extends ShadowCamera {
    public static byte[] picture;
    @RealObject
    private Camera camera;

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                               Camera.PictureCallback jpeg) {
        stopPreview();
        // Unlike Android's Camera, shutter and raw never fire.
        jpeg.onPictureTaken(picture, camera);
    }
}
