/*
 * Turns a string into a repeatable AES ciphertext, using a salt and an IV that persist in the
 * app's private files so that matching inputs can be compared across launches. The constructor
 * loads both values. On first run it fills them with SecureRandom bytes and writes them to their
 * files. encrypt then derives a PBKDF2 key from the input and that salt. deleteKeyFiles replaces
 * both files with new random values, after which earlier outputs no longer match.
 */
package com.dorvevo.everalbumapp.security;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dorvevo.everalbumapp.DorvevoApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

import timber.log.Timber;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;

public class EncryptedKeyStore {
    /**
     * Names of the two files in the app's private files directory. Renaming either makes the next
     * construction treat it as missing and generate a new value.
     */
    private final static String PASSWORD_FILE = "oxbdalju12";
    private final static String INIT_VECTOR_FILE = "nclapufn29";

    /**
     * 32-byte PBKDF2 salt. loadOrCreateKey fills it in place, so the array reference stays the
     * same after deleteKeyFiles.
     */
    private final byte[] salt;
    /**
     * 16-byte IV, matching the AES block size that CBC mode requires.
     */
    private final byte[] iv;

    public EncryptedKeyStore(Context context) {
        this.salt = new byte[32];
        this.iv = new byte[16];
        loadOrCreateKey(PASSWORD_FILE, this.salt, context);
        loadOrCreateKey(INIT_VECTOR_FILE, this.iv, context);
    }

    // The key is derived from the input itself, so the same input always gives the same result.
    public String encrypt(String data) {
        // 1000 PBKDF2 iterations produce a 256-bit key, which makes the cipher AES-256.
        PBEKeySpec spec = new PBEKeySpec(data.toCharArray(), salt, 1000, 256);
        try {
            SecretKey key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            // The ciphertext bytes are turned back into a String, and callers compare these
            // strings for equality.
            byte[] encrypted = cipher.doFinal(data.getBytes());
            data = new String(encrypted);
        } catch (Exception e) {
            // If any step throws, the exception is logged and the original input is returned
            // unchanged.
            Timber.e(e, "Exception caught while encrypting");
        }

        return data;
    }

    /**
     * Deletes both files and immediately regenerates them, writing new random bytes into the
     * existing salt and iv arrays. It uses the application instance rather than the constructor's
     * context.
     */
    public void deleteKeyFiles() {
        final DorvevoApp app = DorvevoApp.getInstance();
        deleteFile(PASSWORD_FILE, app);
        deleteFile(INIT_VECTOR_FILE, app);
        loadOrCreateKey(PASSWORD_FILE, salt, app);
        loadOrCreateKey(INIT_VECTOR_FILE, iv, app);
    }

    private void deleteFile(String name, Context context) {
        File file = new File(context.getFilesDir(), name);
        //noinspection ResultOfMethodCallIgnored
        file.delete();
    }

    @SuppressLint("TrulyRandom")
    private void loadOrCreateKey(String file, byte[] data, Context context) {
        // Reads the file when it is present. Otherwise it fills the array from SecureRandom and
        // saves it, so later instances read the same bytes.
        if (fileExists(file, context)) {
            readKeyFile(file, data, context);
        } else {
            new SecureRandom().nextBytes(data);
            writeKeyFile(file, data, context);
        }
    }

    private boolean fileExists(String file, Context context) {
        return new File(context.getFilesDir(), file).exists();
    }

    /**
     * MODE_PRIVATE replaces any existing file. An IOException becomes an unchecked
     * RuntimeException, so construction fails.
     */
    private void writeKeyFile(String name, byte[] data, Context context) {
        try (FileOutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            fos.write(data);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't write to " + name, e);
        }
    }

    /**
     * Fills the whole array or throws: a read returning -1 or 0 ends in a RuntimeException. For
     * example, a 20-byte file read into the 32-byte salt fails on the second read. Bytes beyond
     * the array length are left unread.
     */
    private void readKeyFile(String name, byte[] data, Context context) {
        try (FileInputStream fis = context.openFileInput(name)) {
            int bytesRead = 0;
            while (bytesRead < data.length) {
                int bytesReadThisTime = fis.read(data, bytesRead, data.length - bytesRead);
                if (bytesReadThisTime > 0) {
                    bytesRead += bytesReadThisTime;
                } else {
                    throw new RuntimeException("Couldn't read from " + name);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Couldn't read from " + name, e);
        }
    }
}
