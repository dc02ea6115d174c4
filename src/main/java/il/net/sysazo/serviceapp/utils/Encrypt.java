/*
 * Encrypts a string with AES under a key held as a constant in the code, returns the ciphertext as
 * Base64 text, and decrypt reverses this. Naming only "AES" leaves mode and padding to the
 * provider default, so both sides must use the same provider. Any failure, such as malformed
 * Base64 or bad padding, yields an empty string instead of an exception.
 */
package il.net.sysazo.serviceapp.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Encrypt {

    public static String encrypt(String Data) {
        try {
            byte[] byteArray = "PLACEHOLDER_KEY_".getBytes();
            SecretKeySpec key = new SecretKeySpec(byteArray, "AES");
            Cipher c = Cipher.getInstance("AES");
            c.init(Cipher.ENCRYPT_MODE, key);
            byte[] encVal = c.doFinal(Data.getBytes());
            byte[] encryptedValue = Base64.encode(encVal, Base64.DEFAULT);
            String str = new String(encryptedValue);
            return str;
        } catch (Exception ex) {
            return "";
        }
    }

    public static String decrypt(String Data) {
        try {
            byte[] byteArray = "PLACEHOLDER_KEY_".getBytes();
            SecretKeySpec key = new SecretKeySpec(byteArray, "AES");
            Cipher c = Cipher.getInstance("AES");
            c.init(Cipher.DECRYPT_MODE, key);
            byte[] decodedValue = Base64.decode(Data, Base64.DEFAULT);
            byte[] decValue = c.doFinal(decodedValue);
            String decryptedValue = new String(decValue);
            return decryptedValue;
        } catch (Exception ex) {
            return "";
        }
    }

}
