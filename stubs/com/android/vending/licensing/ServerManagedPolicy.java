// Stand-in for the License Verification Library (a licence server's client, not served by any
// registry): see README.
package com.android.vending.licensing;

import android.content.Context;

/** The policy that follows the server's settings; with the stand-in server there are none. */
public class ServerManagedPolicy implements Policy
{
    public ServerManagedPolicy(Context context, AESObfuscator obfuscator)
    {
    }
}
