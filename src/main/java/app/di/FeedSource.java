package app.di;

/**
 * A feed: a list of launcher items of one kind (favorites, media, most used, ...) that tells its
 * SelectionListener when its items change. FeedList is the feed the launcher stores.
 */
public interface FeedSource {
}
