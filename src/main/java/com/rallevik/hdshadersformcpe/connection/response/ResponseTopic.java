/*
 * Answers both getListTopic and getListTopicName. Gson fills the fields by JSON key, and topics
 * starts empty, so an absent key never leaves it null.
 */
package com.rallevik.hdshadersformcpe.connection.response;

import com.rallevik.hdshadersformcpe.model.Topic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of topics (or all of them); count_total is the number of topics over all pages.
 */
public class ResponseTopic implements Serializable {
    public String status = "";

    public int count_total = 0;

    public List<Topic> topics = new ArrayList<>();
}
