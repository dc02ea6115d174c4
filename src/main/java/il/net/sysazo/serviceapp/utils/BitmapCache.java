/*
 * Saves one bitmap under a fixed file name in the app's private imageDir directory and reads it
 * back from a directory the caller gives. Each save overwrites the previous image. loadBitmap
 * returns null when the file is missing or cannot be decoded. To find the saved file, callers must
 * pass the directory from context.getDir("imageDir", MODE_PRIVATE).
 */
package il.net.sysazo.serviceapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapCache {
    private final Context context;
    private String[] filesList;

    public BitmapCache(Context context) {
        this.context = context;
        // filesList is filled only when external storage is mounted; otherwise it stays null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            filesList = Environment.getExternalStorageDirectory().list();
    }

    public void saveBitmap(Bitmap bitmap){
        File directory =  context.getDir("imageDir", Context.MODE_PRIVATE);
        File path = new File(directory,"profile.jpg");
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(path);
            // Written as lossless PNG, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (Exception ex){
            ex.printStackTrace();
        } finally {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public Bitmap loadBitmap(String path){
        Bitmap bitmap = null;
        File fPath = new File(path,"profile.jpg");
        try {
            FileInputStream fileInputStream = new FileInputStream(fPath);
            try {
                bitmap = BitmapFactory.decodeStream(fileInputStream);
            } finally {
                fileInputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
