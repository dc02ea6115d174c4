/*
 * Keeps images in the app's cache directory under names with slashes removed, where a "?t=" suffix
 * marks a version. init sets the static context that every method uses, so it must run first;
 * later calls replace the context but keep the same instance. isExist finds a cached name while
 * ignoring that suffix, getBitmap decodes a cached file, and saveBitmap writes one as PNG on a
 * background task.
 */
package il.net.sysazo.serviceapp.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import il.net.sysazo.serviceapp.models.ImageFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImagesCache {

    private static Context context;

    private static ImagesCache instance;

    public static ImagesCache init(Context context) {
        if (instance == null) {
            instance = new ImagesCache();
        }
        ImagesCache.context = context;
        return instance;
    }

    private ImagesCache() {
    }

    /**
     * Returns the actual cached name with its suffix, or an empty string when the name is null,
     * empty or unmatched. For "img/a.png?t=5" the query becomes "imga.png", so a cached
     * "imga.png?t=3" matches and that name is returned.
     */
    public static String isExist(String fileName) {
        if (fileName == null || fileName.isEmpty()) return "";

        fileName = fileName.replace("/", "");
        fileName = cutTheTimeStamp(fileName);
        String[] files = context.getCacheDir().list();
        for (String file : files) {
            String compareName = cutTheTimeStamp(file);
            if (fileName.equals(compareName)) {
                return file;
            }
        }
        return "";
    }

    private static String cutTheTimeStamp(String fileName) {
        int timeStampIndex = fileName.indexOf("?t=");
        if (timeStampIndex != -1) {
            fileName = fileName.substring(0, timeStampIndex);
        }
        return fileName;
    }

    /**
     * Decodes at full size (sample size 1); BitmapFactory returns null when the file is missing or
     * cannot be decoded.
     */
    public static Bitmap getBitmap(String fileName) {
        fileName = fileName.replace("/", "");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        Bitmap bitmap = BitmapFactory.decodeFile(context.getCacheDir().getPath() + "/" + fileName, options);
        return bitmap;

    }

    /**
     * Writes on an AsyncTask, so the file may not exist yet when this returns; write errors are
     * ignored.
     */
    public static void saveBitmap(final ImageFile image) {


        new AsyncTask<ImageFile, Void, Void>() {
            @Override
            protected Void doInBackground(ImageFile... params) {
                saveBitmap(image.bitmap, image.fileName);
                return null;
            }
        }.execute(image);


    }

    /**
     * Checks only the name, never the cache: "a.png?t=123" gives true and "a.png" gives false.
     */
    public static boolean isExistAndUpdated(String iconName) {
        int timeStampIndex = iconName.indexOf("?t=");
        if (timeStampIndex!=-1){
            // Throws if the value after "?t=" is not a number
            Long.parseLong(iconName.substring(timeStampIndex + 3));
            return true;
        }else{
            return false;
        }
    }

    private static void saveBitmap(Bitmap bitmap, String fileName) {
        fileName = fileName.replace("/", "");
        File file = new File(context.getCacheDir() + "/" + fileName);

        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
        }
    }
}
