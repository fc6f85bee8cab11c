// Stand-in for the obfuscated Google-library ThreadFactory holder that ExecutorProvider reads
// (no registry serves it); hands out the JDK's default thread factory.
package app.di;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ThreadFactoryHolder {
    public static final ThreadFactory factory = Executors.defaultThreadFactory();

    private ThreadFactoryHolder() {}
}
