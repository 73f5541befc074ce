/*
 * Sent by API.addComment; Gson writes the three fields as the JSON keys news_id, user_app_id and
 * comment.
 */
package com.rallevik.hdshadersformcpe.model;

import java.io.Serializable;

/**
 * The body of a new review.
 */
public class CommentBody implements Serializable {

    public long news_id;
    public long user_app_id;
    public String comment;

    public CommentBody(long news_id, long user_app_id, String comment) {
        this.news_id = news_id;
        this.user_app_id = user_app_id;
        this.comment = comment;
    }
}
