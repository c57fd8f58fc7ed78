/*
 * Collects display and environment helpers: screen and system bar sizes, dp-to-pixel conversion,
 * image bounds read without decoding pixels, initials for names, file existence checks and
 * installed-app checks. Screen size and status bar height are read once in the constructor and
 * cached. Navigation bar height is recomputed on each call for the current orientation. Whether a
 * navigation bar exists comes from a framework resource, overridden by a system property that is
 * read once by reflection when the class loads.
 */
package com.dorvevo.everalbumapp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import com.dorvevo.model.Memorable;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;

public class DisplayHelper {

    /**
     * Holds the system property read in the static block, or null if reading it failed;
     * hasNavigationBar treats "1" and "0" as overrides.
     */
    private static String qemuMainKeys;
    static {
        // SystemProperties is not public API, so it is reached by reflection; any Throwable,
        // including a missing class or method, leaves the value null.
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getDeclaredMethod("get", String.class);
            Object[] params = new Object[] { "qemu.hw.mainkeys" };
            getMethod.setAccessible(true);
            qemuMainKeys = (String)getMethod.invoke(null, params);
        } catch (Throwable e) {
            qemuMainKeys = null;
        }
    }

    private final Context context;
    private final Point screenSize;
    private final int statusBarHeight;

    private boolean facebookInstalled;
    private boolean twitterInstalled;

    public DisplayHelper(Context context) {
        this.context = context;
        // Both values are captured once at construction and never refreshed, so they reflect the
        // display and orientation at that time.
        this.screenSize = fetchScreenSize();
        this.statusBarHeight = fetchStatusBarHeight();
    }

    protected Point fetchScreenSize() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    protected int fetchStatusBarHeight() {
        int statusBarHeight = 0;
        // Looks up the framework's own dimen by name; an id of 0 means the resource is absent, and
        // the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public int getNavigationBarHeight() {
        int height = 0;
        // Returns 0 below API 21 or when no navigation bar is detected.
        if (Build.VERSION.SDK_INT >= 21 && hasNavigationBar(context)) {
            Resources resources = context.getResources();
            boolean isPortrait = resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            // Portrait and landscape heights are separate framework dimens, chosen from the
            // current configuration on each call.
            String keyPrefix = isPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape";
            height = getDimenByName(resources, keyPrefix);
        }
        return height;
    }

    private boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // If the framework bool is missing, this falls back to whether the device has a hardware
        // menu key.
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag (see static block)
            if ("1".equals(qemuMainKeys)) {
                return false;
            } else if ("0".equals(qemuMainKeys)) {
                return true;
            } else {
                return hasNav;
            }
        } else { // fallback
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    private int getDimenByName(Resources resources, String key) {
        int navigationBarHeight = 0;
        int resourceId = resources.getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            navigationBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return navigationBarHeight;
    }

    public Point getScreenSize() {
        return screenSize;
    }

    public short[] getImageDimensions(String localAssetURL) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the file header is read, so no pixel memory is allocated; outWidth and outHeight
        // are -1 when the file cannot be decoded.
        options.inJustDecodeBounds = true;

        short[] dimensions = new short[2];

        BitmapFactory.decodeFile(localAssetURL, options);
        // The casts to short keep only the low 16 bits, so only dimensions up to 32767 are
        // represented as is.
        dimensions[0] = (short) options.outWidth;
        dimensions[1] = (short) options.outHeight;

        return dimensions;
    }

    public static int getActionBarHeight(Activity activity) {
        int height = 0;
        if (activity != null) {
            // Resolves the theme's actionBarSize attribute; the result is 0 for a null activity or
            // when the theme does not define it.
            int attr = R.attr.actionBarSize;

            // Calculate ActionBar height
            TypedArray arr = activity.getTheme().obtainStyledAttributes(new int[] {
                    attr
            });
            height = (int) arr.getDimension(0, 0);
            // The TypedArray must be recycled after use so the framework can reuse it.
            arr.recycle();
        }
        return height;
    }

    public boolean isRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public float dpToPx(float dp) {
        // Uses the system display density, not the context's: at 480 dpi, 8 dp becomes 8 * 480 /
        // 160 = 24 px.
        return (dp * ((float) Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public String getAppVersionName(Context context) {
        // Stays "?" when the package info cannot be found.
        String appVersionName = "?";
        try {
            String packageName = context.getPackageName();
            appVersionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Oh well...
        }

        return appVersionName;
    }

    public String getInitials(String firstName, String lastName) {
        // Examples: ("ann", "lee") gives "AL", ("ann", null) gives "A", and (null, "") gives null;
        // upper-casing uses the default locale.
        if (StringUtils.isNullOrEmpty(firstName) && StringUtils.isNullOrEmpty(lastName)) {
            return null;
        } else if (StringUtils.isNullOrEmpty(lastName)) {
            return String.valueOf(firstName.charAt(0)).toUpperCase(Locale.getDefault());
        } else if (StringUtils.isNullOrEmpty(firstName)) {
            return String.valueOf(lastName.charAt(0)).toUpperCase(Locale.getDefault());
        } else {
            return String.valueOf(firstName.charAt(0)).toUpperCase(Locale.getDefault()) +
                    String.valueOf(lastName.charAt(0)).toUpperCase(Locale.getDefault());
        }
    }

    public String getInitialsFromName(String name) {
        String intl = "";
        if (name == null) {
            return intl;
        }
        // Splitting on a single space keeps empty pieces, so "ann  lee" with two spaces gives
        // three parts, takes the first branch and returns "a".
        String[] firstLastName = name.split(" ");
        // With three or more parts, only the first character of the first non-empty piece is
        // returned, and it is not upper-cased: "mary ann smith" gives "m".
        if (firstLastName.length > 2) {
            // more than two name parts: only the first initial
            for (String n : firstLastName) {
                if (!StringUtils.isNullOrEmpty(n)) {
                    intl = String.valueOf(n.charAt(0));
                    break;
                }
            }
        } else {
            // every piece of the name
            for (String n : firstLastName) {
                // Concatenates the upper-cased first character of each non-empty piece: "john doe"
                // gives "JD", and "" gives "".
                if (!StringUtils.isNullOrEmpty(n)) {
                    intl = intl + String.valueOf(n.charAt(0)).toUpperCase(Locale.getDefault());
                }
            }
        }
        return intl;
    }

    public int getSoftKeyHeight(Activity activity) {
        // test the visibility of NavigationBar
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Compares the height available to the app with the full physical height; the
            // difference is the space taken by on-screen keys, for example 2160 - 2016 = 144 px.
            // getRealMetrics needs API 17, so older devices get 0.
            int usableHeight = metrics.heightPixels;
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;
            return realHeight > usableHeight ? realHeight - usableHeight : 0;
        } else {
            return 0;
        }
    }

    public boolean hasLocalFile(Memorable memorable) {
        if (memorable != null) {
            return fileExists(memorable.getLocalAssetUrl());
        }
        return false;
    }

    public boolean fileExists(String assetUrl) {
        // A null or empty path returns false without touching the file system.
        return !StringUtils.isNullOrEmpty(assetUrl) && new File(assetUrl).exists();
    }

    public void setFullscreenLayout(Window window) {
        // Lets content lay out behind the status and navigation bars while they stay visible;
        // LAYOUT_STABLE keeps the insets steady when the bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public void configureActionBar(ActionBar actionBar) {
        if (actionBar != null) {
            // Shows the up arrow and hides the home icon and title; a null action bar is ignored.
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.show();
        }
    }

    public boolean isFacebookAvailable() {
        // A true cached flag skips the lookup; otherwise PackageManager is queried on every call.
        return facebookInstalled || isPackageInstalled("com.facebook.katana");
    }

    public boolean isTwitterAvailable() {
        return twitterInstalled || isPackageInstalled("com.twitter.android");
    }

    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed,
            // which becomes false.
            pm.getApplicationInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
