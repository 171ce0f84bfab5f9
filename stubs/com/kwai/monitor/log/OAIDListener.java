/*
 * Stand-in for the Kwai monitor SDK: the OAID listener.
 */
package com.kwai.monitor.log;

public interface OAIDListener {
    void OnOAIDValid(String oaid);
}
