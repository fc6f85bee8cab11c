// Stand-in for the ConstraintLayout solver's variable (androidx.constraintlayout.core.SolverVariable)
// as the copied LinearRow uses it: index, type (3 slack, 4 error), strength unit, the rows that use it,
// and its final value when restricted.
package app.di;

import java.util.ArrayList;

public class Variable {
    public final int idx;
    public final int type;
    public final String name;
    public int unit;
    public int count;
    public boolean restricted;
    public float scale;
    public int rowIndex = -1;
    public final ArrayList<LinearRow> rows = new ArrayList<>();

    public Variable(int idx, int type, String name) {
        this.idx = idx;
        this.type = type;
        this.name = name;
    }

    public void addRow(LinearRow row) {
        if (!rows.contains(row)) {
            rows.add(row);
            count = rows.size();
        }
    }

    public void removeRow(LinearRow row) {
        rows.remove(row);
        count = rows.size();
    }

    @Override
    public String toString() {
        return name;
    }
}
