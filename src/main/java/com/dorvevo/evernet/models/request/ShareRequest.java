/*
 * Models the JSON body of a share invite. A ShareRequest wraps an optional message and an Invite,
 * which names what is shared by type and id, says whether sharing is on demand, and lists
 * Recipients, each carrying a ContactInfo with emails, phone numbers and social ids. Callers
 * assemble it with Builder, whose with-methods collect recipients and settings and whose build
 * validates them before creating the Invite. The @SerializedName annotations set the snake_case
 * keys written for each field.
 */
package com.dorvevo.evernet.models.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareRequest {

  String message; // optional message sent to recipients of this invite
  Invite invite;

  public ShareRequest(String message, Invite invite) {
    this.message = message;
    this.invite = invite;
  }

  public String getMessage() {
    return message;
  }

  public Invite getInvite() {
    return invite;
  }

  /**
   * Fluent builder in which every with-method returns the same Builder, so calls chain, and
   * recipients from all the recipient-adding methods collect in one list in call order.
   */
  public static class Builder {

    /**
     * This is a boxed Boolean, so it becomes null if withShareOnDemand(null) is called; the no-arg
     * constructor starts it at true.
     */
    private Boolean shareOnDemand;
    private String shareableType;
    private List<Recipient> recipients;
    private Long shareableId;
    private String message;

    /**
     * The defaults are on-demand sharing of an album, but shareableId and at least one recipient
     * must still be supplied before build.
     */
    public Builder() {
      this(true, Invite.SHARE_TYPE_ALBUM);
    }

    public Builder(Boolean shareOnDemand, String shareableType) {
      this.shareOnDemand = shareOnDemand;
      this.shareableType = shareableType;
    }

    /**
     * Adds one Recipient per ContactInfo and keeps the list order; a null list throws
     * NullPointerException from the loop.
     */
    public Builder withContactInfos(List<ContactInfo> contactInfos) {
      makeRecipientsNonNull();

      for (ContactInfo ci : contactInfos) {
        Recipient r = new Recipient(ci);
        this.recipients.add(r);
      }

      return this;
    }

    public Builder withShareOnDemand(Boolean shareOnDemand) {
      this.shareOnDemand = shareOnDemand;
      return this;
    }

    public Builder withshareableType(String shareableType) {
      this.shareableType = shareableType;
      return this;
    }

    public Builder withMessage(String message) {
      this.message = message;
      return this;
    }

    public Builder withContactInfo(ContactInfo contactInfo) {
      makeRecipientsNonNull();

      Recipient recipient = new Recipient(contactInfo);
      recipients.add(recipient);

      return this;
    }

    /**
     * This method is shorthand for adding a recipient using a single email.
     *
     * @param email Email address.
     * @return This {@link Builder}.
     */
    public Builder withContactInfoFromEmail(String email) {
      makeRecipientsNonNull();

      // The email type is left null, and only the address is set.
      Email emailToAdd = new Email(null, email);

      // ContactInfo takes emails, then phone numbers, then six single-value fields (linkedin,
      // facebook, flickr and twitter ids, first name, last name), and all six are null here.
      Recipient r = new Recipient(new ContactInfo(
          Collections.singletonList(emailToAdd),
          null,
          null, null, null, null, null, null
      ));

      this.recipients.add(r);
      return this;
    }

    /**
     * This method is shorthand for adding a recipient using a single phone number.
     *
     * @param phoneNumber Phone number string.
     * @return This {@link Builder}.
     */
    public Builder withContactInfoFromPhone(String phoneNumber) {
      makeRecipientsNonNull();

      PhoneNumber phoneNumberToAdd = new PhoneNumber(null, phoneNumber);

      Recipient r = new Recipient(new ContactInfo(
          null,
          Collections.singletonList(phoneNumberToAdd),
          null, null, null, null, null, null
      ));

      this.recipients.add(r);
      return this;
    }

    /**
     * Either argument may be null, which leaves that list null. If both are null, a Recipient with
     * no email or phone is still added, and build accepts it.
     */
    public Builder withEmailAndPhone(String email, String phoneNumber) {
      makeRecipientsNonNull();

      List<Email> emailList = null;
      List<PhoneNumber> phoneNumberList = null;

      if (email != null) {
        Email emailToAdd = new Email(null, email);
        emailList = Collections.singletonList(emailToAdd);
      }
      if (phoneNumber != null) {
        PhoneNumber phoneNumberToAdd = new PhoneNumber(null, phoneNumber);
        phoneNumberList = Collections.singletonList(phoneNumberToAdd);
      }

      Recipient r = new Recipient(new ContactInfo(
          emailList,
          phoneNumberList,
          null, null, null, null, null, null
      ));

      this.recipients.add(r);
      return this;
    }

    public Builder withShareableId(Long shareableId) {
      this.shareableId = shareableId;
      return this;
    }

    /**
     * Creates the recipient list lazily so that every adding method can append without a null
     * check.
     */
    private void makeRecipientsNonNull() {
      this.recipients = (this.recipients == null) ?
          new ArrayList<>() :
          this.recipients;
    }

    /**
     * Checks shareableType, then shareableId, then recipients, and throws IllegalArgumentException
     * on the first one missing; message and shareOnDemand may stay null.
     */
    public ShareRequest build() {
      if (shareableType == null) {
        throw new IllegalArgumentException("Shareable type cannot be null.");
      }

      if (shareableId == null) {
        throw new IllegalArgumentException("Shareable id cannot be null.");
      }
      if (recipients == null || recipients.isEmpty()) {
        throw new IllegalArgumentException("At least one recipient must be specified.");
      }

      // The builder's own list is passed, not a copy, so recipients added to this Builder
      // afterwards also appear in the built Invite.
      Invite invite = new Invite(shareOnDemand, shareableType, recipients, shareableId);
      return new ShareRequest(message, invite);
    }
  }

  /**
   * Payload that describes what is shared and with whom; SHARE_TYPE_ALBUM is the Builder's default
   * shareableType.
   */
  public static class Invite {

    public static final String SHARE_TYPE_ALBUM = "Album";
    public static final String SHARE_TYPE_GROUP = "Group";

    @SerializedName("share_on_demand")
    Boolean shareOnDemand;

    @SerializedName("shareable_type")
    String shareableType; // type of shareable - "Album" or "Group"

    @SerializedName("recipients")
    List<Recipient> recipients;

    @SerializedName("shareable_id")
    Long shareableId;

    public Invite(Boolean shareOnDemand, String shareableType, List<Recipient> recipients, Long shareableId) {
      this.shareOnDemand = shareOnDemand;
      this.shareableType = shareableType;
      this.recipients = recipients;
      this.shareableId = shareableId;
    }

    public Boolean getShareOnDemand() {
      return shareOnDemand;
    }

    public String getShareableType() {
      return shareableType;
    }

    public List<Recipient> getRecipients() {
      return recipients;
    }

    public Long getShareableId() {
      return shareableId;
    }
  }

  public static class Recipient {

    @SerializedName("contact_info")
    ContactInfo contactInfo;

    public Recipient(ContactInfo contactInfo) {
      this.contactInfo = contactInfo;
    }

    public ContactInfo getContactInfo() {
      return contactInfo;
    }
  }

  /**
   * Any of the eight fields may be null; the Builder shorthand methods fill only emails and
   * phoneNumbers.
   */
  public static class ContactInfo {

    /**
     * This field has no annotation, so Gson's default naming writes it under the field name.
     */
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

    public ContactInfo(List<Email> emails, List<PhoneNumber> phoneNumbers, String linkedinId, String facebookId, String flickrId, String twitterId, String firstName, String lastName) {
      this.emails = emails;
      this.phoneNumbers = phoneNumbers;
      this.linkedinId = linkedinId;
      this.facebookId = facebookId;
      this.flickrId = flickrId;
      this.twitterId = twitterId;
      this.firstName = firstName;
      this.lastName = lastName;
    }

    public List<Email> getEmails() {
      return emails;
    }

    public List<PhoneNumber> getPhoneNumbers() {
      return phoneNumbers;
    }

    public String getLinkedinId() {
      return linkedinId;
    }

    public String getFacebookId() {
      return facebookId;
    }

    public String getFlickrId() {
      return flickrId;
    }

    public String getTwitterId() {
      return twitterId;
    }

    public String getFirstName() {
      return firstName;
    }

    public String getLastName() {
      return lastName;
    }
  }

  public static class Email {

    /**
     * The Builder's shorthand methods always pass null for type.
     */
    String type;
    String email;

    public Email(String type, String email) {
      this.type = type;
      this.email = email;
    }

    public String getType() {
      return type;
    }

    public String getEmail() {
      return email;
    }
  }

  public static class PhoneNumber {

    String type;
    @SerializedName("phone_number")
    String phoneNumber;

    public PhoneNumber(String type, String phoneNumber) {
      this.type = type;
      this.phoneNumber = phoneNumber;
    }

    public String getType() {
      return type;
    }

    public String getPhoneNumber() {
      return phoneNumber;
    }
  }
}
