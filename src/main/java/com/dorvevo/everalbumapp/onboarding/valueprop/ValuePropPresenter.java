/*
 * Feeds ValuePropView its texts and a photo list. start() formats the title with the user's first
 * name, sets the subtitles and the account-created texts, and only then begins the photo load. The
 * result arrives on the main scheduler. The subscription field is shared between loadPhotos and
 * stop(), and stop() ends the load.
 */
package com.dorvevo.everalbumapp.onboarding.valueprop;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.Memorable;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ValuePropPresenter {

    UserStore photoStore;
    AppSettings strings;
    StoreQueries everStore;
    Scheduler computationScheduler;
    Scheduler mainScheduler;

    Subscription subscription = null;
    final ValuePropView view;

    public ValuePropPresenter(ValuePropView view) {
        this.view = view;
        InjectionComponent.builder().appComponent(DorvevoApp.getInstance().getAppComponent()).build().inject(this);
    }

    public void start() {
        // The format string comes from AppSettings and is filled with the first name using
        // Locale.US rules.
        String valuePropTitleText = String.format(Locale.US, strings.getValuePropTitleFormat(), photoStore.getUser().getFirstName());
        view.setValuePropTitle(valuePropTitleText);
        String subtitle1 = strings.getValuePropSubtitle1();
        String subtitle2 = strings.getValuePropSubtitle2();
        view.setValuePropSubtitles(subtitle1, subtitle2);
        view.setAccountCreatedTitle(strings.getAccountCreatedTitle());
        view.setAccountCreatedSubtitle(strings.getAccountCreatedSubtitle());
        loadPhotos();
    }

    // Non-empty photo list, or an empty list after three seconds
    private void loadPhotos() {
        // amb follows whichever source emits first and drops the other. Store errors turn into a
        // stream that never emits, so a failure cannot win and the timer's empty list decides
        // instead. If the store wins, each later debounced non-empty list also reaches showPhotos
        // until stop().
        subscription = Observable.amb(everStore.getAlbumsLimited(15, false)
                        .filter(new Func1<List<Memorable>, Boolean>() {
                            @Override
                            public Boolean call(List<Memorable> memorables) {
                                return memorables.size() > 0;
                            }
                        })
                        .debounce(200, TimeUnit.MILLISECONDS, computationScheduler)
                        .onErrorResumeNext(Observable.<List<Memorable>>never()),
                Observable
                        .timer(3L, TimeUnit.SECONDS, computationScheduler)
                        .map(new Func1<Long, List<Memorable>>() {
                            @Override
                            public List<Memorable> call(Long aVoid) {
                                return Collections.emptyList();
                            }
                        })
        )
                .observeOn(mainScheduler)
                .subscribe(new Action1<List<Memorable>>() {
                    @Override
                    public void call(List<Memorable> photos) {
                        view.showPhotos(photos);
                    }
                });
    }

    public void stop() {
        // Before start() has subscribed, subscription is still null and this does nothing.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
