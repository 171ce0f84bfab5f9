/*
 * Stand-in for the Meizu OAID service (see VendorOaid).
 */
package com.kwai.monitor.oaid.vendor;

import android.content.Context;

public class MeizuOaid extends VendorOaid {
    public MeizuOaid(Context context) {
        super("Meizu");
    }
}
