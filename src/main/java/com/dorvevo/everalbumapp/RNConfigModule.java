/*
 * Exposes client configuration to React Native JavaScript as a native module named "Config". Its
 * single method resolves a promise with a map of service base URLs. Each URL is passed through
 * HostSetting.at before it is put into the map.
 */
package com.dorvevo.everalbumapp;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

public class RNConfigModule extends ReactContextBaseJavaModule {
  public RNConfigModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "Config";
  }

  @ReactMethod
  public void getClientConfig(Promise promise) {
    WritableMap configMap = Arguments.createMap();
    configMap.putString("api_url", com.dorvevo.stubserver.HostSetting.at("https://api.photoapp.example/"));
    configMap.putString("maestro_url", com.dorvevo.stubserver.HostSetting.at("https://maestro.photoapp.example/"));
    configMap.putString("detour_url", com.dorvevo.stubserver.HostSetting.at("https://detour.photoapp.example/"));
    configMap.putString("explore_api_url", com.dorvevo.stubserver.HostSetting.at("https://cabot.photoapp.example/"));
    configMap.putString("feed_api_url", com.dorvevo.stubserver.HostSetting.at("https://feed.photoapp.example/"));
    // This value holds two positional placeholders, so it is a format template rather than a plain
    // base URL.
    configMap.putString("inferno_url", com.dorvevo.stubserver.HostSetting.at("https://inferno.photoapp.example:443/%1$s.m3u8?auth_token=%2$s"));
    // The whole map is resolved at once; JavaScript reads entries by key, such as api_url.
    promise.resolve(configMap);
  }
}
