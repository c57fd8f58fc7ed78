/*
 * The test host's content resolver (robolectric.properties, every run, the start command's
 * included): Robolectric's ShadowContentResolver, except that a change notice reaches the
 * observers that a device's content service (ContentService.ObserverNode) sends it to. A device
 * matches an observer by the URI's authority and path segments, not its scheme: a notice reaches
 * the observers registered at its URI and below it (unless NOTIFY_SKIP_NOTIFY_FOR_DESCENDANTS
 * skips those that also watch descendants), and those above it that watch descendants.
 */
package com.dorvevo.everalbumapp;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

@Implements(ContentResolver.class)
public class HostContentResolver extends ShadowContentResolver {

    @Implementation
    @Override
    protected void notifyChange(Uri uri, ContentObserver observer, int flags) {
        ReflectionHelpers.<List<NotifiedUri>>getStaticField(ShadowContentResolver.class, "notifiedUris")
                .add(new NotifiedUri(uri, observer, flags));
        for (Object entry : ReflectionHelpers.<List<?>>getStaticField(ShadowContentResolver.class, "contentObservers")) {
            ContentObserver to = ReflectionHelpers.getField(entry, "observer");
            if (to != observer && reaches(ReflectionHelpers.getField(entry, "uri"),
                    ReflectionHelpers.<Boolean>getField(entry, "notifyForDescendants"), uri, flags)) {
                to.dispatchChange(false, uri);
            }
        }
        if (observer != null && observer.deliverSelfNotifications()) {
            observer.dispatchChange(true, uri);
        }
    }

    private static boolean reaches(Uri observed, boolean descendants, Uri changed, int flags) {
        List<String> at = segments(observed), to = segments(changed);
        if (at.size() < to.size()) {
            return descendants && at.equals(to.subList(0, at.size()));
        }
        return at.subList(0, to.size()).equals(to)
                && !(descendants && (flags & ContentResolver.NOTIFY_SKIP_NOTIFY_FOR_DESCENDANTS) != 0);
    }

    private static List<String> segments(Uri uri) {
        List<String> segments = new ArrayList<>();
        segments.add(uri.getAuthority());
        segments.addAll(uri.getPathSegments());
        return segments;
    }
}
