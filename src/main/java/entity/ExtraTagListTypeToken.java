/*
 * The anonymous subclass keeps ArrayList<String> as its generic supertype, which erasure would
 * otherwise lose.
 */
package entity;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The type of a bookmark's stored extra tag list, for Gson.
 */
public final class ExtraTagListTypeToken {
    public final Type type = new TypeToken<ArrayList<String>>() {}.getType();
}
