/*
 * React Native module, registered as EverLocalFeed, that serves locally stored stories to
 * JavaScript as a feed and keeps a string copy of the remote feed in preferences.
 * getPaginatedStories asks the store for stories created since a timestamp, takes the first list
 * emitted, and hands it to convertStoriesToNativeMap. That method keeps photo and video stories
 * and builds, for each story, a header, grid items sorted by album id and a fixed set of actions.
 * The cache methods only read and write one preference string, and dismissLocalStory deletes a
 * stored album by the id JavaScript passes back.
 */
package com.dorvevo.everalbumapp.feed;

import android.content.Context;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.StringUtils;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.Story;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import rx.functions.Action1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Native Module for getting feed information from React Native.
 */
public class RNFeedModule extends ReactContextBaseJavaModule {
    private static final String TAG = "RNFeedModule";

    StoreQueries everStoreManager;
    AppPreferences preferencesManager;

    public RNFeedModule(ReactApplicationContext reactContext) {
        super(reactContext);

        DorvevoApp.getInstance()
                .getAppComponent()
                .inject(this);
    }

    @Override
    public String getName() {
        return "EverLocalFeed";
    }

    /**
     * Double rather than double, so React Native can pass null. A JavaScript number arrives as a
     * double, which holds a millisecond timestamp that an int cannot.
     */
    @ReactMethod
    public void getPaginatedStories(Double beforeTimestamp, final Promise promise) {

        // Null and zero both mean no lower bound. Any other value is cut to whole milliseconds, so
        // 1500000000123.9 becomes the date at 1500000000123 ms.
        final Date before = (beforeTimestamp == null || beforeTimestamp == 0) ? null : new Date(beforeTimestamp.longValue());

        // take(1) resolves the promise from the first emitted list and then unsubscribes, so a
        // store stream that keeps emitting cannot settle the promise twice.
        everStoreManager.getMemorablesCreatedSince(before)
                .take(1)
                .subscribe(new Action1<List<Story>>() {
                    @Override
                    public void call(List<Story> stories) {
                        WritableMap data = convertStoriesToNativeMap(stories);
                        promise.resolve(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        timber.log.Timber.tag(TAG).e("=== getPaginatedStoriesBefore() === " +
                                "throwable = [" + throwable + "]");
                        promise.reject(throwable);
                    }
                });
    }

    private WritableMap convertStoriesToNativeMap(List<Story> stories) {

        // only photo and video stories are passed on
        List<Story> filteredStories = new ArrayList<>();
        for (Story s : stories) {
            // Stories of any other type, including a null type, are dropped before the output
            // arrays are sized.
            if ("new_photos".equals(s.type) || "new_videos".equals(s.type)) {
                filteredStories.add(s);
            }
        }

        Context context = DorvevoApp.getInstance(); // use context for getString()

        WritableMap feedMap = Arguments.createMap();

        WritableMap[] feedItems = new WritableMap[filteredStories.size()];
        WritableMap feedItem;

        WritableMap[] memorables;
        WritableMap memorable;

        // A new formatter is made on every call and pinned to UTC, so the literal Z suffix matches
        // the time written. SimpleDateFormat is not thread-safe, so it is not shared.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        for (int i = 0; i < filteredStories.size(); i++) {
            feedItem = Arguments.createMap();

            Story story = filteredStories.get(i);
            feedItem.putString("id", story.storyId);
            feedItem.putString("created", dateFormatter.format(story.getHeaderDate()));
            // Every kept story is labelled new_photos, including new_videos stories.
            feedItem.putString("type", "new_photos");

            // header
            WritableMap headerMap = Arguments.createMap();
            headerMap.putString("type", "static");
            headerMap.putString("title", story.header.title);
            headerMap.putString("subtitle", "{{date}}");
            headerMap.putString("subtitle_type", "timeago");
            headerMap.putString("date", dateFormatter.format(story.getHeaderDate()));
            feedItem.putMap("header", headerMap);

            feedItem.putString("layout", "grid");
            // The count is zero when the story has no content or items, which leaves this story
            // with an empty memorables array.
            int count = getStoryMemorableCount(story);
            feedItem.putInt("count", count);

            // memorables
            memorables = new WritableMap[count];
            for (int j = 0; j < count; j++) {
                memorable = Arguments.createMap();
                memorable.putDouble("id", story.content.items.get(j).albumId);
                WritableArray urls = Arguments.createArray();
                // Each URL is the string HostSetting.at returns for the base address, followed by
                // the album id. URLs are built before sorting, so each URL stays in the same map
                // as its id.
                urls.pushString(com.dorvevo.stubserver.HostSetting.at("https://download.storage.example/") + story.content.items.get(j).albumId);
                memorable.putArray("urls", urls);

                memorables[j] = memorable;
            }

            // Sorts ascending by numeric id, with equal ids comparing as 0; ids 7, 3 and 5 come
            // out as 3, 5 and 7.
            Arrays.sort(memorables, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareById((WritableMap) lhs, (WritableMap) rhs);
                }

                public int compareById(WritableMap lhs, WritableMap rhs) {
                    return lhs.getDouble("id") < rhs.getDouble("id") ? -1 :
                            lhs.getDouble("id") > rhs.getDouble("id") ? 1 : 0;
                }
            });

