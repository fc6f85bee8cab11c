// Stand-in for the ConstraintLayout solver's shared cache (androidx.constraintlayout.core.Cache), which
// the copied LinearRow only hands to its tableau (constraintlayout-core is on the runtime path only, so the
// build cannot name the library's own).
package app.di;

public class SolverContext {
}
