package io.realm;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Stand-in for Realm's queries (see Realm): filters the stored objects of one class by the value
 * of a named field. As in Realm, each condition narrows this query itself.
 */
public class RealmQuery<E> {

    private final List<E> objects;

    RealmQuery(List<E> objects) {
        this.objects = objects;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        // Numbers compare by longValue here, so 1.5 matches 1; Realm compares floating-point
        // values exactly.
        return filter(fieldName, v -> v instanceof Number && value instanceof Number
                ? ((Number) v).longValue() == ((Number) value).longValue() : Objects.equals(v, value));
    }

    public RealmQuery<E> between(String fieldName, long from, long to) {
        return filter(fieldName, v -> v != null && ((Number) v).longValue() >= from && ((Number) v).longValue() <= to);
    }

    public RealmResults<E> findAll() {
        // These results are a fixed copy here, while Realm's results update live.
        return new RealmResults<>(objects);
    }

    public E findFirst() {
        return objects.isEmpty() ? null : objects.get(0);
    }

    private RealmQuery<E> filter(String fieldName, Predicate<Object> test) {
        objects.removeIf(object -> !test.test(value(object, fieldName)));
        return this;
    }

    private static Object value(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + fieldName);
    }
}
