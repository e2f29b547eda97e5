// Stand-in for IdSupplier (MSA OAID SDK): the device ids, when supported.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
