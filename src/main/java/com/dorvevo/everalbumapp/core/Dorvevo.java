/*
 * Central application object that builds and owns the shared HTTP client, thread pool,
 * preferences, local cache and the set of manager objects, each of which receives this instance.
 * The constructor opens preferences, calls renew() to create the managers and load the persisted
 * state flags, then starts loading the saved user. Loading the user is asynchronous: getUser()
 * asks LocalCache to set up for the saved id, and the user is assigned only in the setup callback.
 * Auth tokens and notification counts live in preferences under keys prefixed with the current
 * user id by usrpref(), so they depend on the user being loaded first.
 */
package com.dorvevo.everalbumapp.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.dorvevo.everalbumapp.C;
import com.dorvevo.everalbumapp.Config;
import com.dorvevo.everalbumapp.EAAnalytics;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.DorvevoService;
import com.dorvevo.everalbumapp.activities.HomeActivity;
import com.dorvevo.everalbumapp.activities.NotificationManager;
import com.dorvevo.everalbumapp.core.client.DorvevoClient;
import com.dorvevo.everalbumapp.core.client.DorvevoPush;
import com.dorvevo.everalbumapp.core.client.DorvevoResponseHandler;
import com.dorvevo.everalbumapp.core.managers.AccountManager;
import com.dorvevo.everalbumapp.core.managers.AuthManager;
import com.dorvevo.everalbumapp.core.managers.BatchUploadManager;
import com.dorvevo.everalbumapp.core.managers.CameraSyncManager;
import com.dorvevo.everalbumapp.core.managers.CastManager;
import com.dorvevo.everalbumapp.core.managers.ConnectivityManager;
import com.dorvevo.everalbumapp.core.managers.ExampleManager;
import com.dorvevo.everalbumapp.core.managers.FeedManager;
import com.dorvevo.everalbumapp.core.managers.GiveManager;
import com.dorvevo.everalbumapp.core.managers.LazyListManager;
import com.dorvevo.everalbumapp.core.managers.LiveManager;
import com.dorvevo.everalbumapp.core.managers.MediaCreationManager;
import com.dorvevo.everalbumapp.core.managers.MemorableManager;
import com.dorvevo.everalbumapp.core.managers.MusicManager;
import com.dorvevo.everalbumapp.core.managers.NpsManager;
import com.dorvevo.everalbumapp.core.managers.PasscodeManager;
import com.dorvevo.everalbumapp.core.managers.PhotoswapManager;
import com.dorvevo.everalbumapp.core.managers.PushManager;
import com.dorvevo.everalbumapp.core.managers.RemoteDataManager;
import com.dorvevo.everalbumapp.core.managers.ScreenManager;
import com.dorvevo.everalbumapp.core.managers.SubscriptionManager;
import com.dorvevo.everalbumapp.db.User;
import com.urbanairship.UAirship;

