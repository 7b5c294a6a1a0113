package com.meltavan.cloudsign.model;

/**
 * The results part of an UpdateResponse.
 */
public class UpdateResults {
}
