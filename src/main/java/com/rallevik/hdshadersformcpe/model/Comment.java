/*
 * Gson reads each review into these fields by JSON name, and id and user_app_id stay -1 when the
 * answer omits them.
 */
package com.rallevik.hdshadersformcpe.model;

import java.io.Serializable;

/**
 * One review of an item. status "SHOW" shows it; created_at is in milliseconds.
 */
public class Comment implements Serializable {

    public long id = -1;
    public long user_app_id = -1;
    public String name = "";
    public String image = "";
    public String comment = "";
    public String status = "";
    public long created_at;
}
