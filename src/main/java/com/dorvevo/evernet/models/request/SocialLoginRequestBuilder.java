/*
 * Assembles the JSON body for a social-network login. The access token is required, and the import
 * flag, the referral token and the list of Dropbox folder names are added only when they are set.
 */
package com.dorvevo.evernet.models.request;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

public class SocialLoginRequestBuilder {
  private String socialAccessToken;
  private boolean isImport;
  private String referredToken;
  private List<String> dropboxFolders;
  /**
   * Created once per builder and filled in by build, so calling build again returns this same
   * object.
   */
  private JsonObject data = new JsonObject();

  public SocialLoginRequestBuilder setSocialAccesToken(String accessToken) {
    this.socialAccessToken = accessToken;
    return this;
  }

  public SocialLoginRequestBuilder setIsImport(boolean isImport) {
    this.isImport = isImport;
    return this;
  }

  public SocialLoginRequestBuilder setReferredToken(String referredToken) {
    this.referredToken = referredToken;
    return this;
  }

  public SocialLoginRequestBuilder setDropboxFolders(List<String> dropboxFolders) {
    this.dropboxFolders = dropboxFolders;
    return this;
  }

  public JsonObject build() {
    // TextUtils.isEmpty treats null and "" alike, so both raise the NullPointerException.
    if (TextUtils.isEmpty(socialAccessToken)) {
      throw new NullPointerException("Social network's access token must not be empty.");
    }
    data.addProperty("access_token", socialAccessToken);

    if (isImport) {
      // Sent as the string "1"; when isImport is false the key is left out entirely rather than
      // sent as "0".
      data.addProperty("import", "1");
    }

    if (!TextUtils.isEmpty(referredToken)) {
      data.addProperty("referred_token", referredToken);
    }

    // A null or empty folder list adds no "folders" key.
    if (dropboxFolders != null && !dropboxFolders.isEmpty()) {
      JsonArray list = new JsonArray();
      for (int i = 0; i < dropboxFolders.size(); i++) {
        list.add(new JsonPrimitive(dropboxFolders.get(i)));
      }

      data.add("folders", list);
    }

    return data;
  }
}
