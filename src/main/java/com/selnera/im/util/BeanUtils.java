package com.selnera.im.util;

import com.selnera.im.sdk.model.NeedIterative;
import com.selnera.im.sdk.model.NotConvert;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts beans to maps and back by their fields, superclasses' fields included. A field marked
 * NotConvert is left out; a field marked NeedIterative is converted in depth, and where its declared
 * type is abstract, the annotation's value names the class it comes back as.
 */
public final class BeanUtils {

    private BeanUtils() {
    }

    public static Map<String, Object> objectToMap(Object object) throws IllegalAccessException {
        Map<String, Object> map = new HashMap<>();
        for (Field field : fields(object.getClass())) {
            Object value = field.get(object);
            if (value != null && field.isAnnotationPresent(NeedIterative.class)) {
                value = objectToMap(value);
            }
            map.put(field.getName(), value);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public static <T> T mapToObject(Map<String, Object> map, Class<T> clazz) throws ReflectiveOperationException {
        T object = clazz.getDeclaredConstructor().newInstance();
        for (Field field : fields(clazz)) {
            Object value = map.get(field.getName());
            if (value == null) {
                continue;
            }
            NeedIterative iterative = field.getAnnotation(NeedIterative.class);
            if (iterative != null) {
                Class<?> type = field.getType();
                if (Modifier.isAbstract(type.getModifiers())) {
                    type = Class.forName(iterative.value());
                }
                value = mapToObject((Map<String, Object>) value, type);
            }
            field.set(object, convert(value, field.getType()));
        }
        return object;
    }

    /**
     * Channel numbers arrive as Integer, Long or Double: fit them to the field's number type.
     */
    private static Object convert(Object value, Class<?> type) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number number = (Number) value;
        if (type == Long.class || type == long.class) {
            return number.longValue();
        }
        if (type == Integer.class || type == int.class) {
            return number.intValue();
        }
        if (type == Double.class || type == double.class) {
            return number.doubleValue();
        }
        return value;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || field.isSynthetic() || field.isAnnotationPresent(NotConvert.class)) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
