/*
 * Stand-in for the Xiaomi OAID service (see VendorOaid).
 */
package com.kwai.monitor.oaid.vendor;

import android.content.Context;

public class XiaomiOaid extends VendorOaid {
    public XiaomiOaid(Context context) {
        super("Xiaomi");
    }
}
