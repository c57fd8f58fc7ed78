/*
 * Applies incoming push messages to local data. A "cluster" message triggers an album fetch. A
 * "memorable_updated" message patches a cached memorable, and any other type is ignored.
 */
package com.dorvevo.everalbumapp.core.managers;

import android.util.Log;

import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.LFunc;
import com.dorvevo.everalbumapp.db.Memorable;

import org.json.JSONException;
import org.json.JSONObject;

public class PushManager {
    public Dorvevo dorvevo;

    public PushManager(Dorvevo e) {
        dorvevo = e;
    }

    public void receive(String type, JSONObject data) {
        if(type.equals("cluster")) {
            dorvevo.remoteDataManager.fetchNow("albums");
        } else if(type.equals("memorable_updated")) {
            try {
                JSONObject m = data.getJSONObject("memorable");
                Memorable memorable = dorvevo.localCache.memorableById(m.getLong("id"));
                if(memorable != null) {
                    // Only the fields present in the payload are changed, and the record is saved
                    // once after all of them are applied.
                    if (m.has("type")) memorable.setMemorableType(LFunc.memorable_typeStringToTypeShort(m.getString("type")));
                    if (m.has("has_active_asset")) memorable.setHasActiveAsset(m.getBoolean("has_active_asset"));
                    if (m.has("max_asset_width")) memorable.setMaxAssetWidth(m.getInt("max_asset_width"));
                    dorvevo.localCache.update(dorvevo.localCache.getRawDatabase().getMemorableDao(), memorable);
                } else {
                    // An update for a memorable not in the cache is logged and dropped.
                    Log.w("utoh", "Memorable not found.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
