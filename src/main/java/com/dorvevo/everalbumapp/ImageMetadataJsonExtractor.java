/*
 * Reads image metadata from a file and returns it as two-level JSON. Each top-level member is a
 * metadata directory, keyed by its name with spaces removed. Each member maps tag names, also
 * without spaces, to the tag's text description. GPS directories additionally get decimal Latitude
 * and Longitude values. A fixed set of tags is dropped, and a null file or a failed read yields
 * null.
 */
package com.dorvevo.everalbumapp;

import com.drew.imaging.ImageProcessingException;
import com.drew.lang.GeoLocation;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;

public class ImageMetadataJsonExtractor {

    /**
     * Matched exactly and case-sensitively against the raw tag name before any spaces are removed.
     * This is why both the spaced and unspaced comment spellings are listed.
     */
    private static final String[] IGNORED_TAGS = new String[]{
            "UserComment",
            "User Comment",
            "Orientation",
            "Blue Colorant",
            "Blue TRC",
            "Green Colorant",
            "Green TRC",
            "Red Colorant",
            "Red TRC",
            "GPS Longitude",
            "GPS Latitude",
    };

    public JsonObject extract(File f) throws ImageProcessingException, IOException {
        if (f == null) return null;
        com.drew.metadata.Metadata metadata = null;
        try {
            // Any exception from the reader, including processing and I/O errors, is caught, and
            // the method returns null instead of throwing.
            metadata = com.drew.imaging.ImageMetadataReader.readMetadata(f);
        } catch (Exception e) {
            return null;
        }

        JsonObject metaJson = new JsonObject();
        for (com.drew.metadata.Directory directory : metadata.getDirectories()) {
            JsonObject dirJson = new JsonObject();
            // GPS values are written before the tag loop. The excluded raw GPS Latitude and
            // Longitude tags therefore leave only the decimal pair.
            if (isGpsDirectory(directory)) {
                addGpsCoordinates((com.drew.metadata.exif.GpsDirectory) directory, dirJson);
            }

            for (com.drew.metadata.Tag tag : directory.getTags()) {
                final String tagName = tag.getTagName();

                // skip tags that are not exported
                if(isIgnoredTag(tagName))
                    continue;

                String value = tag.getDescription();
                // Tags with no description are left out rather than stored as JSON null.
                if (value == null) continue;

                String key = normalizeKey(tagName);
                dirJson.addProperty(key, value);
            }

            // A directory is added even when none of its tags survive. If two directories
            // normalise to the same key, the later one replaces the earlier.
            String key = normalizeKey(directory.getName());
            metaJson.add(key, dirJson);
        }

        return metaJson;
    }

    private boolean isGpsDirectory(com.drew.metadata.Directory directory){
        return directory instanceof com.drew.metadata.exif.GpsDirectory;
    }

    private void addGpsCoordinates(com.drew.metadata.exif.GpsDirectory directory, JsonObject dirJson){
        GeoLocation loc = directory.getGeoLocation();
        if (loc != null) {
            dirJson.addProperty("Latitude", loc.getLatitude());
            dirJson.addProperty("Longitude", loc.getLongitude());
        }
    }

    protected boolean isIgnoredTag(String tagName){
        boolean result = false;
        for(String ignored : IGNORED_TAGS){
            if(ignored.equals(tagName)){
                result = true;
                break;
            }
        }
        return result;
    }

    protected String normalizeKey(String key){
        // Removes every space, not just the outer ones, so "GPS Version ID" becomes
        // "GPSVersionID". trim then strips any remaining leading or trailing whitespace
        // characters.
        return key == null ? null : key.replace(" ","").trim();
    }
}
