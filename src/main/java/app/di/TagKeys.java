/*
 * Holds prebuilt JsonReader option tables for matching JSON field names, one with a single name
 * and one with four.
 */
package app.di;

import com.airbnb.lottie.parser.moshi.JsonReader;

public class TagKeys {
    public static final JsonReader.Options defaultTag = JsonReader.Options.of("a");
    public static final JsonReader.Options styleTags = JsonReader.Options.of("fc", "sc", "sw", "t");
}
