package app.di;

/**
 * One download's record as the download list reads it: its id (reassignable once the row is stored),
 * what is fetched and where it goes, and its progress, status and outcome.
 */
public interface DownloadItem {
    int getId();

    void setItemId(int itemId);

    String getName();

    String getPath();

    long getSize();

    String getLabel();

    String getSource();

    String getStatus();

    String getErrorMessage();

    int getProgress();

    int getTotal();

    int getRetryCount();

    /** When the download ended, or null while it has not. */
    Long getFinishedAt();
}
