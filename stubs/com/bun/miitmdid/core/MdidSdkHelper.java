/*
 * Stand-in for the MSA device-id service (its native part is the empty library msaoaidsec that the
 * build makes). A device with an OAID answers at once (1008610, result ok); one without is not
 * supported (1008612) and answers nothing.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.s668.standin.StandInDevice;

public class MdidSdkHelper {
    public static boolean InitCert(Context context, String cert) {
        Log.i("MdidSdkHelper", "InitCert " + cert.length() + " chars");
        return !cert.isEmpty();
    }

    public static int InitSdk(Context context, boolean isLogOn, boolean isGetOAID, boolean isGetVAID, boolean isGetAAID, IIdentifierListener listener) {
        final String oaid = StandInDevice.oaid();
        if (oaid.isEmpty()) {
            return 1008612;
        }
        listener.onSupport(new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return 1008610;
    }
}
