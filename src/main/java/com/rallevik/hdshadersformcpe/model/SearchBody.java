/*
 * Serializable paging and query parameters, defaulting to page 1 of 20 items, ordered by id
 * descending, with -1 in topic_id and feat.
 */
package com.rallevik.hdshadersformcpe.model;

import java.io.Serializable;

public class SearchBody implements Serializable {

    public int page;
    public int count;
    public String q;
    public String col;
    public String ord;
    public long topic_id;
    public int feat;

    public SearchBody() {
        page = 1;
        count = 20;
        q = "";
        col = "id";
        ord = "DESC";
        topic_id = -1;
        feat = -1;
    }

    /**
     * Text search: topic_id and feat stay -1.
     */
    public SearchBody(int page, int count, String q) {
        col = "id";
        ord = "DESC";
        topic_id = -1;
        feat = -1;
        this.page = page;
        this.count = count;
        this.q = q;
    }

    /**
     * Featured query: q is an empty string rather than null.
     */
    public SearchBody(int page, int count, int feat) {
        q = "";
        col = "id";
        ord = "DESC";
        topic_id = -1;
        this.page = page;
        this.count = count;
        this.feat = feat;
    }
}
