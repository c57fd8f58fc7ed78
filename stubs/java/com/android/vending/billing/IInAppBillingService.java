// Stand-in for the Play billing AIDL interface IInAppBillingService (not served by any registry).
// Only the members the app calls. The default service answers unpaid: billing is reported
// available, but every buy request is answered "3: Billing Unavailable", so no purchase is ever
// made. Tests may put another service in place through Stub.setService.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public interface IInAppBillingService {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                        String developerPayload) throws RemoteException;

    abstract class Stub implements IInAppBillingService {
        private static final IInAppBillingService UNPAID = new Stub() {
            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                return 0;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                       String developerPayload) {
                Bundle bundle = new Bundle();
                bundle.putInt("RESPONSE_CODE", 3);
                return bundle;
            }
        };

        private static IInAppBillingService service = UNPAID;

        /** The binder is not read: the stand-in serves every binding. */
        public static IInAppBillingService asInterface(IBinder binder) {
            return service;
        }

        /** For tests; null puts the unpaid service back. */
        public static void setService(IInAppBillingService replacement) {
            service = replacement != null ? replacement : UNPAID;
        }
    }
}
