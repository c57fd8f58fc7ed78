/*
 * Starts the purchase screen carried by a PendingIntent and passes its outcome to the injected
 * billing helper, cast to SubscriptionHelperImpl and keyed by the request key. createIntent packs
 * the sender and the key into extras. onCreate or onNewIntent starts the sender for a result.
 * onActivityResult, or a failure to send, reports back to the helper and finishes the activity.
 */
package com.dorvevo.everalbumapp.payment;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.dorvevo.everalbumapp.activities.BaseActivity;

/**
 * Activity that launches the in-app purchase intent and forwards
 * its result to the billing helper.
 */
public class IAPHelperActivity extends BaseActivity {
	BillingHelper billingHelper;

	private static final String EXTRA_INTENT_SENDER = "intent_sender";
	private static final String EXTRA_REQUEST_KEY = "request_key";

	/**
	 * Checked in onActivityResult so that only the result of the launched purchase is forwarded.
	 */
	private static final int REQUEST_CODE = 529;

	static Intent createIntent(Context context, PendingIntent pendingIntent, String key) {
		Intent intent = new Intent(context, IAPHelperActivity.class);
		if (pendingIntent != null) {
			intent.putExtra(EXTRA_INTENT_SENDER, pendingIntent.getIntentSender());
		}
		intent.putExtra(EXTRA_REQUEST_KEY, key);
		// Callers start this activity from the application context, which requires a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appComponent().inject(this);
		// Runs only on first creation, so a recreated activity does not start the purchase a
		// second time.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			launchBuyIntent(intent);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		launchBuyIntent(intent);
	}

	private void launchBuyIntent(Intent intent) {
		IntentSender intentSender = intent.getParcelableExtra(EXTRA_INTENT_SENDER);
		try {
			startIntentSenderForResult(intentSender, REQUEST_CODE, new Intent(), 0,0,0);
		} catch (IntentSender.SendIntentException e) {
			e.printStackTrace();
			// Notify the billing helper that the purchase could not be started.
			((SubscriptionHelperImpl)billingHelper)
					.notifyPurchaseError(intent.getStringExtra(EXTRA_REQUEST_KEY), e);
			finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with any other request code are ignored and leave the activity open.
		if (requestCode == REQUEST_CODE) {
			String requestKey = getIntent().getStringExtra(EXTRA_REQUEST_KEY);
			((SubscriptionHelperImpl) billingHelper).onPurchaseResult(requestKey, resultCode, data);
			finish();
		}
	}
}
