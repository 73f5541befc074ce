/*
 * Serializable response holder pairing a string code with a User, both starting as non-null empty
 * values.
 */
package com.rallevik.hdshadersformcpe.connection.response;

import com.rallevik.hdshadersformcpe.model.User;

import java.io.Serializable;

public class ResponseCode implements Serializable {
    public String code = "";

    public User user = new User();
}
