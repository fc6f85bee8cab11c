// Stand-in for the obfuscated Play Core service-connection manager's record of answered calls (Play asset
// delivery is served by no registry here): each callback registers its handler once the service answered.
package app.di;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ChunkRegistry {
    public static final ChunkRegistry instance = new ChunkRegistry();

    private final Set<ChunkHandler> answered = Collections.synchronizedSet(new HashSet<>());

    public void register(ChunkHandler handler) {
        answered.add(handler);
    }
}
