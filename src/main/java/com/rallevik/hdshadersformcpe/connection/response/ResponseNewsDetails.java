/*
 * news starts as an empty News with id -1, so an answer without that key leaves id -1 rather than
 * null.
 */
package com.rallevik.hdshadersformcpe.connection.response;

import com.rallevik.hdshadersformcpe.model.News;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One item with the names of its topics and its gallery images.
 */
public class ResponseNewsDetails implements Serializable {
    public String status = "";

    public News news = new News();

    public List<String> topics = new ArrayList<>();

    public List<String> gallery = new ArrayList<>();
}
