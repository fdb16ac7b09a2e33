/*
 * Carries an error message; it is empty, not null, until set.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

public class ErrorResponse implements Serializable {
    public String message = "";

    public String getMessage() { return message; }
}
