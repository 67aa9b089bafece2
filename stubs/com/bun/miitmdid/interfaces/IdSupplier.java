// Stands in for the MSA OAID SDK's com.bun.miitmdid.interfaces.IdSupplier (the device ids it supplies).
// A plain stand-in, not the real device-id service.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
