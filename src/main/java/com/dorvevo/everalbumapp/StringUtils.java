/*
 * Null-tolerant string helpers for stripping non-word characters, testing for emptiness,
 * case-insensitive searching and trimming to the first and last letter or digit.
 */
package com.dorvevo.everalbumapp;

import java.util.Locale;

public class StringUtils {
  /**
   * Null safe method to strip all non-word characters and underscores.
   *
   * @param value text or null. Returns null if *value* is null.
   * @return String without non-word characters and underscores.
   */
  public static String stripNonWordChars(String value) {
    if (value == null) {
      return null;
    } else {
      return value.replaceAll("[\\W]|_", "");
    }
  }

  public static boolean isNullOrEmpty(CharSequence value) {
    return value == null || value.length() == 0;
  }

  public static int indexOfIgnoreCase(String string, String substring) {
    if (isNullOrEmpty(substring) || isNullOrEmpty(string)) {
      return -1;
    }
    // Both strings are lowercased with the default locale; a null or empty argument gives -1
    // instead of the 0 that String.indexOf returns for an empty substring.
    return string.toLowerCase(Locale.getDefault()).indexOf(substring.toLowerCase(Locale.getDefault()));
  }

  /**
   * A null value throws NullPointerException. Code points, not chars, are tested, so surrogate
   * pairs stay whole: "--ab1!" gives "ab1", and "!!" has no letter or digit, so it gives "".
   */
  public static String trimToAlphanumeric(String value) {
    int start = 0;
    while (start < value.length()) {
      int codePoint = value.codePointAt(start);
      if (Character.isLetterOrDigit(codePoint)) {
        break;
      }
      start += Character.charCount(codePoint);
    }
    int end = value.length();

    if (start != end) {
      for (end = value.length() - 1; end > -1; end--) {
        // Stepping back over a low surrogate lands on its high surrogate, so codePointAt reads the
        // full pair.
        if (Character.isLowSurrogate(value.charAt(end))) {
          end--;
        }
        if (Character.isLetterOrDigit(value.codePointAt(end))) {
          break;
        }
      }
      // Moves end past the last kept code point, one or two chars, so it becomes an exclusive
      // bound for substring.
      end += Character.charCount(value.codePointAt(end));
      return value.substring(start, end);
    } else {
      return "";
    }
  }
}
