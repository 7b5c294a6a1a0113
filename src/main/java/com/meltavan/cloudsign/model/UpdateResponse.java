/*
 * Wraps one UpdateResults value in a results field with getter and setter.
 */
package com.meltavan.cloudsign.model;

public class UpdateResponse {
    private UpdateResults results;

    public UpdateResults getResults() {
        return results;
    }

    public void setResults(UpdateResults results) {
        this.results = results;
    }
}
