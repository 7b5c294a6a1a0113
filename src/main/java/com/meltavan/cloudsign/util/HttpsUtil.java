/*
 * Declares an empty public class with no fields or methods.
 */
package com.meltavan.cloudsign.util;

public class HttpsUtil {
}
