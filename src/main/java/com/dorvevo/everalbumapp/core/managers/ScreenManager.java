/*
 * Opens the app's screens and dialogs on behalf of the rest of the code. It builds Intents for the
 * album, photo list, lightbox, live, onboarding, settings and support screens, and shows dialogs
 * for the NPS survey, the support menu, backup status, album editing and the Instagram login. One
 * instance holds the shared dorvevo object, which gives access to the application context, the
 * local cache, the HTTP client and the other managers. It also holds one current Activity that
 * most dialogs and startActivity calls use, so callers set it with with(...) first. Many methods
 * quietly do nothing when that Activity or dorvevo.app is null, while others use it directly.
 * Media store deletes run on a background thread, and upload-state callbacks are moved back to the
 * UI thread before they touch views.
 */
package com.dorvevo.everalbumapp.core.managers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aviary.android.feather.sdk.FeatherActivity;
import com.dorvevo.everalbumapp.Config;
import com.dorvevo.everalbumapp.EAAnalytics;
import com.dorvevo.everalbumapp.KeyboardUtils;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.AddToAlbumActivity;
import com.dorvevo.everalbumapp.activities.AlbumCoverPhotoActivity;
import com.dorvevo.everalbumapp.activities.AlbumMusicActivity;
import com.dorvevo.everalbumapp.activities.ContributorsActivity;
import com.dorvevo.everalbumapp.activities.HomeActivity;
import com.dorvevo.everalbumapp.activities.LiveNewActivity;
import com.dorvevo.everalbumapp.activities.LiveNewDurationActivity;
import com.dorvevo.everalbumapp.activities.PhotoListActivity;
import com.dorvevo.everalbumapp.activities.PhotoswapActivity;
import com.dorvevo.everalbumapp.activities.ThrowbackActivity;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.LFunc;
import com.dorvevo.everalbumapp.core.TimeTest;
import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.everalbumapp.core.client.DorvevoResponseHandler;
import com.dorvevo.everalbumapp.db.Album;
import com.dorvevo.everalbumapp.db.Memorable;
import com.dorvevo.everalbumapp.gui.adapters.NpsAdapter;
import com.dorvevo.everalbumapp.gui.collection.CollectionActivity;
import com.loopj.android.http.RequestParams;

import de.greenrobot.dao.query.LazyList;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity field is swapped by with(...), so a call made after another screen has called
 * with(...) runs against that other screen.
 */
public class ScreenManager {

	/**
	 * Hosts the dialogs and starts new screens. It is set only by with(...) and stays null until
	 * then.
	 */
	private Activity activity;
	/**
	 * Shared app object from the constructor. It gives access to the application context, the
	 * local cache, the HTTP client and the other managers.
	 */
	private Dorvevo dorvevo;
	
	public ScreenManager(Dorvevo ea) {
		dorvevo = ea;
	}
	
	public void redirectToPlayStore() {
		// The market: scheme goes to an installed store app. If no activity handles it, the
		// ActivityNotFoundException triggers a fallback to the https store page for the same
		// package name.
		final String appPackageName = dorvevo.app.getPackageName();
		try {
		    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
		} catch (android.content.ActivityNotFoundException anfe) {
		    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?reviewId=0&id=" + appPackageName)));
		}
	}
	
