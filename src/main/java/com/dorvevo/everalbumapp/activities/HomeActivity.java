package com.dorvevo.everalbumapp.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.SparseArray;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.gui.LockingViewPager;
import com.dorvevo.everalbumapp.gui.adapters.TabsAdapter;

/**
 * The older home: one action bar tab and pager page per Tabs value (feed, albums, photos,
 * videos). The pager is locked while a page is in select mode; the title shows the unread
 * notification and photo mail count.
 */
public class HomeActivity extends ActionBarActivity {

    public enum Tabs {
        TAB_HOME(R.string.menu_home), TAB_ALBUMS(R.string.menu_albums), TAB_PHOTOS(R.string.menu_photos), TAB_VIDEOS(R.string.menu_videos);

        final int title;

        Tabs(int title) {
            this.title = title;
        }
    }

    private Dorvevo dorvevo;
    private LockingViewPager pager;
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dorvevo = ((DorvevoApp) getApplication()).dorvevo;
        dorvevo.setHomeActivity(this);

        pager = new LockingViewPager(this);
        pager.setId(R.id.pager);
        setContentView(pager);
        TabsAdapter adapter = new TabsAdapter(getSupportFragmentManager());
        adapter.setThings(dorvevo, fragments);
        pager.setAdapter(adapter);

        final ActionBar bar = getSupportActionBar();
        bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        for (Tabs tab : Tabs.values()) {
            bar.addTab(bar.newTab().setText(tab.title).setTabListener(new ActionBar.TabListener() {
                @Override
                public void onTabSelected(ActionBar.Tab t, FragmentTransaction ft) {
                    pager.setCurrentItem(t.getPosition());
                }

                @Override
                public void onTabUnselected(ActionBar.Tab t, FragmentTransaction ft) {
                }

                @Override
                public void onTabReselected(ActionBar.Tab t, FragmentTransaction ft) {
                }
            }));
        }
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bar.setSelectedNavigationItem(position);
                makeCustomView();
            }
        });
        makeCustomView();
    }

    @Override
    protected void onDestroy() {
        if (dorvevo.homeActivity == this) {
            dorvevo.setHomeActivity(null);
        }
        super.onDestroy();
    }

    public Tabs tabType(int position) {
        return Tabs.values()[position];
    }

    public int tabPosition(Tabs tab) {
        return tab.ordinal();
    }

    /** The shown tab's name, e.g. "photos". */
    public String currentTabName() {
        return tabType(pager.getCurrentItem()).name().substring(4).toLowerCase();
    }

    /** Keeps the pager on its page (and the tabs unchanged) while a page is selecting. */
    public void lock(boolean locked) {
        pager.lock(locked);
    }

    /** "select" hides the tabs while a page is selecting; any other mode shows them again. */
    public void selectMode(String mode) {
        getSupportActionBar().setNavigationMode("select".equals(mode) ? ActionBar.NAVIGATION_MODE_STANDARD : ActionBar.NAVIGATION_MODE_TABS);
    }

    /** Sets the title: the shown tab, and the unread count when there is one. */
    public void makeCustomView() {
        int unread = dorvevo.getNewNotificationsCount() + dorvevo.getNewPhotomailCount();
        String title = getString(tabType(pager.getCurrentItem()).title);
        getSupportActionBar().setTitle(unread > 0 ? title + " (" + unread + ")" : title);
    }

    public void setNewNotificationsCount() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                makeCustomView();
            }
        });
    }

    public boolean isStoragePermGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
