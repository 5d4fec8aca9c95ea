/*
 * Stores an object through Java serialization in a file named by the key under the app's files
 * directory, and reads it back.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps Serializable objects in files of the app's files dir, one file a key.
 */
public class CacheUtils {
    public static void write(Object object, String key, Context context) throws Exception {
        // The key is used directly as the file name. Writing under an existing key replaces that
        // file.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), key)))) {
            // Throws ClassCastException for an object that is not Serializable.
            out.writeObject((Serializable) object);
        }
    }

    /**
     * Throws when nothing was written under the key.
     */
    public static Object read(String key, Context context) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(context.getFilesDir(), key)))) {
            // Returns an Object that the caller must cast. A class that has changed since writing
            // fails here with an exception.
            return in.readObject();
        }
    }
}
