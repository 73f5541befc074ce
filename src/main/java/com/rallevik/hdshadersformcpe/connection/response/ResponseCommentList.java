/*
 * Gson fills these fields from the JSON keys of the same names, and a key missing from the answer
 * leaves the default shown here.
 */
package com.rallevik.hdshadersformcpe.connection.response;

import com.rallevik.hdshadersformcpe.model.Comment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of an item's reviews, newest first; count_total is the item's number of reviews.
 */
public class ResponseCommentList implements Serializable {
    public String status = "";

    public int count_total = 0;

    public List<Comment> comments = new ArrayList<>();
}
