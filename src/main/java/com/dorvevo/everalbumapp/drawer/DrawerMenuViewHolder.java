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

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.everalbumapp.AnalyticsManager;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.SettingsActivity;
import com.dorvevo.everalbumapp.freespace.FreeSpaceActivity;
import com.dorvevo.everalbumapp.injection.component.DaggerViewComponent;
import com.dorvevo.everalbumapp.stores.NetworkStore;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.actions.network.users.PayForPlusCallAction;
import com.dorvevo.everalbumapp.util.BillingResult;
import com.dorvevo.everalbumapp.util.Purchase;
import com.dorvevo.everalbumapp.util.SubscriptionHelper;
import com.dorvevo.evernet.models.request.PaymentRequest;

import javax.inject.Inject;

/**
 * Drawer row for one menu entry. The adapter supplies parallel icon and string arrays indexed by
 * position, and clicks are dispatched on the string resource id.
 */
public class DrawerMenuViewHolder extends DrawerViewHolder implements View.OnClickListener {
    @Inject ActionCreator actionCreator;
    @Inject AnalyticsManager analyticsManager;
    @Inject NetworkStore networkStore;
    @Inject SubscriptionHelper subscriptionHelper;
    @Inject UserStore userStore;

    @Bind(R.id.iv_icon) ImageView ivIcon;
    @Bind(R.id.tv_title) TextView tvTitle;
    @BindColor(R.color.dorvevo_blue) int dorvevoBlue;
    @BindColor(R.color.dorvevo_gray_1) int dorvevoGray;

    private final DrawerMenuAdapter drawerMenuAdapter;

    /**
     * Set in config() and read in onClick(), so a recycled holder always acts on the position it
     * was last bound to.
     */
    private int menuItemStringId;

    public DrawerMenuViewHolder(View itemView, DrawerMenuAdapter drawerMenuAdapter) {
        super(itemView);
        // Views and colours must be bound before config() runs, because config() writes to ivIcon
        // and tvTitle and reads both colours.
        ButterKnife.bind(this, itemView);
        DaggerViewComponent.builder()
                .applicationComponent(DorvevoApp.get().getComponent())
                .build()
                .inject(this);
        itemView.setOnClickListener(this);
        this.drawerMenuAdapter = drawerMenuAdapter;
    }

    @Override
    public void config(int position) {
        // Both arrays must be aligned by position. A position past either array throws
        // ArrayIndexOutOfBoundsException.
        int iconId = drawerMenuAdapter.getMenuItemIconIds()[position];
        menuItemStringId = drawerMenuAdapter.getMenuItemStringIds()[position];
        // Only the All Memories row is blue and selected. Every other row is set back to gray and
        // unselected, which clears state left over from a recycled holder.
        boolean isAllMemories = menuItemStringId == R.string.menu_all_memories;

        ivIcon.setImageResource(iconId);
        tvTitle.setText(menuItemStringId);

        int color = isAllMemories ? dorvevoBlue : dorvevoGray;
        ivIcon.setColorFilter(color);
        tvTitle.setTextColor(color);

        itemView.setSelected(isAllMemories);
    }

    @Override
    public void onClick(View v) {
        selectMenuItem(menuItemStringId);
    }

    private void selectMenuItem(@StringRes int menuItemStringId) {
        Activity activity = drawerMenuAdapter.getActivity();
        // Ids with no case here, including All Memories, only close the drawer.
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

        // Runs after every click, including rows that start nothing.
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
        // A premium user still on a free trial counts as not subscribed and can start a purchase.
        boolean isUserSubscribed = userStore.getUser().isPremium() && !userStore.getUser().isOnFreeTrial();
        if (isUserSubscribed) {
            // todo implement some feature to notify user they are already Plus
            Snackbar.make(activity.getWindow().getDecorView(), "todo: user is already Plus status", Snackbar.LENGTH_SHORT).show();
        } else {
            String contextId = "nav_drawer";
            // The select is logged before the flow starts, so it is recorded even if the purchase
            // later fails or is cancelled.
            analyticsManager.handleUpgradeSelect(contextId);
            // the current time is passed as developer payload to measure purchase duration later
            subscriptionHelper.beginPurchaseFlow(activity,
                    "dorvevo_premium_subscription_9.99",
                    999,
                    Long.toString(System.currentTimeMillis()),
                    new DorvevoSubscriptionHelper(analyticsManager, actionCreator, drawerMenuAdapter));
        }
    }

    /**
     * Static, so the billing callback holds only these three objects and no reference to the view
     * holder that started it.
     */
    private static class DorvevoSubscriptionHelper implements SubscriptionHelper.OnSubscriptionPurchaseFinishedListener {
        private final AnalyticsManager analyticsManager;
        private final ActionCreator actionCreator;
        private final DrawerMenuAdapter adapter;

        public DorvevoSubscriptionHelper(AnalyticsManager analyticsManager, ActionCreator actionCreator, DrawerMenuAdapter adapter) {
            this.analyticsManager = analyticsManager;
            this.actionCreator = actionCreator;
            this.adapter = adapter;
        }

        @Override
        public void onFinish(BillingResult result, Purchase info) {
            // Position 0 is redrawn after every completed purchase.
            adapter.notifyItemChanged(0);

            String contextId = "nav_drawer";
            PaymentRequest paymentRequest = new PaymentRequest();
            paymentRequest.setPackageName(info.getPackageName());
            paymentRequest.setPurchaseToken(info.getToken());
            paymentRequest.setSubscriptionId(info.getSku());
            // Both values are epoch milliseconds; for example, 1,000,500 - 1,000,000 = 500 ms
            // spent in the flow. A payload that is not a decimal long makes parseLong throw
            // NumberFormatException.
            long duration = info.getPurchaseTime() - Long.parseLong(info.getDeveloperPayload());
            analyticsManager.handleUpgradeWithProductId(info.getOrderId(), contextId, null, duration);
            // The payment action gets the package name, token and SKU taken from the purchase.
            actionCreator.create("action_pay_for_plus", new PayForPlusCallAction(paymentRequest));
        }

        @Override
        public void onFailure(BillingResult result) {
            String contextId = "nav_drawer";
            // -1005: purchase cancelled by the user
            if(result.getResponse() == -1005) {
                analyticsManager.handleUpgradeCancel(contextId);
            } else {
                analyticsManager.handleUpgradeError(contextId, result.getMessage());
            }
        }
    }
}
