package com.dorvevo.evernet;

/**
 * Base type of the request bodies that the API client serializes with Gson.
 */
public abstract class BaseRequest {
}