            feedItem.putArray("memorables", Arguments.fromJavaArgs(memorables));

            // actions
            WritableMap actions = Arguments.createMap();
            WritableMap[] options;
            WritableMap option;

            // top bar (button variant, one option)
            options = new WritableMap[1];
            // The bar holds one share option whose text comes from the app's string resources,
            // unlike the menu and content texts, which are key strings.
            option = Arguments.createMap();
            option.putString("text", context.getString(R.string.share));
            option.putString("type", "share");
            options[0] = option;

            // menu (menu variant)
            WritableMap[] menuOptions;
            menuOptions = new WritableMap[1];
            WritableMap menuOption;
            menuOption = Arguments.createMap();
            menuOption.putString("text", "feed.actions.dismiss");
            menuOption.putString("type", "dismiss");
            menuOption.putString("url", null);
            menuOptions[0] = menuOption;

            actions.putArray("bar", Arguments.fromJavaArgs(options));
            actions.putArray("menu", Arguments.fromJavaArgs(menuOptions));

            // content action
            WritableMap contentAction = Arguments.createMap();
            contentAction.putString("text", "feed.actions.photo-view");
            contentAction.putString("type", "photo-view");
            actions.putMap("content", contentAction);

            feedItem.putMap("actions", actions);

            feedItems[i] = feedItem;
        }

        feedMap.putArray("feed", Arguments.fromJavaArgs(feedItems));

        return feedMap;
    }

    /**
     * A NullPointerException from a missing content or item list is caught and counted as zero
     * items.
     */
    private int getStoryMemorableCount(Story story) {
        try {
            return story.content.items.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    /**
     * Cache the remote feed items.
     *
     * @param feedCache String representation of the remote feed.
     */
    @ReactMethod
    public void updateFeedCache(String feedCache) {
        // Passes the string straight to preferences; nothing here parses or checks it.
        preferencesManager.setRemoteFeedCache(feedCache);
    }

    /**
     * Gets the saved feed cache, or rejects if none is saved.
     *
     * @param promise Promise to pass the cached string back to React Native.
     */
    @ReactMethod
    public void getFeedCache(Promise promise) {
        String feedCache = preferencesManager.getRemoteFeedCache();
        if (feedCache != null) {
            promise.resolve(feedCache);
        } else {
            // With no saved cache, the promise is rejected with a NullPointerException, so
            // JavaScript sees a failure rather than a null value.
            promise.reject(new NullPointerException());
        }
    }

    @ReactMethod
    public void dismissLocalStory(String id) {
        // A null or empty id is ignored; any other id is passed to deleteAlbumByToken as the
        // token.
        if (!StringUtils.isNullOrEmpty(id)) {
            everStoreManager.deleteAlbumByToken(id);
        }
    }
}
