// Stand-in for an obfuscated Google Play services measurement internal (client-side tag runtime value
// model) that only the copied ValueConverter uses; not served by any registry.
package app.di;

import java.util.List;

/** A proto entity: its type code and the one value it holds (a string, number, boolean or named list). */
public final class Entity {
    public int type;
    public String string;
    public Double number;
    public Boolean bool;
    public String name;
    public List<Entity> items;

    public int getType() {
        return type;
    }

    public boolean hasString() {
        return string != null;
    }

    public String getString() {
        return string;
    }

    public boolean hasNumber() {
        return number != null;
    }

    public double getNumber() {
        return number;
    }

    public boolean hasBoolean() {
        return bool != null;
    }

    public boolean getBoolean() {
        return bool;
    }

    public List<Entity> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }
}
