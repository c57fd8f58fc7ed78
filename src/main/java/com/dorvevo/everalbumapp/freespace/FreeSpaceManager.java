/*
 * Reports how much storage the deletable memorables from EverStoreManager take up, both as a
 * stream of megabyte totals and as display strings. Each stream sums every list of deletable
 * memorables it receives, and onSpaceFreed pushes a marker that resets the total to zero. The last
 * computed value is kept in a field shared by all streams and is replayed first to each new
 * subscriber once a value exists.
 */
package com.dorvevo.everalbumapp.freespace;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.evermodels.Memorable;
import com.dorvevo.everstore.EverStoreManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class FreeSpaceManager {

    private final EverStoreManager everStoreManager;

    private final PublishSubject<List<Memorable>> onSpaceClearedSubject;

    /**
     * Marker list compared only by reference, so an empty list from the store is still summed
     * normally and is not treated as a reset.
     */
    private static final List<Memorable> FREED_SPACE = new ArrayList<>();

    /**
     * Sentinel for the cache before any total has been computed; the filter keeps it out of every
     * stream.
     */
    private static final double HAS_NOT_CALCULATED_YET = -1.0;

    private double lastCachedFreeSpace = HAS_NOT_CALCULATED_YET;

    private String megabyteString;
    private String gigabyteString;

    public FreeSpaceManager(@NonNull final Context context, @NonNull final EverStoreManager everStoreManager) {
        onSpaceClearedSubject = PublishSubject.create();
        this.everStoreManager = everStoreManager;
        megabyteString = context.getString(R.string.mb);
        gigabyteString = context.getString(R.string.gb);
    }

    public Observable<Double> calculateFreeableSpace(@Nullable final Collection<Memorable> collectionToAddTo) {
        return everStoreManager.getDeletableMemorables()
                .doOnNext(new Action1<List<Memorable>>() {
                    @Override
                    public void call(final List<Memorable> memorables) {
                        if (collectionToAddTo != null) {
                            // Each emitted list is appended whole, so repeated emissions can add
                            // the same memorables more than once.
                            collectionToAddTo.addAll(memorables);
                        }
                    }
                })
                .mergeWith(onSpaceClearedSubject)
                .map(calcFreeSpaceFunc())
                .startWith(lastCachedFreeSpace)
                .filter(new Func1<Double, Boolean>() {
                    @Override
                    public Boolean call(final Double space) {
                        return space != HAS_NOT_CALCULATED_YET;
                    }
                })
                .doOnNext(new Action1<Double>() {
                    @Override
                    public void call(final Double calculated) {
                        lastCachedFreeSpace = calculated;
                    }
                });
    }

    public Observable<Double> calculateFreeableSpace() {
        return calculateFreeableSpace(null);
    }

    public Observable<String> getFormattedFreeableSpace() {
        return calculateFreeableSpace().map(spaceToFormattedStringMap());
    }

    public double getLastCachedFreeSpace() {
        return lastCachedFreeSpace;
    }

    public void onSpaceFreed() {
        onSpaceClearedSubject.onNext(FREED_SPACE);
    }

    @NonNull
    public Func1<Double, String> spaceToFormattedStringMap() {
        return new Func1<Double, String>() {
            @Override
            public String call(@Nullable final Double spaceToFree) {
                final String s;
                // Null or negative input gives 0 MB. Otherwise 1.2 truncates to 1, and the
                // fraction adds 1, giving 2 MB; 1536.0 gives 1536, which is at least 1024, so it
                // shows as 1.50 GB.
                if (spaceToFree == null || spaceToFree < 0) {
                    s = 0 + megabyteString;
                } else {
                    int megabytes = (int) (double) spaceToFree;
                    // round up partial megabytes
                    megabytes += (spaceToFree % 1 == 0 ? 0 : 1);
                    if (megabytes < 1024) {
                        s = megabytes + megabyteString;
                    } else {
                        double gigs = (double)megabytes / 1024;
                        NumberFormat formatter = new DecimalFormat("#0.00");
                        s = formatter.format(gigs) + gigabyteString;
                    }
                }

                return s;
            }
        };
    }

    /**
     * This creates the functional object that is used to map the Memorables to size in MB
     * in order to keep track of how much space each deletable Memorable occupies.
     * Returns the sum of the sizes as a Double.
     */
    @NonNull
    private Func1<List<Memorable>, Double> calcFreeSpaceFunc() {
        return new Func1<List<Memorable>, Double>() {
            // Each call to calcFreeSpaceFunc creates a fresh total, so streams do not share it;
            // the marker sets it to 0 until the next store emission.
            private double freeSpace;

            @Override
            public Double call(final List<Memorable> memorables) {
                if (memorables == FREED_SPACE) {
                    freeSpace = 0d;
                } else {
                    double freeableSpace = 0d;
                    for (Memorable m : memorables) {
                        freeableSpace += calculateMemorableSize(m);
                    }

                    if (freeableSpace != freeSpace) {
                        freeSpace = freeableSpace;
                    }
                }

                return freeSpace;
            }
        };
    }

    private double calculateMemorableSize(@NonNull final Memorable memorable) {
        // Divides by one million, so a size of 2,500,000 gives 2.5, while the formatter later
        // divides by 1024 to get gigabytes.
        return memorable.getOriginalAssetFileSize() / 1E6;
    }

    public void setMegabyteString() {
        megabyteString = " MB";
    }

    public void setGigabyteString() {
        gigabyteString = " GB";
    }
}