	// If NPS score is 8 or higher
	private void _nps_happy(final String context) {
		// The same context string goes into every analytics event here, so the prompt, open and
		// skip events can be matched to each other.
		EAAnalytics.track("nps:review:prompt", "context", context);
		
		// The dialog is not cancelable, so the user must pick a button. OK tracks the open and
		// goes to the store listing; Not now only tracks the skip.
		new AlertDialog.Builder(activity)
			.setCancelable(false)
			.setTitle(R.string.nps_happy_title)
			.setMessage(R.string.nps_happy_message)
			.setPositiveButton(R.string.nps_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					EAAnalytics.track("nps:review:open", "context", context);
					redirectToPlayStore();
				}
			})
			.setNegativeButton(R.string.nps_not_now, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					EAAnalytics.track("nps:review:skip", "context", context);
				}
			})
			.show();
	}
	
	// If NPS score is 7 or lower
	private void _nps_sad(final String context, final int score) {
		EAAnalytics.track("nps:comment:open", "context", context);
		
		// The layout must contain an EditText with id message. Both the Send handler and the
		// delayed keyboard call look it up on this view.
		final View view = View.inflate(activity, R.layout.nps_message, null);
		
		new AlertDialog.Builder(activity)
			.setCancelable(false)
			.setTitle(R.string.nps_sad_title)
			.setView(view)
			.setPositiveButton(R.string.Send, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dorvevo.npsManager.submitScore(
							context, 
							score, 
							((EditText)view.findViewById(R.id.message)).getText().toString());
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					dorvevo.npsManager.submitScore(context, score, null);
				}
			})
			.show();
		
		// Pop keyboard
		new Handler().postDelayed(new Runnable() {
			public void run() {
				KeyboardUtils.showKeyboard(view.findViewById(R.id.message));
			}
		}, 200);
	}
	
	public void showNps(final String context) {
		EAAnalytics.track("nps:open", "context", context);
	
		// The list rows come from NpsAdapter, and the clicked position is used directly as the
		// score.
		new AlertDialog.Builder(activity)
			.setCancelable(false)
			.setAdapter(new NpsAdapter(activity), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int score) {
					// Example: position 9 gives 9 > 7, so the score is submitted at once and the
					// review prompt follows. Position 7 opens the comment dialog instead, and that
					// dialog submits the score later.
					if (score > 7) {
						dorvevo.npsManager.submitScore(context, score, null);
						_nps_happy(context);
					}
					else {
						_nps_sad(context, score);
					}
				}
		}).setTitle(R.string.nps_message).show();
	}
	
	public void showFAQs() {
		Intent i = new Intent(Intent.ACTION_VIEW);
    	i.setData(Uri.parse(Config.helpUrl));
    	activity.startActivity(i);
	}
	
	public void openCamera() {
		EAAnalytics.track("action:camera");
        // The Intent comes from Utils.getCameraApp and is started from the current activity after
        // the camera action is tracked.
        activity.startActivity(Utils.getCameraApp(activity));
	}
	
	public void showSupport() {
		EAAnalytics.track("help:open");
		
		new AlertDialog.Builder(activity)
			.setCancelable(true)
			.setItems(R.array.support, new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int item) {
			    	// Items are matched by their label text, not by position. Reordering
			    	// R.array.support changes nothing, but each label must equal one of the halp_*
			    	// strings; a label that matches none does nothing.
			    	String[] selected = dorvevo.app.getResources().getStringArray(R.array.support);
					String clicked = selected[item];
					Intent intent;
					
					if (dorvevo.app.getString(R.string.halp_twitter).equals(clicked)) {
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Config.twitterUrl));
						activity.startActivity(intent);
					}
					else if (dorvevo.app.getString(R.string.halp_facebook).equals(clicked)) {
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Config.facebookUrl));
						activity.startActivity(intent);
					}
					else if (dorvevo.app.getString(R.string.halp_call).equals(clicked)) {
						intent = new Intent(Intent.ACTION_DIAL);
						intent.setData(Uri.parse("tel:" + Config.supportPhoneNumber));
						activity.startActivity(intent);
					}
					else if (dorvevo.app.getString(R.string.halp_chat).equals(clicked)) {
						// Chat and cancellation both open an email draft. Only the cancellation
						// path prefills a subject.
						showConversation(null);
					}
					else if (dorvevo.app.getString(R.string.halp_cancel).equals(clicked)) {
						showConversation(dorvevo.app.getString(R.string.halp_cancel_prefill));
					}
			    }
		}).show();
	}

	public void showConversation(String subject) {
		// ACTION_SENDTO with a mailto: Uri addressed to Config.contactUsEmail targets email apps.
		// A null subject leaves the EXTRA_SUBJECT extra off entirely.
		Intent emailIntent = new Intent(
				Intent.ACTION_SENDTO,
				Uri.fromParts("mailto", Config.contactUsEmail, null));
		if(subject != null){
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		activity.startActivity(emailIntent);
	}
	
	/** Opens a selectable list of uploaded photos still stored on the phone, to free up space. */
	public void freeSpace() {
		if (dorvevo.app != null && activity != null) {
	        // The picker opens in selectable mode with everything preselected, over the
	        // LOCALLY_STORED_AND_UPLOADED lazy list. The forward_action value free_up_space is
	        // handed on for the picker to act on.
	        Intent intent = new Intent(dorvevo.app, PhotoListActivity.class);
			intent.putExtra("selectable", true);
			intent.putExtra("preselect", true);
			intent.putExtra("title", activity.getString(R.string.free_up_space));
			intent.putExtra("lazylist", LazyListManager.Lazy.LOCALLY_STORED_AND_UPLOADED.name());
			intent.putExtra("forward_action", "free_up_space");
			activity.startActivity(intent);
			EAAnalytics.track("free_space:view");
		}
	}

	public void deleteFromPhone(final ArrayList<Memorable> memorables, final Runnable doneCallback) {
		// Pro users skip the reminder. doneCallback runs first, and the delete then starts on a
		// background thread, so the callback never waits for the delete to finish.
		if (dorvevo.isPro()) {
			if (doneCallback != null) {
				doneCallback.run();
			}
			dotheactualdelete(memorables);
		} else {
			// Non-pro users see three buttons. Cancel does nothing and skips the callback.
			// Continue starts the delete, then runs the callback. Upgrade binds
			// subscriptionManager to the activity, starts the free_space purchase without
			// deleting, then runs the callback.
			new AlertDialog.Builder(activity)
				.setTitle(R.string.reminder)
				.setMessage(activity.getString(R.string.reminder_message))
				.setNegativeButton(R.string.cancel, null)
				.setNeutralButton(R.string._continue, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dotheactualdelete(memorables);
						if (doneCallback != null) {
							doneCallback.run();
						}
					}
				})
				.setPositiveButton(R.string.upgrade, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dorvevo.subscriptionManager.bind(activity);
						dorvevo.subscriptionManager.buy("free_space");
						if (doneCallback != null) {
							doneCallback.run();
						}
					}
				})
				.show();
		}
	}

	private void dotheactualdelete(final ArrayList<Memorable> memorables) {
		EAAnalytics.track("free_space:delete");
		
		// A new thread keeps the ContentResolver batch and the cache writes off the calling
		// thread; the caller returns at once.
		new Thread(new Runnable() {
			public void run() {
				ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
				final ArrayList<Memorable> deleted = new ArrayList<Memorable>();
				ContentProviderOperation cpo;
				
				// Each memorable gets a delete operation from LFunc.memorable_prepareDelete. A
				// null result is logged and that memorable is left out of both lists, so only
				// memorables with an operation are later cleared in the cache. Example: three
				// memorables where the second yields null give two operations and two entries in
				// deleted.
				for (Memorable m : memorables) {
					Log.d("utoh", "<FREE_SPACE> Prep'ing delete: "+m.getLocalAssetURL());
					cpo = LFunc.memorable_prepareDelete(m);
					Log.d("utoh", "<FREE_SPACE>   cpo: "+cpo);
					if (cpo != null) {
						operations.add(cpo);
						deleted.add(m);
					}
					else {
						Log.e("utoh", "It's null!");
					}
				}
				
				boolean error = true;
				
				try {
					error = false;
					// All operations go in one applyBatch call on the MediaStore authority. An
					// exception there sets error, which skips the cache update, so no local asset
					// URL is cleared after a failed batch.
					ContentProviderResult[] r = dorvevo.app.getContentResolver().applyBatch(MediaStore.AUTHORITY, operations);
					
					for (int i = 0; i < r.length; i++)
						Log.d("utoh", "<FREE_SPACE> Result: "+r[i]);
				}
				catch (Exception e) {
					error = true;
					e.printStackTrace();
					Log.e("utoh", "<FREE_SPACE> "+e);
				}
				
				// If the delete went through, clear the local asset URLs in the cache.
				if (! error) {
					Log.e("utoh", "<FREE_SPACE> error == 0");
					// The cache updates below sit between Utils.beginAssimilationRetrying and finishAssimilation; keep
					// them inside that pair.
					Utils.beginAssimilationRetrying(dorvevo.localCache);
                    // Each deleted memorable gets a null local asset URL and is written back
                    // through the memorable DAO. These writes run on the worker thread.
                    for (Memorable m : deleted) {
						m.setLocalAssetURL(null);
                        dorvevo.localCache.update(dorvevo.localCache.getRawDatabase().getMemorableDao(), m);
					}
                    dorvevo.localCache.finishAssimilation();
                    EAAnalytics.track("free_space:delete:success");
				}
                else {
                    EAAnalytics.track("free_space:delete:error");
                }
			}
		}).start();
	}

	public ScreenManager with(Activity c) {
		// Returns this so calls can chain, as in with(activity).showNps(context). The activity
		// stays stored for later calls until it is replaced.
		activity = c;
		return this;
	}

	public void showBackupStatus() {
		// Inflated with the application context. The layout must hold statusIcon, statusText,
		// infoText, tryfree and freespace.
		final View view = ((LayoutInflater)dorvevo.app.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.backup_status, null);
		final ImageView statusIcon = (ImageView)view.findViewById(R.id.statusIcon);
		final TextView statusText = (TextView)view.findViewById(R.id.statusText);
		final TextView infoText = (TextView)view.findViewById(R.id.infoText);
		
		// Get ready to listen for updates
		final BatchUploadManager.Callback listener = new BatchUploadManager.Callback() {
			
			@Override
			public void onStateChange(final BatchUploadManager.State state) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						switch (state) {							
							case RUNNING:
                                {
                                    statusIcon.setImageResource(R.drawable.ic_backup_large_uploading);
                                    // Example: with 3 pending uploads, the backingUp plural is
                                    // picked for quantity 3 and formatted with 3. With 0 pending,
                                    // the working0 text is shown instead of a zero plural.
                                    int pendingCount = dorvevo.batchUploadManager.getBatchPhotoUploadManager().getPendingCount();
                                    statusText.setText(R.string.backupInProgress);
                                    if (pendingCount == 0) {
                                        infoText.setText(dorvevo.app.getString(R.string.working0));
                                    }
                                    else {
                                        infoText.setText(dorvevo.app.getResources().getQuantityString(R.plurals.backingUp, pendingCount, pendingCount));
                                    }
                                }
								break;
							case PAUSED:
								statusIcon.setImageResource(R.drawable.ic_backup_large_pause);
								statusText.setText(R.string.backupPaused);
								infoText.setText(R.string.backupPausedDesc);
								break;
							case FINISHED:
								statusIcon.setImageResource(R.drawable.ic_backup_large_done);
								statusText.setText(R.string.backupComplete);
								infoText.setText(R.string.safelyDelete);
								break;
						}
					}
				});
			}
			
			@Override
			public void onCountChange(final int remaining) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
										
						// Show dialog with count.
						if (dorvevo.batchUploadManager.getState() == BatchUploadManager.State.RUNNING) {
                            if (remaining == 0) {
								infoText.setText(dorvevo.app.getString(R.string.working0));
                            }
							else {
								infoText.setText(dorvevo.app.getResources().getQuantityString(R.plurals.backingUp, remaining, remaining));
                            }
						}
					}
				});
			}
		};
		
		// If happyYet is true, the trial button is hidden. Otherwise a tap starts the
		// backup_status purchase on subscriptionManager, which is bound to the activity further
		// down.
		if (dorvevo.subscriptionManager.happyYet()) {
			view.findViewById(R.id.tryfree).setVisibility(View.GONE);
		}
		else {
			view.findViewById(R.id.tryfree).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dorvevo.subscriptionManager.buy("backup_status");
				}
			});
		}
		
		// The list is only checked for size. With no photos both stored locally and uploaded, the
		// free-space button is hidden.
		LazyList m = dorvevo.getLazyListManager().get(LazyListManager.Lazy.LOCALLY_STORED_AND_UPLOADED);
		
		// Stop listening when the dialog is cancelled
		final AlertDialog dialog = new AlertDialog.Builder(activity)
			.setView(view)
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogInterface) {
				// Cancel is the only path here that detaches the listener and unbinds
				// subscriptionManager. A dismiss that is not a cancel only tracks the close event.
				dorvevo.batchUploadManager.removeCallback(listener);
				dorvevo.subscriptionManager.unbind(activity);
				}
			}).create();
				
		if (m.size() < 1) {
			view.findViewById(R.id.freespace).setVisibility(View.GONE);
		}
		else {
			view.findViewById(R.id.freespace).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dorvevo.screenManager.freeSpace();
					// freeSpace starts the picker first. cancel() then runs the cancel listener,
					// so the upload listener is removed as the dialog closes.
					dialog.cancel();
				}
			});
		}
		
		// Apply the current state right now.
		listener.onStateChange(dorvevo.batchUploadManager.getState());	
		
		// Subscribe now for the show.
		dorvevo.batchUploadManager.addCallback(listener);
		
		// Binding comes after the current state has been applied and the listener added. The bind
		// is undone in the cancel listener.
		dorvevo.subscriptionManager.bind(activity);
		
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				EAAnalytics.track("backup_status:close");
			}
		});
		
		dialog.show();
		
		EAAnalytics.track("backup_status:open");
	}

	public void showInstagramImport(final AuthManager.AuthCallback callback) {
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(lp);
		
		final WebView webview = new WebView(activity);
		layout.addView(webview);
		
		// JavaScript is enabled for the login page. The web view fills the width of a LinearLayout
		// that becomes the dialog's content.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setFocusable(true);
		webview.setVerticalScrollBarEnabled(false); 
		webview.setHorizontalScrollBarEnabled(false);	
		
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		webview.setLayoutParams(lp2);
	
		// The authorize URL asks for a code response in touch display. Its redirect URI is the
		// prefix that shouldOverrideUrlLoading watches for.
		webview.loadUrl(Config.instagramAuthUrl + "?client_id="+Config.instagramClientId+"&redirect_uri="+Config.instagramRedirectUri+"&response_type=code&display=touch");
	
		// Pop.
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		dialog.setContentView(layout);
		dialog.setCancelable(true);
		// A one-element array lets the anonymous listeners share a mutable flag. Cancel and
		// dismiss can both fire for one close, and the flag keeps onComplete(false) to a single
		// report. It is also set before the dismiss below, so that dismiss reports nothing while
		// the token exchange is still running.
		final boolean[] reported = new boolean[1];
		
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (!reported[0]) {
					reported[0] = true;
					callback.onComplete(false);
				}
			}
		});
				
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (!reported[0]) {
					reported[0] = true;
					callback.onComplete(false);
				}
			}
		});
		
		dialog.show();
				
		// Force the webview to be focused so the use can go to work right away
		new Handler().postDelayed(new Runnable() {
			public void run() {
				webview.requestFocus();
			}
		}, 250);
		
		WebViewClient wvc = new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				// When they authorize us, they get redirected to the redirect URI with ?code=...
				
				if (url.startsWith(Config.instagramRedirectUri)) {
					
					// Get the part of the URL after the first =
					String[] parts = url.split("=");
					
					// Example: a redirect of the form redirectUri?code=abc splits on '=' into
					// "redirectUri?code" and "abc", so parts[1] is abc. It is the text between the
					// first and second '='.
					final String request_token = parts[1];
					
					// Construct URL parameters
					RequestParams params = new RequestParams();
					params.put("client_id", Config.instagramClientId);
					params.put("client_secret", Config.instagramClientSecret);
					params.put("redirect_uri", Config.instagramRedirectUri);
					params.put("grant_type", "authorization_code");
					params.put("code", request_token);
				
					// The code is exchanged for an access token, and on success the token goes to
					// authManager.authWithService for INSTAGRAM. The callback gets that call's
					// outcome. A response without access_token is routed to fail(null), so it also
					// ends in onComplete(false).
					dorvevo.client.post(Config.instagramTokenUrl, params, new DorvevoResponseHandler() {
					@Override
					public void succeed(String response) {
						String access_token;
						try {
							access_token = new JSONObject(response).getString("access_token");
						} catch (JSONException e) {
							e.printStackTrace();
							fail(null);
							return;
						}
						
						// Auth with service
						dorvevo.authManager.authWithService(AuthManager.AuthService.INSTAGRAM, access_token, true, new DorvevoResponseHandler() {
						
							@Override
							public void succeed(String response) {
								Log.d("utoh", "Instagram added");
								callback.onComplete(true);
							}
							
							@Override
							public void fail(String response) {
								Log.e("utoh", response);
								callback.onComplete(false);
							}
						});
					}
						
					@Override
					public void fail(String response) {
						// A failed token exchange is logged and reported to the callback.
						Log.e("utoh", "Instagram failed: "+response);
						callback.onComplete(false);
					}
					});
				
					// Dismiss on done
					reported[0] = true;
					dialog.dismiss();
					
					// Returning true keeps the web view from loading the redirect URI. Other URLs
					// return false and load as usual.
					return true;
				}
				
				return false;
			}
		};
		
		webview.setWebViewClient(wvc);
	}

	public void editPhoto(Uri uri) {
		// FeatherActivity is started for a result with request code 332, so the outcome reaches
		// the calling activity's onActivityResult. The same uri is given both as the data and as
		// the output extra.
		Intent newIntent = new Intent(dorvevo.app, FeatherActivity.class);
		newIntent.setData(uri);
		newIntent.putExtra("extra-billing-public-key", Config.googleAppKey);
		newIntent.putExtra("extra-api-key-secret", Config.aviaryApiKeySecret);
		newIntent.putExtra("white-label", true);
		newIntent.putExtra("output", uri);
		newIntent.putExtra("save-on-no-changes", false);
		activity.startActivityForResult(newIntent, 332);
	}

	public void openActivityMemorables(String shareStringed) {
		try {
			// Reads memorable_ids, the share id and the sharer's first name from the share JSON
			// and passes them to showPhotoList. A missing key throws JSONException, which is
			// logged, and nothing opens.
			JSONObject share = new JSONObject(shareStringed);
			JSONArray memorableIds = share.getJSONArray("memorable_ids");
			long u = share.getLong("id");
			if (memorableIds != null) {
				String un = share.getJSONObject("from_user").getString("first_name");
				dorvevo.screenManager.showPhotoList(u, un, memorableIds);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void openActivity(long id) {
		
		Log.d("utoh", ""+id);
		// An id not found in the local cache does nothing. A found record is marked viewed on the
		// server, and then the screen for its type opens.
		com.dorvevo.everalbumapp.db.Activity a = dorvevo.localCache.activityById(id);
		
		if (a != null) {
			
			// The viewed post uses a plain DorvevoResponseHandler, so nothing here acts on its
			// result.
			dorvevo.client.post("/activities/" + id + "/viewed.json", new DorvevoResponseHandler());
			
			if (a.getActivityType().equals("flashback_created")) {
				
				try {
					// For flashback_created, the metadata's memorable_ids are copied into Longs
					// for the throwback screen.
					JSONObject item = new JSONObject(a.getMetadataStringed());
					JSONArray memorableIds = item.getJSONArray("memorable_ids");
					ArrayList<Long> longs = new ArrayList<Long>();
					for (int i = 0; i < memorableIds.length(); i++) {
						longs.add(memorableIds.getLong(i));
					}
					dorvevo.screenManager.showThrowback(longs);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			else if (a.getActivityType().equals("photoswap_found")) {
				// For photoswap_found, the user and metadata parsed by LFunc go to
				// photoswapManager along with the current activity.
				dorvevo.photoswapManager.begin(activity, LFunc.activity_getUser(a), LFunc.activity_getMetadata(a));
			}
			else if (a.getActivityType().equals("user_registered")) {
				Toast.makeText(dorvevo.app, "Life's good :)", Toast.LENGTH_SHORT).show();
			}
			else if (
					a.getActivityType().equals("memorable_favorited") ||
					a.getActivityType().equals("memorable_commented") ||
					a.getActivityType().equals("memorable_edited") ) {
				// Favorite, comment and edit events carry the memorable in the item JSON, and its
				// id opens the lightbox on that one photo. A null item string opens nothing.
				try {
		        	String itemStringed = a.getItemStringed();
		        	if (itemStringed != null) {
		        		JSONObject item = new JSONObject(itemStringed);
		        		long i = item.getLong("id");
		        		ArrayList<Long> memorableIds = new ArrayList<Long>();
		        		memorableIds.add(i);
		        		this.showMemorableDirect(0, memorableIds);
	        		}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			else if (a.getActivityType().equals("share_accepted") || a.getActivityType().equals("share_shared")) {
								
				// An album share opens the album and returns. Any other shareable type, or a JSON
				// error, falls through to openActivityMemorables, which lists the shared photos.
				try {
		        	
					JSONObject share = new JSONObject(a.getShareStringed());
		        	
		        	String shareType = share.getString("shareable_type");
		        	
		        	if (shareType.equals("Album")) {
		        		showAlbum(share.getLong("shareable_id"));
		        		return;
		        	}
		 
				} catch (JSONException e) {
					e.printStackTrace();
				}

				openActivityMemorables(a.getShareStringed());
			}
			else {
				
				// In the default branch, albumId starts at 0 and may come from an album share. The
				// album JSON id replaces it when present. Example: a share of album 12 plus album
				// JSON with id 40 opens 40; with neither, the id stays 0 and nothing opens.
				long albumId = 0;

                if (a.getShareStringed() != null) {
                    try {
                        JSONObject j = new JSONObject(a.getShareStringed());
                        if (j.getString("shareable_type").equals("Album")) {
                            albumId = j.getLong("shareable_id");
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

				// Try to get the album id
				try {
					if (a.getAlbumStringed() != null)
						albumId = LFunc.activity_getAlbumJSON(a).getLong("id");
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
				
				if (albumId > 0) {
					this.showAlbum(albumId);
				}
			}
		}
			
	}

	public void editAlbum(final Album a) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	    builder.setItems(R.array.editOptions, new DialogInterface.OnClickListener() {
	    	
	        public void onClick(DialogInterface dialog, int item) {
	        	
	        	// Menu items are matched by label text. Add photos reuses newAlbum with this
	        	// album, so the picker carries its id. Delete asks for confirmation, with the
	        	// album name in the title, before memorableManager.deleteAlbum runs.
	        	String str = activity.getResources().getStringArray(R.array.editOptions)[item];
	    		if (activity.getString(R.string.changecoverphoto).equals(str)) {
	    			showCoverSelection(a.getAlbumId());
	    		} else if (activity.getString(R.string.changetitle).equals(str)) {
	    			showEditTitle(a);
	    		} else if (activity.getString(R.string.changemusic).equals(str)) {
	    			showChangeMusic(a);
	    		} else if (activity.getString(R.string.add_photos).equals(str)) {
	    			newAlbum(a);
	    		} else if (activity.getString(R.string.delete_album).equals(str)) {
	    			new AlertDialog.Builder(activity)
	    				.setTitle(String.format(dorvevo.app.getString(R.string.delete_album_show_name), a.getName()))
	    				.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
	    					@Override
	    					public void onClick(DialogInterface dialogInterface, int i) {
	    						dorvevo.memorableManager.deleteAlbum(a);
	    					}
	    				})
	    				.setNegativeButton(activity.getString(R.string.no), null)
	    				.setCancelable(true)
	    				.show();
	    		} else {
	    			// A label that matches no option is only logged as a warning.
	    			Log.w("utoh", "Unknown menu option: " + str + " - user may have expected something to happen");
	    		}
	        }
	        
	    });
	    AlertDialog menu = builder.create();
	    menu.show();
		
	}

	public void shareSelect(final Album a) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	    builder.setItems(R.array.shareOptions, new DialogInterface.OnClickListener() {
	    	
	        public void onClick(DialogInterface dialog, int item) {
	        	
	        	// Invite collaborators passes a one-element set with this album's id to
	        	// giveManager under "albums". The slideshow option shows a toast and starts
	        	// mediaCreationManager.convertImageToVideo.
	        	String str = activity.getResources().getStringArray(R.array.shareOptions)[item];
	    		if (activity.getString(R.string.inviteCollaborators).equals(str)) {
	    			HashSet<Long> albumIds = new HashSet<Long>();
	    			albumIds.add(a.getAlbumId());
	    			dorvevo.giveManager.chooseWhoToGiveTo(activity, "albums", albumIds);
	    		} else if (activity.getString(R.string.shareSlideshow).equals(str)) {
					Toast.makeText(activity, activity.getString(R.string.creatingMovie), Toast.LENGTH_SHORT).show();
					dorvevo.mediaCreationManager.convertImageToVideo(a);
	    		} else {
	    			Log.w("utoh", "Unknown menu option: " + str + " - user may have expected something to happen");
	    		}
	        }
	        
	    });
	    AlertDialog menu = builder.create();
	    menu.show();
		
	}

	public void showAlbum(long id) {
		Album a;
		
		// Show from local cache first, then fetch remotely
		a = dorvevo.localCache.albumById(id);
		
		// The cached Album opens only when it exists and already has memorables; otherwise the
		// album opens by id. Either way a remote fetch follows, so the screen can open before
		// fresh data arrives.
		if (a != null && a.getAlbumMemorables().size() > 0) {
			dorvevo.screenManager.openAlbum(a);
		}
		else {
			dorvevo.screenManager.openAlbum(id);
		}
		
		dorvevo.remoteDataManager.fetch("album", id);
	}

	public void openGoLive(Album a) {
		openGoLive(a, null);
	}
	
	public void openGoLive(Album a, String name) {
		if (dorvevo.app != null && activity != null) {
			Intent intent;
			
			// With neither an album nor a name, the new live flow opens. Otherwise the duration
			// screen opens with whichever of the two is given: the album's id as "ids", the extra
			// that screen reads, or the name as "createsAlbum".
			if (a == null && name == null) {
				intent = new Intent(dorvevo.app, LiveNewActivity.class);
			}
			else {
				intent = new Intent(dorvevo.app, LiveNewDurationActivity.class);
				
				if (a != null)
					intent.putExtra("ids", a.getAlbumId());
				
				if (name != null)
					intent.putExtra("createsAlbum", name);
			}
			
			activity.startActivity(intent);
		}
	}
	
	/**
	 * Opens an album (collection view).
	 */
	private void openAlbum(long a) {
		if (dorvevo.app != null && activity != null) {
			Intent intent = new Intent(dorvevo.app, CollectionActivity.class);
			intent.putExtra("albumId", a);
			activity.startActivity(intent);
		}
	}
	
	/**
	 * Opens an album (collection view).
	 */
	private void openAlbum(Album a) {
		if (dorvevo.app != null && activity != null) {
			Intent intent = new Intent(dorvevo.app, CollectionActivity.class);
			// Both openAlbum overloads send the same albumId extra. A null album sends -1.
			intent.putExtra("albumId", a == null ? -1L : a.getAlbumId());
			activity.startActivity(intent);
		}
	}
	
	public void showMemorableFromFavorites(final int selectedPosition) {
		if (dorvevo.app != null && activity != null) {
			showLightbox(selectedPosition, null, LazyListManager.Lazy.ALL_FAVORITES, null);
		}
	}
	
	/** Lightboxes a photo within an album */
	public void showMemorable(final int selectedPosition, final Album album) {
		if (dorvevo.app != null && activity != null) {
			if (album == null) return;
			
			// The album id is the data that selects the ALBUM_MEMORABLES list. A null album opens
			// nothing.
			showLightbox(selectedPosition, null, LazyListManager.Lazy.ALBUM_MEMORABLES, album.getAlbumId());
		}
	}
	
	/** 
	 * Shows lightbox populated by one of our global data sources ({@link LazyListManager.Lazy} objects.
	 * Passes data automatically.
	 */
	public void showMemorable(final int selectedPosition, final LazyListManager.Lazy from, final String title) {
		showMemorable(selectedPosition, from, null, title);
	}
	
	/** 
	 * Shows lightbox populated by one of our global data sources ({@link LazyListManager.Lazy} objects.
	 * Passes data dynamically (from <i>data</i> parameter.
	 */
	public void showMemorable(final int selectedPosition, final LazyListManager.Lazy from, final Object data, final String title) {
		if (dorvevo.app != null && activity != null) {
			showLightbox(selectedPosition, null, from, data);
		}
	}
	
	/** Lightboxes specific IDs {@link Memorable} photos */
	public void showMemorableDirectById(final long showThis, final ArrayList<Long> memorable_ids) {
		// Finds the first index whose id equals showThis; with no match the lightbox opens at 0.
		// Example: ids [5, 9, 12] with showThis 9 give position 1.
		int showAt = 0;
		for(int i = 0; i < memorable_ids.size(); i++){
			if(memorable_ids.get(i).equals(showThis)){
				showAt = i;
				break;
			}
		}
		showMemorableDirect(showAt, memorable_ids, null);
	}
	
	public void showMemorableDirectByQuickhash(
			final String quickhash,
			final ArrayList<Long> memorable_ids) {
        // The quickhash path starts at position 0 and lets showLightbox move to the matching
        // photo.
        showMemorableDirect(quickhash, memorable_ids, null);
    }
	
	/** Lightboxes specific {@link Memorable} photos */
	public void showMemorableDirect(final int selectedPosition, final ArrayList<Long> memorable_ids) {
		showMemorableDirect(selectedPosition, memorable_ids, null);
	}
	
	/** Lightboxes specific {@link Memorable} photos */
	public void showMemorableDirect(final int selectedPosition, final ArrayList<Long> memorable_ids, final String title) {
		if (dorvevo.app != null && activity != null) {
			showLightbox(selectedPosition, null, LazyListManager.Lazy.MEMORABLE_IDS, memorable_ids);
		}
	}
	
	public void showMemorableDirect(
			final String quickhash,
			final ArrayList<Long> memorable_ids,
			final String title) {
        if (dorvevo.app != null && activity != null) {
            showLightbox(0, quickhash, LazyListManager.Lazy.MEMORABLE_IDS, memorable_ids);
        }
    }
	
	public void showMemorableByQuickhash(int selectedPosition, ArrayList<String> memorable_qhs, String title) {
		if (dorvevo.app != null && activity != null) {
            showLightbox(selectedPosition, null, LazyListManager.Lazy.MEMORABLES_BY_QUICKHASH, memorable_qhs);
        }
	}
	
	/**
	 * The current screens that stand in for the oldest ones (their older copies stay out of the
	 * build). They are named, not imported, so the oldest code builds apart from them.
	 */
	private static final String LIGHTBOX = "com.dorvevo.everalbumapp.lightbox.LightboxActivity";
	private static final String ONBOARDING = "com.dorvevo.everalbumapp.onboarding.OnboardingActivity";
	private static final String SETTINGS = "com.dorvevo.everalbumapp.settings.SettingsActivity";

	private Intent currentScreen(String className) {
		// Builds an explicit Intent from a class name string, so the target class is resolved only
		// when startActivity runs.
		return new Intent().setClassName(dorvevo.app, className);
	}

	/**
	 * Opens the lightbox on the memorables of a lazy list: at the given position, or at the one
	 * with the given quickhash when one is given.
	 */
	private void showLightbox(int position, String quickhash, LazyListManager.Lazy from, Object data) {
		// The lazy list is read once and flattened into a long[] of memorable ids. It is then
		// freed before the screen starts, so the lightbox receives only ids.
		LazyList<?> list = dorvevo.getLazyListManager().get(from, data);
		if (list == null) return;
		long[] ids = new long[list.size()];
		for (int i = 0; i < ids.length; i++) {
			Memorable m = Utils.getAssociatedMemorable(list.get(i));
			// An entry with no associated memorable is sent as id 0, which keeps positions aligned
			// with the list. With a quickhash, position becomes the index of the matching
			// memorable; the loop has no break, so the last match wins. Example: a match at index
			// 3 of 5 replaces position 0 with 3.
			ids[i] = m == null ? 0 : m.getMemorableId();
			if (quickhash != null && m != null && quickhash.equals(m.getQuickHash())) position = i;
		}
		dorvevo.getLazyListManager().free(list);
		// The extras of lightbox.LightboxActivity.createIntentForMemorables (launch context 60).
		activity.startActivity(currentScreen(LIGHTBOX).putExtra("launch_context", 60)
				.putExtra("position_key", position).putExtra("memorable_ids_key", ids));
	}
	
	public void showOnboarding() {
		showOnboarding(false);
	}
	
	/**
	 * Shows/brings to front the epic onboarding activity
	 */
	public void showOnboarding(boolean clearAll) {
		if (dorvevo.app != null && activity != null) {
			Intent intent = currentScreen(ONBOARDING);
			// CLEAR_TOP brings an existing onboarding screen forward and removes the activities
			// above it. With clearAll, NEW_TASK plus CLEAR_TASK start it in a fresh task and clear
			// the previous activities.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if (clearAll)
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(intent);
		}
	}

	public void showPhotos() {
		// Switches tabs only when homeActivity is set. The tab index comes from tabPosition for
		// TAB_PHOTOS.
		if (dorvevo.homeActivity != null) {
			dorvevo.homeActivity.getSupportActionBar().selectTab(
					dorvevo.homeActivity.getSupportActionBar().getTabAt(
							dorvevo.homeActivity.tabPosition(HomeActivity.Tabs.TAB_PHOTOS)));
		}
	}
	
	/** 
	 * Opens {@link HomeActivity} 
	 */
	public void showHome() {
		// The feedPopulated timer starts on every call. The home screen opens only when a user is
		// expected and the app context is set.
		TimeTest.feedPopulated.start();
		
		if (! dorvevo.isUserExpected()) {
			Log.e("utoh", "Show main but no user!");
			return;
		}
		
		if (dorvevo.app != null) {
			Intent intent = new Intent(dorvevo.app, HomeActivity.class);
			activity.startActivity(intent);
		}
	}
	
	/** 
	 * Opens the settings screen 
	 */
	public void showSettings() {
		if (dorvevo.app != null && activity != null) {
			Intent intent = currentScreen(SETTINGS);
			// The settings screen gets the user's full name as "context": first and last name
			// joined by one space.
			intent.putExtra("context", dorvevo.getUser().getFirstName() + " " + dorvevo.getUser().getLastName());
			activity.startActivity(intent);
		}
	}
	
	/**
	 * Displays list of contributor {@link User}s in an album
	 */
	public void showContributors(long albumId) {
		if (dorvevo.app != null && activity != null) {
			Intent intent = new Intent(dorvevo.app, ContributorsActivity.class);
			intent.putExtra("albumId", albumId);
			activity.startActivity(intent);
		}
	}
	
	public void showNoConnection() {
		new AlertDialog.Builder(activity)
			.setTitle(dorvevo.app.getString(R.string.No_Connection))
			.setMessage(dorvevo.app.getString(R.string.cant_establish_connection))
			.setNeutralButton(android.R.string.ok, null)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.show();
	}
	
	/**
	 * Show user's Photoswap homescreen.
	 */
	public void showPhotoSwap(final long toUserId, final String toUserName, final JSONArray a) {
		if (dorvevo.app != null && activity != null) {
			Intent intent = new Intent(dorvevo.app, PhotoswapActivity.class);
			intent.putExtra("toUserId", toUserId);
			intent.putExtra("toUserName", toUserName);
			// The swap data travels as a string extra holding the JSONArray's text form.
			intent.putExtra("photoswap", a.toString());
			activity.startActivity(intent);
		}
	}
	
	/**
	 * User selected a grid of unlimited photos which someone shared.
	 */
	public void showPhotoList(final long u, final String un, final JSONArray a) {
		if (dorvevo.app != null && activity != null) {
			
			// An empty array opens nothing and one id opens the lightbox directly. Two or more
			// open PhotoListActivity over MEMORABLE_IDS with the sharer's id and name. A
			// JSONException on any id aborts without opening a screen.
			if (a.length() == 0)
				return;
			
			// A single photo opens straight in the lightbox
			if (a.length() == 1) {
				
				ArrayList<Long> memorableIds = new ArrayList<Long>();
				try {
					memorableIds.add(a.getLong(0));
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
				
				this.showMemorableDirect(0, memorableIds);
			}
			else {
		
				ArrayList<Long> memorableIds = new ArrayList<Long>();
				try {	
					for (int i = 0; i < a.length(); i++)
						memorableIds.add(a.getLong(i));
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
		
				Intent intent = new Intent(dorvevo.app, PhotoListActivity.class);
				intent.putExtra("fromUserId", u);
				intent.putExtra("fromUserName", un);
				intent.putExtra("lazylist", LazyListManager.Lazy.MEMORABLE_IDS.name());
				// ArrayList is Serializable, so the ids go as a serializable extra named lazydata.
				intent.putExtra("lazydata", memorableIds);
				activity.startActivity(intent);
			}
		}
	}
	
	public void showPhotoList(JSONArray a, String title) {
		if (dorvevo.app != null && activity != null) {
			
			// Same flow as the overload above, except the list screen gets a title instead of the
			// sharer.
			if (a.length() == 0)
				return;
			
			// A single photo opens straight in the lightbox
			if (a.length() == 1) {
				
				try {
					ArrayList<Long> memorableIds = new ArrayList<Long>();
					memorableIds.add(a.getLong(0));
					this.showMemorableDirect(0, memorableIds);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
			else {
		
				ArrayList<Long> memorableIds = new ArrayList<Long>();
				try {	
					for (int i = 0; i < a.length(); i++)
						memorableIds.add(a.getLong(i));
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
		
				Intent intent = new Intent(dorvevo.app, PhotoListActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("lazylist", LazyListManager.Lazy.MEMORABLE_IDS.name());
				intent.putExtra("lazydata", memorableIds);
				activity.startActivity(intent);
			}
		}
	}
	
	public void showThrowback(ArrayList<Long> memorableIds) {
		// This opener has no null check, so with(...) must have set an activity first.
		Intent intent = new Intent(dorvevo.app, ThrowbackActivity.class);
		intent.putExtra("lazylist", LazyListManager.Lazy.MEMORABLE_IDS.name());
		intent.putExtra("lazydata", memorableIds);
		activity.startActivity(intent);
	}
	
	public void newAlbum() {
		newAlbum(null);
	}
	
	/**
	 * Creates a new album
	 */
	public void newAlbum(final Album album) {
		if (dorvevo.app != null && activity != null) {
			// The picker runs over all memorables with forward_action add_to_album. Without an
			// album, no albumId extra is sent.
			Intent intent = new Intent(dorvevo.app, PhotoListActivity.class);
			intent.putExtra("selectable", true);
			intent.putExtra("title", activity.getString(R.string.choose_photos));
			intent.putExtra("lazylist", LazyListManager.Lazy.ALL_MEMORABLES.name());
			intent.putExtra("forward_action", "add_to_album");
			if (album != null) {
				intent.putExtra("albumId", album.getAlbumId());
			}
			activity.startActivity(intent);
		}
	}
	
	/**
	 * Does what it sounds like
	 */
	public void addToAlbum(HashSet<Long> memorableIds) {
		if (dorvevo.app != null && activity != null) {
			Intent intent = new Intent(dorvevo.app, AddToAlbumActivity.class);
			// The HashSet is Serializable and is passed whole as the ids extra.
			intent.putExtra("ids", memorableIds);
			activity.startActivity(intent);
		}
	}
	
	public void showChangeMusic(final Album a) {
		if (dorvevo.app != null && activity != null) {
			// A null album opens nothing.
			if (a == null) return;
			Intent intent = new Intent(dorvevo.app, AlbumMusicActivity.class);
			intent.putExtra("albumId", a.getAlbumId());
			activity.startActivity(intent);
		}
	}
	
	public void showEditTitle(final Album a) {
		
		if (dorvevo.app != null && activity != null) {
			
			LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final LinearLayout input = (LinearLayout)inflater.inflate(R.layout.album_change_title, null);
			final EditText title = (EditText)input.findViewById(R.id.title);
			// The field is prefilled with the current name, then selected and focused below, so
			// typing replaces it.
			title.setText(a.getName());
			
			final AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(dorvevo.app.getString(R.string.title))
				.setView(input)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						EditText title = (EditText)input.findViewById(R.id.title);
						changeTitle(a, title.getText().toString());
					}
				})
				.show();

			title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
			    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			        // Precedence groups this as (an event with the Enter key) or the Done action.
			        // Either one clicks the dialog's OK button, which runs changeTitle. Returning
			        // false lets the widget's default handling continue.
			        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
			        	dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			        }
					return false;
			    }	
			});
			
			title.selectAll();
			title.requestFocus();
			// The 1 ms post defers the keyboard request until after the current UI message, when
			// the dialog has been shown.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					KeyboardUtils.showKeyboard(title);
				}
			}, 1);
		}
	}

	private void changeTitle(Album album, String string) {
		
		// The name is changed and saved in the local cache first, then sent with a PUT. A failed
		// PUT is only logged, so the cached title stays changed. Example: album 42 gives the path
		// albums/42.
		long i = album.getAlbumId();
	
		album.setName(string);
		dorvevo.localCache.update(dorvevo.localCache.getRawDatabase().getAlbumDao(), album);
		dorvevo.client.doPut(String.format("albums/%d", i), dorvevo.remoteDataManager.formatter.update_album_title(string), new DorvevoResponseHandler() {
			
			@Override
			public void succeed(String response) {
			}
			
			@Override
			public void fail(String response) {
				Log.e("utoh", "Set title failed: " + response);
			}
		}, true);
	}

	public void showCoverSelection(long albumId) {
		if (dorvevo.app != null && activity != null) {
			Intent intent = new Intent(dorvevo.app, AlbumCoverPhotoActivity.class);
			intent.putExtra("albumId", albumId);
			activity.startActivity(intent);
		}
	}
	
	public void showCoverSelection(long albumId, long memorableId) {
		if (dorvevo.app != null && activity != null) {
			// Sets the cover at once through memorableManager, using the cached album and
			// memorable looked up by id, without opening a screen.
			dorvevo.memorableManager.setCoverPhoto( dorvevo.localCache.albumById(albumId), dorvevo.localCache.memorableById(memorableId), 50.0F);
		}
	}
	
	/** Tells the user that the chosen action is not implemented. */
	public void lacksImplementation() {
		Toast.makeText(dorvevo.app, "Lacks implementation", Toast.LENGTH_SHORT).show();
	}

	public void importExternalSource(String source, Activity activity) {
		importExternalSource(source, activity, null);
	}
	
	public void importExternalSource(final String source, Activity activity, final Runnable callback) {
		// The activity parameter shadows the field, so the auth runs against the activity passed
		// in, not the stored one.
		final Dorvevo dorvevo = this.dorvevo;

		// instagram, facebook and picasa map to their auth services. Any other source passes null
		// to authManager.auth.
		AuthManager.AuthService auth = source.equals("instagram") ? AuthManager.AuthService.INSTAGRAM : source.equals("facebook") ? AuthManager.AuthService.FACEBOOK : source.equals("picasa") ? AuthManager.AuthService.GOOGLE : null;
		dorvevo.authManager.auth(auth, activity, false, new AuthManager.AuthCallback() {
			@Override
			public void onComplete(boolean succeeded) {
				// The callback runs on every ending: failed auth, the Instagram toast, and both
				// server outcomes.
				if (! succeeded) {
					if (callback != null) {
						callback.run();
					}
				}
				else {
					String url = "users/import_external_source";
					RequestParams params = new RequestParams();
					Toast toast = null;

					// Instagram stops after auth with a toast and does not call
					// users/import_external_source.
					if (source.equals("instagram")) {
						toast = Toast.makeText(dorvevo.app, String.format(dorvevo.app.getString(R.string.source_added), "Instagram"), Toast.LENGTH_SHORT);
						toast.show();
						if (callback != null) {
							callback.run();
						}
						return;
					}

					params.put("source", source);
					// Other sources POST their name to users/import_external_source. Success
					// toasts the readable name from Utils.sourceToName. Failure toasts the
					// server's error field, and a response without one is only logged.
					dorvevo.client.doPost(url, params, new DorvevoResponseHandler() {
						@Override
						public void succeed(String response) {
							Toast.makeText(dorvevo.app, String.format(dorvevo.app.getString(R.string.source_added), Utils.sourceToName(source)), Toast.LENGTH_SHORT).show();
							if (callback != null) {
								callback.run();
							}
						}

						@Override
						public void fail(String response) {
							try {
								Toast.makeText(dorvevo.app, new JSONObject(response).getString("error"), Toast.LENGTH_SHORT).show();
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (callback != null) {
								callback.run();
							}
						}
					}, true);
				}
			}
		});
	}
	
}
