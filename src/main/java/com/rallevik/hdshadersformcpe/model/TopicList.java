/*
 * Wraps a list of topics that starts empty by default; the second constructor keeps the given list
 * itself.
 */
package com.rallevik.hdshadersformcpe.model;

import java.util.ArrayList;
import java.util.List;

public class TopicList {

    public List<Topic> topics;

    public TopicList() {
        topics = new ArrayList<>();
    }

    public TopicList(List<Topic> topics) {
        this.topics = topics;
    }
}
