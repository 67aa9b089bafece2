// Stands in for the MSA OAID SDK's com.bun.miitmdid.interfaces.IIdentifierListener (result callback).
// A plain stand-in, not the real device-id service.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
