/*
 * Builds localized delete confirmation and progress texts. Each public method first picks a plural
 * noun for the memorable type and count, then inserts that noun into a plural sentence chosen by
 * the same count.
 */
package com.dorvevo.everalbumapp;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;

/**
 * For generating all the strings we need for deleting memorables in a localized way.
 */
public class DeleteMemorableStringHelper {

    private final Resources resources;

    public DeleteMemorableStringHelper (Context context) {
        resources = context.getResources();
    }

    @NonNull
    public String getRemoveFromAlbumConfirmation(int numMemorables, @NonNull String memorableType) {
        String memorableString = getMemorableString(numMemorables, memorableType);
        // numMemorables selects the plural form, and memorableString fills the format argument.
        // For example, 3 with "Video" puts video_plural's form for 3 into this sentence's form for
        // 3.
        return resources.getQuantityString(R.plurals.delete_s_from_album_confirmation, numMemorables,
                memorableString);
    }

    @NonNull
    public String getRemoveFromAlbumShortConfirmation(int numMemorables, @NonNull String memorableType) {
        String memorableString = getMemorableString(numMemorables, memorableType);
        return resources.getQuantityString(R.plurals.delete_s_from_album_short_confirmation,
                numMemorables,
                memorableString);
    }

    @NonNull
    public String getPermanentDeleteConfirmation(int numMemorables, @NonNull String memorableType) {
        String memorableString = getMemorableString(numMemorables, memorableType);
        return resources.getQuantityString(R.plurals.permanent_delete_s_confirmation, numMemorables,
                memorableString);
    }

    @NonNull
    public String getDeleteProgressMessage(int numMemorables, @NonNull String memorableType) {
        String memorableString = getMemorableString(numMemorables, memorableType);
        // Of the four messages, only this one capitalizes the noun before formatting.
        memorableString = capitalize(memorableString);
        return resources.getQuantityString(R.plurals.delete_s_progress_message, numMemorables,
                memorableString);
    }

    @NonNull
    private String capitalize(@NonNull String string) {
        if (string.length() > 0) {
            // Upper-cases the first character using the default locale. An empty string is
            // returned unchanged, because substring(0, 1) would throw on it.
            string = string.substring(0, 1).toUpperCase() + string.substring(1);
        }
        return string;
    }

    @NonNull
    private String getMemorableString(int numMemorables, @NonNull String memorableType) {
        String memorableString;
        // A switch on a null String throws NullPointerException. Matching is case-sensitive, so
        // "photo" falls through to the default noun.
        switch (memorableType) {
            case "Photo":
            case "Item": // Known type, but we just use Photo to display for now.
                memorableString = resources.getQuantityString(R.plurals.photo_plural, numMemorables);
                break;
            case "Video":
                memorableString = resources.getQuantityString(R.plurals.video_plural, numMemorables);
                break;
            default:
                // Any type other than the three named cases gets this generic noun.
                memorableString = resources.getQuantityString(R.plurals.default_type_plural,
                        numMemorables);
                break;
        }
        return memorableString;
    }
}
