/*
 * Resolves a media content Uri to the file path stored in the MediaStore data column. It returns
 * an empty string when there is no row or no value.
 */
package com.im.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 媒体工具：把媒体库的 content Uri 换成文件的真实路径
 */
public class MediaUtils {

    /**
     * 查媒体库记录的文件路径（_data 列），查不到时返回 ""
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        String path = "";
        String[] projection = {MediaStore.MediaColumns.DATA};
        // Try-with-resources closes the cursor, and it skips the close when query returns null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                if (data != null) {
                    path = data;
                }
            }
        }
        return path;
    }
}
