/*
 * Holds the signed-in user's profile, role, permissions, tokens and settings as read from server
 * JSON, and carries the same data between Android components through a Parcel. writeToParcel and
 * the Parcel constructor must move the fields in one shared order, and CREATOR is the entry
 * Android uses to rebuild the object from that stream. role decides isPaid and isPromoTrial,
 * enabled decides isRestricted, and biometricConsent is kept to "none" rather than null by its
 * setter and getter. equals and hashCode cover the same fields, leaving out createdAt, localToken
 * and enabled, so two users that differ only in those compare equal and hash alike.
 */
package com.dorvevo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Signed-in user as sent by the server. It is also passed between components as a Parcelable.
 */
public class CurrentUser implements Parcelable {

    /**
     * Server id. toContact copies it into the contact's user id, and equals and hashCode both
     * include it.
     */
    @Expose @SerializedName("id") private long id;
    @Expose @SerializedName("first_name") private String firstName;
    @Expose @SerializedName("last_name") private String lastName;
    /**
     * The only input to isPaid and isPromoTrial. setRole can change it after parsing, which
     * changes both answers at once.
     */
    @Expose @SerializedName("role") private String role;
    /**
     * A nested Parcelable. It goes out through writeParcelable and comes back through
     * readParcelable with BackupSettings' class loader.
     */
    @Expose @SerializedName("permissions") private BackupSettings permissions;
    @Expose @SerializedName("features") private List<String> features;
    @Expose @SerializedName("auth_token") private String authToken;
    @Expose @SerializedName("email") private String email;
    @Expose @SerializedName("email_provider") private String emailProvider;
    @Expose @SerializedName("phone_number") private String phoneNumber;
    @Expose @SerializedName("fb_id") private String facebookId;
    @Expose @SerializedName("fb_access_token") private String facebookAccessToken;
    /**
     * A primitive, so it is 0 when the JSON leaves it out. It travels as a plain int in the
     * Parcel.
     */
    @Expose @SerializedName("timezone") private int timezone;
    @Expose @SerializedName("locale") private String locale;
    @Expose @SerializedName("referral_token") private String referralToken;
    @Expose @SerializedName("created_at") private String createdAt;
    /**
     * Read from JSON but never written back to it.
     */
    @Expose(serialize = false) @SerializedName("new_registration") private boolean newRegistration;
    /**
     * "none" means no consent. A null here is also treated as no consent.
     */
    @Expose @SerializedName("biometric_consent") private String biometricConsent = "none";
    /**
     * localToken and enabled stay out of JSON both ways; only the Parcel carries them.
     */
    @Expose(serialize = false, deserialize = false) private String localToken;
    @Expose(serialize = false, deserialize = false) private boolean enabled = true;

    /**
     * When Gson builds the object through this constructor, the field initializers run first, so a
     * JSON without biometric_consent or enabled keeps "none" and true.
     */
    public CurrentUser() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. Any mismatch shifts
     * every later field.
     */
    protected CurrentUser(Parcel in) {
        id = in.readLong();
        firstName = in.readString();
        lastName = in.readString();
        role = in.readString();
        // BackupSettings' class loader is needed to rebuild the nested Parcelable.
        permissions = in.readParcelable(BackupSettings.class.getClassLoader());
        // Pairs with writeStringList: a null list written on one side comes back as null here, not
        // as an empty list.
        features = in.createStringArrayList();
        authToken = in.readString();
        email = in.readString();
        emailProvider = in.readString();
        phoneNumber = in.readString();
        facebookId = in.readString();
        facebookAccessToken = in.readString();
        timezone = in.readInt();
        locale = in.readString();
        referralToken = in.readString();
        createdAt = in.readString();
        // Booleans travel as single bytes, where any non-zero value means true.
        newRegistration = in.readByte() != 0;
        // enabled comes before localToken here, unlike the field order, and writeToParcel follows
        // the same order.
        enabled = in.readByte() != 0;
        localToken = in.readString();
        // Can come back null if the field was null when written; getBiometricConsent turns that
        // into "none".
        biometricConsent = in.readString();
    }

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

    public void setLocalToken(String token) {
        this.localToken = token;
    }

    /**
     * A null role is not paid. Any role other than "basic" counts as paid, "promo_trial" included.
     */
    public boolean isPaid() {
        return role != null && !"basic".equals(role);
    }

    public boolean isPromoTrial() {
        // The literal is the receiver, so a null role gives false. A "promo_trial" user is both
        // paid and promo trial.
        return "promo_trial".equals(role);
    }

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

    public String getFacebookAccessToken() {
        return facebookAccessToken;
    }

    public String getLocale() {
        return locale;
    }

    public void setBiometricConsent(String biometricConsent) {
        // A null argument is stored as "none", so the setter never leaves the field null.
        this.biometricConsent = biometricConsent != null ? biometricConsent : "none";
    }

