// Stand-in for the old AdMob SDK (an ad service, not served by any registry): see README.
package com.google.ads;

/** The size of a banner. */
public class AdSize
{
    /** The standard banner. */
    public static final AdSize BANNER = new AdSize();

    private AdSize()
    {
    }
}
