/*
 * Filled by Gson through the no-argument constructor. The JSON key is topic, singular, unlike the
 * topics key in ResponseTopic.
 */
package com.rallevik.hdshadersformcpe.connection.response;

import com.rallevik.hdshadersformcpe.model.News;
import com.rallevik.hdshadersformcpe.model.Topic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The home block: every topic and the featured items.
 */
public class ResponseHome implements Serializable {
    public String status = "";

    public List<Topic> topic = new ArrayList<>();

    public List<News> featured = new ArrayList<>();
}
