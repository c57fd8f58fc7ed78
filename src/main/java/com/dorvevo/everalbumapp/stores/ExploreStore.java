/*
 * Store that handles two flux types by fetching explore data from EvernetApi, caching it in
 * StoreQueries and posting events. A home fetch compares the server's hash with the entry saved
 * under the key /explore. Only when that entry differs or is absent does it rewrite the snapshot
 * plus one entry per category and suggested section, and then post an update. A category fetch
 * saves collection entries and a snapshot under the category's content URL when the response has
 * content. Store work runs in the chain before observeOn; posting runs on the observe scheduler,
 * which is the main thread by default.
 */
package com.dorvevo.everalbumapp.stores;

import timber.log.Timber;

import android.support.v4.util.Pair;

import com.dorvevo.everalbumapp.explore.ExploreCategoryErrorEvent;
import com.dorvevo.everalbumapp.explore.ExploreHomeSnapshotUpdatedEvent;
import com.dorvevo.everalbumapp.explore.UpdateExploreCategoryAction;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.evernet.errors.EvernetError;
import com.dorvevo.evernet.response.CategoriesResponse;
import com.dorvevo.evernet.response.CollectionsResponse;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.b.actions.Flux;
import com.dorvevo.flux.event.EventStream;
import com.dorvevo.flux.event.StoreSubscriber;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.b.events.FluxStore;
import com.dorvevo.model.MediaEntry;
import com.dorvevo.model.MemorableCategory;
import com.dorvevo.model.Suggestion;
import com.google.gson.Gson;

import java.util.List;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Keeps the explore home and its categories in the snapshot store and posts
 * events when they are fetched.
 */
public class ExploreStore extends StoreSubscriber {

  private final EvernetApi evernetClient;
  private final StoreQueries snapshotStore;
  private final Scheduler subscribeScheduler;
  private final Scheduler observeScheduler;
  private final Gson gson;

  public ExploreStore(final FluxStore dispatcher,
                      final EventBus bus,
                      final EventStream eventStream,
                      final Gson gson,
                      final EvernetApi evernetClient,
                      final StoreQueries snapshotStore) {
    // Runs the work on Schedulers.io and delivers results on the Android main thread.
    this(dispatcher, bus, eventStream, gson, evernetClient, snapshotStore, Schedulers.io(),
        AndroidSchedulers.mainThread());
  }

  /**
   * Takes both schedulers explicitly; otherwise it is the same as the six-argument form.
   */
  public ExploreStore(final FluxStore dispatcher,
                      final EventBus bus,
                      final EventStream eventStream,
                      final Gson gson,
                      final EvernetApi evernetClient,
                      final StoreQueries snapshotStore,
                      final Scheduler subscribeScheduler,
                      final Scheduler observeScheduler) {
    super(dispatcher, bus, eventStream);
    this.gson = gson;
    this.evernetClient = evernetClient;
    this.snapshotStore = snapshotStore;
    this.subscribeScheduler = subscribeScheduler;
    this.observeScheduler = observeScheduler;
  }

  @Override
  protected void onFlux(final Flux flux) {
    // Other flux types are ignored.
    switch (flux.getType()) {
      case "get_explore_home":
        fetchExploreHome();
        break;
      case "update_explore_category":
        UpdateExploreCategoryAction updateExploreCollectionAction =
            (UpdateExploreCategoryAction) flux.getAction();
        // The cast assumes this type always carries an UpdateExploreCategoryAction; a null action
        // is skipped without a fetch.
        if (updateExploreCollectionAction != null) {
          updateExploreCategory(updateExploreCollectionAction.getCategory());
        }
        break;
    }
  }

  private void fetchExploreHome() {
    evernetClient.getExplore()
        .map(new Func1<CategoriesResponse, Pair<Boolean, CategoriesResponse>>() {
          @Override
          public Pair<Boolean, CategoriesResponse> call(CategoriesResponse categoriesResponse) {
            return buildHomePair(categoriesResponse);
          }

          public Pair<Boolean, CategoriesResponse> buildHomePair(
              CategoriesResponse categoriesResponse) {
            String homeHash = categoriesResponse.getHash();
            String rawResponse = gson.toJson(categoriesResponse);
            Pair<Boolean, CategoriesResponse> stalePair;
            // getUserByEmail serves here as the lookup by key; the /explore entry's value is the
            // home hash that was last saved.
            MediaEntry storedExploreHome = snapshotStore.getUserByEmail("/explore");
            // First run: nothing is stored, so everything is saved and the pair is marked as
            // changed.
            if (storedExploreHome == null) {
              saveSnapshot(new MediaEntry("/explore", homeHash, false, rawResponse));
              saveCategories(categoriesResponse.getCategories());
              saveSections(categoriesResponse.getSuggested());
              stalePair = Pair.create(true, categoriesResponse);
            } else {
              // Example: stored value a1 and new hash b2, so categories and sections are
              // refreshed, the snapshot is overwritten and first is true; equal hashes save
              // nothing and give false.
              if (!homeHash.equals(storedExploreHome.getValue())) {
                saveCategories(categoriesResponse.getCategories());
                saveSections(categoriesResponse.getSuggested());
                saveSnapshot(new MediaEntry("/explore", homeHash, false, rawResponse));
                stalePair = Pair.create(true, categoriesResponse);
              } else {
                stalePair = Pair.create(false, categoriesResponse);
              }
            }
            return stalePair;
          }
        })
        .subscribeOn(subscribeScheduler)
        .observeOn(observeScheduler)
        .subscribe(new Action1<Pair<Boolean, CategoriesResponse>>() {
          @Override
          public void call(final Pair<Boolean, CategoriesResponse> booleanCategoriesResponsePair) {
            handleHomePair(booleanCategoriesResponsePair);
          }

          public void handleHomePair(final Pair<Boolean, CategoriesResponse> booleanCategoriesResponsePair) {
            // An unchanged home posts nothing; only a new or changed one emits
            // ExploreHomeSnapshotUpdatedEvent.
            if (booleanCategoriesResponsePair.first) {
              post(new ExploreHomeSnapshotUpdatedEvent(booleanCategoriesResponsePair.second, null));
            }
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            handleHomeError(throwable);
          }

          public void handleHomeError(final Throwable throwable) {
            // Errors post the same event type with a null response and the error converted to
            // EvernetError.
            ExploreStore.this.post(new ExploreHomeSnapshotUpdatedEvent(null, toEvernetError(throwable)));
          }
        });
  }

