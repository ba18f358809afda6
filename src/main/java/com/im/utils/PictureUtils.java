/*
 * Reads a photo's EXIF orientation as a degree value and rotates a bitmap by such a value. Used
 * together, the two methods can turn upright an image decoded from a file path.
 */
package com.im.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片工具：读照片的 EXIF 旋转角度，按角度旋转图片
 */
public class PictureUtils {

    /**
     * 读取图片 EXIF 里记录的旋转角度（0、90、180、270），读不到时为 0
     */
    public static int getBitmapDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // A missing tag defaults to normal. Flipped or transposed orientations match no case
            // and leave degree at 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            // An unreadable file is logged and reported as 0, so callers never see the exception.
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 把图片旋转 degree 度，返回新图（角度为 0 或图片为空时原样返回）
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The matrix rotates about the origin, and createBitmap sizes the output to the rotated
        // bounds, so a 400x300 image turned 90 comes back 300x400. Filter true smooths the
        // resample, and the source bitmap is left untouched.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
