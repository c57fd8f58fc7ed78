package com.dorvevo.everalbumapp.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.drawer.DrawerMenuAdapter;
import com.dorvevo.everalbumapp.drawer.NavDrawerFragment;
import com.dorvevo.everalbumapp.gui.LockingViewPager;
import com.dorvevo.everalbumapp.gui.adapters.TabsAdapter;
import com.dorvevo.everalbumapp.permissions.PermissionsManager;

/**
 * The older home: one action bar tab and pager page per Tabs value (feed, albums, photos,
 * videos). The pager is locked while a page is in select mode; the title shows the unread
 * notification and photo mail count. The navigation drawer (NavDrawerFragment) slides in from the
 * start edge; its import tiles ask this screen for the storage and contacts permissions.
 */
public class HomeActivity extends ActionBarActivity implements DrawerMenuAdapter.DrawerInterface {

    public enum Tabs {
        TAB_HOME(R.string.menu_home), TAB_ALBUMS(R.string.menu_albums), TAB_PHOTOS(R.string.menu_photos), TAB_VIDEOS(R.string.menu_videos);

        final int title;

        Tabs(int title) {
            this.title = title;
        }
    }

    private Dorvevo dorvevo;
    private LockingViewPager pager;
    private DrawerLayout drawerLayout;
    private NavDrawerFragment navDrawer;
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dorvevo = ((DorvevoApp) getApplication()).dorvevo;
        dorvevo.setHomeActivity(this);

        pager = new LockingViewPager(this);
        pager.setId(R.id.pager);
        drawerLayout = new DrawerLayout(this);
        drawerLayout.addView(pager, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout drawerSlot = new FrameLayout(this);
        drawerSlot.setId(R.id.nav_drawer);
        drawerLayout.addView(drawerSlot, new DrawerLayout.LayoutParams(
                Math.round(280 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.MATCH_PARENT, GravityCompat.START));
        setContentView(drawerLayout);
        // The listener must be set before the fragment's onActivityCreated builds its adapter.
        navDrawer = savedInstanceState == null ? new NavDrawerFragment()
                : (NavDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.nav_drawer);
        navDrawer.setDrawerListener(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.nav_drawer, navDrawer).commit();
        }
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

    @Override
    public void closeDrawers() {
        drawerLayout.closeDrawers();
    }

    public void requestStoragePermissions() {
        ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, PermissionsManager.REQUEST_STORAGE_PERMISSION);
    }

    public void requestContactsPermissions() {
        ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_CONTACTS,
                Manifest.permission.GET_ACCOUNTS}, PermissionsManager.REQUEST_CONTACTS_PERMISSION);
    }

    /** A contacts grant resumes the Google import the drawer asked it for. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionsManager.REQUEST_CONTACTS_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            navDrawer.onContactsPermissionGranted();
        }
    }

    public boolean isStoragePermGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
