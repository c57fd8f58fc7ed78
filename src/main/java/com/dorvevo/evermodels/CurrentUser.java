/*
 * Holds the signed-in user's account data as received from the server through Gson, and passes it
 * between Android components as a Parcelable. Besides getters and setters, it reads the role
 * string to tell paid and promo-trial accounts apart, and it builds a display name from whichever
 * name parts are present. writeToParcel and the parcel constructor must list the fields in the
 * same order. equals and hashCode compare the same set of fields, which leaves out createdAt,
 * extra and ready.
 */
package com.dorvevo.evermodels;

import com.dorvevo.model.BackupSettings;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CurrentUser implements Parcelable {
    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("first_name")
    private String firstName;

    @Expose
    @SerializedName("last_name")
    private String lastName;

    @Expose
    @SerializedName("role")
    private String role;

    @Expose
    @SerializedName("permissions")
    private BackupSettings permissions;

    @Expose
    @SerializedName("features")
    private List<String> features;

    @Expose
    @SerializedName("auth_token")
    private String authToken;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("email_provider")
    private String emailProvider;

    @Expose
    @SerializedName("phone_number")
    private String phoneNumber;

    @Expose
    @SerializedName("fb_id")
    private String facebookId;

    @Expose
    @SerializedName("fb_access_token")
    private String facebookAccessToken;

    @Expose
    @SerializedName("timezone")
    private int timezone;

    @Expose
    @SerializedName("locale")
    private String locale;

    @Expose
    @SerializedName("referral_token")
    private String referralToken;

    @Expose
    @SerializedName("created_at")
    private String createdAt;

    /**
     * Read from the server's JSON but never written back to it.
     */
    @Expose(serialize = false)
    @SerializedName("new_registration")
    private boolean newRegistration;

    /**
     * Neither read from nor written to JSON; it exists only in memory and in the parcel, and
     * setExtra is the only way to set it.
     */
    @Expose(deserialize = false, serialize = false)
    private String extra;

    @Expose(deserialize = false, serialize = false)
    private boolean ready = true; //Initial state should be true

    public CurrentUser() {}

    /**
     * Reads fields in the same order writeToParcel writes them; booleans are stored as one byte,
     * and any nonzero byte is true.
     */
    protected CurrentUser(Parcel in) {
        this.id = in.readLong();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.role = in.readString();
        this.permissions = in.readParcelable(BackupSettings.class.getClassLoader());
        // Matches writeStringList, so a null feature list comes back as null.
        this.features = in.createStringArrayList();
        this.authToken = in.readString();
        this.email = in.readString();
        this.emailProvider = in.readString();
        this.phoneNumber = in.readString();
        this.facebookId = in.readString();
        this.facebookAccessToken = in.readString();
        this.timezone = in.readInt();
        this.locale = in.readString();
        this.referralToken = in.readString();
        this.createdAt = in.readString();
        this.newRegistration = in.readByte() != 0;
        this.ready = in.readByte() != 0;
        this.extra = in.readString();
    }

    public static final Creator<CurrentUser> CREATOR = new Creator<CurrentUser>() {
        @Override
        public CurrentUser createFromParcel(Parcel in) {
            return new CurrentUser(in);
        }

        @Override
        public CurrentUser[] newArray(int size) {
            return new CurrentUser[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * A null role is not paid, and any role other than "basic" is paid; "promo_trial", for
     * example, counts as both paid and promo trial.
     */
    public boolean isPaid() { return role != null && !"basic".equals(role); }

    public boolean isPromoTrial() { return "promo_trial".equals(role); }

    public BackupSettings getPermissions() {
        return permissions;
    }

    public List<String> getFeatures() {
        return features;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getEmail() {
        return email;
    }

    public String getLocale() {
        return locale;
    }

    public String getCreatedAt() { return this.createdAt; }

    public boolean isReady() {
        return ready;
    }
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isNewRegistration() {
        return newRegistration;
    }
    public void setNewRegistration(boolean newRegistration) {
        this.newRegistration = newRegistration;
    }

    /**
     * With both parts present it joins them with a single space; with one part it returns that
     * part alone; with neither it returns an empty string, never null.
     */
    public String getDisplayName() {
        return firstName != null && lastName != null
                ? String.format("%s %s", firstName, lastName)
                : firstName != null
                ? firstName
                : lastName != null
                ? lastName
                : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.role);
        dest.writeParcelable(this.permissions, flags);
        dest.writeStringList(this.features);
        dest.writeString(this.authToken);
        dest.writeString(this.email);
        dest.writeString(this.emailProvider);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.facebookId);
        dest.writeString(this.facebookAccessToken);
        dest.writeInt(this.timezone);
        dest.writeString(this.locale);
        dest.writeString(this.referralToken);
        dest.writeString(this.createdAt);
        dest.writeByte(this.newRegistration ? (byte) 1 : (byte) 0);
        dest.writeByte(this.ready ? (byte) 1 : (byte) 0);
        dest.writeString(this.extra);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        CurrentUser that = (CurrentUser) obj;

        // Compares every serialized field except createdAt, and ignores the extra and ready
        // fields, which live only on the device.
        if (id != that.id) return false;
        if (timezone != that.timezone) return false;
        if (newRegistration != that.newRegistration) return false;
        if (firstName != null ? !firstName.equals(that.firstName) : that.firstName != null) return false;
        if (lastName != null ? !lastName.equals(that.lastName) : that.lastName != null) return false;
        if (role != null ? !role.equals(that.role) : that.role != null) return false;
        if (permissions != null ? !permissions.equals(that.permissions) : that.permissions != null) return false;
        if (features != null ? !features.equals(that.features) : that.features != null) return false;
        if (authToken != null ? !authToken.equals(that.authToken) : that.authToken != null) return false;
        if (email != null ? !email.equals(that.email) : that.email != null) return false;
        if (emailProvider != null ? !emailProvider.equals(that.emailProvider) : that.emailProvider != null) return false;
        if (phoneNumber != null ? !phoneNumber.equals(that.phoneNumber) : that.phoneNumber != null) return false;
        if (facebookId != null ? !facebookId.equals(that.facebookId) : that.facebookId != null) return false;
        if (facebookAccessToken != null ? !facebookAccessToken.equals(that.facebookAccessToken) : that.facebookAccessToken != null)
            return false;
        if (locale != null ? !locale.equals(that.locale) : that.locale != null) return false;
        return referralToken != null ? referralToken.equals(that.referralToken) : that.referralToken == null;

    }

    @Override
    public int hashCode() {
        // Mixes the same fields that equals compares, in the usual 31 × result pattern, so equal
        // users give equal hashes.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (firstName != null ? firstName.hashCode() : 0);
        result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
        result = 31 * result + (role != null ? role.hashCode() : 0);
        result = 31 * result + (permissions != null ? permissions.hashCode() : 0);
        result = 31 * result + (features != null ? features.hashCode() : 0);
        result = 31 * result + (authToken != null ? authToken.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (emailProvider != null ? emailProvider.hashCode() : 0);
        result = 31 * result + (phoneNumber != null ? phoneNumber.hashCode() : 0);
        result = 31 * result + (facebookId != null ? facebookId.hashCode() : 0);
        result = 31 * result + (facebookAccessToken != null ? facebookAccessToken.hashCode() : 0);
        result = 31 * result + timezone;
        result = 31 * result + (locale != null ? locale.hashCode() : 0);
        result = 31 * result + (referralToken != null ? referralToken.hashCode() : 0);
        result = 31 * result + (newRegistration ? 1 : 0);
        return result;
    }
}
