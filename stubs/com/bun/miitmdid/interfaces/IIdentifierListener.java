// Stand-in for IIdentifierListener (MSA OAID SDK): receives whether device ids are supported.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
