package com.dorvevo.everalbumapp.freespace;

import android.content.Context;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.Memorable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Turns the album list from the store into a FreeSpaceInfo total and formats sizes. Sizes are in
 * megabytes; 1024 or more rounded-up megabytes switch to gigabytes by dividing by 1024.
 */
public class FreeSpaceInfoProvider {
    /**
     * Sentinel compared by identity in toFreeSpaceInfo. Pushing this exact instance resets the
     * total to 0, so it must not be swapped for another empty list.
     */
    private static final List<Memorable> EMPTY_LIST = new ArrayList<>();

    private final UserStore settingsStore;
    private final StoreQueries memorableStore;
    private final rx.subjects.PublishSubject<List<Memorable>> memorablesSubject = rx.subjects.PublishSubject.create();
    /**
     * Starts as UNKNOWN (-1) and is overwritten by each value that passes the check below.
     * getFreeSpace and the size helpers read it.
     */
    private FreeSpaceInfo currentInfo = FreeSpaceInfo.UNKNOWN;
    private String megabyteLabel;
    private String gigabyteLabel;

    public FreeSpaceInfoProvider (Context context, StoreQueries memorableStore, UserStore settingsStore) {
        this.memorableStore = memorableStore;
        this.settingsStore = settingsStore;
        megabyteLabel = context.getString(R.string.mb);
        gigabyteLabel = context.getString(R.string.gb);
    }

    public Observable<FreeSpaceInfo> observeFreeSpace() {
        // Verified users get only memorables that also have their original asset.
        return (settingsStore.isUserVerified()
                ? memorableStore.getLocalMemorablesWithOriginalAsset()
                : memorableStore.getLocalMemorablesWithActiveAsset())
                .mergeWith(memorablesSubject)
                .map(toFreeSpaceInfo())
                .startWith(currentInfo)
                .filter(new Func1<FreeSpaceInfo, Boolean>() {
                    @Override
                    public Boolean call(FreeSpaceInfo freeSpaceInfo) {
                        // False only for the UNKNOWN placeholder.
                        return freeSpaceInfo != FreeSpaceInfo.UNKNOWN;
                    }
                })
                .doOnNext(new Action1<FreeSpaceInfo>() {
                    @Override
                    public void call(FreeSpaceInfo freeSpaceInfo) {
                        currentInfo = freeSpaceInfo;
                    }
                });
    }

    public double getFreeSpace () {
        return currentInfo.freeableSpace;
    }

    void emitMemorables () {
        memorablesSubject.onNext(EMPTY_LIST);
    }

    /**
     * Zero and negative sizes show as 0 MB. Sizes round up to whole megabytes: 2.3 gives 3 MB.
     * 2000 gives 2000 / 1024 = 1.953125, shown as 1.95 GB. A fraction below 1 gives 1, since the
     * remainder by zero is NaN and never equals 0.
     */
    public String formatSize (double size) {
        String label;
        if (size <= 0) {
            label = 0 + megabyteLabel;
        } else {
            int num = (int) size;
            //add a mb if there is a part of a mb
            num += size % num == 0 ? 0 : 1;
            if (num < 1024) {
                label = num + megabyteLabel;
            } else {
                double gbNum = num / 1024.0;
                label = new DecimalFormat("#0.00").format(gbNum) + gigabyteLabel;
            }
        }
        return label;
    }

    /**
     * Uses the same rounding as formatSize but returns a number. 50.2 gives 51. 2000 gives 1.95,
     * which is in gigabytes exactly when isLargeUnit returns true. Non-positive space gives 0.0.
     */
    double getRoundedSizeMb () {
        double label = 0.0;
        if (currentInfo.freeableSpace > 0.0) {
            int num = (int) currentInfo.freeableSpace;
            //add a mb if there is a part of a mb
            num += currentInfo.freeableSpace % num == 0 ? 0 : 1;
            if (num < 1024) {
                label = num;
            } else {
                label = roundHalfUp(num / 1024.0, 2);
            }
        }
        return label;
    }

    private static double roundHalfUp(double d, int places) {
        // let BigDecimal handle rounding
        if (places < 0) throw new IllegalArgumentException();
        // new BigDecimal(double) keeps the exact binary value, so a value stored just below a half
        // rounds down.
        BigDecimal bigDecimal = new BigDecimal(d);
        bigDecimal = bigDecimal.setScale(places, RoundingMode.HALF_UP);
        return bigDecimal.doubleValue();
    }

    String getUnitLabel () {
        String label = "";
        if (currentInfo.freeableSpace <= 0.0) {
            label = megabyteLabel;
        } else {
            int num = (int) currentInfo.freeableSpace;
            //add a mb if there is a part of a mb
            num += currentInfo.freeableSpace % num == 0 ? 0 : 1;
            if (num < 1024) {
                label = megabyteLabel;
            } else {
                label = gigabyteLabel;
            }
        }
        return label;
    }

    /**
     * Uses the same 1024 MB threshold as getUnitLabel, so the two always agree.
     */
    boolean isLargeUnit() {
        boolean isLargeUnit = false;
        if (currentInfo.freeableSpace > 0.0) {
            int num = (int) currentInfo.freeableSpace;
            //add a mb if there is a part of a mb
            num += currentInfo.freeableSpace % num == 0 ? 0 : 1;
            if (num < 1024) {
                isLargeUnit = false;
            } else {
                isLargeUnit = true;
            }
        }
        return isLargeUnit;
    }

    /**
     * Each call makes a fresh lastTotal, so the running total belongs to one chain only.
     */
    private Func1<List<Memorable>, FreeSpaceInfo> toFreeSpaceInfo () {
        return new Func1<List<Memorable>, FreeSpaceInfo>() {
            private double lastTotal;

            @Override public FreeSpaceInfo call(List<Memorable> memorables) {
                if (memorables == EMPTY_LIST) {
                    lastTotal = 0;
                } else {
                    double total = 0;
                    for (Memorable memorable : memorables) {
                        total += sizeOf(memorable);
                    }
                    if (total != lastTotal) {
                        lastTotal = total;
                    }
                }
                return new FreeSpaceInfo(memorables, lastTotal);
            }
        };
    }

    private double sizeOf(Memorable memorable) {
        // Divides by 1,000,000; 2,500,000 gives 2.5.
        return memorable.getOriginalAssetFileSize() / 1000000.0;
    }
}
