/*
 * Discovers Cast receivers through the media router and shows photos on the selected one. scan
 * registers the route callback. Selecting a route creates the cast listener and remote player,
 * records the device and connects a GoogleApiClient. On first connection the receiver app for
 * Config.castAppId is launched and then the media channel is attached; after a suspension, the
 * next connection only reattaches the channel. send loads a photo MediaInfo onto the remote player
 * and keeps the URL pending, so it is sent again once a launch succeeds. Route unselection,
 * connection failure and application disconnect each call teardown.
 */
package com.dorvevo.everalbumapp.core.managers;

import android.os.Bundle;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.util.Log;

import com.dorvevo.everalbumapp.Config;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.LFunc;
import com.dorvevo.everalbumapp.db.Memorable;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.io.IOException;

public class CastManager {
    
    public Dorvevo dorvevo;
    
    // url to send once the receiver application has launched
    private String mPendingSend = null;
    
    /**
     * Set by onConnectionSuspended; the next onConnected clears it and reattaches the channel
     * instead of launching the app again.
     */
    public boolean mWaitingForReconnect;
    /**
     * Created in connect and nulled in teardown; send loads nothing while it is null.
     */
    private GoogleApiClient mApiClient;
    private Cast.Listener mCastClientListener;
    /**
     * Recreated on each route selection and nulled by teardown after its message callbacks are
     * removed.
     */
    private RemoteMediaPlayer mRemoteMediaPlayer;
    public MediaRouteSelector mMediaRouteSelector;
    public MediaRouter mMediaRouter;
    public MediaRouter.Callback mMediaRouterCallback;
    /**
     * Set only after a successful launch; teardown stops the receiver app and removes the
     * callbacks only when it is true.
     */
    private boolean mApplicationStarted;
    private boolean mVideoIsLoaded;
    /**
     * Kept current by the player's status listener; true only in PLAYER_STATE_PLAYING.
     */
    private boolean mIsPlaying;
    /**
     * Read from the selected route's extras and passed to CastOptions in connect.
     */
    public CastDevice mSelectedDevice;
    
    
    /**
     * A hint flagged EXTRA_APP_NO_LONGER_RUNNING tears everything down. Any other hint, including
     * null, registers the remote player as the receiver for its own namespace; a null player lands
     * in the logged NullPointerException branch.
     */
    private void reconnectChannels(Bundle hint) {	
		if ((hint != null) && hint.getBoolean(Cast.EXTRA_APP_NO_LONGER_RUNNING)) {
			Log.e("utoh", "App is no longer running");
			teardown();
		} 
        else 
        {
			try {
				Cast.CastApi.setMessageReceivedCallbacks(mApiClient, mRemoteMediaPlayer.getNamespace(), mRemoteMediaPlayer);
			} 
            catch (IOException | NullPointerException e) {
				Log.e("utoh", "Exception while creating media channel ", e);
			}
		}
	}
    
    /**
     * Runs in a fixed order: stop the app and detach callbacks if it was launched, disconnect if
     * connected, then drop the client. A second call finds mApiClient null and only clears the
     * device.
     */
    private void teardown() {
        if (mApiClient != null) {
            if (mApplicationStarted) {
                try {
                    // If stopApplication throws IOException, callback removal is skipped and the
                    // player reference kept, but mApplicationStarted is still cleared.
                    Cast.CastApi.stopApplication(mApiClient);
                    if (mRemoteMediaPlayer != null) {
                        Cast.CastApi.removeMessageReceivedCallbacks(mApiClient, mRemoteMediaPlayer.getNamespace());
                        mRemoteMediaPlayer = null;
                    }
                } 
                catch (IOException e) {
                    Log.e("utoh", "Exception while removing application " + e);
                }
                mApplicationStarted = false;
            }
            // The client is only disconnected if it is still connected before it is dropped.
            if (mApiClient.isConnected()) {
                mApiClient.disconnect();
            }
            mApiClient = null;
        }
        mSelectedDevice = null;
    }
    
    private class ConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
		@Override
		public void onConnected(Bundle hint) {
            if (mWaitingForReconnect) {
				mWaitingForReconnect = false;
				reconnectChannels(hint);
			} 
            else {
				try {
					// Passing false as relaunchIfRunning joins an already running instance of the
					// receiver app instead of restarting it.
					Cast.CastApi.launchApplication(mApiClient, Config.castAppId, false).setResultCallback(new ResultCallback<Cast.ApplicationConnectionResult>() {
						@Override
						public void onResult(Cast.ApplicationConnectionResult result) {
							Status status = result.getStatus();	

							if (status.isSuccess()) {
                                // Replays the URL from the last send, which may have been stored
                                // before the client or player existed. send stores it again, so it
                                // is nulled after the call.
                                if (mPendingSend != null) {
                                    send(mPendingSend);
                                    mPendingSend = null;
                                }
								 
								result.getApplicationMetadata();
								result.getSessionId();
								result.getApplicationStatus();
								result.getWasLaunched();	

								mApplicationStarted = true;
								
								// A null hint always takes the registration branch, attaching the
								// media channel after launch.
								reconnectChannels(null);
							}
						}
					});
					

				} catch (Exception e) {
					Log.e("utoh", "Exception while launching receiver application ", e);
					
				}
			}
		}

