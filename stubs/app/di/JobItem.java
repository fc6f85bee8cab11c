// Stand-in for the obfuscated log event of the Google data-transport CCT upload request (served by no
// registry here), the element type of the copied JobConfig's items; JobConfig only names it.
package app.di;

public abstract class JobItem {
}
