/*
 * One linear row of a simplex tableau: an optional basic variable, a constant and a Tableau of
 * variable coefficients. Builder methods such as setEquation, setBounds and setGreaterEqual fill
 * the coefficients. setPivot then makes one variable basic, and pivotRestricted and substituteRow
 * fold removed terms into the constant. Rows made with the no-argument constructor have a null
 * tableau until one is assigned, and any method that touches tableau needs it set first.
 */
package app.di;

import androidx.constraintlayout.core.Cache;

import java.util.ArrayList;

public class LinearRow implements Simplex.Row {
    public Variable variable = null;
    public float constant = 0;
    public Tableau tableau;
    public ArrayList<Variable> terms = new ArrayList<>();
    public boolean atBound = false;

    /**
     * Coefficient storage for a row, reached both by index and by variable.
     */
    public interface Tableau {
        int size();

        Variable variableAt(int index);

        float coefficientAt(int index);

        float rowCoefficient(LinearRow lvr, boolean updatable);

        void clear();

        void addCoefficient(Variable variable, float value);

        void addVariable(Variable v, float value, boolean updatable);

        float removeVariable(Variable v, boolean updatable);

        float getCoefficient(Variable v);

        boolean contains(Variable v);

        void pivot(float coefficient);

        void normalize();
    }

    public LinearRow() {
    }

    public LinearRow(Cache ctx) {
        this.tableau = new TableauImpl(this, ctx);
    }

    @Override
    public void clear() {
        tableau.clear();
        variable = null;
        constant = 0;
    }

    /**
     * Adds the pair of error variables at the given strength, ep with +1 and em with -1.
     */
    public LinearRow addError(Simplex solver, int strength) {
        tableau.addCoefficient(solver.getErrorVariable(strength, "ep"), 1);
        tableau.addCoefficient(solver.getErrorVariable(strength, "em"), -1);
        return this;
    }

    public LinearRow setEquation(Variable a, Variable b, Variable c, Variable d, float factor) {
        tableau.addCoefficient(a, -1);
        tableau.addCoefficient(b, 1);
        tableau.addCoefficient(c, factor);
        tableau.addCoefficient(d, -factor);

        return this;
    }

    /**
     * Every coefficient is plus or minus one half and the constant becomes -ipp; for ipp 4 the
     * constant is -4.
     */
    public LinearRow setBounds(Variable z, Variable ea, Variable er, Variable xcp, float ipp) {
        tableau.addCoefficient(er, 0.5f);
        tableau.addCoefficient(xcp, 0.5f);
        tableau.addCoefficient(z, -0.5f);
        tableau.addCoefficient(ea, -0.5f);
        constant = -ipp;
        return this;
    }

    /**
     * Units 1 to 5 scale by powers of 1000 (unit 3 gives 1,000,000); any other unit keeps a
     * coefficient of 1.
     */
    @Override
    public void setMagnitude(Variable v) {
        int unit = v.unit;
        float magnitude = 1;
        if (unit == 1) {
            magnitude = 1f;
        } else if (unit == 2) {
            magnitude = 1000f;
        } else if (unit == 3) {
            magnitude = 1000f * 1000f;
        } else if (unit == 4) {
            magnitude = 1000f * 1000f * 1000f;
        } else if (unit == 5) {
            magnitude = 1000f * 1000f * 1000f * 1000f;
        }
        tableau.addCoefficient(v, magnitude);
    }

    /**
     * A negative ipp is made positive and flips every sign: ipp -5 gives constant 5 with a +1, b
     * -1, slack +1. An ipp of 0 leaves the constant untouched and takes the unflipped branch.
     */
    public LinearRow setGreaterEqual(Variable a, Variable b, Variable slack, int ipp) {
        boolean negated = false;
        if (ipp != 0) {
            if (ipp < 0) {
                ipp *= -1;
                negated = true;
            }
            constant = ipp;
        }
        if (negated) {
            tableau.addCoefficient(a, 1);
            tableau.addCoefficient(b, -1);
            tableau.addCoefficient(slack, 1);
        } else {
            tableau.addCoefficient(a, -1);
            tableau.addCoefficient(b, 1);
            tableau.addCoefficient(slack, -1);
        }

        return this;
    }

    /**
     * Same sign handling as setGreaterEqual, but the slack coefficient takes the opposite sign in
     * each branch.
     */
    public LinearRow setInequality(Variable a, Variable b, Variable slack, int ipp) {
        boolean negated = false;
        if (ipp != 0) {
            if (ipp < 0) {
                ipp *= -1;
                negated = true;
            }
            constant = ipp;
        }
        if (!negated) {
            tableau.addCoefficient(a, -1);
            tableau.addCoefficient(b, 1);
            tableau.addCoefficient(slack, 1);
        } else {
            tableau.addCoefficient(a, 1);
            tableau.addCoefficient(b, -1);
            tableau.addCoefficient(slack, -1);
        }
        return this;
    }

