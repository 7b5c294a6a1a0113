/*
 * Declares nothing except a private constant SUCCESS with value 1.
 */
package com.meltavan.cloudsign.util;

public class CoreUtil {
    private static final int SUCCESS = 1;

}
