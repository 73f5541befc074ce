/*
 * Only one value exists; a News from anywhere else has null here.
 */
package com.rallevik.hdshadersformcpe.model.type;

/**
 * Where a News handed to the details screen came from. SAVED items are drawn from the bookmark
 * row without a request.
 */
public enum SourceType {
    SAVED
}
