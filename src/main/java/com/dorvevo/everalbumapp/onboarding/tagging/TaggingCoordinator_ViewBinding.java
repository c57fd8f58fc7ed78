/*
 * Connects a TaggingCoordinator to its inflated layout. The constructor looks up each required
 * view under the source view and stores it in the coordinator's fields. It also wires click,
 * editor-action and text-change listeners that call back into the coordinator, and reads a color
 * and two pixel sizes from resources. unbind reverses this by clearing those fields and detaching
 * each listener it attached. The binding keeps its own references to the listened-to views and to
 * the text watcher so it can remove exactly those listeners; construction happens once and unbind
 * at most once after it.
 */
package com.dorvevo.everalbumapp.onboarding.tagging;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.views.TaggableFaceView;

public class TaggingCoordinator_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind reads it to detect a second call.
   */
  private TaggingCoordinator target;

  private View whoIsThisTextView;

  /**
   * Kept so the very same watcher instance can be passed to removeTextChangedListener, which
   * removes by identity.
   */
  private TextWatcher whoIsThisTextWatcher;

  private View tagView;

  private View nextView;

  private View skipView;

  private View helpView;

  public TaggingCoordinator_ViewBinding(final TaggingCoordinator target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting the description string, when the id is absent under source,
    // so a layout missing any of these views fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.tagging_layout, "field 'taggingLayout'");
    target.taggingLayout = view;
    target.welcomeText = Utils.findRequiredViewAsType(source, R.id.tagging_welcome_text, "field 'welcomeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tagging_action_layout, "field 'taggingActionLayout'");
    target.taggingActionLayout = view;
    // One view backs a field and two callbacks, so it is found once, cast to TextInputEditText for
    // the field, and kept untyped in whoIsThisTextView for unbinding.
    view = Utils.findRequiredView(source, R.id.who_is_this_text, "field 'whoIsThisTextInput', method 'onTagEditorAction', and method 'onTagChanged'");
    target.whoIsThisTextInput = Utils.castView(view, R.id.who_is_this_text, "field 'whoIsThisTextInput'", TextInputEditText.class);
    whoIsThisTextView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The coordinator's boolean is returned unchanged and tells the TextView whether the
        // editor action was consumed.
        return target.onTagEditorAction(p0, p1, p2);
      }
    });
    // Only onTextChanged forwards, so onTagChanged runs once per text change; the other two hooks
    // are required by TextWatcher and left empty.
    whoIsThisTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTagChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(whoIsThisTextWatcher);
    view = Utils.findRequiredView(source, R.id.faces_layout, "field 'facesLayout'");
    target.facesLayout = view;
    target.firstFaceView = Utils.findRequiredViewAsType(source, R.id.first_face, "field 'firstFaceView'", TaggableFaceView.class);
    target.secondFaceView = Utils.findRequiredViewAsType(source, R.id.second_face, "field 'secondFaceView'", TaggableFaceView.class);
    view = Utils.findRequiredView(source, R.id.tag, "field 'tagButton' and method 'onTagClick'");
    target.tagButton = Utils.castView(view, R.id.tag, "field 'tagButton'", Button.class);
    tagView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap on tag, next, skip or help reaches the coordinator once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.success_layout, "field 'successLayout'");
    target.successLayout = view;
    target.successVoiceText = Utils.findRequiredViewAsType(source, R.id.success_voice_text, "field 'successVoiceText'", TextView.class);
    target.successBodyText = Utils.findRequiredViewAsType(source, R.id.success_body_text, "field 'successBodyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'nextButton' and method 'onNextClick'");
    target.nextButton = Utils.castView(view, R.id.next, "field 'nextButton'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.blue_background, "field 'blueBackground'");
    target.blueBackground = view;
    // Skip and help have no coordinator field; their views are held only here so unbind can clear
    // their listeners.
    view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipClick'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "method 'onHelpClick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick();
      }
    });
    // Array order follows photo_1 to photo_6, so index 0 is photo_1, and all six ids must exist.
    target.photoViews = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.photo_1, "field 'photoViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.photo_2, "field 'photoViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.photo_3, "field 'photoViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.photo_4, "field 'photoViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.photo_5, "field 'photoViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.photo_6, "field 'photoViews'", ImageView.class));
    target.taggedFaces = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.first_tagged_face, "field 'taggedFaces'", TaggableFaceView.class), 
        Utils.findRequiredViewAsType(source, R.id.second_tagged_face, "field 'taggedFaces'", TaggableFaceView.class));
    // getDimensionPixelSize converts to whole pixels for the source context's density, e.g. 100dp
    // becomes 300 at density 3.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.endStatusBarColor = ContextCompat.getColor(context, R.color.education_card_blue_starting);
    target.maxPhotoDimension = res.getDimensionPixelSize(R.dimen.max_photo_dimension_tagging);
    target.startingTranslationX = res.getDimensionPixelSize(R.dimen.onboarding_value_prop_photo_starting_translation_x);
  }

  @Override
  public void unbind() {
    TaggingCoordinator target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taggingLayout = null;
    target.welcomeText = null;
    target.taggingActionLayout = null;
    target.whoIsThisTextInput = null;
    target.facesLayout = null;
    target.firstFaceView = null;
    target.secondFaceView = null;
    target.tagButton = null;
    target.successLayout = null;
    target.successVoiceText = null;
    target.successBodyText = null;
    target.nextButton = null;
    target.blueBackground = null;
    target.photoViews = null;
    target.taggedFaces = null;

    ((TextView) whoIsThisTextView).setOnEditorActionListener(null);
    ((TextView) whoIsThisTextView).removeTextChangedListener(whoIsThisTextWatcher);
    whoIsThisTextWatcher = null;
    whoIsThisTextView = null;
    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer reach the coordinator.
    tagView.setOnClickListener(null);
    tagView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    skipView.setOnClickListener(null);
    skipView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
