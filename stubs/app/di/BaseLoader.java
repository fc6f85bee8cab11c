// Stand-in for libsu's job base (internal to libsu, which no registry serves), as the copied RequestHandler
// (libsu's pending job) extends it: the job's output list, its error list and the shell it last went to;
// close() lets go of them.
package app.di;

import java.util.List;

public abstract class BaseLoader {
    public List<String> pending;
    public List<String> result;
    public ShellImpl lastImpl;

    public void close() {
        pending = null;
        result = null;
        lastImpl = null;
    }
}
