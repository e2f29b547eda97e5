/*
 * Integer ids for the binding variable names, 0 for _all and 1 to 11 for the rest; InnerBrLookup
 * in DataBinderMapperImpl maps each number back to its name.
 */
package com.xw.dddt;

public class BR {
  public static final int _all = 0;

  public static final int bingPhone = 5;

  public static final int dialog = 1;

  public static final int friend = 6;

  public static final int guide = 10;

  public static final int loginType = 3;

  public static final int main = 7;

  public static final int my = 8;

  public static final int phoneLogin = 2;

  public static final int setting = 11;

  public static final int user = 9;

  public static final int web = 4;
}
