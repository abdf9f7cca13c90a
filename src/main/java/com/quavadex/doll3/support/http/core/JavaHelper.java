/*
 * Deep-copies a Serializable object by writing its whole object graph to an in-memory byte array
 * with Java serialization and reading it straight back, so the result is a new graph rather than
 * shared references.
 */
package com.quavadex.doll3.support.http.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class JavaHelper {
    public <T extends Serializable> T deepCopy(T t) {
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            ObjectOutputStream outputStream1 = new ObjectOutputStream(outputStream);
            outputStream1.writeObject(t);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
            ObjectInputStream inputStream1 = new ObjectInputStream(inputStream);
            return (T) inputStream1.readObject();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (ClassNotFoundException e) {
            // A missing class only prints the trace, so the method then returns null.
            e.printStackTrace();
        }
        return null;
    }

    public static void main(String[] args) {
        new JavaHelper();
    }
}
