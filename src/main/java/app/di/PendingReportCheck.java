package app.di;

import android.util.Log;

import java.util.concurrent.Callable;

/**
 * Deletes the marker file and reports true if it exists; otherwise reports whether a stored
 * token is present and valid.
 */
public class PendingReportCheck implements Callable<Boolean> {
  public final ReportController service;

  public PendingReportCheck(ReportController service) {
    this.service = service;
  }

  @Override
  public Boolean call() {
    ReportStore store = service.store;
    // The marker is deleted on first sight, so a later call falls through to the token check.
    if (store.fileHolder.getFile().exists()) {
      Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE);
      store.fileHolder.getFile().delete();
      return true;
    }

    String token = store.readToken();
    // A missing token counts as no pending report.
    return token != null && store.tokenValidator.isValid(token);
  }
}
