/*
 * Wraps one ValidateResults value in a results field with getter and setter.
 */
package com.meltavan.cloudsign.model;

public class ValidateResponse {
    private ValidateResults results;

    public ValidateResults getResults() {
        return results;
    }

    public void setResults(ValidateResults results) {
        this.results = results;
    }
}
