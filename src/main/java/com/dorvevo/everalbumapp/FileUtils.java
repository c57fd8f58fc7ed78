/*
 * Deletes the files in one directory whose names start with a prefix; a null or empty prefix
 * deletes every entry, and failed deletions are ignored.
 */
package com.dorvevo.everalbumapp;

import java.io.File;

public class FileUtils {
    public static void deleteFilesWithPrefix(File directory, String prefix) {
        File[] files = directory.listFiles();
        // listFiles returns null when the path is not a readable directory, so nothing is deleted.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(prefix) ||
                    StringUtils.isNullOrEmpty(prefix)) {
                file.delete();
            }
        }
    }
}
