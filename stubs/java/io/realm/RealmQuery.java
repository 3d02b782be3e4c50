/*
 * Stand-in for Realm's Java API (Realm's native core cannot load on this JVM).
 * A query over the stored objects of one class, or over a RealmResults / managed RealmList, by
 * field name. Conditions are joined by AND; or() starts an alternative (a AND b OR c means
 * (a AND b) OR c). A condition on a RealmList field holds when any element satisfies it. sort()
 * and distinct() apply in the order they are called.
 */
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RealmQuery<E> {

    private enum Op { EQUAL, NOT_EQUAL, CONTAINS, GREATER, GREATER_OR_EQUAL, LESS_OR_EQUAL, BETWEEN }

    private enum Kind { STRING, NUMBER, BOOLEAN, DATE, OTHER }

    private static final class Condition {
        final String field;
        final Op op;
        final Object value;
        final Object value2;
        final Case casing;

        Condition(String field, Op op, Object value, Object value2, Case casing) {
            this.field = field;
            this.op = op;
            this.value = value;
            this.value2 = value2;
            this.casing = casing;
        }
    }

    /** A sort (orders != null) or a distinct (orders == null) step. */
    private static final class Step {
        final String[] fields;
        final Sort[] orders;

        Step(String[] fields, Sort[] orders) {
            this.fields = fields;
            this.orders = orders;
        }
    }

    final Realm realm;
    private final Class<?> clazz;
    private final Object base;
    private final List<List<Condition>> groups = new ArrayList<>();
    private final List<Step> steps = new ArrayList<>();

    RealmQuery(Realm realm, Class<?> clazz) {
        this(realm, clazz, null);
    }

    /** base: null for the class's stored objects, else a RealmResults or RealmList to filter. */
    RealmQuery(Realm realm, Class<?> clazz, Object base) {
        this.realm = realm;
        this.clazz = clazz;
        this.base = base;
        groups.add(new ArrayList<>());
    }

    RealmQuery<E> copy() {
        RealmQuery<E> q = new RealmQuery<>(realm, clazz, base);
        q.groups.clear();
        for (List<Condition> g : groups) q.groups.add(new ArrayList<>(g));
        q.steps.addAll(steps);
        return q;
    }

    RealmQuery<E> withSort(String[] fields, Sort[] orders) {
        RealmQuery<E> q = copy();
        q.addSort(fields, orders);
        return q;
    }

    // ---------------------------------------------------------------- conditions

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, Op.EQUAL, value, null, Case.SENSITIVE, Kind.STRING);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, Op.EQUAL, value, null, Case.SENSITIVE, Kind.NUMBER);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, Op.EQUAL, value, null, Case.SENSITIVE, Kind.BOOLEAN);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return add(fieldName, Op.NOT_EQUAL, value, null, Case.SENSITIVE, Kind.STRING);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        if (value == null) throw new IllegalArgumentException("Non-null 'value' required");
        return add(fieldName, Op.CONTAINS, value, null, casing, Kind.STRING);
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return add(fieldName, Op.GREATER, value, null, Case.SENSITIVE, Kind.NUMBER);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return add(fieldName, Op.GREATER_OR_EQUAL, value, null, Case.SENSITIVE, Kind.DATE);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return add(fieldName, Op.LESS_OR_EQUAL, value, null, Case.SENSITIVE, Kind.NUMBER);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return add(fieldName, Op.LESS_OR_EQUAL, value, null, Case.SENSITIVE, Kind.DATE);
    }

    public RealmQuery<E> between(String fieldName, double from, double to) {
        return add(fieldName, Op.BETWEEN, from, to, Case.SENSITIVE, Kind.NUMBER);
    }

    public RealmQuery<E> or() {
        realm.checkIfValid();
        groups.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> distinct(String fieldName) {
        realm.checkIfValid();
        checkField(fieldName, null, true);
        steps.add(new Step(new String[]{fieldName}, null));
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        realm.checkIfValid();
        addSort(new String[]{fieldName}, new Sort[]{sortOrder});
        return this;
    }

    private void addSort(String[] fields, Sort[] orders) {
        if (fields.length != orders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        for (String f : fields) checkField(f, null, true);
        steps.add(new Step(fields.clone(), orders.clone()));
    }

    private RealmQuery<E> add(String fieldName, Op op, Object value, Object value2, Case casing, Kind kind) {
        realm.checkIfValid();
        checkField(fieldName, kind, false);
        groups.get(groups.size() - 1).add(new Condition(fieldName, op, value, value2, casing));
        return this;
    }

    /** Known classes are checked when the query is built, as Realm does. */
    private void checkField(String fieldName, Kind kind, boolean noLists) {
        if (fieldName == null || fieldName.isEmpty()) throw new IllegalArgumentException("Non-empty 'fieldName' required.");
        // Without a class, no field name or type is checked here, so mistakes surface only when
        // evaluate() runs, whereas Realm always knows the class and rejects them as the query is
        // built.
        if (clazz == null) return;
        Field f = RealmStore.info(clazz).field(fieldName);
        Class<?> type = f.getType();
        if (RealmList.class.isAssignableFrom(type)) {
            if (noLists) throw new IllegalArgumentException("Field '" + fieldName + "' is a list and cannot be used here.");
            Type g = f.getGenericType();
            type = g instanceof ParameterizedType && ((ParameterizedType) g).getActualTypeArguments()[0] instanceof Class
                    ? (Class<?>) ((ParameterizedType) g).getActualTypeArguments()[0] : Object.class;
        }
        Kind fieldKind = kindOf(type);
        // A field of another kind, such as a linked model, accepts a condition of any type here,
        // whereas Realm rejects a condition whose type does not match the field.
        if (kind != null && fieldKind != Kind.OTHER && fieldKind != kind) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was " + kind
                    + ", expected " + fieldKind + ".");
        }
    }

    private static Kind kindOf(Class<?> t) {
        if (t == String.class) return Kind.STRING;
        if (t == boolean.class || t == Boolean.class) return Kind.BOOLEAN;
        if (Date.class.isAssignableFrom(t)) return Kind.DATE;
        if (t.isPrimitive() || Number.class.isAssignableFrom(t)) return Kind.NUMBER;
        return Kind.OTHER;
    }

    // ---------------------------------------------------------------- results

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<>(realm, copy());
    }

    public E findFirst() {
        realm.checkIfValid();
        List<E> all = evaluate();
        return all.isEmpty() ? null : all.get(0);
    }

    public long count() {
        realm.checkIfValid();
        return evaluate().size();
    }

    Class<?> elementClass() {
        return clazz;
    }

    /** Runs the query against the current data. */
    List<E> evaluate() {
        List<Object> rows;
        synchronized (RealmStore.LOCK) {
            if (base == null) rows = realm.store.rows(realm, clazz);
            else if (base instanceof RealmResults) rows = new ArrayList<>(((RealmResults<?>) base).current());
            else rows = new ArrayList<>(((RealmList<?>) base).items);

            boolean any = false;
            for (List<Condition> g : groups) any |= !g.isEmpty();
            List<Object> kept = rows;
            if (any) {
                kept = new ArrayList<>();
                for (Object row : rows) if (row != null && matches(row)) kept.add(row);
            }
            for (Step step : steps) {
                if (step.orders == null) kept = distinct(kept, step.fields[0]);
                else kept.sort(comparator(step));
            }
            List<E> typed = new ArrayList<>(kept.size());
            for (Object o : kept) typed.add((E) o);
            return typed;
        }
    }

    private boolean matches(Object row) {
        for (List<Condition> g : groups) {
            if (g.isEmpty()) continue;
            boolean all = true;
            for (Condition c : g) {
                if (!matches(row, c)) {
                    all = false;
                    break;
                }
            }
            if (all) return true;
        }
        return false;
    }

    private static Object value(Object row, String fieldName) {
        return RealmStore.read(RealmStore.info(row.getClass()).field(fieldName), row);
    }

    private static boolean matches(Object row, Condition c) {
        Object v = value(row, c.field);
        if (v instanceof RealmList) {
            for (Object e : ((RealmList<?>) v).items) if (test(e, c)) return true;
            return false;
        }
        return test(v, c);
    }

    private static boolean test(Object v, Condition c) {
        switch (c.op) {
            case EQUAL:
                return same(v, c.value, c.casing);
            case NOT_EQUAL:
                return !same(v, c.value, c.casing);
            case CONTAINS:
                if (!(v instanceof String)) return false;
                String s = (String) v, part = (String) c.value;
                return c.casing == Case.INSENSITIVE ? s.toLowerCase().contains(part.toLowerCase()) : s.contains(part);
            case GREATER:
                return v != null && order(v, c.value) > 0;
            case GREATER_OR_EQUAL:
                return v != null && order(v, c.value) >= 0;
            case LESS_OR_EQUAL:
                return v != null && order(v, c.value) <= 0;
            case BETWEEN:
                return v != null && order(v, c.value) >= 0 && order(v, c.value2) <= 0;
            default:
                return false;
        }
    }

    private static boolean same(Object v, Object q, Case casing) {
        if (v == null || q == null) return v == q;
        if (v instanceof String && q instanceof String) {
            return casing == Case.INSENSITIVE ? ((String) v).equalsIgnoreCase((String) q) : v.equals(q);
        }
        if (v instanceof Number && q instanceof Number) return compareNumbers((Number) v, (Number) q) == 0;
        if (v instanceof Date && q instanceof Date) return ((Date) v).getTime() == ((Date) q).getTime();
        return v.equals(q);
    }

    private static int order(Object v, Object q) {
        if (v instanceof Number && q instanceof Number) return compareNumbers((Number) v, (Number) q);
        if (v instanceof Date && q instanceof Date) return ((Date) v).compareTo((Date) q);
        throw new IllegalArgumentException("Values cannot be compared: " + v + ", " + q);
    }

    private static boolean integral(Number n) {
        return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
    }

    private static int compareNumbers(Number a, Number b) {
        if (integral(a) && integral(b)) return Long.compare(a.longValue(), b.longValue());
        if (a instanceof Float && b instanceof Float) return Float.compare(a.floatValue(), b.floatValue());
        return Double.compare(a.doubleValue(), b.doubleValue());
    }

    private static List<Object> distinct(List<Object> rows, String fieldName) {
        Set<Object> seen = new HashSet<>();
        List<Object> kept = new ArrayList<>();
        for (Object row : rows) {
            Object v = value(row, fieldName);
            Object key = v == null ? Collections.emptyList()
                    : v instanceof Number ? (integral((Number) v) ? (Object) ((Number) v).longValue() : (Object) ((Number) v).doubleValue())
                    : v instanceof Date ? (Object) ((Date) v).getTime()
                    : v instanceof RealmModel ? new IdentityKey(v) : v;
            if (seen.add(key)) kept.add(row);
        }
        return kept;
    }

    private static final class IdentityKey {
        final Object o;

        IdentityKey(Object o) {
            this.o = o;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof IdentityKey && ((IdentityKey) other).o == o;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(o);
        }
    }

    private static Comparator<Object> comparator(Step step) {
        return (a, b) -> {
            for (int i = 0; i < step.fields.length; i++) {
                int c = compareForSort(value(a, step.fields[i]), value(b, step.fields[i]));
                if (c != 0) return step.orders[i] == Sort.DESCENDING ? -c : c;
            }
            return 0;
        };
    }

    /** Nulls first; strings by letter with lower case before upper case of the same letter. */
    private static int compareForSort(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof String && b instanceof String) return collate((String) a, (String) b);
        if (a instanceof Number && b instanceof Number) return compareNumbers((Number) a, (Number) b);
        if (a instanceof Boolean && b instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Date && b instanceof Date) return ((Date) a).compareTo((Date) b);
        if (a instanceof Comparable && a.getClass() == b.getClass()) return ((Comparable<Object>) a).compareTo(b);
        return 0;
    }

    private static int collate(String x, String y) {
        int n = Math.min(x.length(), y.length());
        for (int i = 0; i < n; i++) {
            char lx = Character.toLowerCase(x.charAt(i)), ly = Character.toLowerCase(y.charAt(i));
            if (lx != ly) return lx - ly;
        }
        if (x.length() != y.length()) return x.length() - y.length();
        for (int i = 0; i < n; i++) {
            char cx = x.charAt(i), cy = y.charAt(i);
            if (cx != cy) return Character.isLowerCase(cx) ? -1 : 1;
        }
        return 0;
    }
}
