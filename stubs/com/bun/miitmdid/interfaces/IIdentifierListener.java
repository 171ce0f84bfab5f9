/*
 * Stand-in for the MSA device-id service: the listener it answers.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier idSupplier);
}
