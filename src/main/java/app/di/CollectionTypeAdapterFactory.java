/*
 * Gson factory that serializes any Collection type as a JSON array and reads a JSON array back
 * into a collection. create resolves the element type and fetches its adapter from Gson. It then
 * builds an Adapter that pairs that element adapter with a constructor for the concrete collection
 * type. For non-collection types it returns null, so Gson moves on to other factories.
 */
package app.di;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collection;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class CollectionTypeAdapterFactory implements TypeAdapterFactory {

    public static final class Adapter<E> extends TypeAdapter<Collection<E>> {
        public final ObjectConstructor<? extends Collection<E>> collectionConstructor;
        public final TypeAdapter<E> elementAdapter;

        public Adapter(Gson mapper, Type type, TypeAdapter<E> elementTypeAdapter, ObjectConstructor<? extends Collection<E>> constructor) {
            // The element adapter is wrapped together with the resolved element type, and all
            // element reads and writes go through this wrapper.
            this.elementAdapter = new RuntimeTypeAdapterWrapper<>(mapper, elementTypeAdapter, type);
            this.collectionConstructor = constructor;
        }

        @Override
        public void write(JsonWriter writer, Collection<E> collection) throws IOException {
            // A null collection is written as JSON null, not as an empty array.
            if (collection == null) {
                writer.nullValue();
                return;
            }
            writer.beginArray();
            for (E e : collection) {
                this.elementAdapter.write(writer, e);
            }
            writer.endArray();
        }

        @Override
        public Collection<E> read(JsonReader reader) throws IOException {
            // JSON null is read as a null collection. Any other token must start an array, or
            // beginArray throws.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            // Each read builds a fresh collection and adds elements in array order. For a
            // List<String>, the input ["a","b"] becomes a new list containing "a" then "b".
            Collection<E> collection = this.collectionConstructor.construct();
            reader.beginArray();
            while (reader.hasNext()) {
                collection.add(this.elementAdapter.read(reader));
            }
            reader.endArray();
            return collection;
        }
    }

    public final ConstructorConstructor constructorConstructor;

    public CollectionTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson mapper, TypeToken<T> typeToken) {
        Type type = typeToken.getType();
        Class<? super T> cls = typeToken.getRawType();
        if (!Collection.class.isAssignableFrom(cls)) {
            return null;
        }
        // Builds Collection<E> from the element type that Gson resolves against the raw class. For
        // ArrayList<Integer>, E is Integer.
        Type collectionType = $Gson$Types.newParameterizedTypeWithOwner(null, Collection.class, $Gson$Types.getCollectionElementType(type, cls));
        if (collectionType instanceof WildcardType) {
            collectionType = ((WildcardType) collectionType).getUpperBounds()[0];
        }
        // Takes the first type argument as the element type, or Object when the type is not
        // parameterized.
        Type elementType = collectionType instanceof ParameterizedType ? ((ParameterizedType) collectionType).getActualTypeArguments()[0] : Object.class;
        // constructorConstructor chooses how to instantiate the requested collection type, so a
        // declared Set and a declared List each get a suitable instance.
        return new Adapter(mapper, elementType, mapper.getAdapter(TypeToken.get(elementType)), this.constructorConstructor.get(typeToken));
    }
}
