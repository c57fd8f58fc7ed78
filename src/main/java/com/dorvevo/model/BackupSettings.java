/*
 * Two backup flags that Gson reads from JSON and that cross processes as a Parcelable, plus
 * helpers that classify the plan. When exactly one flag is set, isPremium and isFree both return
 * false.
 */
package com.dorvevo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BackupSettings implements Parcelable {

    @SerializedName("backup_originals") @Expose
    private boolean backupOriginals;

    @SerializedName("backup_videos") @Expose
    private boolean backupVideos;

    public boolean getBackupOriginals() {
        return backupOriginals;
    }

    public boolean getBackupVideos() {
        return backupVideos;
    }

    /**
     * The paid plan backs up originals and videos; the free plan neither.
     */
    public boolean isPremium() {
        return backupOriginals && backupVideos;
    }

    public boolean isFree() {
        return !backupOriginals && !backupVideos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes in as one byte, 1 or 0, in the order the Parcel constructor reads them
        // back.
        dest.writeByte(backupOriginals ? (byte) 1 : (byte) 0);
        dest.writeByte(backupVideos ? (byte) 1 : (byte) 0);
    }

    public BackupSettings() { }

    protected BackupSettings(Parcel in) {
        // Any non-zero byte reads back as true.
        this.backupOriginals = in.readByte() != 0;
        this.backupVideos = in.readByte() != 0;
    }

    public static final Parcelable.Creator<BackupSettings> CREATOR = new Parcelable.Creator<BackupSettings>() {
        public BackupSettings createFromParcel(Parcel source) {
            return new BackupSettings(source);
        }

        public BackupSettings[] newArray(int size) {
            return new BackupSettings[size];
        }
    };

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(other == null || getClass() != other.getClass()) {
            return false;
        }

        BackupSettings that = (BackupSettings)other;

        // Equal only when both flags match.
        return (backupOriginals != that.backupOriginals) ? false : (backupVideos != that.backupVideos) ? false : true;
    }

    @Override
    public int hashCode() {
        // For example, originals true and videos false gives 31, the reverse gives 1, and both
        // true gives 32.
        int result = backupOriginals ? 1 : 0;
        result = 31 * result + (backupVideos ? 1 : 0);
        return result;
    }
}
