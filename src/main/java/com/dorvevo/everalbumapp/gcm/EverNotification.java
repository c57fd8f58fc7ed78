/*
 * Holds one push notification's payload, parsed from the message Bundle and read by the handling
 * code to decide whether to show it, which album it concerns and which screens a tap opens.
 * Payload fields are final; only album is set later, through setAlbum, once the handler has loaded
 * it. The object is Parcelable, so writeToParcel and the Parcel constructor must keep the same
 * field order. Both constructors inject sessionStore from the app component before reading any
 * data. toProperties and getAnalyticsErrorMessage turn the payload into analytics data.
 */
package com.dorvevo.everalbumapp.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.TaskStackBuilder;

import com.segment.analytics.Properties;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.albums.activities.AlbumDetailActivity;
import com.dorvevo.everalbumapp.freespace.FreeSpaceActivity;
import com.dorvevo.everalbumapp.home.HomeActivity;
import com.dorvevo.everalbumapp.lightbox.LightboxActivity;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.model.Album;
import com.google.common.base.Strings;

import java.util.Arrays;

public class EverNotification implements Parcelable {

    /**
     * Injected during the Bundle and Parcel constructors; only getAnalyticsErrorMessage reads it.
     */
    UserStore sessionStore;

    private final String message;
    private final String title;
    private final String action;
    /**
     * Numeric ids default to -1 when their Bundle key is absent, and count defaults to 0; checks
     * such as activityId > 0 rely on these defaults to mean "not present".
     */
    private final long importId;
    private final long userId;
    private final int count;
    private final String source;
    private final String activityType;
    private final String trackableType;
    private final long trackableId;
    private final long activityId;
    private final long[] memorableIds;
    private final String shareableType;
    private final long shareableId;
    private final String urlToOpen;
    private final String variation;
    private final String attachmentUrl;

    private Album album;   // This will only be populated if it represents an album event

    /**
     * Reads every payload value as a String, since the numeric keys arrive as text; a key that is
     * present but whose value is not a decimal integer makes Long.valueOf or Integer.valueOf throw
     * NumberFormatException out of the constructor.
     */
    public EverNotification(final Bundle data) {
        DorvevoApp.getInstance().getAppComponent().inject(this);

        this.message = data.getString("message");
        this.title = data.getString("title");
        this.action = data.getString("action");
        this.source = data.getString("source");
        this.activityType = data.getString("activity_type");
        this.trackableType = data.getString("trackable_type");
        // The key is tested, not the value, so trackable_id "42" gives 42 and a missing key gives
        // -1.
        this.trackableId = data.containsKey("trackable_id") ? Long.valueOf(data.getString("trackable_id")) : -1l;
        this.activityId = data.containsKey("activity_id") ? Long.valueOf(data.getString("activity_id")) : -1l;
        this.shareableType = data.getString("shareable_type");
        this.shareableId = data.containsKey("shareable_id") ? Long.valueOf(data.getString("shareable_id")) : -1l;
        this.urlToOpen = data.getString("open_url");
        this.importId = data.containsKey("import_id") ? Long.valueOf(data.getString("import_id")) : -1l;
        this.userId = data.containsKey("user_id") ? Long.valueOf(data.getString("user_id")) : -1l;
        this.count = data.containsKey("count") ? Integer.valueOf(data.getString("count")) : 0;
        this.variation = data.getString("variation");
        this.attachmentUrl = data.getString("attachment-url");

        // An absent key and an empty string both leave memorableIds null rather than an empty
        // array, so callers must test for null, as hasMemorableIds does.
        this.memorableIds = data.containsKey("memorable_ids") && !Strings.isNullOrEmpty(data.getString("memorable_ids"))
                ? parseMemorableIds(data.getString("memorable_ids"))
                : null;
    }

    /**
     * Falls back to the app name resource when the payload carries no title.
     */
    public String getDisplayTitle(final Context context) {
        return title != null ? title : context.getString(R.string.app_name);
    }

