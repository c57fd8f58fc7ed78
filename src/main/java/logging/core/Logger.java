package logging.core;

import android.util.Log;

/**
 * The app's one logger (also imported as util.log.Logger and logging.api.Logger): static calls log
 * under the default tag or the one given, {@link #tag(String)} / {@link #forTag(String)} give a
 * logger for one tag.
 */
public final class Logger {

    private static final String DEFAULT_TAG = "Dorvevo";

    private Logger() {}

    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    public static Tagged forTag(String tag) {
        return tag(tag);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String message) {
        Log.e(DEFAULT_TAG, message);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void error(Throwable error, String message) {
        Log.e(DEFAULT_TAG, message, error);
    }

    /** Logs under one tag. */
    public static final class Tagged {
        private final String tag;

        Tagged(String tag) {
            this.tag = tag;
        }

        public void debug(String message) {
            Log.d(tag, message);
        }

        public void error(String message) {
            Log.e(tag, message);
        }
    }
}