        @Override
		public void onConnectionSuspended(int cause) {
			// Only a flag is set here; the client is kept, and the flag changes what the next
			// onConnected does.
			mWaitingForReconnect = true;
		}
	}
	
    private class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
		@Override
		public void onConnectionFailed(ConnectionResult result) {
			// A failed connection releases the client and clears the selected device through the
			// shared teardown path.
			teardown();
		}
	}
    
    private class MediaRouterCallback extends MediaRouter.Callback {
        
		@Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo info) {	
			// Both objects must exist before connect: CastOptions takes the cast listener, and
			// send and reconnectChannels use the player.
			initCastClientListener();
			initRemoteMediaPlayer();
			
            CastDevice castDevice = CastDevice.getFromBundle(info.getExtras());
			mSelectedDevice = castDevice;
			
			connect();
		}
        
		@Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo info) {
			teardown();
			mSelectedDevice = null;
			mVideoIsLoaded = false;
		}
	} 
    
    /**
     * The selector matches only routes supporting this receiver app. The route callback is created
     * here but receives events only after scan registers it.
     */
    public CastManager(Dorvevo ea_) {
        dorvevo = ea_;
        
        mMediaRouter = MediaRouter.getInstance(dorvevo.app);
        mMediaRouteSelector = new MediaRouteSelector.Builder()
                                            .addControlCategory(CastMediaControlIntent.categoryForCast(Config.castAppId))
                                            .build();
        Log.e("utoh", "<CAST> created mMediaRouteSelector " + mMediaRouteSelector);
        mMediaRouterCallback = new MediaRouterCallback();
    }
    
    /**
     * Each call builds and connects a new client from the current mSelectedDevice and
     * mCastClientListener. The outcome arrives in ConnectionCallbacks or ConnectionFailedListener.
     */
    public void connect() {
        Cast.CastOptions.Builder apiOptionsBuilder = Cast.CastOptions
                .builder(mSelectedDevice, mCastClientListener);
        
        GoogleApiClient.ConnectionCallbacks mConnectionCallbacks = new ConnectionCallbacks();
		GoogleApiClient.OnConnectionFailedListener mConnectionFailedListener = new ConnectionFailedListener();

        mApiClient = new GoogleApiClient.Builder(dorvevo.app)
				.addApi(Cast.API, apiOptionsBuilder.build())
                .addConnectionCallbacks(mConnectionCallbacks)
				.addOnConnectionFailedListener(mConnectionFailedListener)
				.build();
        
        mApiClient.connect();
    }
    
    private void initRemoteMediaPlayer() 
    {
        mRemoteMediaPlayer = new RemoteMediaPlayer();
		mRemoteMediaPlayer.setOnStatusUpdatedListener(new RemoteMediaPlayer.OnStatusUpdatedListener() 
        {
			@Override
			public void onStatusUpdated() {
				MediaStatus mediaStatus = mRemoteMediaPlayer.getMediaStatus();
				mIsPlaying = mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING;
			}
		});
		
        mRemoteMediaPlayer.setOnMetadataUpdatedListener(new RemoteMediaPlayer.OnMetadataUpdatedListener() {
			@Override
			public void onMetadataUpdated() {
			}
		});
	}
    
    private void initCastClientListener() {
		mCastClientListener = new Cast.Listener() {	
			@Override
			public void onApplicationDisconnected(int errorCode) {
				// The receiver app disconnecting ends the session the same way a route unselection
				// does.
				teardown();
			}
			
			@Override
			public void onApplicationStatusChanged() { 
				
			}

			@Override
			public void onVolumeChanged() {
				
			}
		};
	}
    
    /**
     * A null item is ignored. Otherwise the item's URL at Config.uploadWidth is passed to the
     * String overload.
     */
    public void send(Memorable item) {
        if (item != null) {
            send(LFunc.memorable_getUrl(dorvevo, item, Config.uploadWidth));
        }
    }
    
    public void send(String url) {
        if (url == null) { return; }
        
        // The URL is stored before the readiness check, so a send made before connecting is
        // replayed after launch.
        mPendingSend = url;
        
        Log.e("utoh", "<CAST> url = " + url);
        
        MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_PHOTO);
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, dorvevo.app.getString(R.string.app_name));
        // Every item is described as a JPEG photo with no streaming and the app name as its title.
        MediaInfo mediaInfo = new MediaInfo.Builder(url).setContentType("image/jpeg").setStreamType(MediaInfo.STREAM_TYPE_NONE).setMetadata(mediaMetadata).build();
        
        // Without a player and client nothing is loaded; the URL stays pending.
        if (mRemoteMediaPlayer == null || mApiClient == null) { return; }

        try {
            // The true argument starts playback as soon as the media is loaded.
            mRemoteMediaPlayer.load(mApiClient, mediaInfo, true).setResultCallback(new ResultCallback<RemoteMediaPlayer.MediaChannelResult>() {
                    @Override
                    public void onResult(RemoteMediaPlayer.MediaChannelResult result) {
                        if (result != null && result.getStatus() != null && result.getStatus().isSuccess()) {  
                        }
                    }
                });   
        } catch (Exception e) {
            Log.e("utoh", "Exception while loading media ", e);
            
        }
    }
    
    public void scan() {
        // Active scanning keeps running until stopScan removes the same callback.
        mMediaRouter.addCallback(mMediaRouteSelector, mMediaRouterCallback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
    }
    
    public void stopScan() {
        mMediaRouter.removeCallback(mMediaRouterCallback);
    }
}
