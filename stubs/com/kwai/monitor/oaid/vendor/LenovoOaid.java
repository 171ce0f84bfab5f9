/*
 * Stand-in for the Lenovo OAID service (see VendorOaid).
 */
package com.kwai.monitor.oaid.vendor;

import android.content.Context;

public class LenovoOaid extends VendorOaid {
    public LenovoOaid(Context context) {
        super("Lenovo");
    }
}
