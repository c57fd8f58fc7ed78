/*
 * A list-row widget that shows an import source with an icon, name, status line and switch, and
 * renders one of three states: "invalid", "active", or anything else treated as inactive.
 * Construction inflates the layout, binds the child views, then reads styled attributes to pick
 * the starting state. Each later state change goes through setCheckedStateWithImportTime, which
 * sets the switch, the warning icon, the status text and colour, and the tints together; isChecked
 * reports only whether the stored state name is "active".
 */
package com.dorvevo.everalbumapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.AppResources;
import com.dorvevo.everalbumapp.R;

public class ImportSwitch extends FrameLayout implements Checkable {

   @BindView(R.id.switch_icon) ImageView switchIcon;
   @BindView(R.id.import_name) TextView importName;
   @BindView(R.id.import_status) TextView importStatus;
   @BindView(R.id.view_import_switch_invalid_icon) ImageView invalidIcon;
   @BindView(R.id.view_import_switch_switch) SwitchCompat switchCompat;
   @BindView(R.id.top_divider) View topDivider;

   /**
    * The last state name passed in; any string other than "invalid" or "active", including null,
    * takes the inactive branch and makes isChecked false.
    */
   private String checkedState;

   public ImportSwitch(Context context, AttributeSet attrs) {
      super(context, attrs);
      init(context, attrs, 0);
   }

