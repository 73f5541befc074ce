/*
 * Holds a title, which is empty rather than null by default.
 */
package com.rallevik.hdshadersformcpe.model;

import java.io.Serializable;

public class Section implements Serializable {

    public String title;

    public Section() {
        title = "";
    }

    public Section(String title) {
        this.title = title;
    }
}
