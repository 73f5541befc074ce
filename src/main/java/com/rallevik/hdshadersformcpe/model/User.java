/*
 * Serializable record whose id starts at -1 and whose text fields start empty rather than null.
 */
package com.rallevik.hdshadersformcpe.model;

import java.io.Serializable;

/**
 * User model.
 */
public class User implements Serializable {

    public long id = -1;
    public String name = "";
    public String email = "";
    public String password = "";
    public String image = "";

}
