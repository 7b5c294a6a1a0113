package com.meltavan.cloudsign.model;

/**
 * The results part of a ValidateResponse.
 */
public class ValidateResults {
}
