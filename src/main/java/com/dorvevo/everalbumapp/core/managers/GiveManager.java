/*
 * Memorables go through two server posts: a "batch/create" call makes a group from the ids, and
 * the group id it returns is then posted to "invites". Albums skip the group step and get one
 * "invites" post each. Each follow-up post is made from inside the success handler of the previous
 * one, so the steps always run in that order. sendDefault prepares shareable image URIs on a
 * background task behind a progress dialog, then passes them to a Callback or opens the system
 * chooser itself. The two onGive overloads choose between these paths by the type string
 * "memorables" or "albums".
 */
package com.dorvevo.everalbumapp.core.managers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dorvevo.everalbumapp.EAAnalytics;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.LFunc;
import com.dorvevo.everalbumapp.core.client.DorvevoResponseHandler;
import com.dorvevo.everalbumapp.db.Memorable;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends memorables and albums to people, either as direct invites or as a share link handed to the
 * system chooser. Every server step is posted through dorvevo.client and answered on an
 * DorvevoResponseHandler.
 */
public class GiveManager {
    /**
     * Gives access to the HTTP client, the payload formatter, the application context, the local
     * cache, the executor and the current activity; it is assigned only in the constructor.
     */
    public Dorvevo dorvevo;

    public GiveManager(Dorvevo e) {
        dorvevo = e;
    }

