// Stand-in for the code protector's loader (np.dcc.protect.EntryPoint). The real one loads the bodies
// of a class's native members from a library it ships; here those bodies are written in the classes
// themselves, so there is nothing to load.
package np.dcc.protect;

public final class EntryPoint {
    private EntryPoint() {}

    public static void stub(int classIndex) {
    }
}
