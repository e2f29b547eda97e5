// Stands in for the GDT ad SDK: the data bound to a native express ad view.
package com.qq.e.comm.pi;

public class AdData {
    private final int adPatternType;

    public AdData(int adPatternType) {
        this.adPatternType = adPatternType;
    }

    public int getAdPatternType() { return adPatternType; }
}