    /**
     * Parses a JSON-like id list without a JSON library: it strips all square brackets, splits on
     * commas, then trims each piece and removes its double quotes. For example ["12", "34"] gives
     * the pieces "12" and  "34" in quotes, then the array {12, 34}. An input of [] leaves nothing
     * after stripping, so the result is null rather than an empty array.
     */
    private static long[] parseMemorableIds(final String ids) {
        long[] result = null;
        final String idsWithoutBrackets = ids.replace("[", "").replace("]", "");
        if (!idsWithoutBrackets.isEmpty()) {
            final String[] splitIds = idsWithoutBrackets.split(",");
            final int countIds = splitIds.length;
            result = new long[countIds];
            for (int i = 0; i < countIds; i++) {
                final String aSplitIdWithQuotes = splitIds[i];
                final String aSplitIdWithoutQuotes = aSplitIdWithQuotes.trim().replace("\"", "");
                // A piece that is still not a number after trimming, such as the empty middle
                // piece of "1,,2", throws NumberFormatException.
                result[i] = Long.valueOf(aSplitIdWithoutQuotes);
            }
        }
        return result;
    }

    public String getAction() {
        return action;
    }

    public long getUserId() {
        return userId;
    }

    public long getTrackableId() {
        return trackableId;
    }

    public long[] getMemorableIds() {
        return memorableIds;
    }

