/*
 * Serializable holder whose featured_tag starts at 0, while active stays null until set.
 */
package com.rallevik.hdshadersformcpe.model;

import java.io.Serializable;

public class Info implements Serializable {

    public Integer featured_tag;
    public Boolean active;

    public Info() {
        featured_tag = 0;
    }
}
