/*
 * Bridges Taplytics variable lookups into React Native JavaScript. JavaScript passes a map of
 * variable names to default values, and the module answers through a promise with a map of the
 * same keys holding values read via TaplyticsVar.
 */
package com.dorvevo.everalbumapp.friends;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.taplytics.sdk.TaplyticsVar;

import java.util.Locale;

public class RNTaplyticsModule extends ReactContextBaseJavaModule {

    public RNTaplyticsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this registered name.
        return "TaplyticsRN";
    }

    /**
     * Allow the client to retrieve Taplytics values from the dashboard for the given variable/default pairs.
     * @param variableNamesAndDefaultValues A list of variables and their defaults
     * @param promise A promise to be filled with the map of name-value pairs.
     */
    @ReactMethod
    public void getTaplyticsValues(ReadableMap variableNamesAndDefaultValues, final Promise promise){
        ReadableMapKeySetIterator variableNamesIterator = variableNamesAndDefaultValues.keySetIterator();
        WritableMap result = Arguments.createMap();
        while (variableNamesIterator.hasNextKey()) {
            String key = variableNamesIterator.nextKey();
            if (variableNamesAndDefaultValues.getDynamic(key) != null) {
                ReadableType readableType = variableNamesAndDefaultValues.getType(key);
                // Type names are compared as text, so only String and Boolean entries produce
                // output. Number, Map, Array and Null entries are dropped; for example
                // {"title":"Hi","count":3} resolves to a map with only "title".
                String type = readableType.name();
                if (type.equals(String.class.getSimpleName())) {
                    TaplyticsVar<String> taplyticsVar = new TaplyticsVar<>(key, variableNamesAndDefaultValues.getString(key));
                    result.putString(key, taplyticsVar.get());
                } else if (type.toLowerCase(Locale.US).equals(boolean.class.getSimpleName())){
                    TaplyticsVar<Boolean> taplyticsVar = new TaplyticsVar<>(key, variableNamesAndDefaultValues.getBoolean(key));
                    result.putBoolean(key, taplyticsVar.get());
                }
            }
        }
        // The promise is always resolved, never rejected, even when no keys matched and the map is
        // empty.
        promise.resolve(result);
    }
}
