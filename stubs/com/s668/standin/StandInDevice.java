/*
 * The stand-in device behind the attribution and device-id stand-ins (AppLog, MSA, the Kwai vendor
 * lookups). Its OAID is one setting, the system property s668.device.oaid (for example
 * -Ds668.device.oaid=...); unset, the device has none.
 */
package com.s668.standin;

public class StandInDevice {
    public static String oaid() {
        return System.getProperty("s668.device.oaid", "");
    }
}
