package app.di;

public final class EntryJoiner extends Lambda implements Operation {
    public static final EntryJoiner instance = new EntryJoiner();

    public EntryJoiner() {
        super(2);
    }

    /**
     * The first element gets no separator; each later one is prefixed with ", ".
     */
    @Override
    public Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        PersistentMap.Entry entry = (PersistentMap.Entry) obj2;
        boolean isEmpty = str.length() == 0;
        if (isEmpty) {
            return entry.toString();
        }
        return str + ", " + entry;
    }
}
