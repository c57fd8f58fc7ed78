/*
 * Header row of the album screen. The constructor binds the title label, subtitle and add button,
 * injects the event bus, and wires the button to post an OnAddToAlbumClickedEvent. After that,
 * callers set the texts and status with setHeader and switch editing with setLockedForEditing and
 * exitEditMode; all of these forward to the TapToEditLabel, and the adapter's bind(int) does
 * nothing.
 */
package com.dorvevo.everalbumapp.albums.viewholders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.adapters.SelectableMemorableAdapter;
import com.dorvevo.everalbumapp.di.ViewsComponent;
import com.dorvevo.everalbumapp.views.TapToEditLabel;
import com.dorvevo.b.events.EventBus;

public class AlbumHeaderViewHolder extends SelectableMemorableAdapter.CellViewHolder {

    @BindView(R.id.browser_header_container)
    RelativeLayout header;

    @BindView(R.id.browser_header_title_label)
    TapToEditLabel headerTitleLabel;

    @BindView(R.id.browser_header_subtitle)
    TextView headerSubtitle;

    @BindView(R.id.add_to_album)
    ImageButton addToAlbumButton;

    EventBus eventBus;

    public AlbumHeaderViewHolder(View itemView, boolean isEditable) {
        super(itemView);
        // Fills the @BindView fields through AlbumHeaderViewHolder_ViewBinding. It must run before
        // headerTitleLabel and addToAlbumButton are touched below, or those fields are still null.
        ButterKnife.bind(this, itemView);
        // Sets eventBus through AlbumHeaderViewHolder_MembersInjector, so the click listener finds
        // a bus whenever it fires.
        ViewsComponent.builder().appComponent(DorvevoApp.getInstance().getAppComponent()).build().inject(this);
        // The constructor flag goes straight to setLockedForEditing, the same call that
        // setLockedForEditing(boolean) makes later.
        headerTitleLabel.setLockedForEditing(isEditable);
        addToAlbumButton.setVisibility(View.VISIBLE);
        addToAlbumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventBus.post(new OnAddToAlbumClickedEvent());
            }
        });
    }

    @Override
    public void bind(int i) {
        // NO-OP
    }

    public void setHeader(final String titleLabelText, String subtitle, String albumStatus) {
        headerTitleLabel.setLabelText(titleLabelText);
        headerTitleLabel.setAlbumStatus(albumStatus);
        headerSubtitle.setText(subtitle);
    }

    public void setLockedForEditing(boolean editable) {
        headerTitleLabel.setLockedForEditing(editable);
    }

    public void exitEditMode() {
        headerTitleLabel.exitEditMode();
    }

    public String getAlbumStatus() {
        return headerTitleLabel.getAlbumStatus();
    }

}
