/*
 * Queries MediaStore for all external images, newest modification date first. It groups their file
 * paths by containing folder into PhotoDirectory objects named after each image's bucket display
 * name. The LinkedHashMap keeps folders in the order of their newest picture, and pictures within
 * a folder stay newest first.
 */
package utils;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import entities.PhotoDirectory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhotoUtil {
    /** The device's pictures grouped by folder, newest first; each folder holds at least one picture. */
    public static List<PhotoDirectory> getAllPhotoDirectory(Activity activity) {
        Map<String, PhotoDirectory> dirs = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    String path = c.getString(0), name = c.getString(1);
                    // Rows without a path are skipped, and a missing bucket name becomes "".
                    if (path == null) continue;
                    if (name == null) name = "";
                    // The folder key runs up to and including the last slash, so
                    // "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM/". A path with no slash gives "".
                    String folder = path.substring(0, path.lastIndexOf('/') + 1);
                    PhotoDirectory dir = dirs.get(folder);
                    // A folder's display name comes from its first row, which is its newest
                    // picture.
                    if (dir == null) dirs.put(folder, dir = new PhotoDirectory(name));
                    dir.getPhotoes().add(path);
                }
            } finally {
                // The cursor is closed in a finally even if reading a row throws.
                c.close();
            }
        }
        return new ArrayList<>(dirs.values());
    }
}
