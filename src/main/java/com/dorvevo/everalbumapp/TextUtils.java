package com.dorvevo.everalbumapp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Locale;

public class TextUtils {

  /**
   * Filters out non word characters and underscores from a string.
   *
   * @param query the string to filter
   * @return the string with the disallowed characters filtered out, or null if query is null
   */
  public static String removeNonAlphNumericCharacters(String query) {
    if (query == null) return null;
    // \W is ASCII-only by default, so only ASCII letters and digits survive; "café_1" becomes
    // "caf1".
    return query.replaceAll("[\\W]|_", "");
  }

  /**
   * Searches the display name for the search term, ignoring case.
   * @param displayName the display name of a memorable
   * @param searchTerm from the edit text we use to search our memorable
   * @return the index of the first occurrence, or -1 if either string is empty or there is none
   */
  public static int indexOfSearchQuery(@Nullable String displayName, @Nullable String searchTerm) {
    if (isEmpty(searchTerm)
            || isEmpty(displayName)) {
      return -1;
    } else {
      // The returned index is into the lowercased name, whose length can differ from the original
      // for some characters.
      return displayName.toLowerCase(Locale.getDefault())
              .indexOf(searchTerm.toLowerCase(Locale.getDefault()));
    }
  }

  /**
   * Strips everything before the first and after the last letter or digit.
   */
  public static String cleanStartAndEndOfSearchQuery(@NonNull String searchQuery) {
    // Walks code points so a surrogate pair is tested as one character.
    int start = 0;
    while (start < searchQuery.length()) {
      int codePoint = searchQuery.codePointAt(start);
      if (Character.isLetterOrDigit(codePoint)) break;
      start += Character.charCount(codePoint);
    }

    // Equal means no letter or digit at all, so the result is "".
    if (start != searchQuery.length()) {
      int end = searchQuery.length() - 1;
      // Always stops at or after start, because a letter or digit exists there.
      while (end > -1) {
        // Moves onto the high surrogate so codePointAt reads the whole pair.
        if (Character.isLowSurrogate(searchQuery.charAt(end))) {
          end -= 1;
        }
        int codePoint = searchQuery.codePointAt(end);
        if (Character.isLetterOrDigit(codePoint)) {
          // Points end at the last char of the code point so the substring keeps the whole pair.
          end += Character.charCount(codePoint) - 1;
          break;
        }
        --end;
      }
      return searchQuery.substring(start, end + 1);
    } else {
      return "";
    }
  }

  public static boolean isEmpty(CharSequence str) {
    return str == null || str.length() == 0;
  }

}
