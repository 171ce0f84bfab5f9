/*
 * Stand-in for the device makers' OAID services that the Kwai monitor SDK asks: each answers the
 * stand-in device's OAID and logs that it was asked.
 */
package com.kwai.monitor.oaid.vendor;

import android.util.Log;

import com.s668.standin.StandInDevice;

class VendorOaid {
    private final String vendor;

    VendorOaid(String vendor) {
        this.vendor = vendor;
    }

    public String getOAID() {
        Log.i("VendorOaid", vendor + " asked");
        return StandInDevice.oaid();
    }
}
