/*
 * Holds the app's custom push message permission name as a constant.
 */
package com.meltavan.isme;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.meltavan.isme.permission.JPUSH_MESSAGE";
  }
}