    /**
     * Any previous basic variable goes back into the tableau with coefficient -1 and its rowIndex
     * is reset to -1 before v takes its place.
     */
    public void setPivot(Variable v) {
        float scale;

        if (variable != null) {
            tableau.addCoefficient(variable, -1);
            variable.rowIndex = -1;
            variable = null;
        }
        // scale is the negated result of removeVariable; if that result is -2, scale is 2 and a
        // constant of 6 becomes 3.
        scale = tableau.removeVariable(v, true) * -1;
        variable = v;
        // At a scale of 1 the division and the pivot would change nothing, so both are skipped.
        if (scale != 1) {
            constant /= scale;
            tableau.pivot(scale);
        }
    }

    @Override
    public Variable selectPivot(Simplex solver, boolean[] restrictions) {
        return findLeavingVariable(restrictions, null);
    }

    /**
     * Picks the most negative coefficient among variables of type 3 or 4 that are not restricted
     * and not except; with coefficients -1 (type 3), -4 (type 4) and -6 (type 2) it returns the -4
     * variable. Ties keep the earlier entry, and it returns null when no entry qualifies.
     */
    public final Variable findLeavingVariable(boolean[] restrictions, Variable except) {
        float ratio = 0;
        Variable pivot = null;

        int size = tableau.size();
        for (int j = 0; j < size; j++) {
            float coef = tableau.coefficientAt(j);
            if (coef < 0) {
                Variable v = tableau.variableAt(j);
                // A null restrictions array lets every index through.
                if ((restrictions == null || !restrictions[v.idx]) && v != except) {
                    int type = v.type;
                    if ((type == 3 || type == 4) && coef < ratio) {
                        ratio = coef;
                        pivot = v;
                    }
                }
            }
        }

        return pivot;
    }

    @Override
    public boolean isEmpty() {
        // A row counts as empty only with no basic variable, a zero constant and no coefficients.
        return variable == null && constant == 0 && tableau.size() == 0;
    }

    public final boolean isSingleUse(Variable v) {
        return v.count <= 1;
    }

    /**
     * Only restricted variables are folded: coefficient times scale moves into the constant. The
     * row is unlinked from the variable only when updatable, and a tableau left with no terms
     * marks the row at its bound and flags the solver.
     */
    public void pivotRestricted(Simplex solver, Variable pivotVar, boolean updatable) {
        if (pivotVar.restricted) {
            float rowCoef = tableau.getCoefficient(pivotVar);
            constant += rowCoef * pivotVar.scale;
            tableau.removeVariable(pivotVar, updatable);
            if(updatable) {
                pivotVar.removeRow(this);
            }
            if (tableau.size() == 0) {
                atBound = true;
                solver.changed = true;
            }
        }
    }

    /**
     * The factor returned by rowCoefficient scales lvr's constant into this row; only a row with a
     * basic variable can become atBound here.
     */
    public void substituteRow(Simplex solver, LinearRow lvr, boolean updatable) {
        float rowCoef = tableau.rowCoefficient(lvr, updatable);
        constant += rowCoef * lvr.constant;
        if(updatable) {
            lvr.variable.removeRow(this);
        }

        if (variable != null) {
            if (tableau.size() == 0) {
                atBound = true;
                solver.changed = true;
            }
        }
    }

    @Override
    public String toString() {
        String result;

        // A row with variable x, constant 0 and terms a:-1, b:2 prints "x = - a + 2.0 b"; a row
        // with no variable, no constant and no terms prints "0 = 0.0".
        if (variable == null) {
            result = "0";
        } else {
            result = "" + variable;
        }

        result += " = ";

        boolean hasval = false;
        if (constant != 0) {
            result += constant;
            hasval = true;
        }

        int size = tableau.size();
        for (int i = 0; i < size; i++) {
            Variable v = tableau.variableAt(i);
            if (v == null) {
                continue;
            }

            float coef = tableau.coefficientAt(i);
            if (coef == 0) {
                continue;
            }

            String varname = v.toString();

            // The first printed term takes only a leading "- " when negative, and later terms are
            // joined with " + " or " - ".
            if(!hasval) {
                if (coef < 0) {
                    result += "- ";
                    coef *= -1;
                }
            } else {
                if (coef > 0) {
                    result += " + ";
                } else {
                    result += " - ";
                    coef *= -1;
                }
            }

            if (coef == 1) {
                result += varname;
            } else {
                result += "" + coef + " " + varname;
            }

            hasval = true;
        }

        if (!hasval) {
            result += "0.0";
        }

        return result;
    }
}