  private void updateExploreCategory(final Suggestion suggestion) {
    // The suggestion's content URL is both the request address and the key its snapshot is saved
    // under.
    evernetClient.getExploreByUrl(suggestion.getContentUrl())
        .doOnNext(new Action1<CollectionsResponse>() {
          @Override
          public void call(final CollectionsResponse collectionsResponse) {
            storeCollection(collectionsResponse);
          }

          public void storeCollection(final CollectionsResponse collectionsResponse) {
            // isSuccessful is true for an empty response, so storage happens only when the
            // response has suggestions or collections.
            if (!isSuccessful(collectionsResponse)) {
              String url = suggestion.getContentUrl();
              String rawResponse = gson.toJson(collectionsResponse);
              saveSections(collectionsResponse.getCollections());
              // The snapshot value is the hash carried by the suggestion, the same field
              // saveCategories records under this URL.
              saveSnapshot(new MediaEntry(url, suggestion.getHash(), false, rawResponse));
            }
          }
        })
        .subscribeOn(subscribeScheduler)
        .observeOn(observeScheduler)
        .subscribe(new Action1<CollectionsResponse>() {
          @Override
          public void call(final CollectionsResponse collectionsResponse) {
            emitCollection(collectionsResponse);
          }

          public void emitCollection(final CollectionsResponse collectionsResponse) {
            // Mirrors the check in doOnNext: a response with content is posted as
            // ExploreCategoryErrorEvent with a null error, and an empty one posts nothing.
            if (!isSuccessful(collectionsResponse)) {
              post(new ExploreCategoryErrorEvent(collectionsResponse, null));
            }
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            emitError(throwable);
          }

          public void emitError(final Throwable throwable) {
            // Failures post the event with a null response and an EvernetError built by
            // toEvernetError.
            ExploreStore.this.post(new ExploreCategoryErrorEvent(null, toEvernetError(throwable)));
          }
        });
  }

  // True when the response carries neither suggestions nor collections
  private boolean isSuccessful(final CollectionsResponse collectionsResponse) {
    return !collectionsResponse.hasSuggested() && !collectionsResponse.hasCollections();
  }

  private void saveSnapshot(final MediaEntry snapshot) {
    // Logged with the EXPLORE tag and the entry key, so the logs show which URLs were cached.
    Timber.tag("EXPLORE").d("Saving snapshot for url: " + snapshot.getKey());
    snapshotStore.saveUser(snapshot);
  }

  private void saveCategories(final List<Suggestion> categories) {
    // A null or empty list does nothing.
    if (categories == null || categories.size() == 0) {
      return;
    }

    for (Suggestion category : categories) {
      // add missing entries and refresh the ones whose hash has changed
      MediaEntry cachedRequest = snapshotStore.getUserByEmail(category.getContentUrl());
      if (cachedRequest == null) {
        // A new entry stores the hash as its value, true for the flag and no raw body yet.
        cachedRequest = new MediaEntry(category.getContentUrl(), category.getHash(), true, null);
        snapshotStore.saveUser(cachedRequest);
      } else {
        // Example: cached value h1 and category hash h2, so the value becomes h2 and the entry is
        // activated and saved; an equal hash or a cached null value leaves the entry untouched.
        if (cachedRequest.getValue() != null &&
            !cachedRequest.getValue().equals(category.getHash())) {
          cachedRequest.setValue(category.getHash());
          cachedRequest.activate();
          snapshotStore.saveUser(cachedRequest);
        }
      }
    }
  }

  /**
   * Same add-or-refresh rule as saveCategories, applied to MemorableCategory entries from
   * suggested sections or collections.
   */
  private void saveSections(final List<MemorableCategory> sections) {
    if (sections == null || sections.size() == 0) {
      return;
    }

    for (MemorableCategory section : sections) {
      // add missing entries and refresh the ones whose hash has changed
      MediaEntry cachedRequest = snapshotStore.getUserByEmail(section.getContentUrl());
      if (cachedRequest == null) {
        cachedRequest = new MediaEntry(section.getContentUrl(), section.getHash(), true, null);
        snapshotStore.saveUser(cachedRequest);
      } else {
        if (cachedRequest.getValue() != null &&
            !cachedRequest.getValue().equals(section.getHash())) {
          cachedRequest.setValue(section.getHash());
          cachedRequest.activate();
          snapshotStore.saveUser(cachedRequest);
        }
      }
    }
  }

  private EvernetError toEvernetError(Throwable e) {
    // An EvernetError passes through as it is; anything else is wrapped by
    // EvernetError.fromThrowable.
    return e instanceof EvernetError ? (EvernetError) e : EvernetError.fromThrowable(e);
  }

}
