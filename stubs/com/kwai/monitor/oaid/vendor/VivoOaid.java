/*
 * Stand-in for the Vivo OAID service (see VendorOaid).
 */
package com.kwai.monitor.oaid.vendor;

import android.content.Context;

public class VivoOaid extends VendorOaid {
    public VivoOaid(Context context) {
        super("Vivo");
    }
}
