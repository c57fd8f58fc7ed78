package com.dorvevo.everalbumapp.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.android.controller.ActivityController;

/**
 * The screens a test opens, ended after it, so they leave the app's event bus and the permission
 * screen its busy flag.
 */
public final class Screens extends ExternalResource {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    public <T extends Activity> T open(ActivityController<T> screen) {
        opened.add(screen);
        return screen.setup().get();
    }

    /**
     * A finger put down at the view's centre, moved down by each distance given in turn, and lifted,
     * dispatched through the view's window as a user's touch; the main looper then runs what it posted.
     */
    public static void touch(View view, float... downBy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (float dy : downBy) {
            y += dy;
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen's window drawn as a user sees it. */
    public static Bitmap drawn(Activity screen) {
        View root = screen.getWindow().getDecorView();
        Bitmap seen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(seen));
        return seen;
    }

    @Override
    protected void after() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }
}
