/*
 * Crops a bitmap to the largest centered region whose aspect ratio matches newWidth:newHeight; the
 * target values only set the ratio, and no pixels are resized. Each overload works out a crop
 * rectangle (x, y, width, height) in floats, truncates it to ints and cuts it out with
 * Bitmap.createBitmap. The second overload also shifts the crop vertically by top, but only when a
 * tall target meets a narrower bitmap. If createBitmap throws, the error is logged and null is
 * returned.
 */
package com.garvoto.apicloud.wqphoto;

import android.graphics.Bitmap;
import android.util.Log;

public class BitmapUtil {


    /**
     * 图片裁剪缩放
     */
    public static Bitmap scaleCenterBitmap(Bitmap bm, float newWidth, float newHeight) {
        int bmWidth = bm.getWidth();
        int bmHeight = bm.getHeight();
        float scaleWidth = newWidth;
        float scaleHeight = newHeight;
        float x = 0;
        float y = 0;
        // 宽图
        if (newWidth > newHeight) {
            // Keeps the full width and derives the height from the ratio, e.g. a 1000x800 bitmap
            // with a 200x100 target gives scale 2 and height 500, so y=150 centers it.
            float scale = newWidth / newHeight;
            scaleWidth = bmWidth;
            scaleHeight = bmWidth / scale;
            if (bmHeight > scaleHeight) { // 如果高度还大
                y = (bmHeight - scaleHeight) / 2;
            } else {
                // The bitmap is too short for full width, so full height is kept instead, e.g.
                // 1000x400 with 2:1 gives width 800 and x=100.
                scaleHeight = bmHeight;
                scaleWidth = scaleHeight * scale;
                x = (bmWidth - scaleWidth) / 2;
            }
            Log.e("gacmy", "scale:" + scale + " scaleWidth:" + scaleWidth + " scaleHeight:" + scaleHeight);
            // 长图
        } else if (newWidth < newHeight) {
            // Mirrors the wide case with the axes swapped, e.g. 600x1000 with a 100x200 target
            // gives width 500 and x=50.
            float scale = newHeight / newWidth;
            scaleHeight = bmHeight;
            scaleWidth = bmHeight / scale;
            if (bmWidth > scaleWidth) { // 如果宽度还大
                x = (bmWidth - scaleWidth) / 2;
            } else {
                scaleWidth = bmWidth;
                scaleHeight = scaleWidth * scale;
                y = (bmHeight - scaleHeight) / 2;
            }
            // 正方形
        } else {
            // 以短边作为基准 左右留白 只用处理短边
            if (bmWidth > bmHeight) {
                // A square target takes the shorter side, e.g. 1000x800 becomes 800x800 at x=100.
                scaleWidth = bmHeight;
                scaleHeight = bmHeight;
                x = (bmWidth - scaleWidth) / 2;
                // 上下留白
            } else if (bmWidth < bmHeight) {
                scaleWidth = bmWidth;
                scaleHeight = bmWidth;
                y = (bmHeight - scaleHeight) / 2;
                // 长宽一致，原样输出
            } else {
                scaleWidth = bmHeight;
                scaleHeight = bmHeight;
            }
        }
        Bitmap newBitmap = null;
        try {
            // Casting truncates fractional offsets and sizes, and the null matrix means the result
            // has exactly the crop size.
            newBitmap = Bitmap.createBitmap(bm, (int) x, (int) y,
                    (int) scaleWidth, (int) scaleHeight, null, true);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("fjwfjw", e.getMessage());
        }

        return newBitmap;
    }
    /**
     * 图片裁剪缩放
     * top 为长图且宽度不足时裁剪区域的纵向偏移
     */
    public static Bitmap scaleCenterBitmap(Bitmap bm, int top ,float newWidth, float newHeight) {
        // Apart from top, the computation is the same as in the first overload.
        int bmWidth = bm.getWidth();
        int bmHeight = bm.getHeight();
        float scaleWidth = newWidth;
        float scaleHeight = newHeight;
        float x = 0;
        float y = 0;
        // 宽图
        if (newWidth > newHeight) {
            float scale = newWidth / newHeight;
            scaleWidth = bmWidth;
            scaleHeight = bmWidth / scale;
            if (bmHeight > scaleHeight) { // 如果高度还大
                y = (bmHeight - scaleHeight) / 2;
            } else {
                scaleHeight = bmHeight;
                scaleWidth = scaleHeight * scale;
                x = (bmWidth - scaleWidth) / 2;
            }
            Log.e("gacmy", "scale:" + scale + " scaleWidth:" + scaleWidth + " scaleHeight:" + scaleHeight);
            // 长图
        } else if (newWidth < newHeight) {
            float scale = newHeight / newWidth;
            scaleHeight = bmHeight;
            scaleWidth = bmHeight / scale;
            if (bmWidth > scaleWidth) { // 如果宽度还大
                x = (bmWidth - scaleWidth) / 2;
            } else {
                scaleWidth = bmWidth;
                scaleHeight = scaleWidth * scale;
                // top is added after centering, e.g. 500x800 with 1:2 gives height 1000, y=-100,
                // and top=100 gives y=0; any y that ends up negative or past the bottom makes
                // createBitmap throw.
                y = (bmHeight - scaleHeight) / 2 + top;
            }
            // 正方形
        } else {
            // 以短边作为基准 左右留白 只用处理短边
            if (bmWidth > bmHeight) {
                scaleWidth = bmHeight;
                scaleHeight = bmHeight;
                x = (bmWidth - scaleWidth) / 2;
                // 上下留白
            } else if (bmWidth < bmHeight) {
                scaleWidth = bmWidth;
                scaleHeight = bmWidth;
                y = (bmHeight - scaleHeight) / 2;
                // 长宽一致，原样输出
            } else {
                scaleWidth = bmHeight;
                scaleHeight = bmHeight;
            }
        }
        Bitmap newBitmap = null;
        try {
            newBitmap = Bitmap.createBitmap(bm, (int) x, (int) y,
                    (int) scaleWidth, (int) scaleHeight, null, true);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("fjwfjw", e.getMessage());
        }

        return newBitmap;
    }
}
