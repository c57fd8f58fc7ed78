/*
 * Picks the drawable resource for an explore path by its prefix.
 */
package com.dorvevo.everalbumapp.explore;

import com.dorvevo.everalbumapp.R;

public class ExploreIconMapper {

  /**
   * The first matching prefix wins, and unmatched paths get the album post icon:
   * "/explore/holiday/x" gives the holidays icon, "/explore/other" the default. A null path throws
   * a NullPointerException.
   */
  public int iconForPath(String path) {
    int iconId = R.drawable.albumpost_icon;
    if (path.startsWith("/explore/source")) {
      iconId = R.drawable.accounts_icon;
    } else if (path.startsWith("/explore/friend")) {
      iconId = R.drawable.friends_icon;
    } else if (path.startsWith("/explore/misc")) {
      iconId = R.drawable.funz_icon;
    } else if (path.startsWith("/explore/holiday")) {
      iconId = R.drawable.holidays_icon;
    } else if (path.startsWith("/explore/landmark")) {
      iconId = R.drawable.landmark_icon;
    } else if (path.startsWith("/explore/location")) {
      iconId = R.drawable.places_icon;
    }

    return iconId;
  }
}
