/*
 * Stand-in for the Kwai monitor SDK's OAID lookup: it asks the MSA device-id stand-in and reports
 * an OAID it gets.
 */
package com.kwai.monitor.oaid;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.kwai.monitor.log.OAIDListener;
import com.kwai.monitor.util.StringUtil;

public class OaidFetcher {
    public static void fetch(Context context, final OAIDListener listener) {
        MdidSdkHelper.InitSdk(context, false, true, false, false, new IIdentifierListener() {
            @Override
            public void onSupport(IdSupplier idSupplier) {
                String oaid = idSupplier.getOAID();
                if (!StringUtil.isEmpty(oaid)) {
                    listener.OnOAIDValid(oaid);
                }
            }
        });
    }
}
