/*
 * Holds a shader entry's text, image resources, rating and link, all set once through the
 * constructor; only title and url have getters.
 */
package com.rallevik.hdshadersformcpe.model;

import util.HashUtils;

public class Shader {

    private int[] bigImages;
    private String blueAreaText;
    private int description;
    private int[] descriptionImages;
    private String id;
    private int rating;
    private String redAreaText;
    private int smallImage;
    private String title;
    private String url;

    /**
     * The arrays are stored by reference, not copied.
     */
    public Shader(int[] bigImages, String blueAreaText, int description, int[] descriptionImages, String id, int rating, String redAreaText, int smallImage, String title, String url) {
        this.bigImages = bigImages;
        this.blueAreaText = blueAreaText;
        this.description = description;
        this.descriptionImages = descriptionImages;
        this.id = id;
        this.rating = rating;
        this.redAreaText = redAreaText;
        this.smallImage = smallImage;
        this.title = title;
        this.url = url;
    }

    /**
     * The key depends only on title and url joined together, so pairs whose joins match, such as
     * "ab"+"c" and "a"+"bc", get the same key; a null part joins as the text "null".
     */
    public String generateKey(){
        return HashUtils.hash(this.title+this.url);
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
