/*
 * Builds localized confirmation and progress texts for deleting items, with plural forms chosen by
 * count. Each public method first picks a pluralized item noun: photo, video or a default noun. It
 * then inserts that noun into a quantity string chosen by the same count. The progress variants
 * capitalize the noun before inserting it.
 */
package com.dorvevo.everalbumapp;

import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

public class DeleteMessages {
    private final Resources resources;

    public DeleteMessages(Context context) {
        this.resources = context.getResources();
    }

    public String getDeleteMessage(int count, String modelType) {
        String type = getItemTypePlural(count, modelType);
        // The count selects the plural form of the message, and the noun is its only format
        // argument.
        return resources.getQuantityString(R.plurals.delete_s_from_album_short_confirmation, count, type);
    }

    public String getPermanentDeleteAllMessage(int count) {
        // With no model type, the default noun is used, pluralized by the same count as the
        // message.
        String type = resources.getQuantityString(R.plurals.default_type_plural, count);
        return resources.getQuantityString(R.plurals.permanent_delete_s_confirmation, count, type);
    }

    public String getPermanentDeleteMessage(int count, String modelType) {
        String type = getItemTypePlural(count, modelType);
        return resources.getQuantityString(R.plurals.permanent_delete_s_confirmation, count, type);
    }

    public String getDeleteProgressDefaultMessage(int count) {
        String type = resources.getQuantityString(R.plurals.default_type_plural, count);
        return resources.getQuantityString(R.plurals.delete_s_progress_message, count, capitalize(type));
    }

    public String getDeleteProgressMessage(int count, String modelType) {
        String type = capitalize(getItemTypePlural(count, modelType));
        return resources.getQuantityString(R.plurals.delete_s_progress_message, count, type);
    }

    protected String capitalize(String value) {
        // Upper-cases only the first UTF-16 char using the default locale; an empty string is
        // returned unchanged.
        return value.length() > 0 ? value.substring(0, 1).toUpperCase(Locale.getDefault()) + value.substring(1) : value;
    }

    private String getItemTypePlural(int count, String modelType) {
        // Switching on a null modelType throws NullPointerException. "Photo" and "Item" share the
        // photo noun. Any other value, including a different case such as "photo", gets the
        // default noun.
        switch (modelType) {
            case "Photo":
            case "Item":
                return resources.getQuantityString(R.plurals.photo_plural, count);
            case "Video":
                return resources.getQuantityString(R.plurals.video_plural, count);
            default:
                return resources.getQuantityString(R.plurals.default_type_plural, count);
        }
    }
}
