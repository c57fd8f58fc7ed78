/*
 * Shows a list of Memorable items taken from a lazy list named in the launching intent, split into
 * sections by capture year. Each section opens with a header saying how many years ago it was, and
 * items from the current year get no header. The list is built once in onCreate and handed to a
 * ThrowbackAdapter.
 */
package com.dorvevo.everalbumapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.everalbumapp.core.managers.LazyListManager;
import com.dorvevo.everalbumapp.db.Memorable;
import com.dorvevo.everalbumapp.gui.adapters.ThrowbackAdapter;

import de.greenrobot.dao.query.LazyList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ThrowbackActivity extends ActionBarActivity {

  /**
   * Filled in onCreate and read by makeListItems, so it must be set before the adapter is built.
   */
  LazyList<Memorable> lazyList;
  ThrowbackAdapter adapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);

    Intent intent = getIntent();

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setHomeButtonEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(getString(R.string.throwback));
      actionBar.show();
    }

    setContentView(R.layout.throwback);
    final DorvevoApp app = (DorvevoApp) getApplication();
    final Dorvevo dorvevo = app.dorvevo;

    // Process passed in data
    if (intent != null) {
      String lazyName = intent.getStringExtra("lazylist");
      // The "lazylist" extra must exactly match a LazyListManager.Lazy constant name; valueOf
      // throws on any other name.
      LazyListManager.Lazy lazy = LazyListManager.Lazy.valueOf(lazyName);
      Object data = intent.getExtras().get("lazydata");
      lazyList = dorvevo.getLazyListManager().get(lazy, data);
    }
    adapter = new ThrowbackAdapter(this, makeListItems());
    ListView listView = (ListView) findViewById(R.id.gridview);
    listView.setAdapter(adapter);
  }

  /**
   * Walks the items in the lazy list's order and adds a header each time the capture year differs
   * from the previous item's year.
   */
  ArrayList<ThrowbackAdapter.ThrowbackItem> makeListItems() {
    ArrayList<ThrowbackAdapter.ThrowbackItem> items = new ArrayList<ThrowbackAdapter.ThrowbackItem>();
    Calendar cal = Calendar.getInstance();
    cal.setTime(new Date());
    int currentYear = cal.get(Calendar.YEAR);
    // Starting at the current year means items from this year come first without a header; if the
    // first item is from an earlier year, it gets a header at once.
    int lastYear = currentYear;

    for(Memorable m: lazyList) {

      cal.setTime(m.getCapturedAt());
      int year = cal.get(Calendar.YEAR);
      if (lastYear != year) {
        // For example, if the current year is Y and an item was captured in year Y-3, yearsAgo is
        // 3, which picks the plural form and also fills the text.
        int yearsAgo = currentYear - year;
        // The day shown in the header comes from the first item of that year group.
        String day = Utils.dateToDay(cal.getTime());
        items.add(new ThrowbackAdapter.ThrowbackHeader(getResources().getQuantityString(R.plurals.years_ago, yearsAgo, yearsAgo, day)));
        lastYear = year;
      }

      items.add(new ThrowbackAdapter.ThrowbackSingle(m));
    }

    return items;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
    }

    return super.onOptionsItemSelected(item);
  }

}
