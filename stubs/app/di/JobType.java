// Stand-in for the obfuscated quality-of-service tier of the Google data-transport CCT upload request
// (served by no registry here), the type of the copied JobConfig's type property; JobConfig only names it.
package app.di;

public enum JobType {
}
