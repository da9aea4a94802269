// Stand-in for the License Verification Library (a licence server's client, not served by any
// registry): see README. It always refuses: there is no licence server to ask.
package com.android.vending.licensing;

import android.content.Context;

/** Asks the licence server whether this app is licensed. */
public class LicenseChecker
{
    public LicenseChecker(Context context, Policy policy, String encodedPublicKey)
    {
    }

    /** Refuses, every time. */
    public void checkAccess(LicenseCheckerCallback callback)
    {
        callback.dontAllow();
    }

    /** Holds no connection, so it releases nothing. */
    public void onDestroy()
    {
    }
}
