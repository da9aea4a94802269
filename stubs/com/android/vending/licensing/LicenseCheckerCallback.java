// Stand-in for the License Verification Library (a licence server's client, not served by any
// registry): see README.
package com.android.vending.licensing;

/** Told the result of a licence check. */
public interface LicenseCheckerCallback
{
    /** Why a check could not be made. */
    enum ApplicationErrorCode { CHECK_IN_PROGRESS, MISSING_PERMISSION }

    void allow();

    void dontAllow();

    void applicationError(ApplicationErrorCode errorCode);
}
