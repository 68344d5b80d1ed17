/*
 * Checks the centre crop on blank bitmaps by size alone. It checks the vertical shift with two
 * marked pixels, whose place after the crop shows where the crop started.
 */
package com.garvoto.apicloud.wqphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilTest {

    private static String size(Bitmap bitmap) {
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    private static Bitmap blank(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void cropsTheLargestCentredRegionOfTheRatio() {
        // 1000x800 is taller than 2:1, so the full width stays and the height becomes 500;
        // 1000x200 is wider, so the height stays and the width becomes 400.
        assertEquals("1000x500", size(BitmapUtil.scaleCenterBitmap(blank(1000, 800), 400, 200)));
        assertEquals("400x200", size(BitmapUtil.scaleCenterBitmap(blank(1000, 200), 400, 200)));
        assertEquals("500x1000", size(BitmapUtil.scaleCenterBitmap(blank(800, 1000), 200, 400)));
        assertEquals("400x600", size(BitmapUtil.scaleCenterBitmap(blank(400, 1000), 200, 300)));
        // A square ratio takes the shorter side, here 800x800 from either orientation.
        assertEquals("800x800", size(BitmapUtil.scaleCenterBitmap(blank(1000, 800), 5, 5)));
        assertEquals("800x800", size(BitmapUtil.scaleCenterBitmap(blank(800, 1000), 5, 5)));
        assertEquals("600x600", size(BitmapUtil.scaleCenterBitmap(blank(600, 600), 5, 5)));
    }

    @Test
    public void topShiftsATallCropAndNullWhenItLeavesThePicture() {
        Bitmap marked = blank(400, 1000);
        marked.setPixel(0, 200, Color.RED);
        marked.setPixel(0, 300, Color.BLUE);
        // The centred 400x600 crop of 400x1000 starts at row 200, where the red pixel sits.
        assertEquals(Color.RED, BitmapUtil.scaleCenterBitmap(marked, 0, 200, 300).getPixel(0, 0));
        // Top 100 moves the start to row 300, the blue pixel.
        Bitmap shifted = BitmapUtil.scaleCenterBitmap(marked, 100, 200, 300);
        assertEquals("400x600", size(shifted));
        assertEquals(Color.BLUE, shifted.getPixel(0, 0));
        assertEquals("1000x500", size(BitmapUtil.scaleCenterBitmap(blank(1000, 800), 100, 400, 200)));
        // Top 300 would start at row 500 and end at 1100, past the 1000 rows, so the result is
        // null.
        assertNull(BitmapUtil.scaleCenterBitmap(marked, 300, 200, 300));
    }
}
