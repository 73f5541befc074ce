/*
 * Four sort choices, and DEFAULT comes first, so its ordinal is 0.
 */
package com.rallevik.hdshadersformcpe.model.type;

/**
 * The sort options offered by the search filter (MyApplication.initSortOptions).
 */
public enum SortType {
    DEFAULT, OLD_TIME, HIGH_VIEW, LOW_VIEW
}
