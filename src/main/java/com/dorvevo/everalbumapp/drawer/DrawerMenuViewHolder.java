/*
 * Renders one row of the navigation drawer and acts on taps. config looks up the row's icon and
 * title by list position in the adapter's parallel arrays and remembers the title string id.
 * onClick switches on that id to open settings, open the free space screen or start a subscription
 * purchase, then closes the drawer. The purchase result arrives in a static subscriber. It logs a
 * cancel, a success with elapsed time, or an error to analytics, and on success it refreshes the
 * first drawer row.
 */
package com.dorvevo.everalbumapp.drawer;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.settings.SettingsActivity;
import com.dorvevo.everalbumapp.freespace.FreeSpaceActivity;
import com.dorvevo.everalbumapp.di.ViewsComponent;
import com.dorvevo.everalbumapp.stores.NetworkActionStore;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.payment.BillingHelper;
import com.dorvevo.everalbumapp.payment.PaymentResult;

import javax.inject.Inject;

import rx.Subscriber;

public class DrawerMenuViewHolder extends DrawerViewHolder implements View.OnClickListener {
    @Inject Dispatcher actionCreator;
    @Inject AnalyticsManager analyticsManager;
    @Inject NetworkActionStore networkStore;
    @Inject BillingHelper subscriptionHelper;
    @Inject UserStore userStore;

    @Bind(R.id.iv_icon) ImageView ivIcon;
    @Bind(R.id.tv_title) TextView tvTitle;
    @BindColor(R.color.dorvevo_blue) int dorvevoBlue;
    @BindColor(R.color.dorvevo_gray_1) int dorvevoGray;

    private final DrawerMenuAdapter drawerMenuAdapter;

    private int menuItemStringId;

    public DrawerMenuViewHolder(View itemView, DrawerMenuAdapter drawerMenuAdapter) {
        super(itemView);
        // Views and colors are bound first. A fresh ViewsComponent is then built from the app
        // component for every holder to fill the @Inject fields.
        ButterKnife.bind(this, itemView);
        ViewsComponent.builder()
                .appComponent(DorvevoApp.get().getComponent())
                .build()
                .inject(this);
        itemView.setOnClickListener(this);
        this.drawerMenuAdapter = drawerMenuAdapter;
    }

    @Override
    public void config(int position) {
        // Both arrays are indexed by the same position, so they must be aligned and at least as
        // long as the list. A position past either end throws ArrayIndexOutOfBoundsException.
        int iconId = drawerMenuAdapter.getMenuItemIconIds()[position];
        // Kept because onClick receives only the view. A recycled holder overwrites it on each
        // rebind, so a tap always acts on the row currently shown.
        menuItemStringId = drawerMenuAdapter.getMenuItemStringIds()[position];
        boolean isAllMemories = menuItemStringId == R.string.menu_all_memories;

        ivIcon.setImageResource(iconId);
        tvTitle.setText(menuItemStringId);

        int color = isAllMemories ? dorvevoBlue : dorvevoGray;
        ivIcon.setColorFilter(color);
        tvTitle.setTextColor(color);

        // Every row sets its color and selection explicitly. This stops a recycled holder that
        // last showed the all memories row from keeping its blue tint or selected state.
        itemView.setSelected(isAllMemories);
    }

    @Override
    public void onClick(View v) {
        selectMenuItem(menuItemStringId);
    }

    private void selectMenuItem(@StringRes int menuItemStringId) {
        Activity activity = drawerMenuAdapter.getActivity();
        // Any title id other than the three cases, including all memories, only closes the drawer.
        switch (menuItemStringId) {
            case R.string.menu_upgrade:
                upgrade();
                break;
            case R.string.menu_freespace:
                freespace();
                break;
            case R.string.menu_settings:
                Intent intent = new Intent(activity, SettingsActivity.class);
                activity.startActivityForResult(intent, 0);
                break;
            default:
                break;
        }

        // Runs after every tap, whichever branch was taken, so the drawer closes even when the
        // purchase or Snackbar path ran.
        drawerMenuAdapter.closeDrawers();
    }

    private void freespace() {
        Activity activity = drawerMenuAdapter.getActivity();
        Intent intent = new Intent(activity, FreeSpaceActivity.class);
        intent.putExtra("free_space_context", "nav_drawer");
        activity.startActivity(intent);
    }

    private void upgrade() {
        Activity activity = drawerMenuAdapter.getActivity();
        // A paid user who is still on a promotional trial counts as not subscribed and is sent to
        // the purchase flow.
        boolean isUserSubscribed = userStore.getUser().isPaid() && !userStore.getUser().isPromoTrial();
        if (isUserSubscribed) {
            // todo implement some feature to notify user they are already Plus
            Snackbar.make(activity.getWindow().getDecorView(), "todo: user is already Plus status", Snackbar.LENGTH_SHORT).show();
        } else {
            String contextId = "nav_drawer";
            analyticsManager.handleUpgradeSelect(contextId);
            // the current time is passed as developer payload to measure purchase duration later
            // upgrade() sends a completed purchase to the server before the result is emitted.
            long started = System.currentTimeMillis();
            // The same start time goes into the payload string and into the subscriber, which
            // subtracts it from the reported purchase time.
            subscriptionHelper.buySubscription("dorvevo_premium_subscription_9.99", Long.toString(started))
                    .upgrade()
                    .subscribe(new DorvevoSubscriptionHelper(analyticsManager, started, drawerMenuAdapter));
        }
    }

    /**
     * Static, so the billing subscriber holds only these three values and no reference to the view
     * holder that started it.
     */
    private static class DorvevoSubscriptionHelper extends Subscriber<PaymentResult> {
        private final AnalyticsManager analyticsManager;
        private final long started;
        private final DrawerMenuAdapter adapter;

        public DorvevoSubscriptionHelper(AnalyticsManager analyticsManager, long started, DrawerMenuAdapter adapter) {
            this.analyticsManager = analyticsManager;
            this.started = started;
            this.adapter = adapter;
        }

        @Override
        public void onNext(PaymentResult info) {
            String contextId = "nav_drawer";
            // A purchase the user cancelled comes back as a result, not as an error.
            if (info.isCancelled()) {
                analyticsManager.handleUpgradeCancel(contextId);
                return;
            }
            // Cancelled results never reach this line because of the early return above. Only a
            // real purchase asks the adapter to rebind position 0.
            adapter.notifyItemChanged(0);

            // Both values are epoch milliseconds; for example, 1,000,500 - 1,000,000 = 500 ms
            // spent in the flow.
            long duration = info.getPurchaseTime() - started;
            analyticsManager.handleUpgradeWithProductId(info.getProductId(), contextId, null, duration);
        }

        /**
         * Only logs the message, which may be null for some Throwables; nothing is shown to the
         * user.
         */
        @Override
        public void onError(Throwable result) {
            analyticsManager.handleUpgradeError("nav_drawer", result.getMessage());
        }

        /**
         * Nothing to do here, because each result is handled in onNext or onError.
         */
        @Override
        public void onCompleted() {
        }
    }
}
