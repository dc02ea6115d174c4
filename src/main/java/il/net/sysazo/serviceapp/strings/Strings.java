/*
 * Keeps a singleton string dictionary of keys to display text and saves it with Java serialization
 * to a file in the app's private files directory. setTranslationArray replaces the map, records a
 * save time and writes the file, and loadDictionary reads the file back. getInstance(Context) must
 * run before loading or saving, because both use the static context it sets. getString returns an
 * empty string for a missing key or an unloaded map, so callers never get null.
 */
package il.net.sysazo.serviceapp.strings;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class Strings {

    /**
     * Created eagerly and never cleared, so the null check in getInstance(Context) does not create
     * a second instance.
     */
    private static Strings instance = new Strings();
    private HashMap<String, String> translationArr;
    private final String FILE_NAME = "dictionary.hm";
    private static Context context;
    /**
     * Static and kept only in memory; it is not part of the serialized file.
     */
    private static long lastSaveTime;

    private Strings() {}

    public static Strings getInstance(Context context) {
        Strings.context = context;
        if (instance == null) {
            instance = new Strings();
        }
        return instance;
    }

    public static Strings getInstance() {
        return instance;
    }

    /*is needed to fetch the string that saved in the device memory*/
    @SuppressWarnings("unchecked")
    public boolean loadDictionary() {
        // A missing file, a read error or an unknown class returns false and leaves the previous
        // map in place.
        try (FileInputStream fileInputStream = new FileInputStream(context.getFilesDir() + "/" + FILE_NAME);
             ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {

            translationArr = (HashMap<String, String>) objectInputStream.readObject();

            return true;
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private boolean saveDictionary() {
        boolean status = false;
        File f = new File(context.getFilesDir(), FILE_NAME);
        try (FileOutputStream FOS = new FileOutputStream(f);
             ObjectOutputStream OOS = new ObjectOutputStream(FOS)) {
            OOS.writeObject(translationArr);
            status = true;
        } catch (IOException e) {
            // A partly written file is deleted, so a later loadDictionary finds no file rather
            // than a truncated one.
            f.delete();
            return false;
        }
        return status;
    }

    public String getString(String key) {
        if (translationArr != null && translationArr.get(key) != null) {
            return translationArr.get(key);
        } else {
            return "";
        }
    }

    public void setTranslationArray(HashMap<String, String> translationArray, long lastSaveTime) {
        this.translationArr = translationArray;
        Strings.lastSaveTime = lastSaveTime;
        // The save result is ignored, so the new map stays in memory even if the write fails.
        saveDictionary();
    }

    public static long getLastSaveTime() {
        return lastSaveTime;
    }

    public static void setLastSaveTime(long lastSaveTime) {
        Strings.lastSaveTime = lastSaveTime;
    }
}
