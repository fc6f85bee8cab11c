// Stand-in for the obfuscated crash-report store of the Firebase crash reporter (served by no registry
// here): the crash marker file, the current session id, and the check whether native crash data exists
// for a session; the copied PendingReportCheck reads them.
package app.di;

public final class ReportStore {
    public final MarkerFile fileHolder;
    public final TokenValidator tokenValidator;
    private final String token;

    public ReportStore(MarkerFile fileHolder, TokenValidator tokenValidator, String token) {
        this.fileHolder = fileHolder;
        this.tokenValidator = tokenValidator;
        this.token = token;
    }

    public String readToken() {
        return token;
    }
}
