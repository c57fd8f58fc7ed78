/*
 * Plays one Memorable's video in a VideoView with a MediaController. The source is a local file
 * when the Memorable exists locally, and otherwise a URL built from its id and the user's auth
 * token. Menu picks go through MediaPlaybackPresenter, which calls back into this fragment's
 * MediaPlaybackView methods to go back, share, or confirm deletion. Showing and hiding the
 * controller drives the host MediaPlaybackActivity's full-screen state, and the inner
 * MediaPlayerControl forwards the controller's commands to the VideoView. Order matters: onCreate
 * sets memorable and presenter, then onCreateView injects, binds views and builds the controller
 * before the prepared callback starts playback.
 */
package com.dorvevo.everalbumapp.mediaplayback;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.everalbumapp.DeleteMemorableStringHelper;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.Utils;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.networking.UrlFormatter;
import com.dorvevo.everalbumapp.share.ShareManager;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.actions.network.memorables.HideMemorablesCallAction;
import com.dorvevo.evermodels.Memorable;
import com.dorvevo.model.MemorableType;
import com.dorvevo.everstore.EverStoreManager;

import java.util.Collections;

import javax.inject.Inject;

public class MediaPlaybackFragment extends BaseFragment implements MediaPlaybackView {
    private static final String KEY_MEMORABLE = "MediaPlaybackFragment.memorable";

    /**
     * Adapter handed to the MediaController. It reads videoView at call time, so it only works
     * while the views are bound.
     */
    private final MediaPlayerControl mediaPlayer = new MediaPlayerControl();

    @Inject
    UrlFormatter urlFormatter;
    @Inject
    UserStore userStore;
    @Inject
    ActionCreator actionCreator;
    @Inject
    EverStoreManager everStoreManager;
    @Inject
    ShareManager shareManager;
    @Inject
    DeleteMemorableStringHelper deleteMemorableStringHelper;

    @Bind(R.id.video_view)
    VideoView videoView;
    @Bind(R.id.anchor_view)
    View anchorView;
    @Bind(R.id.progress)
    ProgressBar progressBar;

    /**
     * Created in setupMediaController; handleSoftButtons and the prepared callback rely on it
     * being set.
     */
    private MediaController mediaController;
    private Memorable memorable;

    private MediaPlaybackPresenter presenter;

    /**
     * The Memorable travels in the arguments Bundle, so it survives the fragment manager
     * recreating the fragment.
     */
    public static MediaPlaybackFragment newInstance(Memorable memorable) {
        MediaPlaybackFragment fragment = new MediaPlaybackFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_MEMORABLE, memorable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read on every creation, so memorable is set before onCreateView builds the video URI
        // from it.
        memorable = (Memorable) getArguments().getSerializable(KEY_MEMORABLE);
        // The presenter holds this fragment as its view and routes menu ids back to it.
        presenter = new MediaPlaybackPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Injection must precede setupVideoView, which uses urlFormatter and userStore. It runs
        // again each time the view is recreated.
        getFragmentComponent().inject(this);
        setHasOptionsMenu(true);
        View root = inflater.inflate(R.layout.fragment_media_playback, container, false);
        ButterKnife.bind(this, root);
        // setupVideoView creates mediaController, which handleSoftButtons reads next, so these two
        // calls must stay in this order.
        setupVideoView();
        handleSoftButtons();
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts hidden: the host toolbar and system bars go away once the host activity has
        // been created.
        toggleFullScreen(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The spinner shows on each resume until the prepared listener hides it.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing only when videoView is bound; the position is kept, so playback can resume
        // later.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.media_playback_activity_menu, menu);
        // Both menu icons are tinted white to match the transparent toolbar over the video.
        tintMenuIcon(menu.findItem(R.id.action_delete_media));
        tintMenuIcon(menu.findItem(R.id.action_share_media));
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Wrapping with DrawableCompat lets setTint apply on older platform levels as well.
     */
    private void tintMenuIcon(MenuItem item) {
        Drawable drawable = item.getIcon();
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), R.color.white));
        item.setIcon(drawable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The presenter acts first. For a recognised id, the result is whatever the superclass
        // returns. For any other id, false is returned and the superclass is never asked, because
        // of the short-circuit &&.
        return presenter.onOptionsItemSelected(item.getItemId()) && super.onOptionsItemSelected(
                item);
    }

    @Override
    public void onBackPress() {
        // Playback is stopped before the activity handles back, so the video does not keep playing
        // during the exit.
        stopPlayback();
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void shareMemorable() {
        Activity activity = getActivity();
        if (activity != null) {
            shareManager.share(activity, memorable);
        }
    }

    @Override
    public void showDeleteDialog() {
        final Activity activity = getActivity();
        if (activity != null) {
            // Asks the helper for the confirmation text for a count of one video.
            String confirmation = deleteMemorableStringHelper.getPermanentDeleteConfirmation(1,
                    MemorableType.VIDEO.toString());
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
            alertBuilder.setMessage(confirmation)
                    .setPositiveButton(R.string.delete,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // On confirm, posts a hide request for this single id under
                                    // the a_network_request type and finishes the activity at
                                    // once, without waiting for a result.
                                    long memorableId = memorable.getMemorableId();
                                    actionCreator.create(
                                            "a_network_request",
                                            new HideMemorablesCallAction(
                                                    Collections.singletonList(memorableId)
                                            )
                                    );
                                    activity.finish();
                                }
                            })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }
    
