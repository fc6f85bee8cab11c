/*
 * Carries the server-requested wait in milliseconds before the next log request, with value
 * equality based only on that wait.
 */
package app.di;

public final class LogResponse extends WaitMillisResponse {
    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equality accepts any WaitMillisResponse, not just LogResponse, so equal waits compare
        // equal across subclasses.
        if (o instanceof WaitMillisResponse) {
            WaitMillisResponse other = (WaitMillisResponse) o;
            return nextRequestWaitMillis == other.getNextRequestWaitMillis();
        }
        return false;
    }

    @Override
    public int hashCode() {
        long waitMillis = this.nextRequestWaitMillis;
        // Folds the 64-bit wait into 32 bits by XORing its halves, then XORs a constant; a wait of
        // 1 hashes to 0xf4242.
        return 0xf4243 ^ (int) (waitMillis ^ waitMillis >>> 32);
    }

    @Override
    public long getNextRequestWaitMillis() {
        return nextRequestWaitMillis;
    }

    @Override
    public String toString() {
        return StringHelper.builderOf("LogResponse{nextRequestWaitMillis=").append(nextRequestWaitMillis).append("}")
                .toString();
    }
}
