/*
 * Unchecked exception with no message or cause; only its type carries meaning.
 */
package com.dorvevo.everalbumapp.stores.upload.exceptions;

public class StopUploadAssetsException extends RuntimeException {
}
