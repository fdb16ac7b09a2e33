/*
 * Pairs a final query string with a subquery string; both start empty rather than null until a
 * setter changes them.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

public class FilterQueryList implements Serializable {
    public String aFinalQuery = "";
    public String aSubquery = "";

    public String getAFinalQuery() { return aFinalQuery; }
    public void setAFinalQuery(String aFinalQuery) { this.aFinalQuery = aFinalQuery; }
    public String getASubquery() { return aSubquery; }
    public void setASubquery(String aSubquery) { this.aSubquery = aSubquery; }
}
