/*
 * Serializable response holder with status and message strings, each defaulting to an empty
 * string.
 */
package com.rallevik.hdshadersformcpe.connection.response;

import java.io.Serializable;

public class ResponseDevice implements Serializable {
    public String status = "";

    public String message = "";
}
