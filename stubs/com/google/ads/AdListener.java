// Stand-in for the old AdMob SDK (an ad service, not served by any registry): see README.
package com.google.ads;

/** Told what became of an ad. */
public interface AdListener
{
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);

    void onPresentScreen(Ad ad);

    void onDismissScreen(Ad ad);

    void onLeaveApplication(Ad ad);
}
