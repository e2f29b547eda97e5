// Stands in for the GDT ad SDK: the size (dp) asked of a native express ad; a height of 0 or less means automatic.
package com.qq.e.ads.nativ;

public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
