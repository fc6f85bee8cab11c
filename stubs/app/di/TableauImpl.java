// Stand-in for the ConstraintLayout solver's row terms (androidx.constraintlayout.core.ArrayRow's
// variables store) as the copied LinearRow uses it: the variables of one row with their
// coefficients, in insertion order. With updatable set, a variable learns which rows use it.
package app.di;

import androidx.constraintlayout.core.Cache;

import java.util.ArrayList;

public class TableauImpl implements LinearRow.Tableau {
    private final LinearRow row;
    private final ArrayList<Variable> variables = new ArrayList<>();
    private final ArrayList<Float> coefficients = new ArrayList<>();

    public TableauImpl(LinearRow row, Cache ctx) {
        this.row = row;
    }

    @Override
    public int size() {
        return variables.size();
    }

    @Override
    public Variable variableAt(int index) {
        return variables.get(index);
    }

    @Override
    public float coefficientAt(int index) {
        return coefficients.get(index);
    }

    /** Replaces this row's variable lvr.variable by lvr's terms; returns the coefficient it had. */
    @Override
    public float rowCoefficient(LinearRow lvr, boolean updatable) {
        float value = removeVariable(lvr.variable, updatable);
        LinearRow.Tableau terms = lvr.tableau;
        for (int i = 0; i < terms.size(); i++) {
            addVariable(terms.variableAt(i), terms.coefficientAt(i) * value, updatable);
        }
        return value;
    }

    @Override
    public void clear() {
        variables.clear();
        coefficients.clear();
    }

    /** Sets the coefficient of variable; 0 removes it. */
    @Override
    public void addCoefficient(Variable variable, float value) {
        if (value == 0) {
            removeVariable(variable, true);
            return;
        }
        int i = variables.indexOf(variable);
        if (i >= 0) {
            coefficients.set(i, value);
        } else {
            variables.add(variable);
            coefficients.add(value);
            variable.addRow(row);
        }
    }

    /** Adds value to the coefficient of v; a sum of 0 removes it. */
    @Override
    public void addVariable(Variable v, float value, boolean updatable) {
        int i = variables.indexOf(v);
        if (i < 0) {
            if (value != 0) {
                variables.add(v);
                coefficients.add(value);
                if (updatable) {
                    v.addRow(row);
                }
            }
            return;
        }
        float sum = coefficients.get(i) + value;
        if (sum == 0) {
            removeVariable(v, updatable);
        } else {
            coefficients.set(i, sum);
        }
    }

    @Override
    public float removeVariable(Variable v, boolean updatable) {
        int i = variables.indexOf(v);
        if (i < 0) {
            return 0;
        }
        variables.remove(i);
        float value = coefficients.remove(i);
        if (updatable) {
            v.removeRow(row);
        }
        return value;
    }

    @Override
    public float getCoefficient(Variable v) {
        int i = variables.indexOf(v);
        return i < 0 ? 0 : coefficients.get(i);
    }

    @Override
    public boolean contains(Variable v) {
        return variables.contains(v);
    }

    /** Divides every coefficient by coefficient. */
    @Override
    public void pivot(float coefficient) {
        for (int i = 0; i < coefficients.size(); i++) {
            coefficients.set(i, coefficients.get(i) / coefficient);
        }
    }

    /** Flips the sign of every coefficient. */
    @Override
    public void normalize() {
        for (int i = 0; i < coefficients.size(); i++) {
            coefficients.set(i, -coefficients.get(i));
        }
    }
}
