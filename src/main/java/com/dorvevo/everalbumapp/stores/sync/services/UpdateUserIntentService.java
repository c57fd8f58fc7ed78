/*
 * Sends the user's settings to the server during a sync: locale tag and time zone offset, plus the
 * advertising id and its limit-tracking setting while the SyncProgress as-info flag is unset.
 * handleUpdateUser uses that flag, a locale mismatch with the stored user and the social
 * connection to decide whether a request is needed. The early exits, the success callback and the
 * error callback all call SyncStateStore.onUserInfoSynced. The request is blocked on, so the job
 * waits for the server's answer.
 */
package com.dorvevo.everalbumapp.stores.sync.services;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.JobIntentService;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.di.ServicesComponent;
import com.dorvevo.everalbumapp.social.manager.SocialManager;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.sync.SyncProgress;
import com.dorvevo.everalbumapp.stores.sync.SyncStateStore;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.evernet.request.UserSettingsRequest;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class UpdateUserIntentService extends JobIntentService
{
  private static AtomicBoolean running = new AtomicBoolean();

  public UpdateUserIntentService()
  {
    ServicesComponent.builder().initialize(DorvevoApp.getInstance().getAppComponent()).build().inject(this);
  }

  @Inject
  EvernetApi apiClient;
  @Inject
  UserStore accountStore;
  @Inject
  SyncStateStore syncController;
  @Inject
  SocialManager socialAccount;

  @Override
  protected void onHandleWork(Intent intent)
  {
    handleUpdateUser(intent);
  }

  public void handleUpdateUser(Intent intent)
  {
    try
    {
      running.compareAndSet(false, true);

      // verify that we should sync still
      if (!syncController.isSyncActive())
      {
        return;
      }

      // Nothing to send when the as-info flag is set and the stored locale matches the device, so
      // the step is marked done without a request.
      if (!isSyncNeeded() && !hasLocaleChanged())
      {
        syncController.onUserInfoSynced();
        return;
      }
      // Without a social connection, requestFullSync runs first, and only a locale change lets the
      // method go on to the request below.
      if (!socialAccount.isConnected())
      {
        requestFullSync();
        if (!hasLocaleChanged())
        {
          syncController.onUserInfoSynced();
          return;
        }
      }

      // fetch advertising id only when a sync is needed
      Observable.create(new Observable.OnSubscribe<AdvertisingIdClient.Info>()
      {
        @Override
        public void call(Subscriber<? super AdvertisingIdClient.Info> subscriber)
        {
          if (!subscriber.isUnsubscribed())
          {
            // isSyncNeeded is read again at subscription time, after any requestFullSync above, so
            // the advertising info is attached only while the flag still reads unsent.
            if (isSyncNeeded())
            {
              subscriber.onNext(socialAccount.getAdvertisingInfo());
            }
            else
            {
              subscriber.onNext(null);
            }
            subscriber.onCompleted();
          }
        }

      }).flatMap(new Func1<AdvertisingIdClient.Info, Observable<com.dorvevo.model.CurrentUser>>()
      {
        @Override
        public Observable<com.dorvevo.model.CurrentUser> call(AdvertisingIdClient.Info info)
        {
          Date now = new Date();
          // Offset in seconds, including daylight saving at this instant; for example UTC+2 gives
          // 7200000 ms, so 7200, and UTC-5 gives -18000.
          int tzSecs = TimeZone.getDefault().getOffset(now.getTime()) / 1000;
          String localeTag = getLocaleTag();
          UserSettingsRequest settingsRequest = (info == null) ?
            new UserSettingsRequest(localeTag, tzSecs) :
            new UserSettingsRequest(info.getId(), info.isLimitAdTrackingEnabled(), localeTag, tzSecs);


          return apiClient.updateUserSettings(settingsRequest);
        }

      }).toBlocking().subscribe(new Action1<com.dorvevo.model.CurrentUser>()
      {
        @Override
        public void call(com.dorvevo.model.CurrentUser user)
        {
          requestFullSync(); // do a full sync any time we update the user successfully
          syncController.onUserInfoSynced();
        }

      }, new Action1<Throwable>()
      {
        @Override
        public void call(Throwable throwable)
        {
          // A failed update still marks the step done, so the sync continues. requestFullSync is
          // not called here, so unless it ran earlier the flag stays unset and a later run tries
          // again.
          syncController.onUserInfoSynced();
        }
      });
    }
    finally
    {
      running.compareAndSet(true, false);
    }
  }

  private boolean isSyncNeeded()
  {
    return !SyncProgress.getInstance().isAsInfoSent();
  }

  private void requestFullSync()
  {
    new SyncProgress.SyncProgressBuilder().setAsInfoSent(true).build();
  }

  private boolean hasLocaleChanged()
  {
    boolean hasLocaleChanged = false;
    // A logged-out user never counts as a locale change, and a stored locale of null always does.
    // For example, a device tag of fr-FR against a stored en-US returns true.
    if (accountStore.isLoggedIn())
    {
      String userLocale = accountStore.getUser().getLocale();
      if (userLocale == null || !getLocaleTag().equals(userLocale))
      {
        hasLocaleChanged = true;
      }
    }
    return hasLocaleChanged;
  }

  protected String getLocaleTag()
  {
    String localeTag = null;
    try
    {
      // Before Lollipop the tag is built from toString, so en_US becomes en-US; toLanguageTag is
      // only available from Lollipop on.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
      {
        localeTag = Locale.getDefault().toString().replace("_", "-");
      }
      else
      {
        // use toLanguageTag in Lollipop and above (since toString might not give us the tag)
        localeTag = Locale.getDefault().toLanguageTag();
      }
    }
    catch (Exception ignored)
    {
    }

    // Falls back to en-US when the lookup threw or gave null, so callers get a non-null tag.
    if (localeTag == null)
    {
      localeTag = "en-US";
    }
    return localeTag;
  }
}
