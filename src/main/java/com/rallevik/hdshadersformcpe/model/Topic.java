/*
 * Serializable topic record whose no-argument form has id -1, the value SearchFilter.isDefault
 * checks for. Both constructors fill the unset text fields with empty strings, set priority,
 * created_at and last_update to -1, and set featured to 0.
 */
package com.rallevik.hdshadersformcpe.model;

import java.io.Serializable;

public class Topic implements Serializable {

    public long id;
    public String name;
    public String icon;
    public String color;
    public long priority;
    public long featured;
    public long created_at;
    public long last_update;

    public Topic() {
        id = -1;
        name = "";
        icon = "";
        color = "";
        priority = -1;
        featured = 0;
        created_at = -1;
        last_update = -1;
    }

    public Topic(long id, String name) {
        this.id = id;
        this.name = name;
        icon = "";
        color = "";
        priority = -1;
        featured = 0;
        created_at = -1;
        last_update = -1;
    }
}
