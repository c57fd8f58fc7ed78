package com.dorvevo.everalbumapp.payment;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.social.manager.SocialManager;
import com.dorvevo.everalbumapp.R;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.observers.Subscribers;

/**
 * Binds to the Play billing service at API version 3 and allows at most one waiting subscriber per
 * sku.
 */
public class SubscriptionHelperImpl implements BillingHelper {
	/**
	 * Indexed by billing response code, so entry n must stay at position n.
	 */
	private static final String[] responseMessages = {
            "0:OK",
			"1:User Canceled",
			"2:Unknown",
			"3:Billing Unavailable",
			"4:Item unavailable",
			"5:Developer Error",
			"6:Error",
			"7:Item Already Owned",
			"8:Item not owned",
	};

    /**
     * Indexed by -1000 minus the code: -1003 maps to index 3.
     */
    private static final String[] iabErrorMessages = {
            "0:OK",
            "-1001:Remote exception during initialization",
            "-1002:Bad response received",
            "-1003:Purchase signature verification failed",
            "-1004:Send intent failed",
            "-1005:User cancelled",
            "-1006:Unknown purchase response",
            "-1007:Missing token",
            "-1008:Unknown error",
            "-1009:Subscriptions not available",
            "-1010:Invalid consumption attempt"
    };

	private rx.subjects.BehaviorSubject<IInAppBillingService> serviceSubject;
	/**
	 * Non-null only while connected. It is cleared on disconnect, on service loss, or when the
	 * support check fails.
	 */
	private IInAppBillingService billingService;
	private ServiceConnection serviceConnection;

    /**
     * Map of SKUs to subscribers to notify when the
     * purchase completes (success, fail, or cancel).
     */
	private final HashMap<String, Subscriber<? super PaymentResult>> pendingPurchases = new HashMap<>();

	/**
	 * Read once at construction. It is the key that purchase signatures are checked against.
	 */
	private String licenseKey = null;

    private final SocialManager connectivity;

	public SubscriptionHelperImpl(SocialManager connectivity) {
		licenseKey = DorvevoApp.getInstance().getString(R.string.billing_license_key);
        this.connectivity = connectivity;
	}

	/**
	 * Examples: 1 gives "1:User Canceled", -1004 gives "-1004:Send intent failed", 12 gives
	 * "12:Unknown". Codes from -999 to -1 take the else branch, e.g. "-5:Unknown".
	 */
	private String responseCodeToMessage(int responseCode) {
        if (responseCode <= -1000) {
            int index = -1000 - responseCode;
            return (index >= 0 && index < iabErrorMessages.length)
                    ? iabErrorMessages[index]
                    : String.valueOf(responseCode) + ":Unknown IAB Helper Error";
        } else {
            return (responseCode >= 0 && responseCode < responseMessages.length)
                    ? responseMessages[responseCode]
                    : String.valueOf(responseCode) + ":Unknown";
        }
    }

	/**
	 * Returns observable bound to the in-app billing service.
	 *
	 * If the observable service reference doesn't exist, a new one is created and populated asynchronously
	 * once the service connection is established.
	 *
	 * @return Observable that emits the service reference for the std InAppBillingService
	 */
	private Observable<IInAppBillingService> bindToService() {
        // No bind is attempted without a network connection.
        if (!connectivity.isConnected()) {
            return Observable.empty();
        }

		// Constructs the service connection and an observable for
		// users to get hold of the service reference.
		if (billingService == null && serviceSubject == null) {
			serviceSubject = rx.subjects.BehaviorSubject.create();
			// The connection is created once. Further calls made while binding get the same
			// subject back.
			serviceConnection = new ServiceConnection() {
				@Override
				public void onServiceDisconnected(ComponentName name) {
					// Clearing both fields lets the next bindToService bind again.
					billingService = null;
					serviceSubject = null;
				}

				@Override
				public void onServiceConnected(ComponentName name, IBinder service) {
					// Hold onto the service reference
					billingService = IInAppBillingService.Stub.asInterface(service);

					// Check whether subscriptions are supported
					String packageName = DorvevoApp.getInstance().getPackageName();
					try {
						// A nonzero response here is only logged, and the service is still emitted
						// below.
						int response = billingService.isBillingSupported(3, packageName, "subs");
						if (response == 0) {
							logMessage("Subscriptions AVAILABLE.");
						} else {
							logMessage("Subscriptions NOT AVAILABLE. Response: " + response);
						}
					} catch (RemoteException e) {
						e.printStackTrace();
						// Clearing the state lets a later call bind afresh. serviceConnection
						// stays set, so disconnect still unbinds it.
						billingService = null;
						serviceSubject.onError(e);
						serviceSubject = null;
						return;
					}

					// Emit the service via the subject (also the return value for this method)
					if (serviceSubject != null) {
						// serviceSubject may already be null if disconnect ran while binding.
						serviceSubject.onNext(billingService);
					}
				}
			};

			// Check whether there is a service handling
			// the binding implicit action
			Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
			// An explicit package is required, because Android 5.0 and later reject implicit
			// service intents in bindService.
			serviceIntent.setPackage("com.android.vending");
			List<ResolveInfo> intentServices = DorvevoApp.getInstance().getPackageManager().queryIntentServices(serviceIntent, 0);

			// Start it up if we've got a service available
			if (intentServices != null && !intentServices.isEmpty()) {
				// Bind to the billing service
				DorvevoApp.getInstance().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
				return serviceSubject;
			} else {
				// Reset so the next call tries again instead of returning a subject that never
				// emits.
				serviceSubject = null;
				return Observable.error(new Exception("Billing service unavailable on device."));
			}
		}

		// Reached while a bind is in progress or done, so callers share one subject.
		return serviceSubject;
	}

