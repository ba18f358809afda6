/*
 * Draws a square default avatar as a PNG in the cache directory and returns its file URI. The file
 * name is the MD5 of the id and name, so the same pair reuses the stored file. Otherwise a
 * 120-pixel bitmap is coloured from the id, the name's first character is drawn on it in white,
 * and the bitmap is written out.
 */
package com.im.framework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 没有头像时生成默认头像：按 id 取底色，中间写名字的第一个字，存成缓存目录里的 png。
 */
public class RongGenerate {

    private static final int SIZE = 120;
    private static final int[] COLORS = {0xFF478FFF, 0xFF36C08A, 0xFFF5A623, 0xFFE95B5B, 0xFF8E6CEF, 0xFF3BB8C8};

    /**
     * @return 图片的 file:// 地址，生成失败时为空串
     */
    public static String generateDefaultAvatar(Context context, String id, String name) {
        String key = id + "_" + name;
        File file = new File(new File(context.getCacheDir(), "avatar"), Md5Utils.md5WithSalt(key, "") + ".png");
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // hashCode can be negative, so the remainder lies in -5..5 and abs maps it to an index
        // from 0 to 5. A null id hashes as the text "null".
        canvas.drawColor(COLORS[Math.abs(String.valueOf(id).hashCode() % COLORS.length)]);
        String first = TextUtils.isEmpty(name) ? "" : name.substring(0, name.offsetByCodePoints(0, 1));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(SIZE * 0.45f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // and centres the glyph vertically.
        canvas.drawText(first, SIZE / 2f, SIZE / 2f - (fm.ascent + fm.descent) / 2, paint);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Log.e("RongGenerate", "generateDefaultAvatar", e);
            return "";
        }
        return Uri.fromFile(file).toString();
    }
}
