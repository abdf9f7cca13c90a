package com.quavadex.doll3.support.util.gson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an entity field that must not stay null after parsing: GsonUtils gives a String or Integer
 * field that the JSON leaves out or sets to null the value "" or 0.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NonNullField {
}
