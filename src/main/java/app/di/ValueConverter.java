/*
 * Converter contract plus static helpers that map plain Java objects and Entity trees into
 * interpreter Value objects. toValue recurses through maps and lists, and fromEntity recurses
 * through entity items chosen by a type code.
 */
package app.di;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ValueConverter<T> {

    AbstractEncoder convert(
            T t,
            Type type,
            ConvertOptions convertOptions
    );

    /**
     * Null maps to Value.NULL, while Double, Long and Integer all become NumberValue holding a
     * double, so a Long above 2^53 loses precision. Any other type, including Float or Short,
     * throws IllegalArgumentException.
     */
    public static Value toValue(Object obj) {
        if (obj == null) {
            return Value.NULL;
        }

        if (obj instanceof String) {
            return new StringValue((String) obj);
        }

        if (obj instanceof Double) {
            return new NumberValue((Double) obj);
        }

        if (obj instanceof Long) {
            return new NumberValue(((Long) obj).doubleValue());
        }

        if (obj instanceof Integer) {
            return new NumberValue(((Integer) obj).doubleValue());
        }
        
        if (obj instanceof Boolean) {
            return new BooleanValue((Boolean) obj);
        }
        
        if (obj instanceof Map) {
            ObjectValue objValue = new ObjectValue();
            Map raw = (Map) obj;
            // Each value is converted before the key check, so an entry with a null key is
            // converted and then dropped; non-string keys are named by their toString.
            for (Object key : raw.keySet()) {
                Value value = toValue(raw.get(key));
                if (key != null) {
                    String name;
                    if (key instanceof String) {
                        name = (String)key;
                    } else {
                        name = key.toString();
                    }

                    objValue.put(name, value);
                }
            }

            return objValue;
        }

        if (obj instanceof List) {
            ArrayValue arrayValue = new ArrayValue();
            List raw = (List) obj;
            for (Object item : raw) {
                Value value = toValue(item);
                // Items are added at the index reported by nextIndex, in the list's iteration
                // order.
                arrayValue.add(arrayValue.nextIndex(), value);
            }

            return arrayValue;
        }

        throw new IllegalArgumentException("Invalid value type");
    }

    public static Value fromEntity(Entity entity) {
        // Null yields Value.EMPTY here, whereas toValue yields Value.NULL.
        if (entity == null) {
            return Value.EMPTY;
        }

        // Type codes are shifted down by one, so type 2 becomes a string and type 5 a named list;
        // type 1 or any code outside 2 to 5 throws.
        switch (entity.getType() - 1) {
            case 1:
                // A missing string gives UNDEFINED, but a missing number or boolean still gives a
                // value wrapping null.
                return entity.hasString() ? new StringValue(entity.getString()) : Value.UNDEFINED;
            case 2:
                return entity.hasNumber() ? new NumberValue(entity.getNumber()) : new NumberValue(null);
            case 3:
                return entity.hasBoolean() ? new BooleanValue(entity.getBoolean()) : new BooleanValue(null);
            case 4:
                List<Entity> listItems = entity.getItems();
                List<Value> items = new ArrayList<>();

                for (Entity item : listItems) {
                    items.add(fromEntity(item));
                }

                String name = entity.getName();

                return new NamedListValue(name, items);
            default:
                throw new IllegalArgumentException("Unknown type found. Cannot convert entity");
        }
    }
}
