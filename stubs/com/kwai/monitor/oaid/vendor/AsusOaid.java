/*
 * Stand-in for the Asus OAID service (see VendorOaid).
 */
package com.kwai.monitor.oaid.vendor;

import android.content.Context;

public class AsusOaid extends VendorOaid {
    public AsusOaid(Context context) {
        super("Asus");
    }
}
