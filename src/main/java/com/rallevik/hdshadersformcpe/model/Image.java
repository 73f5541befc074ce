/*
 * Holds one image name, which starts as an empty string rather than null.
 */
package com.rallevik.hdshadersformcpe.model;

public class Image {

    public String name;

    public Image() {
        name = "";
    }
}
