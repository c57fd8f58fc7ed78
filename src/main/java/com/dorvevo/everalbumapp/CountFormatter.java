/*
 * Formats counts for display, abbreviating values above 1000 through a string resource, and picks
 * random integers in an inclusive range.
 */
package com.dorvevo.everalbumapp;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import java.util.concurrent.ThreadLocalRandom;

public class CountFormatter {
  private final Resources resources;

  private int fixedValue = -1;

  public CountFormatter(Context context) {
    resources = context.getResources();
  }

  public String formatCount(int count) {
    // Exactly 1000 is shown as "1000"; 1500 passes 1.5 to the resource's format string.
    if (count > 1000) {
      return resources.getString(R.string.integer_to_formatted_string_thousand, count/1000.0);
    } else {
      return String.valueOf(count);
    }
  }

  public long randomBetween(int min, int max) {
    // A non-negative fixedValue overrides the random choice; it starts at -1, which keeps random
    // mode.
    if (fixedValue > -1) {
      return fixedValue;
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // nextInt's upper bound is exclusive, so max + 1 makes max reachable: (2, 5) yields 2 to 5.
      // The Math.random() branch scales to the same inclusive range.
      return ThreadLocalRandom.current().nextInt(min, max + 1);
    } else {
      return (int) (Math.random() * (max - min + 1)) + min;
    }
  }
}
