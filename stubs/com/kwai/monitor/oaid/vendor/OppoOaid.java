/*
 * Stand-in for the Oppo OAID service (see VendorOaid).
 */
package com.kwai.monitor.oaid.vendor;

import android.content.Context;

public class OppoOaid extends VendorOaid {
    public OppoOaid(Context context) {
        super("Oppo");
    }
}
