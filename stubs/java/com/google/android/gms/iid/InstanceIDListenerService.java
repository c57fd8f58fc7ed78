// Stand-in for Google Play services' InstanceIDListenerService (gms iid is not served).
// A plain Service; onTokenRefresh is called by whoever hands the app a new token.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
