/*
 * Renders one contact row. It highlights the search query in the name and in the first phone
 * number or email that contains it, then shows the checked or unchecked avatar. Views come from
 * ButterKnife and displayHelper from the app component, both set in the constructor. A check
 * change is shown as a flip: the avatar and the check mark rotate about the Y axis while their
 * alphas swap at the midpoint. updateCheckState also reloads the avatar image through Glide,
 * except on the animated checking path, which returns early. bindContact must run before
 * setChecked, because the latter reads contact.
 */
package com.dorvevo.everalbumapp.contacts;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.StringUtils;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.views.ProfileImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactViewHolder extends RecyclerView.ViewHolder {

    /**
     * One style span per holder, applied to every highlighted text it builds.
     */
    private final TextAppearanceSpan highlightSpan;

    @BindView(R.id.iv_user)
    ProfileImageView ivUser;

    /**
     * Bound as optional and may be null. In that case updateCheckState skips all check-mark
     * handling.
     */
    @BindView(R.id.iv_user_checked)
    CircleImageView ivCheckMark;

    @BindView(R.id.tv_display_name)
    TextView tvDisplayName;

    /**
     * Optional too; highlightMatches does nothing when the layout lacks it.
     */
    @BindView(R.id.tv_matched_data)
    TextView tvMatchedSearchQuery;

    private final int imageSize;
    private final int backgroundColor;
    private final int borderColor;
    /**
     * These two sets are reused across calls. Their isRunning checks keep a second flip from
     * starting while one is in progress.
     */
    private AnimatorSet checkedAnimator = new AnimatorSet();
    private AnimatorSet uncheckedAnimator = new AnimatorSet();

    public ContactModel contact;
    DisplayHelper displayHelper;

    @BindColor(R.color.dorvevo_gray_3)
    int colorLtGray;

    @BindColor(R.color.dorvevo_gray_2)
    int colorMedGray;

    public ContactViewHolder(View itemView, int imageSize, int backgroundColor, int borderColor) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Injection sets displayHelper, which updateCheckState needs for contacts that have an id.
        DorvevoApp.getInstance().getComponent().inject(this);

        this.imageSize = imageSize;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        highlightSpan = new TextAppearanceSpan(itemView.getContext(), R.style.searchTextHiglight);
    }



    public void bindContact(ContactModel contact, boolean checked, String searchQuery, boolean selectionVisible) {

        this.contact = contact;

        // highlight searched string in name
        int matchIndex = StringUtils.indexOfIgnoreCase(contact.displayName, searchQuery);
        // For example, name "Anna Bell" with query "bel" gives index 5, so the span covers
        // characters 5 to 8.
        if (matchIndex == -1) {
            tvDisplayName.setText(contact.displayName);
        } else {
            SpannableString highLightName = new SpannableString(contact.displayName);
            highLightName.setSpan(highlightSpan, matchIndex, matchIndex + searchQuery.length(), 0);
            tvDisplayName.setText(highLightName);
        }

        highlightMatches(searchQuery);
        updateCheckState(checked, selectionVisible);
    }

    /**
     * Always passes true as selectionVisible, which updateCheckState treats as shouldAnimate.
     */
    public void bindContactDefault(ContactModel contact, boolean checked, String searchQuery) {

        bindContact(contact, checked, searchQuery, true);
    }

    private void highlightMatches(String searchQuery) {
        if (tvMatchedSearchQuery == null) {
            return;
        }

        // A null query falls through to hiding the matched-data view.
        if (searchQuery != null) {
            int matchIndex;
            // Phone numbers are searched before emails, and the first match wins. The first call
            // may run a provider query.
            for (String phoneNumber : contact.getPhoneNumbers()) {
                matchIndex = StringUtils.indexOfIgnoreCase(phoneNumber, searchQuery);
                if (matchIndex != -1) {
                    tvMatchedSearchQuery.setVisibility(View.VISIBLE);
                    SpannableString highLightName = new SpannableString(phoneNumber);
                    highLightName.setSpan(highlightSpan, matchIndex, matchIndex + searchQuery.length(), 0);
                    tvMatchedSearchQuery.setText(highLightName);
                    return;
                }
            }

            // Emails are matched against the query with non-word characters stripped. The span
            // length uses the stripped length, so it covers exactly the matched text.
            searchQuery = StringUtils.stripNonWordChars(searchQuery);
            for (String email : contact.getEmails()) {
                matchIndex = StringUtils.indexOfIgnoreCase(email, searchQuery);
                if (matchIndex != -1) {
                    assert searchQuery != null;
                    tvMatchedSearchQuery.setVisibility(View.VISIBLE);
                    SpannableString highLightName = new SpannableString(email);
                    highLightName.setSpan(highlightSpan, matchIndex, matchIndex + searchQuery.length(), 0);
                    tvMatchedSearchQuery.setText(highLightName);
                    return;
                }
            }
        }
        // Reached when the query is null or nothing matched, so no text from a previous row is
        // left showing.
        tvMatchedSearchQuery.setVisibility(View.GONE);
    }

    public void updateCheckState(boolean checked, boolean shouldAnimate) {

        if (ivCheckMark != null) {
            if (shouldAnimate) {
                // Animates only when the mark isn't already fully visible and no checking flip is
                // running.
                if (checked && ivCheckMark.getAlpha() < 1 && !checkedAnimator.isRunning()) {
                    // The mark turns from -180 to 0 degrees while the avatar turns from 0 to 180
                    // degrees, each over 200 ms. Both alphas jump in 1 ms at 100 ms, when the
                    // views are edge-on, so the swap can't be seen.
                    ObjectAnimator imageOut = ObjectAnimator.ofFloat(ivCheckMark, "rotationY", -180f, 0f)
                            .setDuration(200);
                    ObjectAnimator userOut = ObjectAnimator.ofFloat(ivCheckMark, "alpha", 0f, 1f)
                            .setDuration(1);
                    userOut.setStartDelay(100);

                    ObjectAnimator imageIn = ObjectAnimator.ofFloat(ivUser, "rotationY", 0, 180)
                            .setDuration(200);
                    ObjectAnimator userIn = ObjectAnimator.ofFloat(ivUser, "alpha", 1f, 0f)
                            .setDuration(1);
                    userIn.setStartDelay(100);

                    checkedAnimator.playTogether(imageOut, imageIn, userOut, userIn);
                    checkedAnimator.start();
                    // Returning here skips the avatar reload below; the avatar has just been faded
                    // out behind the mark.
                    return;
                } else if (!checked && ivCheckMark.getAlpha() > 0 && !uncheckedAnimator.isRunning()) {
                    ObjectAnimator imageIn = ObjectAnimator.ofFloat(ivUser, "rotationY", 180, 0)
                            .setDuration(200);
                    ObjectAnimator userIn = ObjectAnimator.ofFloat(ivUser, "alpha", 0f, 1f)
                            .setDuration(1);
                    userIn.setStartDelay(100);

                    ObjectAnimator imageOut = ObjectAnimator.ofFloat(ivCheckMark, "rotationY", 0f, -180f)
                            .setDuration(200);
                    ObjectAnimator userOut = ObjectAnimator.ofFloat(ivCheckMark, "alpha", 1f, 0f)
                            .setDuration(1);
                    userOut.setStartDelay(100);

                    uncheckedAnimator.playTogether(imageIn, imageOut, userIn, userOut);
                    uncheckedAnimator.start();
                }
            } else {
                // Without animation, the mark's alpha is set straight to 1 or 0 by a 1 ms animator
                // whose start and end values are the same.
                if (checked) {
                    final ObjectAnimator anim = ObjectAnimator.ofFloat(ivCheckMark, "alpha", 1f, 1f)
                            .setDuration(1);
                    anim.start();
                } else {
                    final ObjectAnimator anim = ObjectAnimator.ofFloat(ivCheckMark, "alpha", 0f, 0f)
                            .setDuration(1);
                    anim.start();
                    // A recycled view may have been left flipped, so the avatar is reset to opaque
                    // and facing forward.
                    ivUser.setAlpha(1f);
                    ivUser.setRotationY(0f);
                }
            }
        }
        // Cancels any pending Glide load on this view, so a load started for an earlier row can't
        // overwrite the new image.
        Glide.clear(ivUser);
        // A null id marks a name-only entry. It gets a grey placeholder with an email icon when
        // the name contains "@", otherwise a phone icon. The border is 15% of imageSize, for
        // example round(40 × 0.15) = 6.
        if (contact.contactId == null) {

            int color = colorLtGray;
            ivUser.setImageBorder(colorLtGray, Math.round(imageSize * .15f));
            ivUser.setFillColor(color);
            ivUser.setColorFilter(colorMedGray);

            if (contact.displayName.contains("@")) {
                ivUser.setImageResource(R.drawable.ic_email_black_24dp);
            } else {
                ivUser.setImageResource(R.drawable.ic_call_black_24dp);
            }

        } else {
            String initials = displayHelper.getInitialsFromName(contact.displayName);

            // Reset image color filter in case the view was previously showing a contact without an address
            ivUser.setColorFilter(0);
            ivUser.setImageBorder(borderColor, 0);
            // When the model's separate photo string is set it is used; otherwise the photo URI is
            // loaded with the initials as the fallback.
            if (contact.getFacebookPhoto()!= null) {
                ivUser.setFromFacebook(imageSize, contact.getFacebookPhoto());
            } else {
                ivUser.setFromUri(imageSize, initials, contact.photoUri, backgroundColor, borderColor);
            }
        }
    }

    /**
     * Always animates, and through updateCheckState it reloads the avatar too.
     */
    public void setChecked(boolean checked) {
        updateCheckState(checked, true);
    }
}
