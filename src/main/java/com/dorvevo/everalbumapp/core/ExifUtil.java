package com.dorvevo.everalbumapp.core;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Reads a photo file's EXIF orientation and turns a bitmap of it upright.
 */
public class ExifUtil {

    /** The EXIF orientation tag (1 upright, 3 rotated 180°, 6 rotated 90°, 8 rotated 270°). */
    public static int getExifOrientation(String path) throws IOException {
        return new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    }

    /** Returns the bitmap turned by the file's orientation; an upright photo's bitmap is returned as it is. */
    public static Bitmap rotateBitmap(String path, Bitmap bitmap) throws IOException {
        int degrees;
        switch (getExifOrientation(path)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
