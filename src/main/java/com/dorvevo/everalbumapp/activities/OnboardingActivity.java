/*
 * Runs a paged onboarding flow. The main pager shows the fragments from OnboardingAdapter and
 * carries a locked decoration pager with it, and each page selection decides which swipe
 * directions stay open. Fragments call action() with one of the ACTION_ codes, which leads to
 * advance(), back(), the sign-in dialog or the signup activity. advance() past the last page opens
 * the home screen and finishes. A signup result of RESULT_OK and a successful login both re-enter
 * advance(). The subscription manager is bound in onCreate and unbound in onDestroy.
 */
package com.dorvevo.everalbumapp.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvevo.everalbumapp.C;
import com.dorvevo.everalbumapp.EAAnalytics;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.managers.AuthManager;
import com.dorvevo.everalbumapp.gui.LockingViewPager;
import com.dorvevo.everalbumapp.gui.adapters.OnboardingAdapter;
import com.dorvevo.everalbumapp.gui.adapters.OnboardingDecorationAdapter;
import com.dorvevo.everalbumapp.gui.fragments.SourcesFragment;

public class OnboardingActivity extends FragmentActivity {

	/**
	 * Codes that fragments pass to action(); any other value only shows a toast.
	 */
	public static final int ACTION_SIGNUP = 3;
	public static final int ACTION_SIGNIN = 4;
	public static final int ACTION_BACK = 5;
	public static final int ACTION_SKIP = 2;
	public static final int ACTION_NEXT = 1;
	/**
	 * viewPager holds the content pages; viewPagerDecorations is locked here and handed to
	 * viewPager through setDecorations.
	 */
	LockingViewPager viewPager, viewPagerDecorations;
	OnboardingAdapter adapter;
	Dorvevo dorvevo;
	/**
	 * Dialog last shown by spinner(true); each spinner call dismisses it first.
	 */
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onboarding);

		viewPagerDecorations = (LockingViewPager)findViewById(R.id.decorations);
		viewPagerDecorations.setAdapter(new OnboardingDecorationAdapter(getSupportFragmentManager()));
		viewPagerDecorations.lock(true);

		viewPager = (LockingViewPager)findViewById(R.id.pager);
		adapter = new OnboardingAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setDecorations(viewPagerDecorations);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener () {
			@Override public void onPageScrollStateChanged (int state) { }
			@Override public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) { }
			@Override
			public void onPageSelected (int position) {
				EAAnalytics.track("onboarding:page", "page", position);
				// Page 3 is the threshold. From page 3 on, right swipes are locked and auth:open
				// is tracked; page 3 clears the left lock, while pages above 3 call lock(true).
				// Pages below 3 clear both locks. For example, selecting page 4 calls
				// lockRight(true) and then lock(true).
				if (position >= 3) {
					viewPager.lockRight(true);
					EAAnalytics.track("auth:open");
					if (position > 3) {
						viewPager.lock(true);
					}
					else {
						viewPager.lockLeft(false);
					}
				}
				else if (position < 3) {
					viewPager.lockRight(false);
					viewPager.lock(false);
				}
				// On page 5, a user whose role equals C.USER_ROLE_PREMIUM moves straight on; if 5
				// is the last page, this opens home and finishes.
				if (position == 5) {
					if (dorvevo.getUser() != null && C.USER_ROLE_PREMIUM.equals(dorvevo.getUser().getRole())) {
						advance();
					}
				}
			}
		});

		// Assigned after the listener is registered; the listener reads dorvevo only when a page
		// is selected.
		dorvevo = ((DorvevoApp)getApplication()).dorvevo;
		dorvevo.subscriptionManager.bind(this);

		EAAnalytics.track("onboarding:start");

	}

	@Override
	protected void onDestroy() {
		// onboarding:end is tracked only when the activity is destroyed on the last page.
		if (viewPager.getCurrentItem() >= adapter.getCount()-1) {
			EAAnalytics.track("onboarding:end");
		}
		dorvevo.subscriptionManager.unbind(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		Dorvevo dorvevo = ((DorvevoApp)getApplication()).dorvevo;
		// request code used when starting SignupActivity
		if (requestCode == 131) {
			if (resultCode == RESULT_OK) {
				advance();
			}
		}
		else {
			// Every other request code goes first to the auth manager, then to the subscription
			// manager.
			dorvevo.authManager.onActivityResult(this, requestCode, resultCode, data);
			dorvevo.subscriptionManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * At most one dialog from this method is up at a time; the new one is indeterminate and cannot
	 * be cancelled by the user.
	 */
	public void spinner (boolean spinner) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (spinner) {
			progressDialog = ProgressDialog.show(this, null, getString(R.string.contacting_server), true, false);
		}
	}

	public void action (int act) {
		Fragment fragment = adapter.frag(viewPager.getCurrentItem());


		// Nothing happens when the adapter has no fragment for the current position.
		if (fragment != null) {
			if (act == ACTION_NEXT) {

				// A SourcesFragment handles NEXT itself instead of advancing.
				if (fragment instanceof SourcesFragment) {
					((SourcesFragment)fragment).next();
				}
				else {
					advance();
				}
			}
			else if (act == ACTION_SKIP) {
				EAAnalytics.track("onboarding:page:skip");
				advance();
			}
			else if (act == ACTION_SIGNIN) {
				signin();
			}
			else if (act == ACTION_SIGNUP) {
				signup();
			}
			else if (act == ACTION_BACK) {
				EAAnalytics.track("onboarding:page:back");
				back();
			}
			else Toast.makeText(this, "Nope", Toast.LENGTH_SHORT).show();
		}
	}

	public void back () {
		if (viewPager.getCurrentItem() > 0) {
			viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
		}
	}

	/**
	 * With 6 pages, item 4 moves to 5; at item 5 the home screen is shown and this activity
	 * finishes.
	 */
	public void advance () {
		if (viewPager.getCurrentItem() < adapter.getCount()-1) {
			viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
		}
		else {
			dorvevo.app.dorvevo.screenManager.with(this).showHome();
			finish();
		}
	}

	private void signup () {
		Intent intent = new Intent(dorvevo.app, SignupActivity.class);
		startActivityForResult(intent, 131);
	}

	private void signin () {

		final View signinView = View.inflate(this, R.layout.signin, null);
		AlertDialog dialog = new AlertDialog.Builder(this)
			.setView(signinView)
			.setPositiveButton(R.string.signin, null)
			.create();
		// The dialog is shown before getButton, and the positive button gets its own
		// View.OnClickListener, so a click does not dismiss the dialog automatically and it stays
		// open after a failed login.
		dialog.show();

		// Showing the keyboard on the email field is deferred 250 ms through a Handler on the
		// current thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				dorvevo.app.showKeyboard(signinView.findViewById(R.id.email));
			}
		}, 250);


		final AlertDialog idialog = dialog;
		Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String email = ((EditText)signinView.findViewById(R.id.email)).getText().toString();
				String password = ((EditText)signinView.findViewById(R.id.password)).getText().toString();
				spinner(true);
				dorvevo.accountManager.login(email, password, new AuthManager.AuthCallback() {
					// On failure, only the spinner is hidden and the dialog keeps the entered
					// values; on success, the dialog closes and onboarding advances.
					@Override public void onComplete (boolean okay) {
						spinner(false);
						if (okay) {
							idialog.dismiss();
							advance();
						}
					}
				});
			}
		});
	}

}
