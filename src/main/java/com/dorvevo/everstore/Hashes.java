/*
 * MD5 helpers that return lowercase hex: one hashes a string's bytes, the other streams a file
 * through the digest, and both use toHex.
 */
package com.dorvevo.everstore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Hash helper */
public class Hashes {
    /**
     * getBytes uses the platform default charset, so non-ASCII text hashes according to that
     * charset. If MD5 is unavailable, the result is the decimal String.hashCode rather than 32 hex
     * characters.
     */
    public static String md5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());
            return toHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(str.hashCode());
        }
    }

    /**
     * Open and read errors are printed. If the file cannot be opened or read, no digest exists and
     * NullPointerException is thrown.
     */
    public static String md5OfFile(String path) throws NullPointerException {
        final int BUFFER_SIZE = 1024;
        File file = new File(path);
        byte[] data = new byte[BUFFER_SIZE];
        int read = 0;
        InputStream is = null;
        MessageDigest digest = null;
        try {
            is = new FileInputStream(file);
            digest = MessageDigest.getInstance("MD5");
            // Only the bytes read in this pass are digested, because the last chunk of a file
            // usually fills less than the 1024-byte buffer.
            while ((read = is.read(data)) != -1) {
                digest.update(data, 0, read);
            }
        } catch (IOException|NoSuchAlgorithmException e) {
            e.printStackTrace();
            digest = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (digest == null) throw new NullPointerException("Looks like the file has been deleted");
        return toHex(digest.digest());
    }

    /**
     * Masking with 0xff turns each signed byte into 0..255, and a single hex digit is zero-padded,
     * so byte 0x0A becomes "0a" and an MD5 digest yields 32 characters.
     */
    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (Byte b : bytes) {
            String hex = Integer.toHexString(b & 0xff);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
