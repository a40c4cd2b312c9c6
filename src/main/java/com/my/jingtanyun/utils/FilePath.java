/*
 * Turns a picked file's Uri into a path on the local file system. File Uris pass through as they
 * are. Content Uris are copied into the cache directory under their display name, and the path of
 * that copy is returned.
 */
package com.my.jingtanyun.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件选择结果的本地路径
 */
public class FilePath {

    /**
     * file 路径直接返回；content 内容复制到缓存目录(保留文件名)后返回其路径；失败为 null
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // Any scheme other than file or content, including none, gives null.
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        // This name is used when the provider offers no display name.
        String name = uri.getLastPathSegment();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        // getName keeps only the last path part, so the copy always lands directly in the cache
        // dir. A later file with the same name overwrites it.
        File file = new File(context.getCacheDir(), new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getPath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
