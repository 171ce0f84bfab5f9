/*
 * Stand-in for the Nubia OAID service (see VendorOaid).
 */
package com.kwai.monitor.oaid.vendor;

import android.content.Context;

public class NubiaOaid extends VendorOaid {
    public NubiaOaid(Context context) {
        super("Nubia");
    }
}
