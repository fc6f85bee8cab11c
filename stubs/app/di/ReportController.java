// Stand-in for the obfuscated crash-report controller of the Firebase crash reporter (served by no registry
// here), which the copied PendingReportCheck asks for its report store.
package app.di;

public final class ReportController {
    public final ReportStore store;

    public ReportController(ReportStore store) {
        this.store = store;
    }
}
