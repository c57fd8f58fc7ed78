/*
 * Drives the backup-started screen. start records an analytics event, picks a title based on
 * connectivity, gathers the sources to show, hands them to the view and then schedules
 * hideAndFinish on a timer. The list joins every import source whose status is "active" with one
 * new active ImportState per activated source name, adding entries from both as they are. The
 * timer waits on computationScheduler and delivers on mainScheduler, and stop unsubscribes it.
 */
package com.dorvevo.everalbumapp.onboarding.backup.backup_started;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.upload.connectivity.ConnectivityMonitor;
import com.dorvevo.model.ImportState;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public class BackupStartedPresenter {
    /**
     * These six fields are filled by injection in the constructor and stay null until it returns.
     */
    AppSettings resources;
    ConnectivityMonitor connectivity;
    UserStore store;
    AnalyticsManager analytics;
    Scheduler computationScheduler;
    Scheduler mainScheduler;

    private final BackupStartedView view;
    private Subscription subscription;

    public BackupStartedPresenter(BackupStartedView view) {
        this.view = view;
        InjectionComponent.builder().module(DorvevoApp.getInstance().getAppModule()).build().inject(this);
    }

    public void start() {
        analytics.trackBackupStarted();

        // The wifi message is shown when isWifiOrAllowed is true, and the cellular message
        // otherwise.
        String title = connectivity.isWifiOrAllowed() ? resources.getWifiMessage() : resources.getCellularMessage();
        view.setTitle(title);

        List<ImportState> states = new ArrayList<ImportState>();
        for (ImportState importState : store.getImportSources()) {
            // equals is called on the status itself, so every import source must have a non-null
            // status.
            if (importState.getStatus().equals("active")) {
                states.add(importState);
            }
        }

        for (String sourceName : store.getActivatedSourceNames()) {
            // Built with 0, the name, the current time, 0 and "active", matching the status that
            // the loop above keeps.
            states.add(new ImportState(0, sourceName, new Date(), 0, "active"));
        }

        view.addBackupSources(states);
        // The count covers both groups, so the wait grows with the number of rows shown.
        scheduleFinish(states.size());
    }

    private void scheduleFinish(int sourceCount) {
        // A 4500 ms base plus 400 ms per source; for 3 sources, 3500 + 1000 + 1200 = 5700 ms.
        long totalDuration = 3500 + 1000 + 400 * sourceCount;
        // Stored so that stop can cancel the timer before it fires.
        subscription = Observable.timer(totalDuration, TimeUnit.MILLISECONDS, computationScheduler)
                .observeOn(mainScheduler).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Runs on mainScheduler because hideAndFinish starts animations on views.
                        view.hideAndFinish();
                    }
                });
    }

    public void stop() {
        // subscription is assigned only in scheduleFinish, so stop depends on start having run.
        subscription.unsubscribe();
    }
}
