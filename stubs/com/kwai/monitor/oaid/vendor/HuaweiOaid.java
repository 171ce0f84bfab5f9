/*
 * Stand-in for the Huawei OAID service (see VendorOaid).
 */
package com.kwai.monitor.oaid.vendor;

import android.content.Context;

public class HuaweiOaid extends VendorOaid {
    public HuaweiOaid(Context context) {
        super("Huawei");
    }
}
