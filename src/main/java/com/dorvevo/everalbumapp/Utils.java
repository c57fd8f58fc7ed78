package com.dorvevo.everalbumapp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.dorvevo.evermodels.Memorable;

import java.io.File;
import java.util.Collection;
import java.util.Collections;

import timber.log.Timber;

public class Utils {
    private final Context context;
    private final Point windowSize;
    private final int statusBarHeight;

    public Utils(Context context) {
        this.context = context;
        // Window size and status bar height are read once here; later size or orientation changes
        // are not reflected in the getters.
        windowSize = calculateWindowSize();
        statusBarHeight = calculateStatusBarHeight();
    }

    /**
     * Called from the constructor, so an override runs before any subclass fields are set and must
     * not depend on them.
     */
    protected Point calculateWindowSize() {
        //Get a ref to the WindowManager Service.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Get the Default display from the WindowManager.  This represents the DisplayMetrics of the
        // Physical screen.
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    protected int calculateStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the platform has no such dimension, so the height then
        // stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static <T> void removeNulls(Collection<T> c) {
        try {
            // Removes every null, not only the first; collections that reject this call are logged
            // and left unchanged rather than rethrown.
            c.removeAll(Collections.singleton(null));
        } catch (Exception e) {
            Crashlytics.logException(e);
            Timber.e(e, "could not remove nulls from list");
        }
    }


    public Point getWindowSize() {
        return windowSize;
    }


    /**
     * Decode the bounds of a file without fully loading the file, thereby saving memory
     *
     * @param localAssetURL the URL of the file
     * @return a 2-element array of shorts, containing [width, height]
     */
    public short[] decodeImageBounds(@NonNull String localAssetURL) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        short[] size = new short[2];
        // With inJustDecodeBounds no bitmap is allocated; only outWidth and outHeight are filled
        // in, and both are -1 if the file cannot be decoded.
        BitmapFactory.decodeFile(localAssetURL, options);
        size[0] = (short) options.outWidth;
        size[1] = (short) options.outHeight;
        return size;
    }


    public static int getActionBarHeight(Activity activity) {
        int actionBarHeight = 0;

        if (activity != null) {
            // A null activity yields 0. The value must be read before recycle returns the array to
            // the pool.
            TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{R.attr.actionBarSize});
            actionBarHeight = (int) a.getDimension(0, 0.0f);
            a.recycle();
        }

        return actionBarHeight;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @return A float value to represent px equivalent to dp depending on device density
     */
    public static float convertDpToPixel(float dp) {
        Resources resources = Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the baseline density, so at 480 dpi the factor is 3 and 16 dp becomes 48 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public String getAppVersion(Context context) {
        // Stays "?" when the package lookup fails.
        String versionNumber = "?";
        try {
            String pkg = context.getPackageName();
            versionNumber = context.getPackageManager().getPackageInfo(pkg, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            /* empty */
        }

        return versionNumber;
    }

    /**
     * Returns the capitalized initials from the passed in first and last name.
     * firstName - The first name of the user
     * lastName - The last name of the user
     *
     * @return Capitalized initials
     */
    public String getInitials(String firstName, String lastName) {
        String initials;

        // Both names empty gives null; otherwise one or two upper-cased letters, first name first.
        if (TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName)) {
            initials = null;
        } else {

            if (TextUtils.isEmpty(lastName)) {

                initials = String.valueOf(firstName.charAt(0)).toUpperCase();

            } else {

                if (TextUtils.isEmpty(firstName)) {

                    initials = String.valueOf(lastName.charAt(0)).toUpperCase();
                } else {
                    initials = String.valueOf(firstName.charAt(0)).toUpperCase() + String.valueOf(lastName.charAt(0)).toUpperCase();
                }
            }
        }
        return initials;
    }

    /**
     * Returns the initials from a full name.
     *
     * @return Initials, or an empty string if the name is null
     */
    public String getInitials(String fullName) {
        String initials = "";

        if (fullName == null) {

            return initials;
        }

        String[] splitName = fullName.trim().split(" ");

        // With more than two words only the first word's letter is kept, without upper-casing.
        if (splitName.length > 2) {

            initials = String.valueOf(splitName[0].charAt(0));
        } else {

            for (String value : splitName) {

                if (!TextUtils.isEmpty(value)) {
                    initials += String.valueOf(value.charAt(0)).toUpperCase();
                }
            }
        }
        return initials;
    }

    /**
     * Returns the height of the on-screen soft buttons, if any
     *
     * @return int - the height in pixels of the soft buttons on the navbar
     */
    public static int getSoftButtonsHeight(Activity activity) {
        int markerHeight = 0;

        // Below API 17 the result is always 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            // getRealMetrics is only available with API 17 and +
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int usableHeight = metrics.heightPixels;
            // getMetrics leaves out system decorations while getRealMetrics covers the whole
            // screen, so a 1920 real and 1794 usable height gives 126.
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;

            if (realHeight > usableHeight) {
                markerHeight = realHeight - usableHeight;
            }
        }

        return markerHeight;
    }


    public static boolean doesMemorableExistLocally(final Memorable memorable) {
        // The local asset URL is treated as a file path.
        if (memorable == null || TextUtils.isEmpty(memorable.getLocalAssetURL())) {
            return false;
        } else {
            return new File(memorable.getLocalAssetURL()).exists();
        }
    }


    public void setViewLayoutFullscreen(Window window) {
        final View decorView = window.getDecorView();
        // The layout flags let content draw behind the status and navigation bars without hiding
        // them; STABLE keeps the insets fixed as the bars change.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
    }


    public void setTransparentActionBar(ActionBar actionBar) {
        // A null action bar is ignored.
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.show();
        }
    }
}
