// Stand-in for the License Verification Library (a licence server's client, not served by any
// registry): see README.
package com.android.vending.licensing;

/** Decides on access from the licence server's responses. */
public interface Policy
{
    /** A response of the licence server. */
    enum LicenseResponse { LICENSED, NOT_LICENSED, RETRY }
}
