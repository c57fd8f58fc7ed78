/*
 * Produces MD5 digests of a string or of a file's bytes as lowercase hexadecimal text, with both
 * paths formatting the digest through bytesToHexString.
 */
package com.dorvevo.everstore;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * This class has a series of util methods used in the EverStore module
 */
public class Utils {

    public static String generateMD5(String toHash){
        String hash = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that encoding.
            digest.update(toHash.getBytes());
            byte[] messageDigest = digest.digest();

            hash = bytesToHexString(messageDigest);

        } catch (NoSuchAlgorithmException exception) {
            // If MD5 is unavailable the result falls back to the decimal String.hashCode, so in
            // that case the output is not hex.
            hash = String.valueOf(toHash.hashCode());
        }
        return hash;
    }

    @NonNull
    public static String fileToMD5(String filePath) throws NullPointerException{
        InputStream inputStream = null;
        MessageDigest md = null;
        try {
            File file = new File(filePath);
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            md = MessageDigest.getInstance("MD5");
            int numRead = 0;
            // Reads 1024-byte chunks until read returns -1; a zero-length read adds nothing and
            // loops again.
            while (numRead != -1) {
                numRead = inputStream.read(buffer);
                if (numRead > 0) {
                    md.update(buffer, 0, numRead);
                }
            }
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Any open, read or digest failure, including a missing file, clears md so the check
            // after finally reports it as a NullPointerException.
            md = null;
        } finally {
            // The stream is closed whether or not reading succeeded; a failure while closing is
            // only printed.
            if (inputStream != null) {
                try {
                    inputStream.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if(md == null) {
            throw new NullPointerException("Looks like the file has been deleted");
        }
        return bytesToHexString(md.digest());
    }

    @NonNull
    private static String bytesToHexString(byte[] messageDigest) {
        StringBuilder hexStringBuilder = new StringBuilder();
        int bytesLength = messageDigest.length;

        for(byte digestByte : messageDigest) {
            // Masking with 0xFF maps the signed byte to 0..255, so -1 becomes ff instead of
            // ffffffff; values below 16 give one digit and get a leading 0, so byte 10 becomes 0a.
            String hex = Integer.toHexString(digestByte & 0xFF);
            if (hex.length() == 1) {
                hexStringBuilder.append('0');
            }
            hexStringBuilder.append(hex);
        }
        return hexStringBuilder.toString();
    }
}
