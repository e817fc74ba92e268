/*
 * Reads a named property from an object by reflection. It tries a public no-argument getter first,
 * then a field declared anywhere up the class chain. Each failed attempt is swallowed and the next
 * is tried.
 */
package com.lanlevio.youneed.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads a bean's value by field name (the approval form's configured fields name bean fields).
 */
public class JavaValueUtil {

    /** The getter's value (getX / isX), else the field's; null when the bean has neither. */
    public static Object getFieldValueByName(String fieldName, Object o) {
        if (fieldName == null || fieldName.length() == 0 || o == null) {
            return null;
        }
        // Example: "name" leads to getName, then isName, then a field called name.
        String cap = fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
        for (String prefix : new String[]{"get", "is"}) {
            try {
                // getMethod finds public methods, inherited ones included. A getter that throws
                // also lands in the catch, so the next prefix or the field is tried.
                Method m = o.getClass().getMethod(prefix + cap);
                return m.invoke(o);
            } catch (Exception e) {
                // no such getter
            }
        }
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                // setAccessible lets private fields be read; the first class declaring the name,
                // from the object's own class upwards, wins.
                f.setAccessible(true);
                return f.get(o);
            } catch (Exception e) {
                // not declared here
            }
        }
        return null;
    }
}
