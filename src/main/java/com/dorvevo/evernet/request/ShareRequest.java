/*
 * Builds the JSON body of a share invite: a message plus an Invite that names what is shared by
 * type and id, whether it is shared on demand, the invite type and a list of recipients. Builder
 * collects these values and adds one Recipient for each addContact call; build checks them before
 * wrapping everything in an Invite. Each recipient holds a ContactInfo with optional email and
 * phone lists. The nested classes carry Gson keys and toString methods that print their whole
 * contents.
 */
package com.dorvevo.evernet.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareRequest {

    @SerializedName("message")
    String message;

    @SerializedName("invite")
    Invite invite;

    @Override
    public String toString() {
        return "ShareRequest{" +
                "message='" + message + '\'' +
                ", invite=" + invite +
                '}';
    }

    public ShareRequest( String message, Invite invite ) {
        this.message = message;
        this.invite = invite;
    }

    public static class Builder {

        /**
         * Fixed value sent as invite_type on every request this builder makes.
         */
        private final String inviteType = "share";

        private Boolean shareOnDemand;
        private String shareableType;
        private String message;
        private List<Recipient> recipients;
        private Long shareableId;

        /**
         * Neither argument is checked here; build later rejects a null shareableType, while a null
         * shareOnDemand passes through unchanged.
         */
        public Builder( Boolean shareOnDemand, String shareableType ) {
            this.shareOnDemand = shareOnDemand;
            this.shareableType = shareableType;
        }

        /**
         * Defaults to sharing an Album on demand.
         */
        public Builder() {
            this( true, "Album" );
        }
        public Builder addContact( String emailAddress, String mobileNumber ) {
            ensureRecipients();
            List<Email> emails = emailAddress != null ? Collections.singletonList( new Email( null, emailAddress )) : null;
            List<PhoneNumber> phoneNumbers = mobileNumber != null ? Collections.singletonList( new PhoneNumber( null, mobileNumber )) : null;
            // Only the email and phone lists are filled; the social ids and the names stay null.
            ContactInfo contactInfo = new ContactInfo( emails, phoneNumbers, null,null, null, null, null, null );
            recipients.add(new Recipient( contactInfo ));
            return this;
        }

        public Builder setShareableId( Long id ) {
            this.shareableId = id;
            return this;
        }

        /**
         * Creates the recipient list lazily, so a builder with no contacts keeps it null, and
         * build treats null the same as empty.
         */
        private void ensureRecipients() {
            if ( recipients == null ) {
                recipients = new ArrayList<Recipient>();
            }
        }
        /**
         * Checks run in the order type, id, recipients, and each throws IllegalArgumentException,
         * so the first missing piece is the one reported. The Invite receives the builder's own
         * recipient list, not a copy, so contacts added after build also appear in invites already
         * built.
         */
        public ShareRequest build() {
            if ( shareableType == null ) {
                throw new IllegalArgumentException( "Shareable type cannot be null." );
            }
            if ( shareableId == null ) {
                throw new IllegalArgumentException( "Shareable id cannot be null." );
            }
            if ( recipients == null || recipients.isEmpty() ) {
                throw new IllegalArgumentException( "At least one recipient must be specified." );
            }

            return new ShareRequest( message, new Invite( shareOnDemand, shareableType, recipients, shareableId, inviteType ));
        }
    }

    /**
     * One phone entry; addContact leaves its type null.
     */
    public static class PhoneNumber {

        @SerializedName("type")
        String type;

        @SerializedName("phone_number")
        String phoneNumber;

        @Override
        public String toString() {
            return "PhoneNumber{" +
                    "type='" + type + '\'' +
                    ", phoneNumber='" + phoneNumber + '\'' +
                    '}';
        }

        public PhoneNumber( String type, String phoneNumber ) {
            this.type = type;
            this.phoneNumber = phoneNumber;
        }

    }

    /**
     * One email entry; addContact also leaves its type null.
     */
    public static class Email {

        @SerializedName("type")
        String type;

        @SerializedName("email")
        String email;

        @Override
        public String toString() {
            return "Email{" +
                    "type='" + type + '\'' +
                    ", email='" + email + '\'' +
                    '}';
        }

        public Email( String type, String email ) {
            this.type = type;
            this.email = email;
        }

    }

    /**
     * Contact details for one recipient, serialized with snake_case keys; any field may be null.
     */
    public static class ContactInfo {

        @SerializedName("emails")
        List<Email> emails;

        @SerializedName("phone_numbers")
        List<PhoneNumber> phoneNumbers;

        @SerializedName("linkedin_id")
        String linkedinId;

        @SerializedName("facebook_id")
        String facebookId;

        @SerializedName("flickr_id")
        String flickrId;

        @SerializedName("twitter_id")
        String twitterId;

        @SerializedName("first_name")
        String firstName;

        @SerializedName("last_name")
        String lastName;

        @Override
        public String toString() {
            return "ContactInfo{" +
                    "emails=" + emails +
                    ", phoneNumbers=" + phoneNumbers +
                    ", linkedinId='" + linkedinId + '\'' +
                    ", facebookId='" + facebookId + '\'' +
                    ", flickrId='" + flickrId + '\'' +
                    ", twitterId='" + twitterId + '\'' +
                    ", firstName='" + firstName + '\'' +
                    ", lastName='" + lastName + '\'' +
                    '}';
        }

        public ContactInfo( List<Email> emails, List<PhoneNumber> phoneNumbers, String linkedinId, String facebookId, String flickrId, String twitterId, String firstName, String lastName ) {
            this.emails = emails;
            this.phoneNumbers = phoneNumbers;
            this.linkedinId = linkedinId;
            this.facebookId = facebookId;
            this.flickrId = flickrId;
            this.twitterId = twitterId;
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }

    /**
     * Wraps a ContactInfo under contact_info, one for each person invited.
     */
    public static class Recipient {

        @SerializedName("contact_info")
        ContactInfo contactInfo;

        @Override
        public String toString() {
            return "Recipient{" +
                    "contactInfo=" + contactInfo +
                    '}';
        }

        public Recipient( ContactInfo contactInfo ) {
            this.contactInfo = contactInfo;
        }
    }

    /**
     * The invite payload that Builder.build creates; shareable_type and shareable_id select the
     * item being shared.
     */
    public static class Invite {

        @SerializedName("share_on_demand")
        Boolean shareOnDemand;

        @SerializedName("shareable_type")
        String shareableType;

        @SerializedName("recipients")
        List<Recipient> recipients;


        @SerializedName("shareable_id")
        Long shareableId;

        @SerializedName("invite_type")
        String inviteType;

        @Override
        public String toString() {
            return "Invite{" +
                    "shareOnDemand=" + shareOnDemand +
                    ", shareableType='" + shareableType + '\'' +
                    ", recipients=" + recipients +
                    ", shareableId=" + shareableId +
                    ", inviteType='" + inviteType + '\'' +
                    '}';
        }

        public Invite( Boolean shareOnDemand, String shareableType, List<Recipient> recipients, Long shareableId, String inviteType ) {
            this.shareOnDemand = shareOnDemand;
            this.shareableType = shareableType;
            this.recipients = recipients;
            this.shareableId = shareableId;
            this.inviteType = inviteType;
        }
    }
}
