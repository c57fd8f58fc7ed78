/*
 * An unchecked exception with no message or cause.
 */
package com.dorvevo.everalbumapp.stores.upload;

public class OnWrongNetworkException extends RuntimeException {
}
