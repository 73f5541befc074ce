/*
 * Serializable, so a whole item can be put into an Intent extra or a Bundle. The numeric fields
 * default to 0 and the strings to empty when the JSON lacks them.
 */
package com.rallevik.hdshadersformcpe.model;

import com.rallevik.hdshadersformcpe.model.type.SourceType;

import java.io.Serializable;

import util.HashUtils;

/**
 * One catalogue item as the backend sends it; field names are the JSON names. image is a file
 * name under the backend's uploads/news/, url the downloadable file (or a link).
 */
public class News implements Serializable {

    public long id = -1;
    public String title = "";
    public String content = "";
    public String image = "";
    public String url = "";
    public String type = "";
    public String creator = "";
    public long total_view;
    public long total_comment;
    public long featured;
    public long date;
    public long created_at;
    public long last_update;
    public boolean draft;

    /**
     * Set by the app, not sent by the backend.
     */
    public SourceType source_type = null;

    /**
     * Returns the draft flag as read from the JSON.
     */
    public boolean isDraft() {
        return draft;
    }

    public String generateKey() {
        // Hashes title and url, joined with no separator, into a 32-character MD5 hex key, so the
        // same pair gives the same key on every run.
        return HashUtils.hash(this.title + this.url);
    }
}
