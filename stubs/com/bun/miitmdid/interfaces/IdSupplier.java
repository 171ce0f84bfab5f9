/*
 * Stand-in for the MSA device-id service: what it supplies.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
