/*
 * Pairs a query string with its query type as text; both start null until set through the fields
 * or the setters.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

public class QueryType implements Serializable {
    public String mQuery = null;
    public String mQueryType = null;

    public String getMQuery() { return mQuery; }
    public void setMQuery(String mQuery) { this.mQuery = mQuery; }
    public String getMQueryType() { return mQueryType; }
    public void setMQueryType(String mQueryType) { this.mQueryType = mQueryType; }
}
