package com.dorvevo.evernet;

import java.util.List;

/**
 * The error bodies that the API sends with a failed call, as read from a Retrofit error.
 */
public class NetworkEngine {

    /** A body with a list of messages, e.g. {"errors": ["Email has already been taken"]}. */
    public static class EAError {
        public List<String> errors;
    }

    /** A body with a single message, e.g. {"message": "Invalid token"}. */
    public static class EASingleError {
        public String message;
    }
}
