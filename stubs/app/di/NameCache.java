// Stand-in for kotlinx.serialization's cached element names of a descriptor (internal there), which the copied
// DrawableUtils reads when a descriptor has them, and otherwise gathers itself.
package app.di;

import java.util.Set;

public interface NameCache {
    Set<String> cachedNames();
}
