/*
 * Builds request URLs for media download, video thumbnails, profile pictures, uploads and HLS
 * video by joining one of four base strings with an id, a path part and query parameters. Each
 * base string is fixed once, when the class loads, from HostSetting.at. The auth token is sent as
 * "authToken" for downloads and thumbnails but as "auth_token" for the other URLs.
 */
package com.dorvevo.everalbumapp.networking;

public class UrlFormatter {
    private static final String downloadBaseUrl = com.dorvevo.stubserver.HostSetting.at("https://media.sample-host.example/");
    private static final String userProfileUrl = com.dorvevo.stubserver.HostSetting.at("https://accounts.sample-host.example/users/");
    private static final String uploadURL = com.dorvevo.stubserver.HostSetting.at("https://ingest.sample-host.example/");
    private static final String baseHlsUrl = com.dorvevo.stubserver.HostSetting.at("https://stream.sample-host.example:6443");

    public UrlFormatter() {
    }

    public String generateDownloadUrl(int width, String authToken, long memorableId, boolean isSquare) {
        // Worked case: width 300, token T, id 42, square true gives downloadBaseUrl +
        // "42?authToken=T&width=300&sq=1". When isSquare is false, the "&sq=1" part is left off.
        return downloadBaseUrl + memorableId + "?" + "authToken=" + authToken + "&width=" + Integer.toString(width) + (isSquare ? "&sq=1" : "");
    }

    public String generateVideoThumbnailUrl(int width, String authToken, long memorableId, boolean isSquare) {
        return downloadBaseUrl + memorableId + "/thumb?" + "authToken=" + authToken + "&width=" + Integer.toString(width) + (isSquare ? "&sq=1" : "");
    }

    public String generateUserProfilePictureUrl(String authToken, long userId, boolean noPlaceholder) {
        return userProfileUrl + userId + "/picture?" + "auth_token=" + authToken + (noPlaceholder ? "&no_placeholder=1" : "");
    }

    public String generateUploadUrl(long memorableId, String type, String authToken) {
        return uploadURL + memorableId + "/" + type + "?auth_token=" + authToken;
    }

    public String generateVideoUrl(long memorableId, String authToken) {
        // The %2$s placeholder formats the long id as its decimal string. The "/" is written into
        // the pattern because this base string, unlike the other three, has no trailing slash.
        return String.format("%1$s/%2$s.m3u8?auth_token=%3$s", baseHlsUrl, memorableId, authToken);
    }
}
