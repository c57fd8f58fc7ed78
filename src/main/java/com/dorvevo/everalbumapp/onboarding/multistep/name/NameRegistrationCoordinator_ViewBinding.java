/*
 * Wires a NameRegistrationCoordinator to an inflated view tree. It finds each required view by id,
 * casts it and assigns it to the coordinator's fields. It attaches click, editor-action, focus and
 * text-change listeners that forward to the coordinator's handler methods, and it loads two error
 * strings from resources. The views and text watchers it attached to are kept so that unbind() can
 * detach exactly those listeners and null the fields. unbind() works once, and a second call
 * throws.
 */
package com.dorvevo.everalbumapp.onboarding.multistep.name;

import android.content.res.Resources;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class NameRegistrationCoordinator_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(). A null here marks the bindings as already released.
   */
  private NameRegistrationCoordinator target;

  private View nextView;

  private View firstNameView;

  /**
   * Kept because removeTextChangedListener needs the same watcher object that was added.
   */
  private TextWatcher firstNameTextWatcher;

  private View lastNameView;

  private TextWatcher lastNameTextWatcher;

  public NameRegistrationCoordinator_ViewBinding(final NameRegistrationCoordinator target,
      View source) {
    this.target = target;

    View view;
    TextWatcher textWatcher;
    // The description names the field and methods, and Utils uses it in the exception it throws if
    // the id is missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.next, "field 'nextButton' and method 'onNextClick'");
    target.nextButton = Utils.castView(view, R.id.next, "field 'nextButton'", Button.class);
    nextView = view;
    // The debouncing listener drops a click that comes too soon after one it has already passed
    // on, so rapid repeat taps don't each call onNextClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
    target.namePromptLayout = Utils.findRequiredView(source, R.id.multi_step_registration_name, "field 'namePromptLayout'");
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.onboarding_name_title, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.onboarding_name_subtitle, "field 'subtitleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.first_name_text, "field 'firstNameTextInput', method 'onFirstNameEditorAction', method 'onFirstNameFocusChange', and method 'onFirstNameTextChanged'");
    target.firstNameTextInput = Utils.castView(view, R.id.first_name_text, "field 'firstNameTextInput'", TextInputEditText.class);
    firstNameView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The handler's boolean comes straight back, so the coordinator decides whether the IME
        // action is consumed.
        return target.onFirstNameEditorAction(v, actionId, event);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFirstNameFocusChange(v, hasFocus);
      }
    });
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged forwards to the coordinator. The before and after hooks stay empty.
        target.onFirstNameTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    firstNameTextWatcher = textWatcher;
    ((TextView) view).addTextChangedListener(textWatcher);
    view = Utils.findRequiredView(source, R.id.last_name_text, "field 'lastNameTextInput', method 'onLastNameEditorAction', method 'onLastNameFocusChange', and method 'onLastNameTextChanged'");
    target.lastNameTextInput = Utils.castView(view, R.id.last_name_text, "field 'lastNameTextInput'", TextInputEditText.class);
    lastNameView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.onLastNameEditorAction(v, actionId, event);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onLastNameFocusChange(v, hasFocus);
      }
    });
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onLastNameTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    lastNameTextWatcher = textWatcher;
    ((TextView) view).addTextChangedListener(textWatcher);
    target.firstNameInputLayout = Utils.findRequiredViewAsType(source, R.id.first_name_text_input_layout, "field 'firstNameInputLayout'", TextInputLayout.class);
    target.lastNameInputLayout = Utils.findRequiredViewAsType(source, R.id.last_name_text_input_layout, "field 'lastNameInputLayout'", TextInputLayout.class);
    // The strings are read through the source view's context, so they follow that context's
    // resource configuration.
    Resources res = source.getContext().getResources();
    target.emptyFirstName = res.getString(R.string.first_name_empty);
    target.emptyLastName = res.getString(R.string.last_name_empty);
  }

  @Override
  public void unbind() {
    NameRegistrationCoordinator target = this.target;
    // target is cleared before anything else, so any repeat call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled. The two error strings stay set on the coordinator.
    target.nextButton = null;
    target.namePromptLayout = null;
    target.titleTextView = null;
    target.subtitleTextView = null;
    target.firstNameTextInput = null;
    target.lastNameTextInput = null;
    target.firstNameInputLayout = null;
    target.lastNameInputLayout = null;

    // Listeners are removed through the saved views, because the coordinator's own fields were
    // just set to null.
    nextView.setOnClickListener(null);
    nextView = null;
    ((TextView) firstNameView).setOnEditorActionListener(null);
    firstNameView.setOnFocusChangeListener(null);
    ((TextView) firstNameView).removeTextChangedListener(firstNameTextWatcher);
    firstNameTextWatcher = null;
    firstNameView = null;
    ((TextView) lastNameView).setOnEditorActionListener(null);
    lastNameView.setOnFocusChangeListener(null);
    ((TextView) lastNameView).removeTextChangedListener(lastNameTextWatcher);
    lastNameTextWatcher = null;
    lastNameView = null;
  }
}
