// Stand-in for the old AdMob SDK (an ad service, not served by any registry): see README.
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

/** What an ad is asked for with: the testing flag and the test devices. */
public class AdRequest
{
    /** The device id that stands for the emulator. */
    public static final String TEST_EMULATOR = "TEST_EMULATOR";

    /** Why no ad came. */
    public enum ErrorCode { NO_FILL }

    private boolean _testing = false;
    private final Set<String> _testDevices = new HashSet<String>();

    public void setTesting(boolean testing)
    {
        _testing = testing;
    }

    public void addTestDevice(String testDevice)
    {
        _testDevices.add(testDevice);
    }
}
