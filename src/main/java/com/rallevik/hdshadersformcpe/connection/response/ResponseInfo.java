/*
 * Serializable response holder with a status string and an Info object that stays null until it is
 * set.
 */
package com.rallevik.hdshadersformcpe.connection.response;

import com.rallevik.hdshadersformcpe.model.Info;

import java.io.Serializable;

public class ResponseInfo implements Serializable {
    public String status = "";

    public Info info = null;
}
