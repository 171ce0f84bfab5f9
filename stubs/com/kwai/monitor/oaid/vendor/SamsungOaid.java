/*
 * Stand-in for the Samsung OAID service (see VendorOaid).
 */
package com.kwai.monitor.oaid.vendor;

import android.content.Context;

public class SamsungOaid extends VendorOaid {
    public SamsungOaid(Context context) {
        super("Samsung");
    }
}
