/*
 * Holds one permission name as a string constant in a nested class.
 */
package com.fenvedex.internet;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.obvarex.mypage.sys.permission.C2D_MESSAGE";
  }
}
