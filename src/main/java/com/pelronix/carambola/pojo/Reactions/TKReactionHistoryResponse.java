package com.pelronix.carambola.pojo.Reactions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of the reaction-history and SharePoint audit-log uploads; statusCode 200 means the server
 * took them. Callers read it through getStatusCode().
 */
@SuppressWarnings("serial")
public class TKReactionHistoryResponse implements Serializable {

    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
