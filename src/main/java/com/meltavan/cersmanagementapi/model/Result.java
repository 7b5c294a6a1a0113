/*
 * Outer JSON wrapper whose single field serializes as the "results" object, e.g.
 * {"results":{...}}.
 */
package com.meltavan.cersmanagementapi.model;

/**
 * Result（回显）
 *
 */
public class Result {

    private Results results;

    public Result(Results results) {
        this.results = results;
    }

    public Results getResults() {
        return results;
    }

    public void setResults(Results results) {
        this.results = results;
    }
}
