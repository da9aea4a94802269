// Stand-in for the old AdMob SDK (an ad service, not served by any registry): see README.
// It fills no ad: every load answers "no fill" to the listener, later, on the main thread.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** A banner view. */
public class AdView extends FrameLayout implements Ad
{
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private AdListener _adListener = null;
    private int _pendingLoads = 0;

    public AdView(Activity activity, AdSize adSize, String publisherId)
    {
        super(activity);
    }

    public void setAdListener(AdListener adListener)
    {
        _adListener = adListener;
    }

    public boolean isReady()
    {
        return false;
    }

    /** True while a load waits for its answer. */
    public boolean isRefreshing()
    {
        return _pendingLoads > 0;
    }

    public void loadAd(AdRequest adRequest)
    {
        ++_pendingLoads;
        _handler.post(new Runnable()
        {
            public void run()
            {
                --_pendingLoads;
                if (_adListener != null)
                    _adListener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.NO_FILL);
            }
        });
    }
}
