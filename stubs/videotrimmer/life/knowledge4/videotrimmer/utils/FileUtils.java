package life.knowledge4.videotrimmer.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** Stand-in for K4LVideoTrimmer FileUtils: the local path of a file or content Uri, else null. */
public class FileUtils {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) return uri.getPath();
        if (context == null || !"content".equals(uri.getScheme())) return null;
        try (Cursor c = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow("_data")) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
