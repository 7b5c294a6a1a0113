/*
 * Public carrier for the package-private IActivityPath route constants, readable as ARouterUtil
 * fields.
 */
package com.meltavan.hbhx.couple.util;

public class ARouterUtil implements IActivityPath {

}
