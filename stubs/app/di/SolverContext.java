// Stand-in for the ConstraintLayout solver's shared cache (androidx.constraintlayout.core.Cache), which
// the copied LinearRow only hands to its tableau.
package app.di;

public class SolverContext {
}