    /**
     * Casts the host to MediaPlaybackActivity, so this fragment must be hosted by that activity.
     * Nothing happens while detached.
     */
    protected void toggleFullScreen(boolean fullscreen) {
        if (getActivity() != null) {
            ((MediaPlaybackActivity) getActivity()).updateUiFlags(fullscreen);
        }
    }

    private void setupVideoView() {
        Uri videoUri;
        // A local copy is played from its stored asset URL. Otherwise the remote URL carries the
        // current auth token.
        if (Utils.doesMemorableExistLocally(memorable)) {
            videoUri = Uri.parse(memorable.getLocalAssetURL());
        } else {
            videoUri = Uri.parse(urlFormatter.generateVideoUrl(memorable.getMemorableId(),
                                                               userStore.getAuthToken()));
        }
        // The controller must exist before the prepared callback enables it and before
        // handleSoftButtons reads its layout params.
        setupMediaController();
        videoView.setVideoURI(videoUri);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Preparation done: hide the spinner, enable the controls, and start playing
                // immediately.
                progressBar.setVisibility(View.GONE);
                mediaController.setEnabled(true);
                videoView.start();

                // A stored duration of zero or less counts as unknown. The player's duration is
                // then copied onto the Memorable and saved through everStoreManager.
                if (memorable.getVideoDuration() <= 0) {
                    long duration = videoView.getDuration();
                    memorable.setVideoDuration(duration);
                    everStoreManager.putMemorableBlocking(memorable);
                }
            }
        });
    }

    private void setupMediaController() {
        // Anonymous subclass that links controller visibility to full screen: hiding the controls
        // hides the toolbar and bars, and showing them brings both back.
        mediaController = new MediaController(getActivity()) {
            @Override
            public void hide() {
                super.hide();
                toggleFullScreen(true);
            }

            @Override
            public void show() {
                super.show();
                toggleFullScreen(false);
            }

            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                boolean dispatchEvent;
                // Back is intercepted: on key up playback stops and the activity handles back, and
                // the event is reported as unhandled.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // Acting only on key up means one press of back triggers a single exit, not
                    // one for down and one for up.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        onBackPress();
                    }
                    dispatchEvent = false;
                } else {
                    dispatchEvent = super.dispatchKeyEvent(event);
                }
                return dispatchEvent;
            }
        };
        // Anchoring to anchorView places the controller against that view, which handleSoftButtons
        // may size to the soft-button height.
        mediaController.setAnchorView(anchorView);
        mediaController.setMediaPlayer(mediaPlayer);
        videoView.setMediaController(mediaController);
    }

    /**
     * Also called from onBackPress. The null check covers a view that is not bound.
     */
    public void stopPlayback() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    private void handleSoftButtons() {
        // Zero means no on-screen navigation buttons, so the default layout is left untouched.
        int softButtonsHeight = Utils.getSoftButtonsHeight(getActivity());
        if (softButtonsHeight != 0) {
            // Lifts the controller clear of the buttons, e.g. 48 px of buttons give a 48 px bottom
            // margin and a 48 px tall anchor view.
            ViewGroup.MarginLayoutParams controllerParams = (ViewGroup.MarginLayoutParams) mediaController.getLayoutParams();
            controllerParams.bottomMargin = softButtonsHeight;
            mediaController.setLayoutParams(controllerParams);

            ViewGroup.MarginLayoutParams anchorParams = (ViewGroup.MarginLayoutParams) anchorView.getLayoutParams();
            anchorParams.height = softButtonsHeight;
            anchorView.setLayoutParams(anchorParams);
        }
    }

    /**
     * Implements the controller's player interface by forwarding each call to videoView, reporting
     * fixed values where VideoView is not consulted.
     */
    private class MediaPlayerControl implements MediaController.MediaPlayerControl {
        @Override
        public void start() {
            videoView.start();
        }

        @Override
        public void pause() {
            videoView.pause();
        }

        @Override
        public int getDuration() {
            return videoView.getDuration();
        }

        @Override
        public int getCurrentPosition() {
            return videoView.getCurrentPosition();
        }

        @Override
        public void seekTo(int pos) {
            videoView.seekTo(pos);
        }

        @Override
        public boolean isPlaying() {
            return videoView.isPlaying();
        }

        @Override
        public int getBufferPercentage() {
            // Reports no buffering progress, so the controller's seek bar shows no secondary
            // progress.
            return 0;
        }

        @Override
        public boolean canPause() {
            // Pausing and seeking both ways are always reported as allowed, so the controller
            // keeps those buttons enabled.
            return true;
        }

        @Override
        public boolean canSeekBackward() {
            return true;
        }

        @Override
        public boolean canSeekForward() {
            return true;
        }

        @Override
        public int getAudioSessionId() {
            return 0;
        }
    }
}
