/*
 * Serializable sort choice with a type, display label, column and direction; the no-argument form
 * is DEFAULT on id descending, with a null label.
 */
package com.rallevik.hdshadersformcpe.model;

import com.rallevik.hdshadersformcpe.model.type.SortType;

import java.io.Serializable;

public class SortBy implements Serializable {

    public SortType type;
    public String label;
    public String column;
    public String order;

    public SortBy() {
        type = SortType.DEFAULT;
        column = "id";
        order = "DESC";
    }

    public SortBy(SortType type, String label, String column, String order) {
        this.type = type;
        this.label = label;
        this.column = column;
        this.order = order;
    }
}
