/*
 * Holds one download's details as a plain mutable object and exposes them through the DownloadItem
 * getters. The constructor sets every field once; after that only the id and progress have
 * setters, while status, error message, retry count and finish time change only by direct writes
 * to their public fields.
 */
package app.di;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DownloadTask implements DownloadItem {
   public static final Companion Companion = new Companion(null);
   // Never written in this class.
   public int reserved;
   /**
    * Read back by getId, so setItemId changes the id that callers see.
    */
   public int itemId;
   public final String name;
   public final String path;
   public final long size;
   public final String label;
   public final String source;
   public String status;
   public String errorMessage;
   public int progress;
   public final int total;
   public int retryCount;
   /**
    * Boxed so it can hold null; the constructor stores whatever it is given and getFinishedAt
    * returns it unchanged.
    */
   public Long finishedAt;

   public DownloadTask(
      int itemId,
      String name,
      String path,
      long size,
      String label,
      String source,
      String status,
      String errorMessage,
      int progress,
      int total,
      int retryCount,
      Long finishedAt
   ) {
      super();
      this.itemId = itemId;
      this.name = name;
      this.path = path;
      this.size = size;
      this.label = label;
      this.source = source;
      this.status = status;
      this.errorMessage = errorMessage;
      this.progress = progress;
      this.total = total;
      this.retryCount = retryCount;
      this.finishedAt = finishedAt;
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public String getStatus() {
      return this.status;
   }

   @Override
   public String getPath() {
      return this.path;
   }

   @Override
   public Long getFinishedAt() {
      return this.finishedAt;
   }

   @Override
   public void setItemId(int itemId) {
      this.itemId = itemId;
   }

   @Override
   public String getErrorMessage() {
      return this.errorMessage;
   }

   @Override
   public int getId() {
      return this.itemId;
   }

   @Override
   public int getProgress() {
      return this.progress;
   }

   /**
    * Changes what getProgress returns; nothing here compares it against total.
    */
   public void setProgress(int progress) {
      this.progress = progress;
   }

   @Override
   public int getTotal() {
      return this.total;
   }

   @Override
   public long getSize() {
      return this.size;
   }

   @Override
   public String getLabel() {
      return this.label;
   }

   @Override
   public String getSource() {
      return this.source;
   }

   @Override
   public int getRetryCount() {
      return this.retryCount;
   }

   /**
    * Has no members; the single static Companion instance is built with a null marker, which this
    * constructor ignores.
    */
   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
      }
   }
}
