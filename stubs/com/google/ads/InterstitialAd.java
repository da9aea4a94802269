// Stand-in for the old AdMob SDK (an ad service, not served by any registry): see README.
package com.google.ads;

/** A full-screen ad; this stand-in never has one ready. */
public class InterstitialAd implements Ad
{
    public boolean isReady()
    {
        return false;
    }

    public void loadAd(AdRequest adRequest)
    {
    }

    /** Shows the ad when it is ready; it never is. */
    public void show()
    {
    }
}