    public String getBiometricConsent() {
        // Repairs a null that bypassed the setter and stores "none" so later reads agree.
        if (biometricConsent == null) {
            biometricConsent = "none";
        }
        return biometricConsent;
    }

    public boolean hasBiometricConsent() {
        // Any value other than "none" counts as consent.
        return biometricConsent != null && !biometricConsent.equals("none");
    }

    public String getCreatedAt() { return createdAt; }

    public boolean getEnabled() {
        return enabled;
    }

    /**
     * A disabled user (one made from a verification token, before sign-up) is restricted.
     */
    public boolean isRestricted() {
        return !enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getNewRegistration() {
        return newRegistration;
    }

    public void setNewRegistration(boolean newRegistration) {
        this.newRegistration = newRegistration;
    }

    /**
     * Copies only email, id and names into the contact; tokens and settings are dropped.
     */
    public User toContact() {
        final User user = new User();
        user.setEmail(email);
        user.setUserId(id);
        user.setFirstName(firstName);
        user.setLastName(lastName);
        return user;
    }

    public String getFullName() {
        // "Ann" and null give "Ann". Null for both gives "", never null.
        if (firstName != null && lastName != null) {
            // "Ann" and "Lee" give "Ann Lee". Only null counts as missing, so "" and "Lee" give "
            // Lee".
            return String.format("%s %s", firstName, lastName);
        } else if (firstName != null) {
            return firstName;
        } else if (lastName != null) {
            return lastName;
        } else {
            return "";
        }
    }

    @Override
    public int describeContents() {
        // 0 declares that the written contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in exactly the order the Parcel constructor reads. A new field must go in at the
        // same place in both methods, or every later field is read from the wrong bytes.
        dest.writeLong(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(role);
        // Writes the class name before the contents, which lets readParcelable pick the class to
        // rebuild. A null permissions is allowed and comes back as null.
        dest.writeParcelable(permissions, flags);
        dest.writeStringList(features);
        dest.writeString(authToken);
        dest.writeString(email);
        dest.writeString(emailProvider);
        dest.writeString(phoneNumber);
        dest.writeString(facebookId);
        dest.writeString(facebookAccessToken);
        dest.writeInt(timezone);
        dest.writeString(locale);
        dest.writeString(referralToken);
        dest.writeString(createdAt);
        // One byte per boolean, 1 for true and 0 for false, matching the readByte() != 0 tests on
        // the other side.
        dest.writeByte(newRegistration ? (byte) 1 : (byte) 0);
        dest.writeByte(enabled ? (byte) 1 : (byte) 0);
        dest.writeString(localToken);
        dest.writeString(biometricConsent);
    }

    /**
     * Android looks up this static field by name to rebuild a CurrentUser from a Parcel. newArray
     * only makes an empty typed array of the asked size.
     */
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

    @Override
    public boolean equals(Object o) {
        // The identity check is a shortcut. The getClass comparison means a subclass instance
        // never equals a plain CurrentUser, in either direction.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CurrentUser user = (CurrentUser) o;

        // Primitives come first. Each object field is compared null-safely: two nulls match, and a
        // null against a value does not.
        if (id != user.id) return false;
        if (timezone != user.timezone) return false;
        if (newRegistration != user.newRegistration) return false;
        if (firstName != null ? !firstName.equals(user.firstName) : user.firstName != null)
            return false;
        if (lastName != null ? !lastName.equals(user.lastName) : user.lastName != null)
            return false;
        if (role != null ? !role.equals(user.role) : user.role != null) return false;
        if (permissions != null ? !permissions.equals(user.permissions) : user.permissions != null)
            return false;
        if (features != null ? !features.equals(user.features) : user.features != null)
            return false;
        if (authToken != null ? !authToken.equals(user.authToken) : user.authToken != null)
            return false;
        if (email != null ? !email.equals(user.email) : user.email != null) return false;
        if (emailProvider != null ? !emailProvider.equals(user.emailProvider) : user.emailProvider != null)
            return false;
        if (phoneNumber != null ? !phoneNumber.equals(user.phoneNumber) : user.phoneNumber != null)
            return false;
        if (facebookId != null ? !facebookId.equals(user.facebookId) : user.facebookId != null)
            return false;
        if (facebookAccessToken != null ? !facebookAccessToken.equals(user.facebookAccessToken) : user.facebookAccessToken != null)
            return false;
        if (locale != null ? !locale.equals(user.locale) : user.locale != null) return false;
        if (biometricConsent != null ? !biometricConsent.equals(user.biometricConsent) : user.biometricConsent != null)
            return false;
        return referralToken != null ? referralToken.equals(user.referralToken) : user.referralToken == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves. Each later field
        // multiplies the running total by 31 and adds its own hash, or 0 for null.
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
        // true adds 1 and false adds 0, the same flag equals compares.
        result = 31 * result + (newRegistration ? 1 : 0);
        result = 31 * result + (biometricConsent != null ? biometricConsent.hashCode() : 0);
        return result;
    }
}
