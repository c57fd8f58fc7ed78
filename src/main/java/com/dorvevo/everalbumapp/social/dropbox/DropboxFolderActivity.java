package com.dorvevo.everalbumapp.social.dropbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.c.sharing.SharePayload;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.stores.actions.payloads.PayloadAction;

/**
 * Lets the user pick the Dropbox folders to import after the Dropbox login. The button activates the
 * Dropbox import with the login token and the picked folders; an expired token ends the screen
 * with RESULT_TOKEN_EXPIRED, so the caller starts the login again.
 */
public class DropboxFolderActivity extends BaseActivity {

    public static final int RESULT_TOKEN_EXPIRED = 3;

    @BindView(R.id.toolbar) Toolbar toolbar;

    Dispatcher dispatcher;

    public static Intent createIntent(Context context, String oAuthToken) {
        return new Intent(context, DropboxFolderActivity.class).putExtra("DropboxFolderActivity.token", oAuthToken);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appComponent().inject(this);
        setContentView(R.layout.activity_dropbox_folder);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, DropboxFolderFragment.newInstance(getToken()))
                    .commit();
        }
    }

    private String getToken() {
        return getIntent().getStringExtra("DropboxFolderActivity.token");
    }

    @OnClick(R.id.fab)
    public void onClickFab() {
        DropboxFolderFragment fragment = (DropboxFolderFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        dispatcher.dispatch("a_activate_import_source",
                new PayloadAction(new SharePayload(getToken(), "dropbox", fragment.getSelectedFolders())));
        setResult(Activity.RESULT_OK);
        finish();
    }
}
