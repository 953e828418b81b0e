/* Stand-in for the User Messaging Platform (not served by the registries here): consent is not required on this host, so the form loads and is not shown. */
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public void show(Activity activity, OnConsentFormDismissedListener dismissed) {
        dismissed.onConsentFormDismissed(null);
    }
}
