/*
 * An immutable holder for one pager page, with all three values fixed in the constructor.
 */
package com.rallevik.hdshadersformcpe.model;

/**
 * One page of the intro and shop pagers: a title, a text and a drawable.
 */
public class ShopItem {

    private final String title;
    private final String description;
    /**
     * A drawable resource id, not an image: it is passed to setImageResource or getDrawable.
     */
    private final int image;

    public ShopItem(String title, String description, int image) {
        this.title = title;
        this.description = description;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getImage() {
        return image;
    }
}
