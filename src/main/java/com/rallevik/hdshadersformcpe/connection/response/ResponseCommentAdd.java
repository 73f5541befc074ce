/*
 * Serializable response holder carrying a string code and a Comment, both initialized to non-null
 * empty defaults rather than null.
 */
package com.rallevik.hdshadersformcpe.connection.response;

import com.rallevik.hdshadersformcpe.model.Comment;

import java.io.Serializable;

public class ResponseCommentAdd implements Serializable {
    public String code = "";

    public Comment comment = new Comment();
}
