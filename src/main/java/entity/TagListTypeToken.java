/*
 * The same ArrayList<String> type as ExtraTagListTypeToken, which Gson needs to read the JSON list
 * back.
 */
package entity;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The type of a bookmark's stored tag list, for Gson.
 */
public final class TagListTypeToken {
    public final Type type = new TypeToken<ArrayList<String>>() {}.getType();
}
