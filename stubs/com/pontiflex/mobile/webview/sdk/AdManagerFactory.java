// Stand-in for the Pontiflex SDK (an ad service, not served by any registry): see README.
// Its manager keeps what it is set; no registration ever happens, and the start calls only log.
package com.pontiflex.mobile.webview.sdk;

import android.app.Application;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Makes the ad manager. */
public class AdManagerFactory
{
    private static final String TAG = "AdManagerFactory";

    public static IAdManager createInstance(Application application)
    {
        return new AdManager();
    }

    private static class AdManager implements IAdManager
    {
        private boolean _registrationRequired = true;
        private RegistrationMode _registrationMode = RegistrationMode.RegistrationAdHoc;
        private final Map<String, String> _registrationData = new HashMap<String, String>();

        public void setRegistrationRequired(boolean registrationRequired)
        {
            _registrationRequired = registrationRequired;
        }

        public void setRegistrationMode(RegistrationMode registrationMode)
        {
            _registrationMode = registrationMode;
        }

        public void setRegistrationData(Map<String, String> registrationData)
        {
            _registrationData.putAll(registrationData);
        }

        public boolean hasValidRegistrationData()
        {
            return false;
        }

        public void startRegistrationActivity()
        {
            Log.i(TAG, "Registration asked for");
        }

        public void startMultiOfferActivity()
        {
            Log.i(TAG, "Offers asked for");
        }
    }
}