    public String getMessage() {
        return message;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public boolean isMessageEmpty() {
        return Strings.isNullOrEmpty(message);
    }

    /**
     * Builds the back stack that a tap on the notification opens. With a positive activityId the
     * route is chosen by activityType; otherwise it is chosen by action, with the home screen as
     * the final fallback. Album destinations need album to have been set through setAlbum, and
     * fall back to addHomeStack when it has not.
     */
    public TaskStackBuilder buildTaskStack(final Context context) {
        TaskStackBuilder stack = TaskStackBuilder.create(context);
        if (activityId > 0) {
            switch (activityType) {
                case "album_viewed":
                case "suggestion_forming":
                    if (album != null) {
                        // The albums screen goes first and album detail on top, so Back from the
                        // detail lands on the album list; addNextIntent adds no parent stack here.
                        stack = stack.addNextIntent(HomeActivity.createAlbumsIntent(context));
                        stack = stack.addNextIntent(AlbumDetailActivity.createIntent(context, album));
                    } else {
                        stack = addHomeStack(context, stack);
                    }
                    break;
                case "album_added":
                case "memorable_uploaded":
                case "flashback_created":
                    // Opens the lightbox at position 0 over the payload's memorable ids, which may
                    // be null if the payload had none.
                    final Intent lightbox = new Intent(context, LightboxActivity.class);
                    lightbox.putExtra("position_key", 0);
                    lightbox.putExtra("memorable_ids_key", memorableIds);
                    lightbox.putExtra("launch_context", 50);

                    stack = stack.addNextIntentWithParentStack(lightbox);
                    break;
                case "memorable_favorited":
                    final Intent lightbox1 = new Intent(context, LightboxActivity.class);
                    lightbox1.putExtra("position_key", 0);
                    // A favorited memorable is identified by trackableId alone, so the lightbox
                    // gets a one-element array instead of memorableIds.
                    lightbox1.putExtra("memorable_ids_key", new long[] { trackableId });
                    lightbox1.putExtra("launch_context", 50);

                    stack = stack.addNextIntentWithParentStack(lightbox1);
                    break;
                case "share_accepted":
                case "share_shared":
                    if (shareableType != null) {
                        // Album shares reuse the album route; any other shareable type opens the
                        // lightbox over memorableIds, or the home screen when memorableIds is
                        // null.
                        switch (shareableType) {
                            case "Album":
                                if (album != null) {
                                    stack = stack.addNextIntent(HomeActivity.createAlbumsIntent(context));
                                    stack = stack.addNextIntent(AlbumDetailActivity.createIntent(context, album));
                                } else {
                                    stack = addHomeStack(context, stack);
                                }
                                break;
                            default:
                                if (memorableIds != null) {
                                    final Intent lightbox2 = new Intent(context, LightboxActivity.class);
                                    lightbox2.putExtra("position_key", 0);
                                    lightbox2.putExtra("memorable_ids_key", memorableIds);
                                    lightbox2.putExtra("launch_context", 50);

                                    stack = stack.addNextIntentWithParentStack(lightbox2);

                                } else {
                                    stack = addHomeStack(context, stack);
                                }
                                break;
                        }
                    } else {
                        stack = addHomeStack(context, stack);
                    }
                    break;
                default:
                    // We land here for not-implemented activities

                    stack = addHomeStack(context, stack);
                    break;
            }
        } else if ("free_space".equals(getAction())) {
            stack = stack.addNextIntentWithParentStack(
                    FreeSpaceActivity.createIntent(context, R.string.analytics_push_message));
        } else if ("show_nps".equals(getAction())) {
            stack = stack.addNextIntentWithParentStack(HomeActivity.createNpsIntent(context));
        } else {
            stack = stack.addNextIntentWithParentStack(HomeActivity.createIntent(context));
        }

        return stack;
    }

    /**
     * Opens home with activityId passed along; used by album routes that have no loaded album and
     * by activity types without a screen of their own.
     */
    private TaskStackBuilder addHomeStack(final Context context, TaskStackBuilder stack) {
        stack = stack.addNextIntentWithParentStack(HomeActivity.createIntentForActivity(context, activityId));
        return stack;
    }

    public boolean isAlbumOrFlashbackCreated() {
        return isAlbumActivity() || "flashback_created".equals(activityType);
    }

    public boolean isShareEvent() {
        return "share_accepted".equals(activityType) || "share_shared".equals(activityType);
    }

    public boolean isImportComplete() {
        return "import_complete".equals(action);
    }

    /**
     * True only when activityId is positive and either activityType is album-related or the
     * share's shareableType is "Album". buildTaskStack, getTargetId and the handler's album
     * loading all depend on this test.
     */
    public boolean isAlbumActivity() {
        return activityId > 0 && (
                "album_added".equals(activityType) ||
                "album_viewed".equals(activityType) ||
                "suggestion_forming".equals(activityType) ||
                "Album".equals(shareableType));
    }

    /**
     * Picks the album id for album activities: shareableId when the share is of an "Album",
     * otherwise trackableId. For example, activity_type "album_viewed" with trackable_id 7 gives
     * 7; anything that is not an album activity gives -1.
     */
    public long getTargetId() {
        long id = -1l;
        if (isAlbumActivity()) {
            id = "Album".equals(shareableType) ? shareableId : trackableId;
        }
        return id;
    }

    public void setAlbum(final Album album) {
        this.album = album;
    }

    public Album getAlbum() {
        return album;
    }

    public boolean isVideoMemoryCreated() {
        return activityId > 0 && "video_memory_created".equals(activityType);
    }

    /**
     * Covers both null and an empty array; for example a memorable_ids value of "," splits into
     * zero pieces and parses to a zero-length array.
     */
    public boolean hasMemorableIds() {
        return memorableIds != null && memorableIds.length > 0;
    }

    public boolean isFriendsFirstCluster() {
        return action != null && action.equals("friends_first_cluster");
    }

    public boolean isFriendsClustersAvailable() {
        return action != null && action.equals("friends_clusters_available");
    }

    /**
     * Compares every payload field plus album, and compares arrays by content. Because album is
     * included and setAlbum changes it, two notifications built from the same payload stop being
     * equal once only one of them has an album set.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final EverNotification that = (EverNotification) o;

        if (importId != that.importId) {
            return false;
        }
        if (userId != that.userId) {
            return false;
        }
        if (count != that.count) {
            return false;
        }
        if (trackableId != that.trackableId) {
            return false;
        }
        if (activityId != that.activityId) {
            return false;
        }
        if (shareableId != that.shareableId) {
            return false;
        }
        if (album != null ? !album.equals(that.album) : that.album != null) {
            return false;
        }
        if (message != null ? !message.equals(that.message) : that.message != null) {
            return false;
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        if (action != null ? !action.equals(that.action) : that.action != null) {
            return false;
        }
        if (source != null ? !source.equals(that.source) : that.source != null) {
            return false;
        }
        if (activityType != null ? !activityType.equals(that.activityType) : that.activityType != null) {
            return false;
        }
        if (trackableType != null ? !trackableType.equals(that.trackableType) : that.trackableType != null) {
            return false;
        }
        if (!Arrays.equals(memorableIds, that.memorableIds)) {
            return false;
        }
        if (shareableType != null ? !shareableType.equals(that.shareableType) : that.shareableType != null) {
            return false;
        }
        if (urlToOpen != null ? !urlToOpen.equals(that.urlToOpen) : that.urlToOpen != null) {
            return false;
        }
        if (variation != null ? !variation.equals(that.variation) : that.variation != null) {
            return false;
        }
        return attachmentUrl != null ? attachmentUrl.equals(that.attachmentUrl) : that.attachmentUrl == null;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals, multiplying by 31 at each step, so equal objects
        // hash equally. Each long is folded into an int by XORing its high and low 32 bits; for
        // example -1 gives 0 because both halves are all ones.
        int result = album != null ? album.hashCode() : 0;
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (action != null ? action.hashCode() : 0);
        result = 31 * result + (int) (importId ^ (importId >>> 32));
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        result = 31 * result + count;
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (activityType != null ? activityType.hashCode() : 0);
        result = 31 * result + (trackableType != null ? trackableType.hashCode() : 0);
        result = 31 * result + (int) (trackableId ^ (trackableId >>> 32));
        result = 31 * result + (int) (activityId ^ (activityId >>> 32));
        result = 31 * result + Arrays.hashCode(memorableIds);
        result = 31 * result + (shareableType != null ? shareableType.hashCode() : 0);
        result = 31 * result + (int) (shareableId ^ (shareableId >>> 32));
        result = 31 * result + (urlToOpen != null ? urlToOpen.hashCode() : 0);
        result = 31 * result + (variation != null ? variation.hashCode() : 0);
        result = 31 * result + (attachmentUrl != null ? attachmentUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // memorableIds goes through Arrays.toString so the ids are printed instead of the array
        // reference.
        return "EverNotification{" +
                "message='" + message + '\'' +
                ", title='" + title + '\'' +
                ", action='" + action + '\'' +
                ", importId=" + importId +
                ", userId=" + userId +
                ", count=" + count +
                ", source='" + source + '\'' +
                ", activityType='" + activityType + '\'' +
                ", trackableType='" + trackableType + '\'' +
                ", trackableId=" + trackableId +
                ", activityId=" + activityId +
                ", memorableIds=" + Arrays.toString(memorableIds) +
                ", shareableType='" + shareableType + '\'' +
                ", shareableId=" + shareableId +
                ", urlToOpen='" + urlToOpen + '\'' +
                ", variation='" + variation + '\'' +
                ", attachmentUrl='" + attachmentUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back in exactly the
     * same order. Adding, removing or reordering a field here needs the same change there, or
     * every later field is read from the wrong position.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(album, flags);
        dest.writeString(message);
        dest.writeString(title);
        dest.writeString(action);
        dest.writeLong(importId);
        dest.writeLong(userId);
        dest.writeInt(count);
        dest.writeString(source);
        dest.writeString(activityType);
        dest.writeString(trackableType);
        dest.writeLong(trackableId);
        dest.writeLong(activityId);
        dest.writeLongArray(memorableIds);
        dest.writeString(shareableType);
        dest.writeLong(shareableId);
        dest.writeString(urlToOpen);
        dest.writeString(variation);
        dest.writeString(attachmentUrl);
    }

    /**
     * Rebuilds a notification from a Parcel, injecting sessionStore first as the Bundle
     * constructor does, because the store is not written to the Parcel.
     */
    protected EverNotification(Parcel in) {
        DorvevoApp.getInstance().getAppComponent().inject(this);

        // album is read with Album's class loader so its Parcelable creator can be found; it comes
        // back null when it was null at write time.
        album = in.readParcelable(Album.class.getClassLoader());
        message = in.readString();
        title = in.readString();
        action = in.readString();
        importId = in.readLong();
        userId = in.readLong();
        count = in.readInt();
        source = in.readString();
        activityType = in.readString();
        trackableType = in.readString();
        trackableId = in.readLong();
        activityId = in.readLong();
        // createLongArray returns null when null was written, so a missing memorableIds survives
        // the round trip.
        memorableIds = in.createLongArray();
        shareableType = in.readString();
        shareableId = in.readLong();
        urlToOpen = in.readString();
        variation = in.readString();
        attachmentUrl = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel; createFromParcel
     * and newArray delegate to parseNotification and createArray.
     */
    public static final Creator<EverNotification> CREATOR = new Creator<EverNotification>() {
        public EverNotification parseNotification(final Parcel source) {
            return new EverNotification(source);
        }

        public EverNotification[] createArray(final int size) {
            return new EverNotification[size];
        }

        @Override
        public EverNotification createFromParcel(final Parcel source) {
            return parseNotification(source);
        }

        @Override
        public EverNotification[] newArray(final int size) {
            return createArray(size);
        }
    };

    /**
     * Builds analytics properties under the same keys the Bundle used. message and title are
     * always present, with the literal text "null" when absent. user_id is always sent, even as
     * -1; the other ids and count are sent only when positive, and the other strings and
     * memorableIds only when non-null.
     */
    public Properties toProperties() {
        Properties properties = new Properties();

        properties.putValue("message", (message == null) ? "null" : message);
        properties.putValue("title", (title == null) ? "null" : title);
        if (action != null) properties.putValue("action", action);
        if (importId > 0) properties.putValue("import_id", importId);
        properties.putValue("user_id", userId);
        if (count > 0) properties.putValue("count", count);
        if (source != null) properties.putValue("source", source);
        if (activityType != null) properties.putValue("activity_type", activityType);
        if (trackableType != null) properties.putValue("trackable_type", trackableType);
        if (trackableId > 0) properties.putValue("trackable_id", trackableId);
        if (activityId > 0) properties.putValue("activity_id", activityId);
        if (memorableIds != null) properties.putValue("memorable_ids", memorableIds);
        if (urlToOpen != null) properties.putValue("open_url", urlToOpen);
        if (shareableType != null) properties.putValue("shareable_type", shareableType);
        if (shareableId > 0) properties.putValue("shareable_id", shareableId);
        if (variation != null) properties.putValue("variation", variation);
        if (attachmentUrl != null) properties.putValue("attachment-url", attachmentUrl);

        return properties;
    }

    /**
     * Returns a localized reason the notification does not fit the current session, or null when a
     * user is logged in and the notification's userId matches that user's id. The mismatch message
     * is formatted with the current user's id first, then the notification's.
     */
    public String getAnalyticsErrorMessage(final Context context) {
        String errorMessage = null;

        if (!sessionStore.isLoggedIn()) {
            errorMessage = context.getString(R.string.analytics_property_error_logged_out_user);
        } else if (sessionStore.getUser().getId() != userId) {
            errorMessage = context.getString(
                    R.string.analytics_property_error_notification_for_other_user,
                    sessionStore.getUser().getId(), userId);
        } else if (!isAlbumActivity() && isVideoMemoryCreated()) {
        }

        return errorMessage;
    }
}
