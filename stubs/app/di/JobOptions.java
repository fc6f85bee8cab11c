// Stand-in for the obfuscated client info of the Google data-transport CCT upload request (served by no
// registry here), the type of the copied JobConfig's options; JobConfig only names it.
package app.di;

public abstract class JobOptions {
}
