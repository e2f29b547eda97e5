/*
 * Holds the app's custom permission names as string constants in a nested permission class, so
 * code can refer to them without repeating literals.
 */
package com.xw.dddt;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.xw.dddt.permission.C2D_MESSAGE";

    public static final String KW_SDK_BROADCAST = "com.xw.dddt.permission.KW_SDK_BROADCAST";

    public static final String MESSAGE = "com.xw.dddt.push.permission.MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.xw.dddt.permission.MIPUSH_RECEIVE";
  }
}