    /**
     * Memorables are shared with address-book contacts and free-form recipients by first creating
     * a group and then inviting the recipients to it. The invite payload is built with the flag
     * false, while the link variants pass true with null recipients. The outer post overrides only
     * succeed, so a failed group creation triggers nothing from this method.
     */
    public void givePhotos(final ArrayList<Uri> toContacts, final ArrayList<String> toVarious, final HashSet<Long> strangeIds) {
        dorvevo.client.doPost("batch/create",
                dorvevo.remoteDataManager.formatter.create_group_with_memorable_ids(strangeIds),
                new DorvevoResponseHandler(){

                    @Override
                    public void succeed(String response) {
                        long groupId;
                        try {
                            JSONArray res = new JSONArray(response);
                            // The reply is read as nested arrays: first element, then its first
                            // object, then "id". For example, [[{"id":42}]] gives groupId 42. A
                            // reply of any other shape throws, and the early return skips both the
                            // invite and the toast.
                            groupId = res.getJSONArray(0).getJSONObject(0).getLong("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }


                        // This post is nested in the success handler so the group exists before
                        // anyone is invited to it.
                        dorvevo.client.doPost("invites",
                                dorvevo.remoteDataManager.formatter.invite_users_to_group(groupId, toContacts, toVarious, false),
                                new DorvevoResponseHandler(){

                                    @Override
                                    public void succeed(String response) {
                                        // The count comes from the ids that were requested, not
                                        // from the server reply. With 3 ids, the "photos_shared"
                                        // plural is chosen for quantity 3, and 3 is also used as
                                        // its format argument.
                                        int count = strangeIds.size();
                                        Toast.makeText(dorvevo.app,
                                                dorvevo.app.getResources().getQuantityString(R.plurals.photos_shared, count, count),
                                                Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void fail(String response) {
                                        Log.e("utoh", "[INVITE FAIL] " + response);
                                    }
                                }, true);
                    }
                }, true);
    }

    /**
     * The analytics event records the number of user ids. In this variant, "share:send:success"
     * and "share:send:error" describe only the group-creation step. An invite failure is only
     * logged.
     */
    public void givePhotos(final HashSet<Long> toUsers, final HashSet<Long> strangeIds) {
        EAAnalytics.track("share:send", "recipients", toUsers.size());

        dorvevo.client.doPost("batch/create",
                dorvevo.remoteDataManager.formatter.create_group_with_memorable_ids(strangeIds),
                new DorvevoResponseHandler(){

                    @Override
                    public void succeed(String response) {
                        // This is tracked once the group post succeeds, before the reply is parsed
                        // or the invite is sent.
                        EAAnalytics.track("share:send:success");

                        long groupId;
                        try {
                            JSONArray res = new JSONArray(response);
                            groupId = res.getJSONArray(0).getJSONObject(0).getLong("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }

                        dorvevo.client.doPost("invites",
                                dorvevo.remoteDataManager.formatter.invite_users_to_group(groupId, toUsers),
                                new DorvevoResponseHandler(){

                                    @Override
                                    public void succeed(String response) {
                                        int count = strangeIds.size();
                                        Toast.makeText(dorvevo.app,
                                                dorvevo.app.getResources().getQuantityString(R.plurals.photos_shared, count, count),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    @Override
                                    public void fail(String response) {
                                        Log.e("utoh", "[INVITE FAIL] " + response);
                                    }
                                }, true);
                    }

                    @Override
                    public void fail(String response) {
                        EAAnalytics.track("share:send:error");
                    }
                }, true);
    }

    /**
     * A single user id is wrapped in a one-element set so the set-based overload does the work.
     */
    public void givePhotos(long toUser, HashSet<Long> strangeIds) {
        HashSet<Long> ids = new HashSet<Long>();
        ids.add(toUser);
        givePhotos(ids, strangeIds);
    }

    /**
     * The request is routed through chooseWhoToGiveTo as "memorables". That method passes no
     * callback, so sendDefault opens the chooser itself once the URIs are ready.
     */
    public void givePhotos(Activity act, HashSet<Long> strangeIds)
    {
        try {
            chooseWhoToGiveTo(act, "memorables", strangeIds);
        } catch (ActivityNotFoundException ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * There is one independent invite post per album, so the posts may finish in any order. The
     * recipient count for analytics is the contacts plus the other recipients; for example, 2
     * contacts and 1 other recipient gives 3.
     */
    public void giveAlbums(final ArrayList<Uri> toContacts, final ArrayList<String> toVarious, final HashSet<Long> strangeIds) {
        EAAnalytics.track("share:send", "recipients", toContacts.size() + toVarious.size());

        for (long albumId : strangeIds) {
            dorvevo.client.doPost("invites",
                    dorvevo.remoteDataManager.formatter.invite_users_to_album(albumId, toContacts, toVarious, false),
                    new DorvevoResponseHandler(){
                        @Override
                        public void succeed(String response) {
                            EAAnalytics.track("share:send:success");

                            // The count is the total number of albums, not the number of
                            // successes. Sharing 3 albums that all succeed shows three toasts,
                            // each saying 3.
                            int count = strangeIds.size();
                            Toast.makeText(dorvevo.app,
                                    dorvevo.app.getResources().getQuantityString(R.plurals.album_shared, count, count),
                                    Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void fail(String response) {
                            EAAnalytics.track("share:send:error");

                            Log.e("utoh", "[INVITE FAIL] " + response);
                        }
                    }, true);
        }
    }

    /**
     * Returns the "shortened_url" string from a JSON object reply. If the reply does not parse or
     * lacks that key, it returns null, and shareLink then does nothing.
     */
    private String _getResponseLink(String response) {
        String shareURL = null;
        try {
            JSONObject r = new JSONObject(response);
            shareURL = r.getString("shortened_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shareURL;
    }

    /**
     * A share link is made for a new group of memorables and handed to the chooser. onFinish is
     * run from the invite handler's onFinish hook.
     */
    public void givePhotosLink(final HashSet<Long> strangeIds, final Runnable onFinish) {
        dorvevo.client.doPost("batch/create",
                dorvevo.remoteDataManager.formatter.create_group_with_memorable_ids(strangeIds),
                new DorvevoResponseHandler(){
                    @Override
                    public void succeed(String response) {
                        long groupId;
                        try {
                            JSONArray res = new JSONArray(response);
                            groupId = res.getJSONArray(0).getJSONObject(0).getLong("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // When the group reply cannot be parsed, the method returns here. The
                            // invite is never posted, so the caller's onFinish is never run.
                            return;
                        }
                        dorvevo.client.doPost("invites",
                                dorvevo.remoteDataManager.formatter.invite_users_to_group(groupId, null, null, true),
                                new DorvevoResponseHandler(){
                                    @Override
                                    public void succeed(String response) {
                                        shareLink(_getResponseLink(response));
                                    }
                                    @Override
                                    public void fail(String response) {
                                        Log.e("utoh", "[INVITE FAIL] " + response);
                                    }
                                    @Override
                                    public void onFinish() {
                                        onFinish.run();
                                    }
                                }, true);
                    }
                }, true);
    }

    /**
     * Each album gets its own link request. Each success opens its own chooser, and onFinish runs
     * once per album handler, so 2 album ids can open two choosers and run onFinish twice.
     */
    public void giveAlbumsLink(final HashSet<Long> strangeIds, final Runnable onFinish) {
        for (long albumId : strangeIds) {
            dorvevo.client.doPost("invites",
                    dorvevo.remoteDataManager.formatter.invite_users_to_album(albumId, null, null, true),
                    new DorvevoResponseHandler(){
                        @Override
                        public void succeed(String response) {
                            shareLink(_getResponseLink(response));
                        }
                        @Override
                        public void fail(String response) {
                            Log.e("utoh", "[INVITE FAIL] " + response);
                        }
                        @Override
                        public void onFinish() {
                            onFinish.run();
                        }
                    }, true);
        }
    }

    /**
     * A null link is ignored. The chooser is started from dorvevo.getActivity(), so the app's
     * current activity must be set.
     */
    public void shareLink(String link) {
        if (link != null) {
            EAAnalytics.track("share:send");

            // The link is sent as plain text with a localized subject, and the chooser lets the
            // user pick the app that sends it.
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, link);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, dorvevo.app.getString(R.string.photos_from));
            dorvevo.getActivity().startActivity(Intent.createChooser(shareIntent, dorvevo.app.getString(R.string.share)));
        }
    }


    /**
     * Receives the prepared URIs when sendDefault is given a callback. Read permission has already
     * been granted on each URI by then.
     */
    public static interface Callback {
        void onPrepareFinished(ArrayList<Uri> uris);
    };

    /**
     * The AsyncTask runs on dorvevo.executer. The dialog is shown in onPreExecute, URIs are
     * resolved in doInBackground, progress updates reach the UI thread through onProgressUpdate,
     * and onPostExecute delivers the result. A non-null callback takes the URI list for any type.
     * A null callback makes this method open the chooser or request album links itself.
     */
    public void sendDefault(final Activity activity, final String what, final HashSet<Long> source,
                            final Callback callback)
    {
        new AsyncTask<Void, Integer, Void>() {
            ProgressDialog dialog;
            // The list is created in doInBackground and read in onPostExecute. For "albums" it
            // stays empty.
            ArrayList<Uri> imageUris;
            String link;

            @Override
            protected void onPreExecute() {
                // The dialog shows a bar that is not indeterminate and that the user can cancel.
                // It is tied to the given activity.
                dialog = ProgressDialog.show(activity,
                        null,
                        dorvevo.app.getString(R.string.preparing_share),
                        false,
                        true);
                // The bar's range is the number of ids. With 5 ids it runs from 0 to 5.
                dialog.setMax(source.size());
                dialog.setProgress(0);
                dialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                imageUris = new ArrayList<Uri>();
                // Calling equals on the constant keeps this check from throwing when what is null.
                if ("memorables".equals(what))
                {
                    int i = 0;
                    for (Long id : source) {
                        Memorable m = dorvevo.localCache.memorableById(id);
                        if (m != null) {
                            // Each id is looked up in the local cache. Ids missing from the cache,
                            // and URIs that come back null, add nothing to the list.
                            LFunc.memorable_getShareUriBlocking(dorvevo, m,
                                    new LFunc.UriCallback() {
                                        @Override
                                        public void onComplete(Uri uri) {
                                            if (uri != null) {
                                                imageUris.add(uri);
                                            }
                                        }
                                    });
                        }
                        // The counter advances for every id, including skipped ones, so the bar
                        // still reaches its maximum. For example, with 4 ids of which 1 is
                        // missing, it ends at 4 of 4 with 3 URIs.
                        ++i;
                        publishProgress(i);
                    }
                }
                else
                if ("albums".equals(what)) {
                    //handled in onPostExecute
                }
                return null;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                dialog.setProgress(values[0]);
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // On the callback path, read permission is granted to the app's own package for
                // every URI before the list is handed over.
                if (callback != null)
                {
                    dialog.dismiss();
                    for (Uri u : imageUris) {
                        dorvevo.app.grantUriPermission(dorvevo.app.getPackageName(), u, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    callback.onPrepareFinished(imageUris);
                } else {
                    // Tracked before the type is checked, so unknown types are counted too.
                    EAAnalytics.track("share:send");
                    switch (what)
                    {
                        case "memorables":
                            dialog.dismiss();
                            // More than one URI uses ACTION_SEND_MULTIPLE with a list extra;
                            // exactly one uses ACTION_SEND with a single stream. With none, no
                            // chooser opens.
                            if (imageUris.isEmpty()) {
                                break;
                            }
                            Intent intent = new Intent( (imageUris.size() > 1 ?
                                    android.content.Intent.ACTION_SEND_MULTIPLE :
                                    android.content.Intent.ACTION_SEND ) );
                            intent.setType("image/*");
                            if (imageUris.size() == 1) {
                                intent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
                            } else {
                                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                            }
                            // Besides the package-level grant, the intent carries the read-grant
                            // flag so the app chosen in the chooser can open the content URIs.
                            // setFlags replaces any flags set earlier.
                            for (Uri u : imageUris) {
                                dorvevo.app.grantUriPermission(dorvevo.app.getPackageName(), u, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.putExtra(Intent.EXTRA_DONT_KILL_APP, true);
                            intent.putExtra(Intent.EXTRA_SUBJECT, dorvevo.app.getString(R.string.photos_from));
                            activity.startActivity(Intent.createChooser(intent, dorvevo.app.getString(R.string.share)));
                            break;

                        // Each album id gets a link request, and each success opens its own
                        // chooser. The dialog stays up until the first handler's onFinish
                        // dismisses it, and it is dismissed once per album.
                        case "albums":
                            for (long id : source) {
                                dorvevo.client.doPost("invites",
                                        dorvevo.remoteDataManager.formatter.invite_users_to_album(id, null, null, true),
                                        new DorvevoResponseHandler(){
                                            @Override
                                            public void succeed(String response) {
                                                // The link is kept on the task as well as being
                                                // passed to shareLink.
                                                shareLink(link = _getResponseLink(response));
                                            }
                                            @Override
                                            public void fail(String response) {
                                                Log.e("utoh", "[INVITE FAIL] " + response);
                                            }
                                            @Override
                                            public void onFinish() {
                                                dialog.dismiss();
                                            }
                                        }, true);
                            }
                            break;

                        // For any other type string, the code only logs and does not dismiss the
                        // dialog.
                        default:
                            Log.e("utoh", "Unknown share type: " + what);
                            break;
                    }
                }
            }

        }.executeOnExecutor(dorvevo.executer);
    }

    /**
     * The null callback sends sendDefault down its chooser path instead of returning URIs to the
     * caller.
     */
    public void chooseWhoToGiveTo(Activity act, String type, HashSet<Long> strangeIds) {
        sendDefault(act, type, strangeIds, null);
    }

    /**
     * Invites are sent only when there is at least one contact or other recipient. Empty lists,
     * and types other than "memorables" or "albums", do nothing.
     */
    public void onGive(String type, HashSet<Long> strangeIds, ArrayList<Uri> toContacts, ArrayList<String> toVarious) {
        if (toContacts.size() >= 1 || toVarious.size() >= 1) {
            if (type.equals("memorables")) {
                givePhotos(toContacts, toVarious, strangeIds);
            } else if (type.equals("albums")) {
                giveAlbums(toContacts, toVarious, strangeIds);
            }
        }
    }

    /**
     * For an unknown type, nothing is posted and onFinish is never run.
     */
    public void onGive(String type, HashSet<Long> strangeIds, Runnable onFinish) {
        if (type.equals("memorables")) {
            givePhotosLink(strangeIds, onFinish);
        } else if (type.equals("albums")) {
            giveAlbumsLink(strangeIds, onFinish);
        }
    }
}
