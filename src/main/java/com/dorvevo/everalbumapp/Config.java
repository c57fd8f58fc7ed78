package com.dorvevo.everalbumapp;

import com.dorvevo.stubserver.HostSetting;

/**
 * Settings of the oldest app: the hosts it talks to (the API host follows the dorvevo.host
 * setting as the current app's do), the outside services' ids and the sizes it works with. No
 * key or secret is held here.
 */
public class Config {

    public static final String apiServer = HostSetting.at("https://api.photos.example/");
    public static final String maestroUploadServer = HostSetting.at("https://media.photos.example/");
    public static final String maestroDownloadServer = HostSetting.at("https://download.photos.example/");
    public static final String musicListUrl = HostSetting.at("https://api.photos.example/music.json");

    public static final String scheme = "dorvevo";

    public static final String helpUrl = "https://photos.example/help";
    public static final String twitterUrl = "https://twitter.com/";
    public static final String facebookUrl = "https://www.facebook.com/";
    public static final String contactUsEmail = "support@photos.example";
    public static final String supportPhoneNumber = "";

    public static final String instagramAuthUrl = "https://api.instagram.com/oauth/authorize/";
    public static final String instagramTokenUrl = "https://api.instagram.com/oauth/access_token";
    public static final String instagramRedirectUri = "dorvevo://instagram";
    public static final String instagramClientId = "";
    public static final String instagramClientSecret = "";

    public static final String facebookAppId = "";
    public static final String castAppId = "";
    public static final String googleAppKey = "";
    public static final String aviaryApiKeySecret = "";

    /** Uploads per batch on Wi-Fi and on a mobile network. */
    public static final int batchWifi = 10;
    public static final int batchMobile = 2;

    /** Width in pixels of uploaded and cast photos. */
    public static final int uploadWidth = 2048;

    public static final double tabletMinimumScreenInches = 7.0;
    public static final int passcodeTimeoutMins = 5;

    /** Feed sizes: stories shown with assets before the rest spill over, photos per new-photos story. */
    public static final int storySpillOver = 10;
    public static final int newPhotosStoryMaxPhotos = 24;
    public static final int nuxStoryNewPhotoNumberOfPhotos = 8;
}
