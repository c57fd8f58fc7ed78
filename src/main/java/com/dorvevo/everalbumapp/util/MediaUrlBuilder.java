package com.dorvevo.everalbumapp.util;

public class MediaUrlBuilder {
  private final String BASE_URL = com.dorvevo.stubserver.HostSetting.at("https://download.photos" +
      ".example/");

  /** Returns the image URL for the given width, auth token and media id. */
  public String getImageUrl(int imageSize, String authToken, long mediaId,
      boolean isSquare) {
    // Example: (200, "t", 42, false) gives BASE_URL + "42?authToken=t&width=200", and isSquare
    // true appends "&sq=1".
    return BASE_URL + mediaId + "?authToken=" + authToken + "&width=" +
        Integer.toString(imageSize) + (isSquare ? "&sq=1" : "");
  }

  /** Returns the thumbnail URL for the given width, auth token and media id. */
  public String getThumbnailUrl(int imageSize, String authToken, long mediaId,
      boolean isSquare) {
    return BASE_URL + mediaId + "/thumb?authToken=" + authToken +
        "&width=" + Integer.toString(imageSize) +
        (isSquare ? "&sq=1" : "");
  }

  /** Returns the picture URL for the given user and auth token. */
  public String getUserPictureUrl(String authToken, long userId, boolean noPlaceholder) {
    // This URL names its parameter auth_token, not authToken, and noPlaceholder adds
    // no_placeholder instead of sq.
    return com.dorvevo.stubserver.HostSetting.at("https://api.photos.example/users/") + userId + "/picture?auth_token=" + authToken + (noPlaceholder ? "&no_placeholder=1" : "");
  }

  public String getStreamUrl(long mediaId, String authToken) {
    // %1$s prints the long id in decimal, so 42 gives "42.m3u8".
    return String.format(com.dorvevo.stubserver.HostSetting.at("https://stream.photos.example:443/%1$s.m3u8?auth_token=%2$s"),
        mediaId, authToken);
  }
}