   public ImportSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      init(context, attrs, defStyleAttr);
   }

   private void init(Context context, AttributeSet attrs, int defStyleAttr) {
      // Inflation must come before ButterKnife.bind, because binding looks up the child ids under
      // this view and throws on any that are missing.
      inflate(context, R.layout.view_import_switch, this);
      ButterKnife.bind(this);
      // The indices 0 to 4 below point into the AppResources.Styleable.ImportSwitch array; the
      // try/finally recycles the TypedArray even if a read throws.
      TypedArray a =
            context.getTheme()
                  .obtainStyledAttributes(attrs, AppResources.Styleable.ImportSwitch, defStyleAttr,
                        0);
      try {
         Drawable icon = a.getDrawable(2);
         String name = a.getString(3);
         String status = a.getString(4);
         boolean invalid = a.getBoolean(0, false);
         boolean active = a.getBoolean(1, false);
         switchIcon.setImageDrawable(icon);
         importName.setText(name);
         if (status != null) {
            importStatus.setText(status);
         }
         // invalid wins over active: with both flags true the state is "invalid", and with neither
         // it is "inactive".
         setCheckedState(invalid ? "invalid" : active ? "active" : "inactive");
      } finally {
         a.recycle();
      }
   }

   @Override protected Parcelable onSaveInstanceState() {
      Parcelable superState = super.onSaveInstanceState();
      ImportSwitchSavedState mySavedState = new ImportSwitchSavedState(superState);
      // Only the switch's checked flag is saved, as 1 or 0; the state name, status text and tints
      // are not part of the saved state.
      mySavedState.checkedState = switchCompat.isChecked() ? 1 : 0;
      return mySavedState;
   }

   @Override protected void onRestoreInstanceState(Parcelable state) {
      // State this class did not write, such as a plain superclass state, goes straight to
      // FrameLayout.
      if (!(state instanceof ImportSwitchSavedState)) {
         super.onRestoreInstanceState(state);
         return;
      }

      ImportSwitchSavedState savedState = (ImportSwitchSavedState) state;
      // The wrapped superclass state is restored first so FrameLayout gets back what it saved.
      super.onRestoreInstanceState(savedState.getSuperState());
      switchCompat.setChecked(savedState.checkedState == 1);
   }

   public void setCheckedState(String stateName) {
      // Passing null for the import time makes the active state show the in-progress text rather
      // than a last-sync line.
      setCheckedStateWithImportTime(stateName, null);
   }

   public void setCheckedStateWithImportTime(String stateName, String importTime) {
      checkedState = stateName;
      // INVISIBLE keeps the icon's space in the layout, so the row does not reflow between states.
      invalidIcon.setVisibility("invalid".equals(stateName) ? View.VISIBLE : View.INVISIBLE);
      switchCompat.setChecked("active".equals(stateName));
      if ("invalid".equals(stateName)) {
         setStatusText(getContext().getString(R.string.import_source_invalid_status),
               R.color.dorvevo_gray_1);
         tintThumb(R.color.dorvevo_red);
         tintTrack(R.color.dorvevo_red_with_20_alpha);
      } else if ("active".equals(stateName)) {
         // With an import time, the last-sync string resource is formatted with it as its
         // argument; without one, the backup-in-progress text is shown.
         String statusText = importTime != null ?
               getContext().getString(R.string.import_source_last_sync, importTime) :
               getContext().getString(R.string.backup_in_progress);
         setStatusText(statusText, R.color.dorvevo_gray_2);
         tintThumb(R.color.dorvevo_black);
         tintTrack(R.color.dorvevo_gray_2);
      } else {
         setStatusText(getContext().getString(R.string.import_source_inactive),
               R.color.dorvevo_gray_1);
         tintThumb(R.color.dorvevo_gray_2_40_opacity);
         tintTrack(R.color.dorvevo_gray_3_60_opacity);
      }
   }

   public void setTopDividerVisibility(int visibility) {
      topDivider.setVisibility(visibility);
   }

   @Override public boolean isChecked() {
      return "active".equals(checkedState);
   }

   @Override public void setChecked(boolean checked) {
      // ignored; the state comes from setCheckedState
   }

   @Override public void toggle() {
      // ignored; the state comes from setCheckedState
   }

   private void setStatusText(String statusText, int colorRes) {
      importStatus.setText(statusText);
      // colorRes must be a colour resource id, not a colour value; ContextCompat.getColor resolves
      // it to an ARGB int.
      importStatus.setTextColor(ContextCompat.getColor(getContext(), colorRes));
   }

   /**
    * mutate gives this switch its own drawable state, so the colour filter does not spread to
    * other views sharing the same drawable; SRC_ATOP keeps the drawable's shape and alpha and
    * replaces its colour.
    */
   private void tintThumb(int colorRes) {
      //noinspection deprecation
      switchCompat.getThumbDrawable()
            .mutate()
            .setColorFilter(ContextCompat.getColor(getContext(), colorRes), PorterDuff.Mode.SRC_ATOP);
   }

   private void tintTrack(int colorRes) {
      //noinspection deprecation
      switchCompat.getTrackDrawable()
            .mutate()
            .setColorFilter(ContextCompat.getColor(getContext(), colorRes), PorterDuff.Mode.SRC_ATOP);
   }

   /**
    * Parcelable holder for the switch's checked flag on top of the FrameLayout state; the write
    * order in writeToParcel must match the read order in the Parcel constructor.
    */
   private static class ImportSwitchSavedState extends BaseSavedState {

      private int checkedState = 0;

      private ImportSwitchSavedState(Parcel source) {
         super(source);
         this.checkedState = source.readInt();
      }

      public ImportSwitchSavedState(Parcelable state) {
         super(state);
      }

      @Override public void writeToParcel(Parcel out, int flags) {
         super.writeToParcel(out, flags);
         out.writeInt(this.checkedState);
      }

      /**
       * The system uses this CREATOR to rebuild the state from a Parcel, which goes through the
       * private constructor.
       */
      public static final Parcelable.Creator<ImportSwitchSavedState> CREATOR =
            new Parcelable.Creator<ImportSwitchSavedState>() {
               public ImportSwitchSavedState createFromParcel(Parcel in) {
                  return new ImportSwitchSavedState(in);
               }

               public ImportSwitchSavedState[] newArray(int size) {
                  return new ImportSwitchSavedState[size];
               }
            };
   }
}
