package app.di;

public class TagKeys {
    public static final KeyReader.Options defaultTag = KeyReader.Options.of("a");
    public static final KeyReader.Options styleTags = KeyReader.Options.of("fc", "sc", "sw", "t");
}
