// Stand-in for the obfuscated target of a Firebase write callback (served by no registry here); the copied
// MultiAdapter only names it.
package app.di;

public interface WriteTarget {
}
