// Stand-in for the Pontiflex SDK (an ad service, not served by any registry): see README.
package com.pontiflex.mobile.webview.sdk;

import java.util.Map;

/** Registers the user and shows offers. */
public interface IAdManager
{
    /** When the registration form is shown. */
    enum RegistrationMode { RegistrationAdHoc }

    void setRegistrationRequired(boolean registrationRequired);

    void setRegistrationMode(RegistrationMode registrationMode);

    void setRegistrationData(Map<String, String> registrationData);

    boolean hasValidRegistrationData();

    void startRegistrationActivity();

    void startMultiOfferActivity();
}
