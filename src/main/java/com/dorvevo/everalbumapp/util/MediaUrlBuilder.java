package com.dorvevo.everalbumapp.util;

public class MediaUrlBuilder {
  private final String BASE_URL = com.dorvevo.stubserver.HostSetting.at("https://download.photos" +
      ".example/");

  /** Returns the image URL for the given width, auth token and media id. */
  public String getImageUrl(int imageSize, String uploadId, long uniqueId,
      boolean isUpload) {
    // Example: (200, "t", 42, false) gives BASE_URL + "42?authToken=t&width=200", and isUpload
    // true appends "&sq=1".
    return BASE_URL + uniqueId + "?authToken=" + uploadId + "&width=" +
        Integer.toString(imageSize) + (isUpload ? "&sq=1" : "");
  }

  /** Returns the thumbnail URL for the given width, auth token and media id. */
  public String getThumbnailUrl(int imageSize, String uploadId, long uniqueId,
      boolean isUpload) {
    return BASE_URL + uniqueId + "/thumb?authToken=" + uploadId +
        "&width=" + Integer.toString(imageSize) +
        (isUpload ? "&sq=1" : "");
  }

  /** Returns the picture URL for the given user and auth token. */
  public String getUserPictureUrl(String uploadId, long userId, boolean isUpload) {
    // This URL names its parameter auth_token, not authToken, and isUpload adds no_placeholder
    // instead of sq.
    return com.dorvevo.stubserver.HostSetting.at("https://api.photos.example/users/") + userId + "/picture?auth_token=" + uploadId + (isUpload ? "&no_placeholder=1" : "");
  }

  public String getStreamUrl(long uniqueId, String authToken) {
    // %1$s prints the long id in decimal, so 42 gives "42.m3u8".
    return String.format(com.dorvevo.stubserver.HostSetting.at("https://stream.photos.example:443/%1$s.m3u8?auth_token=%2$s"),
        uniqueId, authToken);
  }
}
