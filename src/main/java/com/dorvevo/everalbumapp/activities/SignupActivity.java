/*
 * Runs the sign-up screen, where a user either fills in name, email and password or authenticates
 * with Facebook through the app-wide Dorvevo object's managers. Both paths show a blocking
 * progress dialog through spinner() while the request runs, hide it in their completion callback,
 * and call done() only on success. The activity result starts as cancelled, so the caller sees
 * RESULT_OK only after done() runs. Results from activities started during authentication are
 * forwarded to the auth manager in onActivityResult.
 */
package com.dorvevo.everalbumapp.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.dorvevo.everalbumapp.KeyboardUtils;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.managers.AuthManager;

public class SignupActivity extends ActionBarActivity {

  /**
   * The single dialog currently on screen, or null if none has been shown yet; spinner() dismisses
   * it before showing a new one.
   */
  ProgressDialog progressDialog;

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    // So we can cancel if they click back
    setResult(RESULT_CANCELED);

    // Android requires window features to be requested before setContentView, which comes later in
    // this method.
    supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setHomeButtonEnabled(true);
      actionBar.setDisplayShowHomeEnabled(false);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(R.string.signup);
      actionBar.show();
    }

    final SignupActivity activity = this;
    final DorvevoApp app = (DorvevoApp) getApplication();
    final Dorvevo dorvevo = app.dorvevo;

    setContentView(R.layout.signup);
    // mutate() gives this view its own copy of the drawable, so the tint does not spread to other
    // views loaded from the same resource.
    findViewById(R.id.facebookButton).getBackground().mutate().setColorFilter(getResources().getColor(R.color.fb), PorterDuff.Mode.SRC_ATOP);
    ((Button)findViewById(R.id.facebookButton)).getCompoundDrawables()[0].mutate().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
    findViewById(R.id.facebookButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog is shown before the auth call and hidden in its callback; on failure the
        // screen stays open for another try.
        activity.spinner(true);
        dorvevo.authManager.auth(AuthManager.AuthService.FACEBOOK, activity, true, new AuthManager.AuthCallback() {
          @Override
          public void onComplete(boolean succeeded) {
            activity.spinner(false);
            Log.e("utoh", "<LOGIN> facebook succeeded = "+succeeded);
            if (succeeded) {
              done();
            }
          }
        });
      }
    });

    findViewById(R.id.signupButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        signup();
      }
    });

    // Prompt with keyboard after a short delay
    new Handler().postDelayed(new Runnable() {
      // The delay lets the layout attach before the keyboard is requested for the first-name
      // field.
      public void run() { KeyboardUtils.showKeyboard(findViewById(R.id.firstname)); }
    }, 200);

  }

  public void signup() {
    EditText first_name = (EditText)findViewById(R.id.firstname);
    EditText last_name = (EditText)findViewById(R.id.lastname);
    EditText email = (EditText)findViewById(R.id.email);
    EditText password = (EditText)findViewById(R.id.password);

    DorvevoApp app = (DorvevoApp) getApplication();
    Dorvevo dorvevo = app.dorvevo;

    KeyboardUtils.hideKeyboard(first_name);
    // signup() returns whether a request was actually sent; the dialog is shown only in that case,
    // and the callback hides it again.
    boolean spinner = dorvevo.accountManager.signup(first_name.getText().toString(), last_name.getText().toString(), email.getText().toString(), password.getText().toString(), new AuthManager.AuthCallback() {
      @Override
      public void onComplete(boolean succeeded) {
        spinner(false);
        if (succeeded) {
          done();
        }
      }
    });
    if (spinner) {
      spinner(true);
    }

  }

  /**
   * Dismissing first keeps dialogs from stacking, so spinner(false) just hides; the new dialog is
   * indeterminate and cannot be cancelled by the user.
   */
  public void spinner(boolean show) {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    if (show) {
      progressDialog = ProgressDialog.show(this, null, getString(R.string.contacting_server), true, false);
    }
  }

  public void done() {
    // Replaces the RESULT_CANCELED set in onCreate so the caller knows sign-up succeeded.
    setResult(RESULT_OK);
    finish();
    Log.e("utoh", "<LOGIN> Finish");
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    DorvevoApp app = (DorvevoApp) getApplication();
    Dorvevo dorvevo = app.dorvevo;

    // Every result is passed on, whatever its request code, leaving the auth manager to pick out
    // its own.
    dorvevo.authManager.onActivityResult(this, requestCode, resultCode, data);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The up arrow acts like back, so the result stays cancelled.
      case android.R.id.home:
        onBackPressed();
        break;
    }

    return super.onOptionsItemSelected(item);
  }



}
