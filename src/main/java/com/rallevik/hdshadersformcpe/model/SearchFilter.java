/*
 * Pairs a Topic with a SortBy, each defaulting to its no-argument form. isDefault is true only for
 * topic id -1 with sort type DEFAULT, which the no-argument constructor produces.
 */
package com.rallevik.hdshadersformcpe.model;

import com.rallevik.hdshadersformcpe.model.type.SortType;

import java.io.Serializable;

public class SearchFilter implements Serializable {

    public SortBy sort_by = new SortBy();
    public Topic topic = new Topic();

    public SearchFilter() {
    }

    public SearchFilter(Topic topic) {
        this.topic = topic;
    }

    public SearchFilter(Topic topic, SortBy sort_by) {
        this.topic = topic;
        this.sort_by = sort_by;
    }

    public boolean isDefault() {
        return (topic.id == -1 && sort_by.type == SortType.DEFAULT);
    }
}
