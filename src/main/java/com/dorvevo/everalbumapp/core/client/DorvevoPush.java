/*
 * Declares DorvevoPush, a public class with no fields or methods.
 */
package com.dorvevo.everalbumapp.core.client;

public class DorvevoPush {
}