    /**
     * Purchases an automatically renewing subscription to the given sku and completes
     * upon successful purchase and client-side validation of the given payment data.
     *
     * If a purchase for the sku is already pending, the returned observable is empty.
     *
     * @param sku Sku to buy an auto-renewing subscription for
     * @param extraData Extra non-sensitive data related to the purchase to associate with the sku
     * @return Observable that emits the payment result once upon successful verification of the
     * purchase data or upon cancellation, or errors if the purchase fails.
     */
	@Override
	public UpgradeObservable buySubscription(final String sku, final String extraData) {

		// Only one purchase per sku at a time; a sku already in pendingPurchases gets no second
		// flow.
		Observable<PaymentResult> subscriptionObservable = pendingPurchases.containsKey(sku)
				? Observable.<PaymentResult>empty()
				: bindToService()
					.lift(new Observable.Operator<PaymentResult, IInAppBillingService>() {
						@Override
						public Subscriber<? super IInAppBillingService> call(final Subscriber<? super PaymentResult> subscriber) { return Subscribers.create(new Action1<IInAppBillingService>() {
							@Override
							public void call(IInAppBillingService service) {
								buyIntent(service);
							}
							public void buyIntent(IInAppBillingService service) {
								logMessage("Constructing buy intent for " + sku + ", item type: " + "subs");
								Bundle buyIntentBundle;
								try {
									// extraData is passed as the developer payload of the buy
									// intent.
									buyIntentBundle = service.getBuyIntent(3, DorvevoApp.getInstance().getPackageName(),
											sku, "subs", extraData);
								} catch (RemoteException e) {
									emitError(subscriber, e);
									return;
								}

								// Nothing is launched if the caller unsubscribed during the remote
								// call.
								if (!subscriber.isUnsubscribed()) {
									int response = getResponseCode(buyIntentBundle);
									if (response == 1) {
										// User pressed back or canceled a dialog
										emitResult(subscriber, PaymentResult.cancelled());
									} else if (response != 0) {
										String message = responseCodeToMessage(response);
										SubscriptionException e = new SubscriptionException(message);
										emitError(subscriber, e);
									} else {
										// Only response 0 is expected to carry BUY_INTENT.
										PendingIntent pendingIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
										logMessage("Launching buy intent for " + sku + ".");

										// The sku doubles as the request key that
										// IAPHelperActivity hands back to onPurchaseResult and
										// notifyPurchaseError.
										Intent purchaseIntent = IAPHelperActivity
												.createIntent(DorvevoApp.getInstance(), pendingIntent, sku);
										DorvevoApp.getInstance().startActivity(purchaseIntent);

										// The entry lets the later activity result find this
										// subscriber.
										pendingPurchases.put(sku, subscriber);

										// Unsubscribing drops the pending entry and unbinds, so
										// the sku can be bought again.
										subscriber.add(rx.subscriptions.Subscriptions.create(new Action0() { // Remove subscriber when unsubscribed from
											@Override
											public void call() {
												pendingPurchases.remove(sku);
												disconnect();
											}
										}));
									}
								}
							}
						}, new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								emitErrorOnly(throwable);
							}
							public void emitErrorOnly(Throwable e) {
								emitError(subscriber, e);
							}
						}, new Action0() {
							@Override
							public void call() {
								if (!subscriber.isUnsubscribed()) {
									subscriber.onCompleted();
								}
							}
						});
						}
					});

		return UpgradeObservable.create(subscriptionObservable.doOnUnsubscribe(new Action0() {
				@Override
				public void call() {
					pendingPurchases.remove(sku);
					disconnect();
				}
			}));
	}

	/**
	 * Notifies the subscriber waiting on the given sku that the purchase failed.
	 *
	 * @param sku Sku that this error is associated with
	 * @param e Error to forward to the subscriber
	 */
	void notifyPurchaseError(String sku, Exception e) {
		// Unknown skus and subscribers that have already unsubscribed are ignored.
		Subscriber<? super PaymentResult> subscriber = pendingPurchases.get(sku);
		if (subscriber != null && !subscriber.isUnsubscribed()) {
			subscriber.onError(e);
		}
	}

	/**
	 * Call back from the buy intent that notifies subscribers waiting on purchase success.
	 *
	 * @param sku Sku that this result is associated with
	 * @param resultCode Result code from the in-app payments activity
	 * @param data Bundle with result data to parse into purchase object
	 */
	void onPurchaseResult(String sku, int resultCode, Intent data) {
		logMessage("result code: " + resultCode);

		Subscriber<? super PaymentResult> subscriber = pendingPurchases.get(sku);
		// A result for a sku with no live subscriber is dropped.
		if (subscriber == null || subscriber.isUnsubscribed()) {
			return;
		}

		if (data == null) {
			logError("Null data in IAB activity result.");
			emitError(subscriber, new SubscriptionException("Null data in IAB activity result."));
		} else {
			int responseCode = getResponseCode(data);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
			logMessage("response code: " + responseCode);
			logMessage("Purchase data: " + purchaseData);
			logMessage("Data signature: " + dataSignature);
			logMessage("Extras: " + data.getExtras());

			// Success needs both RESULT_OK and billing response 0.
			if (resultCode == Activity.RESULT_OK && responseCode == 0) {
				// Success! We expect the purchase/signature info in the intent
				logMessage("Successful resultcode from purchase activity.");

				if (purchaseData == null || dataSignature == null) {
					logError("BUG: either purchaseData or dataSignature is null.");
					logMessage("Extras: " + data.getExtras().toString());
					emitError(subscriber, new SubscriptionException("IAB returned null purchaseData or dataSignature"));
				} else {
					PaymentResult result;
					try {
						result = PaymentResult.fromPurchase("subs", purchaseData, dataSignature);
						// sku now comes from the signed purchase data and is used in the messages
						// below.
						sku = result.getSku();

						// A purchase that parses but fails verification is never emitted.
						if (!Security.verifyPurchase(licenseKey, purchaseData, dataSignature)) {
							logError("Purchase signature verification FAILED for sku " + sku);
							emitError(subscriber, new SubscriptionException("Signature verification failed for sku " + sku));
							return;
						}
						logMessage("Purchase signature successfully verified.");
					}
					catch (JSONException e) {
						logError("Failed to parse purchase data.");
						emitError(subscriber, e);
						return;
					}

					emitResult(subscriber, result);
				}
			}
			else {
				String message = responseCodeToMessage(responseCode);

				// Example: RESULT_OK with response 7 gives a RuntimeException carrying "7:Item
				// Already Owned". RESULT_CANCELED gives a cancelled result, not an error, whatever
				// the response.
				if (resultCode == Activity.RESULT_OK) {
					// result code was OK, but in-app billing response code was not OK.
					logMessage("Result code was OK but in-app billing response was not OK: " + message);
					emitError(subscriber, new RuntimeException("Result code was " +
							"OK but in-app billing response was not OK: " + message));
				} else if (resultCode == Activity.RESULT_CANCELED) {
					logMessage("Purchase canceled - Response: " + message);
					emitResult(subscriber, PaymentResult.cancelled());
				} else {
					logError("Purchase failed. Result code: " + Integer.toString(resultCode) + ". Response: " + message);
					emitError(subscriber, new SubscriptionException(message));
				}
			}
		}
	}

	/**
	 * Emits at most one result. If onNext throws, the throwable goes to Exceptions.throwOrReport
	 * and the final call is skipped.
	 */
	private static void emitResult(Subscriber<? super PaymentResult> subscriber, PaymentResult result) {
		if (subscriber.isUnsubscribed()) {
			return;
		}
		try {
			subscriber.onNext(result);
		} catch (Throwable t) {
			Exceptions.throwOrReport(t, subscriber, result);
			return;
		}
		if (!subscriber.isUnsubscribed()) {
			subscriber.onCompleted();
		}
	}

	private static void emitError(Subscriber<? super PaymentResult> subscriber, Throwable e) {
		if (subscriber.isUnsubscribed()) {
			return;
		}
		subscriber.onError(e);
	}

	/**
	 * May run more than once. After the first call serviceConnection is null, so no second unbind
	 * is attempted.
	 */
	public void disconnect() {
		if (serviceConnection != null) {
			logMessage("Unbinding from service.");
			DorvevoApp.getInstance().unbindService(serviceConnection);
		}
		serviceSubject = null;
		serviceConnection = null;
		billingService = null;
	}

	private int getResponseCode(Bundle b) {
		Object code = b.get("RESPONSE_CODE");
		return parseResponseCode(code);
	}

	private int getResponseCode(Intent i) {
		Object code = i.getExtras().get("RESPONSE_CODE");
		return parseResponseCode(code);
	}

    /**
     * A missing code counts as 0 (OK). Long values are narrowed to int, and any other type throws.
     */
    private int parseResponseCode(Object code) {
        if (code == null) {
            logError("Intent/bundle with no response code, assuming OK (known issue)");
            return 0;
        } else if (code instanceof Integer) {
            return (Integer)code;
        } else if (code instanceof Long) {
            return (int)((Long)code).longValue();
        } else {
            logError("Unexpected type for intent/bundle response code.");
            logError(code.getClass().getName());
            throw new RuntimeException("Unexpected type for intent/bundle response code: " + code.getClass().getName());
        }
    }

	/**
	 * Messages passed here are discarded; only logError writes to the log.
	 */
	private void logMessage(String message) {
	}

	private void logError(String message) {
		Log.e("SubscriptionHelperImpl", "In-app billing error: " + message);
	}
}
