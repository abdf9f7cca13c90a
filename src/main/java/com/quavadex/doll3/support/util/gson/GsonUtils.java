/*
 * Holds one shared Gson whose factory wraps the adapter of any class with a field marked
 * NonNullField. After the normal adapter reads an object, the wrapper walks its fields up the
 * class chain and sets marked String fields still null to "" and marked Integer fields still null
 * to 0. Writing goes straight to the normal adapter, and classes with no marked field get no
 * wrapper at all.
 */
package com.quavadex.doll3.support.util.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * The app's Gson, which fills the @NonNullField String and Integer fields a JSON text leaves null
 * with "" and 0.
 */
public class GsonUtils {

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapterFactory(new NonNullFieldFactory())
            .create();

    public static Gson getGson() {
        return GSON;
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    private static final class NonNullFieldFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // The delegate is the adapter Gson would have used without this factory, so the
            // wrapper adds to its result instead of replacing the parsing.
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            if (!hasNonNullField(type.getRawType())) {
                // Returning null tells Gson this factory does not handle the type, leaving it to
                // the other adapters.
                return null;
            }
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    T value = delegate.read(in);
                    // A JSON null reads as a null object, which has no fields to fill.
                    if (value != null) {
                        fillNulls(value);
                    }
                    return value;
                }
            };
        }
    }

    private static boolean hasNonNullField(Class<?> cls) {
        // Superclasses are walked too, so an annotation on an inherited field also counts.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(NonNullField.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void fillNulls(Object value) {
        for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Only String and Integer fields have a fill value; a marked field of any other
                // type, such as int or Long, gets null here and is skipped.
                Object empty = field.getType() == String.class ? "" : field.getType() == Integer.class ? (Object) 0 : null;
                if (field.isAnnotationPresent(NonNullField.class) && empty != null) {
                    try {
                        field.setAccessible(true);
                        // Only null values are replaced, so values the JSON supplied are kept; for
                        // example {"name":null} on a marked String field leaves name as "".
                        if (field.get(value) == null) {
                            field.set(value, empty);
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