import java.util.HashSet;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Dorvevo
{
  public DorvevoApp app;
  public DorvevoService service;

  /**
   * Shared pool for background work; see the constructor for its sizing.
   */
  public Executor executer;
  public DorvevoClient client;
  public DorvevoPush push;
  public SharedPreferences preferences;

  public LocalCache localCache;
  public ConnectivityManager connectivityManager;
  public AccountManager accountManager;
  public ScreenManager screenManager;
  public RemoteDataManager remoteDataManager;
  public GiveManager giveManager;
  public LiveManager liveManager;
  public AuthManager authManager;
  public PhotoswapManager photoswapManager;
  public MemorableManager memorableManager;
  public CameraSyncManager cameraSyncManager;
  public BatchUploadManager batchUploadManager;
  public PushManager pushManager;
  public MediaCreationManager mediaCreationManager;
  public SubscriptionManager subscriptionManager;
  public PasscodeManager passcodeManager;
  private LazyListManager lazyListManager;
  public FeedManager feedManager;
  public ExampleManager exampleManager;
  public NpsManager npsManager;
  public CastManager castManager;
  public NotificationManager notificationManager;
  public MusicManager musicManager;

  /**
   * Held in memory and lazily reloaded by getAuthToken() from the per-user preference key.
   */
  private String authToken;
  public User user;

  /**
   * Named flags persisted under the "states" preference; each add or remove writes the whole set
   * back synchronously.
   */
  public HashSet<String> states;
  /**
   * Both must be true before safeRemoteSync() starts the service; renew() resets both to false.
   */
  public boolean timelineSynced, cameraSynced;
  public HomeActivity homeActivity;
  public Activity mainActivity;

  /**
   * Static, so it is shared by all instances and stays false until setMainActivity() has run once.
   */
  private static boolean _istablet;

  /**
   * Limits the user-and-token log line in getUser() to once per renew().
   */
  private boolean printedStateAlready;

  public static interface ReadyListener
  {
    public void onReady();
  }

  /**
   * Waits for local cache setup before notifying; if localCache is null the listener is never
   * called, though after construction renew() has always set it.
   */
  public void onReady( final ReadyListener listener )
  {
    if (localCache != null)
    {
      localCache.whenReady( new LocalCache.OnSetupCompleteListener() {

        @Override
        public void onSetupComplete()
        {
          listener.onReady();
        }
        
      } );
    }
  }

  /**
   * Any previous version of 55 or lower deletes every app database; testUpgrade() passes -1 when
   * no version was saved, so a first run also takes this branch.
   */
  public void upgrade( long id, int versionFrom, int versionTo )
  {
    if (versionFrom <= 55)
    {
      String[] dbs = app.databaseList();
      for (String db : dbs)
      {
        app.deleteDatabase( db );
      }
    }    
  }

  public static boolean isTablet()
  {
    return _istablet;
  }
  
  /**
   * Resets the session and rebuilds every manager except the lazy-list manager, which is kept
   * until close().
   */
  public void renew()
  {
    user = null;
    authToken = null;
    printedStateAlready = false;
    localCache = new LocalCache( this );
    connectivityManager = new ConnectivityManager( this );
    accountManager = new AccountManager( this );
    screenManager = new ScreenManager( this );
    remoteDataManager = new RemoteDataManager( this );
    giveManager = new GiveManager( this );
    liveManager = new LiveManager( this );
    authManager = new AuthManager( this );
    photoswapManager = new PhotoswapManager( this );
    memorableManager = new MemorableManager( this );
    cameraSyncManager = new CameraSyncManager( this );
    pushManager = new PushManager( this );
    batchUploadManager = new BatchUploadManager( this );
    mediaCreationManager = new MediaCreationManager( this );
    subscriptionManager = new SubscriptionManager( this );
    passcodeManager = new PasscodeManager( this );
    feedManager = new FeedManager( this );
    exampleManager = new ExampleManager( this );
    npsManager = new NpsManager( this );
    castManager = new CastManager( this );
    notificationManager = new NotificationManager( this );
    musicManager = new MusicManager( this );
    
    timelineSynced = false;
    cameraSynced = false;
    homeActivity = null;
    mainActivity = null;

    // The set from getStringSet is copied because Android requires that the returned instance not
    // be modified.
    java.util.Set<String> savedStates = preferences.getStringSet( "states", null );
    states = savedStates == null ? null : new HashSet<String>( savedStates );
    // Seed the default states when none are saved yet
    if (states == null)
    {
      states = new HashSet<String>();
      states.add( "initializing-remote-memorables" );
      states.add( "initializing-remote-albums" );
      states.add( "initializing-local-memorables" );
      saveStates();
    }
    
    // Must come after the managers above are created, since it reads connectivityManager and
    // writes to batchUploadManager.
    setupBatchUpload();
  }

  /**
   * Created on first use and not recreated by renew(); close() closes it and clears the field so
   * the next call builds a new one.
   */
  public LazyListManager getLazyListManager()
  {
    if (lazyListManager == null)
    {
      lazyListManager = new LazyListManager( this );
    }
    return lazyListManager;
  }

  public boolean isPro()
  {
    return C.USER_ROLE_PREMIUM.equals( getUser().getRole() );
  }
  
  /**
   * Runs upgrade() once per change of versionCode: after a successful upgrade the current code is
   * stored, so later calls with the same version do nothing.
   */
  private void testUpgrade(long id)
  {
    try
    {
      int savedVersion = preferences.getInt( "_dorvevo_version", -1 );
      int currentVersion = app.getPackageManager().getPackageInfo( app.getPackageName(), -1 ).versionCode;      
      if (savedVersion != currentVersion)
      {
        upgrade( id, savedVersion, currentVersion );
        preferences.edit().putInt( "_dorvevo_version", currentVersion ).commit();
      }
    } catch (NullPointerException | PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
  }

  public Dorvevo( DorvevoApp application )
  {
    app = application;
    service = null;
   
    // Core size is twice the processor count plus one, for example 17 threads on 8 cores.
    // ThreadPoolExecutor grows past the core size only when the 128-slot queue is full, up to 512
    // threads; beyond that the default policy rejects tasks. Idle non-core threads end after one
    // second.
    executer = new ThreadPoolExecutor( Runtime.getRuntime().availableProcessors() * 2 + 1, 512, 1, TimeUnit.SECONDS,
        new LinkedBlockingQueue<Runnable>( 128 ) );
    client = new DorvevoClient( application, this );
    client.setTimeout( 20000 );
    try
    {
      PackageInfo pInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
      
      // Produces for example "Dorvevo/2.1 (Pixel; Android 9)" from the package versionName, device
      // model and OS release.
      client.setUserAgent( String.format("Dorvevo/%s (%s; Android %s)", pInfo.versionName, Build.MODEL, Build.VERSION.RELEASE) );
    }
    catch (PackageManager.NameNotFoundException e) { e.printStackTrace(); }

    push = new DorvevoPush();
    preferences = app.getSharedPreferences( "com.dorvevo.dorvevo", Context.MODE_PRIVATE );
    
    // The flag is set on every start and cleared only by close(), so a previous run that never
    // reached close() is tracked as a crash.
    if(preferences.getBoolean("__crash__", false)) EAAnalytics.track("app:crash");
    preferences.edit().putBoolean("__crash__", true).commit();
    
    renew();

    // Starts the asynchronous user load; the returned value is not used here.
    getUser();
  }

  /**
   * Must be called on normal shutdown, or the next start reports a crash.
   */
  public void close()
  {
    preferences.edit().putBoolean("__crash__", false).commit();
    if( lazyListManager != null )
    {
        lazyListManager.close();
        lazyListManager = null;
    }
  }
  
  /**
   * Permissions are stored on the user as a JSON string; a missing user, missing key or
   * unparseable JSON gives false.
   */
  public boolean hasPermission(String permission) {
	  boolean result = false;
	  
	  if(user != null && user.getPermissions() != null) {
		  try {
			  JSONObject o = new JSONObject(user.getPermissions());
			  
			  // getBoolean throws for values it cannot read as a boolean; the catch below then
			  // leaves the result false.
			  if(o.has(permission)) result = o.getBoolean(permission);
		  }
		  catch(JSONException e) {
			  e.printStackTrace();
		  }
	  }
	  
	  return result;
  }

  /**
   * Uploads go ahead on Wi-Fi, or on any network when the user allowed cellular.
   */
  public boolean shouldUpload()
  {
    return preferences.getBoolean( "allow_cellular", false ) || connectivityManager.wifiAvailable();
  }

  /**
   * Batch size is chosen from connectivity at call time only; renew() calls it once.
   */
  public void setupBatchUpload()
  {
    if (connectivityManager.wifiAvailable())
    {
      batchUploadManager.setBatchSize( Config.batchWifi );
    } 
    else
    {
      batchUploadManager.setBatchSize( Config.batchMobile );
    }
  }

  private void saveStates()
  {
    // commit() writes synchronously on the calling thread.
    preferences.edit().putStringSet( "states", states ).commit();
  }

  public boolean getState( String state )
  {
    return states.contains( state );
  }

  public void addState( String state )
  {
    states.add( state );
    saveStates();
  }

  /**
   * Skips the preference write when the state was not present.
   */
  public void removeState( String state )
  {
    if (states.contains( state ))
    {
      states.remove( state );
      saveStates();
    }
  }

  public void setMainActivity( Activity mainActivity )
  {
    this.mainActivity = mainActivity;
    DisplayMetrics dm = new DisplayMetrics();
    this.mainActivity.getWindowManager().getDefaultDisplay().getMetrics( dm );
    // Width and height in inches are pixels divided by physical dpi; for example 1080 by 1920
    // pixels at 480 dpi give 2.25 and 4.0 inches, and the diagonal is sqrt(5.0625 + 16), about
    // 4.59 inches, which is then compared with Config.tabletMinimumScreenInches.
    double x = Math.pow( dm.widthPixels / dm.xdpi, 2 );
    double y = Math.pow( dm.heightPixels / dm.ydpi, 2 );
    double screenInches = Math.sqrt( x + y );
    _istablet = screenInches >= Config.tabletMinimumScreenInches;
  }

  /**
   * A null user is ignored and the previous user stays. Otherwise the user id is sent to analytics
   * and set as the push alias.
   */
  private void setUser( User newUser )
  {
    if (newUser != null)
    {
      user = newUser;
      Log.e("utoh", "user role = " + user.getRole());
      String uid = Long.toString( user.getUserId() );
      Log.e("utoh", "setUser id == " + uid);
      EAAnalytics.identify( uid );
      EAAnalytics.setDetails( user );
      try
      {
        UAirship.shared().getPushManager().setUserNotificationsEnabled( true );
        UAirship.shared().getPushManager().setAlias( uid );
        UAirship.shared().getPushManager().updateRegistration();
      } 
      catch (NullPointerException e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Only a non-null token reaches beginPushService; null simply clears the cached token.
   */
  public void setAuthToken( String newAuthToken )
  {
    authToken = newAuthToken;
    if (authToken != null)
    {
      beginPushService( authToken );
    }
  }

  /**
   * Handles a login or registration response. Nothing happens until local cache setup for the
   * response id completes, and ids below 1 never complete because initLocalCacheForUserId ignores
   * them.
   */
  public void setUser( final JSONObject json, final boolean forceNewRegistration )
  {
    try
    {
      initLocalCacheForUserId( json.getLong( "id" ), new LocalCache.OnSetupCompleteListener() {

        @Override
        public void onSetupComplete()
        {
          User user = remoteDataManager.furnace.forgeUserFromJSONObject( json );
          
          Log.d("utoh", "<TRACK> new_registration " + json.has("new_registration"));
          Log.d("utoh", "<TRACK> forceNewRegistration " + forceNewRegistration);
          // Analytics aliasing and flushing happen only for new registrations, whether flagged by
          // the caller or by the response.
          if(forceNewRegistration || json.has( "new_registration" ))
          {
            EAAnalytics.alias( Long.toString(user.getUserId()) );
            EAAnalytics.flush();
          }
          
          // Must precede the usrpref() calls below, which use the user id; for user 42 the token
          // is stored under "42:auth_token".
          setUser( user );

          SharedPreferences.Editor prefs = preferences.edit();
          // The saved id is what getUser() and isUserExpected() read on later starts.
          prefs.putLong( "user", Dorvevo.this.user.getUserId() );
          prefs.commit();

          try
          {
            String at = json.getString( "auth_token" );
            setAuthToken( at );
            preferences.edit().putString( usrpref( "auth_token" ), at ).commit();

            Intent i = new Intent( app, DorvevoService.class );
            i.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP );
            i.putExtra( usrpref( "auth_token" ), authToken );
            app.startService( i );
          } catch (JSONException e)
          {
            e.printStackTrace();
          }

        }
      } );
    } catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  public void freshInstall()
  {
    Log.e( "utoh", "Fresh install, everything will be erased." );

    if (preferences != null)
        preferences.edit().clear().commit();

    // Preferences are already cleared at this point, so the id comes only from the in-memory user.
    // With no user loaded, this deletes "dorvevo-db-0". It has to run before renew(), which sets
    // user to null.
    app.deleteDatabase( "dorvevo-db-" + getUserId() );

    renew();
  }

  public void setHomeActivity( HomeActivity hac )
  {
    homeActivity = hac;
  }

  /**
   * The stored key depends on the loaded user, so before the user is loaded it reads
   * "0:auth_token" and normally returns null.
   */
  public String getAuthToken()
  {
    if (authToken == null && preferences != null)
    {
      setAuthToken( preferences.getString( usrpref( "auth_token" ), null ) );
    }
    return authToken;
  }

  /**
   * Returns 0 when no user is loaded yet.
   */
  public long getUserId()
  {
    User u = getUser();
    return u == null ? 0 : u.getUserId();
  }

  /**
   * True when a user is in memory or any id was saved, including 0. When the cache is not ready it
   * also starts cache setup without a callback, which happens only for ids of 1 or more.
   */
  public boolean isUserExpected()
  {
    long uid = preferences.getLong( "user", -1 );
    
    if ( uid > -1 && !localCache.isReady())
    {
      initLocalCacheForUserId( uid, null );
    }
    return user != null || uid > -1;
  }

  /**
   * Usually returns null on the first call, because the user is assigned later in the cache setup
   * callback. If the cache is already ready but no user is set, nothing is reloaded.
   */
  public User getUser()
  {
    if (user == null)
    {
      try
      {
        final long savedUserId = preferences.getLong( "user", -1 );        
        if ( !localCache.isReady())
        {
          initLocalCacheForUserId( savedUserId, new LocalCache.OnSetupCompleteListener() {
            
            @Override
            public void onSetupComplete()
            {
              // A saved id of -1 never reaches here, since initLocalCacheForUserId skips ids below
              // 1.
              if ( savedUserId > 0 )
              {
                setUser( localCache.userById( savedUserId ) );
              }
              
              if(!printedStateAlready && Dorvevo.this.authToken != null && Dorvevo.this.user != null)
              {
                Log.e("utoh", "user id = " + Dorvevo.this.user.getUserId() + " & auth_token present");
                printedStateAlready = true;
              }
            }
          } );
        }
      } 
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    
    return user;
  }

  /**
   * Each token is removed from preferences only after the server succeeds, so failed or skipped
   * operations are retried on the next call.
   */
  public void checkPersistedOperations()
  {
    // Check verification, pending invite acceptance and remote subscription.
    if (preferences.contains( "verification_token" ))
    {
      // Reads the field directly, not getAuthToken(), so the token must already be loaded for the
      // request to be sent.
      if (authToken != null)
      {
        JSONObject params = new JSONObject();
        try
        {
          JSONObject userParams = new JSONObject();
          userParams.put( "verification_token", preferences.getString( "verification_token", null ) );
          params.put( "user", userParams );
        } 
        catch (JSONException e)
        {
          e.printStackTrace();
        }
        client.doGet( "users/verify", params, new DorvevoResponseHandler() {
          @Override
          public void succeed( String data )
          {
            EAAnalytics.track("verify:success");
            SharedPreferences.Editor prefs = preferences.edit();
            prefs.remove( "verification_token" );
            prefs.commit();
          }

          @Override
          public void fail( String data )
          {
            EAAnalytics.track("verify:error");
            Log.w( "utoh", "Verification failed because " + data );
          }
        }, true );
      } 
      else
      {
        Log.w( "utoh", "Verification failed because auth token was null." );
      }
    }

    if (preferences.contains( "accept_token" ))
    {
      if (authToken != null)
      {
        String acceptToken = preferences.getString( "accept_token", null );
        // The accept token becomes part of the path, for example "invites/abc/accept".
        client.doPut( String.format( "invites/%s/accept", acceptToken ), new JSONObject(),
          new DorvevoResponseHandler()
          {
            @Override
            public void succeed( String data )
            {
              SharedPreferences.Editor prefs = preferences.edit();
              prefs.remove( "accept_token" );
              prefs.commit();
            }

            @Override
            public void fail( String data )
            {
              Log.w("utoh", "Accept failed because " + data);
            }
          }, true
        );
      } else
      {
        Log.w( "utoh", "Accept failed because auth token was null." );
      }

    }
    // Runs on every call, whatever happened to the token operations above.
    subscriptionManager.verifyServerHasPurchase();
  }

  private void beginPushService( String authToken )
  {
  }

  /**
   * Ids below 1 are ignored and the callback is never invoked. The upgrade check runs before setup
   * so that any database deletion happens before the cache opens its database.
   */
  private void initLocalCacheForUserId( long user_id, LocalCache.OnSetupCompleteListener callback )
  {
    if( user_id >= 1 )
    {
      testUpgrade( user_id );
      localCache.setup( user_id, callback );
    }
  }

  /**
   * Called as each sync finishes; the service starts only once both camera and timeline syncs are
   * done.
   */
  public void safeRemoteSync()
  {
    if (cameraSynced && timelineSynced)
    {
      Intent si = new Intent( app, DorvevoService.class );
      si.putExtra( "cameraSyncFinished", true );
      app.startService( si );
    }
  }

  /**
   * Stored per user, then the home screen badge is refreshed if it is showing.
   */
  public void setNewNotificationsCount( int count )
  {
    SharedPreferences.Editor prefs = preferences.edit();
    prefs.putInt( usrpref( "new_notifications_count" ), count );
    prefs.commit();
    if (homeActivity != null)
    {
      homeActivity.setNewNotificationsCount();
    }
  }

  public int getNewNotificationsCount()
  {
    return preferences.getInt( usrpref( "new_notifications_count" ), 0 );
  }

  public void addNewNotificationsCount( int count )
  {
    // Read-modify-write on the stored value; for example a stored 3 plus 2 gives 5.
    setNewNotificationsCount( getNewNotificationsCount() + count );
  }

  /**
   * Shares the same home screen refresh call as the notification count.
   */
  public void setNewPhotomailCount( int count )
  {
    SharedPreferences.Editor prefs = preferences.edit();
    prefs.putInt( usrpref( "new_photomail_count" ), count );
    prefs.commit();
    if (homeActivity != null)
    {
      homeActivity.setNewNotificationsCount();
    }
  }

  public int getNewPhotomailCount()
  {
    return preferences.getInt( usrpref( "new_photomail_count" ), 0 );
  }

  public void addNewPhotomailCount( int count )
  {
    setNewPhotomailCount( getNewPhotomailCount() + count );
  }

  /**
   * For user 42 and "auth_token" this gives "42:auth_token"; with no user loaded it gives
   * "0:auth_token".
   */
  public String usrpref( String name )
  {
    return getUserId() + ":" + name;
  }

  public void syncAll()
  {
    // The service reads the "_ACTION" extra to decide what to run.
    Intent si = new Intent( app, DorvevoService.class );
    si.putExtra( "_ACTION", "sync_all" );
    app.startService( si );
  }

  public Activity getActivity()
  {
    // Prefers the main activity, then the home activity, and returns null when neither is set.
    return mainActivity != null ? mainActivity : (homeActivity != null ? homeActivity : null);
  }
  
  public void deepLink(Uri deep)
  {
    String host = deep.getHost();
    
    if ( host != null )
    {
      // Only the "throwback" host is handled; every other host is ignored.
      if (deep.getHost().equals( "throwback" ))
      {
        Log.e("utoh", "Throwback! id = " + deep.getQueryParameter( "id" ) + 
              " activity_id = " + deep.getQueryParameter( "activity_id" ));
        
        try
        {
          // A missing or non-numeric activity_id makes parseLong throw NumberFormatException,
          // which is caught so the link is ignored. For example activity_id=123 opens activity
          // 123.
          screenManager.openActivity( Long.parseLong( deep.getQueryParameter( "activity_id" ) ) );
        } 
        catch (NumberFormatException e)
        {
          e.printStackTrace();
        }
      }      
    }
  }
}
