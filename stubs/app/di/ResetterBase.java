// Stand-in for the obfuscated task base of Google Play services' measurement SDK (not served by any
// registry): a job for the measurement host that keeps the time it was made as its key and, when
// run, does its work through resetAnalytics.
package app.di;

public abstract class ResetterBase implements Runnable {
    public final long key;

    protected ResetterBase(ResetHost host, boolean z) {
        this.key = System.currentTimeMillis();
    }

    public abstract void resetAnalytics();

    @Override
    public void run() {
        resetAnalytics();
    }
}
