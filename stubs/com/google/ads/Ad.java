// Stand-in for the old AdMob SDK (an ad service, not served by any registry): see README.
package com.google.ads;

/** An ad that can be loaded. */
public interface Ad
{
    boolean isReady();

    void loadAd(AdRequest adRequest);
}
