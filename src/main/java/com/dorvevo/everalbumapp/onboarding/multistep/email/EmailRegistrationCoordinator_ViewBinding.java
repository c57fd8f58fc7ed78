/*
 * Connects EmailRegistrationCoordinator to its inflated layout. It finds eight required views,
 * casts each to its field type, and wires the Next click plus the email field's editor action,
 * focus change and text change to the coordinator's handler methods. The three error strings are
 * read once from the source view's resources at bind time. unbind nulls every view field, detaches
 * each listener it added and marks itself spent, so it can run only once; the string fields keep
 * their values.
 */
package com.dorvevo.everalbumapp.onboarding.multistep.email;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class EmailRegistrationCoordinator_ViewBinding implements Unbinder {
  private EmailRegistrationCoordinator target;

  /**
   * Listener views are kept apart from the target's fields so unbind can still detach from them
   * after those fields are cleared.
   */
  private View viewNext;

  private View viewEmailText;

  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher viewEmailTextTextWatcher;

  public EmailRegistrationCoordinator_ViewBinding(final EmailRegistrationCoordinator target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView and the cast helpers fail with the quoted description when a view is
    // missing or has another type.
    view = Utils.findRequiredView(source, R.id.next, "field 'nextButton' and method 'onNextClick'");
    target.nextButton = Utils.castView(view, R.id.next, "field 'nextButton'", Button.class);
    viewNext = view;
    // Debouncing keeps a rapid double tap from starting two availability checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.emailPromptLayout = Utils.findRequiredView(source, R.id.multi_step_registration_email, "field 'emailPromptLayout'");
    target.registrationNameSuccess = Utils.findRequiredViewAsType(source, R.id.registration_name_success, "field 'registrationNameSuccess'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.onboarding_email_title, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.onboarding_email_subtitle, "field 'subtitleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.email_text, "field 'emailTextInput', method 'onEmailEditorAction', method 'onEmailFocusChange', and method 'onEmailTextChanged'");
    target.emailTextInput = Utils.castView(view, R.id.email_text, "field 'emailTextInput'", TextInputEditText.class);
    viewEmailText = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Passing the coordinator's result through lets Next and Done be consumed while other
        // actions fall through.
        return target.onEmailEditorAction(p0, p1, p2);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onEmailFocusChange(p0, p1);
      }
    });
    viewEmailTextTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards, so each text change triggers a single updateContinueButton
        // call.
        target.onEmailTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEmailTextTextWatcher);
    target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.email_text_input_layout, "field 'emailInputLayout'", TextInputLayout.class);
    // Strings come from the source view's context, so they reflect the resources in effect at bind
    // time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.emptyEmail = res.getString(R.string.email_empty);
    target.invalidEmail = res.getString(R.string.invalid_email);
    target.emailAlreadyTaken = res.getString(R.string.email_already_taken);
  }

  @Override
  public void unbind() {
    EmailRegistrationCoordinator target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextButton = null;
    target.progressBar = null;
    target.emailPromptLayout = null;
    target.registrationNameSuccess = null;
    target.titleTextView = null;
    target.subtitleTextView = null;
    target.emailTextInput = null;
    target.emailInputLayout = null;

    // The saved viewNext and viewEmailText references make listener removal possible after the
    // target's fields are already null.
    viewNext.setOnClickListener(null);
    viewNext = null;
    ((TextView) viewEmailText).setOnEditorActionListener(null);
    viewEmailText.setOnFocusChangeListener(null);
    ((TextView) viewEmailText).removeTextChangedListener(viewEmailTextTextWatcher);
    viewEmailTextTextWatcher = null;
    viewEmailText = null;
  }
}
