/*
 * count_total tells the caller whether more pages remain. For example, with 45 matches and pages
 * of 20, the third page holds the last 5.
 */
package com.rallevik.hdshadersformcpe.connection.response;

import com.rallevik.hdshadersformcpe.model.News;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of items; count_total is the number of matches over all pages.
 */
public class ResponseNews implements Serializable {
    public String status = "";

    public int count_total = 0;

    public List<News> news = new ArrayList<>();
}
