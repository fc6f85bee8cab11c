// Stand-in for the ConstraintLayout solver's linear system (androidx.constraintlayout.core.LinearSystem)
// as the copied LinearRow uses it: the row contract, the error variables a row adds, and the flag a
// row sets when it reaches its bound. The rest of the solver is not used here.
package app.di;

public class Simplex {
    public boolean changed;
    private int variableCount;

    public interface Row {
        void clear();

        void setMagnitude(Variable v);

        Variable selectPivot(Simplex solver, boolean[] restrictions);

        boolean isEmpty();
    }

    /** A new error variable (type 4) of the given strength, named by prefix and number. */
    public Variable getErrorVariable(int strength, String prefix) {
        Variable v = new Variable(variableCount++, 4, prefix + variableCount);
        v.unit = strength;
        return v;
    }
}
