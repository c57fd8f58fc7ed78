/*
 * Network test screen: onCreate builds an EverStoreManagerImpl for this activity, inflates the
 * test layout and binds its buttons. Their clicks reach the @OnClick handlers below through the
 * view binder. onDestroy releases the held Rx subscription when one is set.
 */
package com.dorvevo.everalbumapp.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.evernet.models.response.PriorityResponse;
import com.dorvevo.everstore.EverStoreManagerImpl;

import java.util.Collection;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import rx.Subscription;

public class TempNetworkTestActivity extends BaseActivity {

	@Inject
	EverStoreManagerImpl everStoreManager;

	public static final String TAG = TempNetworkTestActivity.class.getSimpleName();
	private Subscription subscription;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		everStoreManager = new EverStoreManagerImpl(this);

		setContentView(R.layout.activity_temp_network);
		// Must follow setContentView, since binding looks the buttons up in the layout just
		// inflated and fails on a missing view.
		ButterKnife.bind(this);

		new Callback<Collection<PriorityResponse>>() {
			@Override
			public void success(Collection<PriorityResponse> priorityResponses, Response response) {
				for (PriorityResponse memorable : priorityResponses) {

				}
				String page = new String(((TypedByteArray) response.getBody()).getBytes());
				Log.d(TAG, page);
			}

			@Override
			public void failure(RetrofitError error) {

			}
		};
	}

	@Override
	protected void onDestroy() {
		// Null until something subscribes; unsubscribing here stops callbacks from reaching an
		// activity that is being destroyed.
		if (subscription != null) {
			subscription.unsubscribe();
		}
		super.onDestroy();
	}

	/**
	 * Each handler receives the clicked button; the ids here are the ones the view binder
	 * resolves.
	 */
	@OnClick(R.id.localSyncButton)
	public void localSync(View view) {
	}

	@OnClick(R.id.remoteSyncButton)
	public void remoteSync(View view) {
	}

	@OnClick(R.id.priortyButton)
	public void getPriorityList(View view) {
	}

	@OnClick(R.id.uploadButton)
	public void uploadMemorables(View view) {

	}

	@OnClick(R.id.uploadAssetButton)
	public void uploadAsset(View view) {

	}

	@OnClick(R.id.getMemorablesButton)
	public void getMemorables(View view) {

	}

	@OnClick(R.id.deleteMemorables)
	public void deleteMemorables(View view) {

	}
}
