/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package com.meltavan.hbhx.couple.entity;

public class VisitorDetailEntity {

}
