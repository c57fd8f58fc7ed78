/*
 * Shows a progress dialog that cannot be cancelled while the account upgrade runs. The dialog is
 * held in a static field so UpgradeObservable can check and close it without a reference to the
 * activity. Dismissing the dialog finishes the activity, and onDestroy clears the field.
 */
package com.dorvevo.everalbumapp.payment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.BaseActivity;

/**
 * Activity that shows a progress dialog while the account is upgraded to Plus.
 */
public class UpgradeToPlusProgressActivity extends BaseActivity {
	/**
	 * Static so that callers outside the activity can query and dismiss it. It is null before the
	 * activity is created and after onDestroy.
	 */
	private static ProgressDialog progressDialog;

	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, UpgradeToPlusProgressActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		progressDialog = new ProgressDialog(this, R.style.ProgressBarBlack);
		// The back button cannot close the dialog. Only dismissProgress or the destruction of the
		// activity does.
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(R.string.upgrading_to_plus));
		progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});
		progressDialog.show();
	}

	@Override
	protected void onDestroy() {
		progressDialog.dismiss();
		progressDialog = null;
		super.onDestroy();
	}

	static boolean isProgressShowing() {
		return progressDialog != null && progressDialog.isShowing();
	}

	static void dismissProgress() {
		progressDialog.dismiss();
	}
}
