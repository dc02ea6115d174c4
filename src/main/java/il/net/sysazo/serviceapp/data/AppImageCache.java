/*
 * Stores and loads PNG images in the app's private files directory, matching files by name after
 * Utils.removeTimeStamp is applied to both sides, so names that differ only in that part still
 * match. setContext must run first, because every lookup and path is built from the static
 * context. getImage and isUpdated both find the file through isExist, which scans the whole
 * directory on each call.
 */
package il.net.sysazo.serviceapp.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import il.net.sysazo.serviceapp.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

public class AppImageCache {

    private static Context context;

    /**
     * Returns null when no matching file exists or the file cannot be decoded; the stream is
     * closed after decoding.
     */
    public static Bitmap getImage(String fileName) {
        File exist = isExist(fileName);
        if (exist == null) return null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(exist);
        } catch (FileNotFoundException e) {
        }
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }
        return bitmap;
    }

    public static boolean saveImage(Bitmap bitmap,String fileName,long timeStamp) {
        // Slashes are dropped so a server path becomes one file name directly in the files
        // directory, e.g. "img/a.png" is saved as "imga.png".
        fileName = fileName.replace("/", "");
        File file = getOutputMediaFile(fileName);

        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            return false;
        }

        return true;
    }


    public static void setContext(Context context) {
        AppImageCache.context = context;
    }

    public static File isExist(String serverName) {
        ArrayList<File> fileList = new ArrayList<>(Arrays.asList(context.getFilesDir().listFiles()));
        String newString;
        String tempString;
        for (File file : fileList) {
            // Both names go through Utils.removeTimeStamp, are re-read as US-ASCII and trimmed, so
            // only the remaining text is compared; the first matching file is returned, or null if
            // none matches.
            newString = Utils.removeTimeStamp(file.getName());
            serverName = Utils.removeTimeStamp(serverName);
            tempString = new String(newString.getBytes(), Charset.forName("US-ASCII")).trim();
            serverName = new String(serverName.getBytes(), Charset.forName("US-ASCII")).trim();
            if (tempString.equals(serverName)) {
                return file;
            }
        }
        return null;
    }

    public static boolean isUpdated(String serverName, long fileTimeStamp) {
        if (isExist(serverName) == null) {
            return false;
        } else {
            // True only when the saved file's name carries a timestamp at least as large as
            // fileTimeStamp; a missing file gives false.
            return Utils.getTimeStampFromFileName(isExist(serverName).getName()) >= fileTimeStamp;
        }
    }


    public static File getOutputMediaFile(String file) {
        return new File(context.getFilesDir() + "/" + file);

    }
}
