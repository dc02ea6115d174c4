/*
 * Pairs a Bitmap with its file name and a timestamp, all set in the constructor.
 */
package il.net.sysazo.serviceapp.models;

import android.graphics.Bitmap;

public class ImageFile {

    public Bitmap bitmap;
    public String fileName;
    long timeStamp;

    public ImageFile(Bitmap bitmap, String fileName, long timeStamp) {
        this.bitmap = bitmap;
        this.fileName = fileName;
        this.timeStamp = timeStamp;
    }
}
