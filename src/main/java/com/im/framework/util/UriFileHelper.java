/*
 * Copies the content behind a Uri into a new file under the app cache's "upload" folder and
 * returns that file. Errors from opening, reading or writing reach the caller as IOException.
 */
package com.im.framework.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UriFileHelper {

    /**
     * 把 uri 指向的内容复制成缓存目录里的文件（上传用），读写失败抛出 IOException
     */
    public static File copyUriToCacheFile(Context context, Uri uri) throws IOException {
        File dir = new File(context.getCacheDir(), "upload");
        // The result is ignored. If the folder cannot be made, opening the FileOutputStream throws
        // instead.
        dir.mkdirs();
        // getName drops any directory part left in the last path segment.
        String name = uri.getLastPathSegment() == null ? "file" : new File(uri.getLastPathSegment()).getName();
        // A timestamp prefix keeps repeated copies of the same name apart.
        File file = new File(dir, System.currentTimeMillis() + "_" + name);
        // try-with-resources closes both streams, even when the copy fails partway.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        }
    }
}
