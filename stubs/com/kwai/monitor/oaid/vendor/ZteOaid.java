/*
 * Stand-in for the Zte OAID service (see VendorOaid).
 */
package com.kwai.monitor.oaid.vendor;

import android.content.Context;

public class ZteOaid extends VendorOaid {
    public ZteOaid(Context context) {
        super("Zte");
    }
}
