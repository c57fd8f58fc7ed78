/*
 * Holds app-wide state that is loaded once when the store is built: the first-launch time,
 * persisted through SharedPreferencesManager, and an AppState parsed with Gson from a bundled JSON
 * asset. The constructor runs initialize, which sets firstLaunch on both of its paths. Dispatched
 * actions change nothing here.
 */
package com.dorvevo.everalbumapp.stores;

import android.content.Context;

import com.dorvevo.docbrown.action.Flux;
import com.dorvevo.docbrown.dispatcher.Dispatcher;
import com.dorvevo.docbrown.dispatcher.EverEventBus;
import com.dorvevo.docbrown.store.Store;
import com.dorvevo.docbrown.store.StoreBus;
import com.dorvevo.everalbumapp.AppState;
import com.dorvevo.everalbumapp.preferences.SharedPreferencesManager;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class AppStateStore extends Store {
    public static final String ACTION_GET_APP_STATE = "a_get_app_state";

    private final SharedPreferencesManager sharedPreferencesManager;
    private AppState appState;
    private Date firstLaunch;

    public AppStateStore(Dispatcher dispatcher, EverEventBus everEventBus, StoreBus storeBus,
                         SharedPreferencesManager sharedPreferencesManager, Context context) {
        super(dispatcher, everEventBus, storeBus);
        this.sharedPreferencesManager = sharedPreferencesManager;
        initialize(context);
    }

    @Override
    protected void onDispatch(Flux flux) {
        switch (flux.getType()) {
            case ACTION_GET_APP_STATE:
                break;
            default:
                // nothing to do
        }
    }

    private void initialize(Context context) {
        long firstLaunchTimeStamp = sharedPreferencesManager.getFirstLaunchDate();
        // A negative stored value is treated as no first launch recorded yet, so the current time
        // is saved and later launches read that same date.
        if (firstLaunchTimeStamp < 0) {
            firstLaunch = new Date();
            sharedPreferencesManager.setFirstLaunchDate(firstLaunch.getTime());
        } else {
            firstLaunch = new Date(firstLaunchTimeStamp);
        }

        // Try-with-resources closes both the reader and the stream. If the asset cannot be opened
        // or parsed, appState stays null.
        try (InputStream is = context.getAssets().open("dorvevo_settings_production.json");
             InputStreamReader reader = new InputStreamReader(is)) {
            appState = new GsonBuilder()
                    .create()
                    .fromJson(reader, AppState.class);
        } catch (IOException e) {
            // Read failures are only logged, so the app keeps running without an AppState.
            e.printStackTrace();
        } catch (NullPointerException e) {
            // ignored
        }
    }

    /**
     * This returns null when the settings asset could not be read.
     */
    public AppState getAppState() {
        return appState;
    }

    /**
     * Returns the number of days that have passed since the first launch of the app.
     *
     * @return Number of days as an int
     */
    public int getDaysSinceFirstLaunch()  {
        Date today = new Date();
        long diff = today.getTime() - firstLaunch.getTime();
        // toDays truncates, so a difference of 47 hours gives 1 day. If the clock is set earlier
        // than the first launch, the difference is negative.
        return (int) TimeUnit.MILLISECONDS.toDays(diff);
    }

}
