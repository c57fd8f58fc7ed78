package com.dorvevo.everalbumapp.payment;

/**
 * Error raised while purchasing a subscription.
 */
public class SubscriptionException extends Exception {
	/**
	 * The message is the readable response text, e.g. "4:Item unavailable".
	 */
	public SubscriptionException(String message) {
		super(message);
	}
}
