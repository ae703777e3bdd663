/*
 * In-memory replacement for Realm Java's RealmQuery: conditions over the fields of the model
 * instances, read by reflection; conditions join by "and" unless or() stands between them.
 */
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

public class RealmQuery<E> {

    interface Condition {
        boolean test(Object row);
    }

    /** One level of beginGroup/endGroup: its terms in "or" of "and" form. */
    private static final class Group {
        final List<List<Condition>> alternatives = new ArrayList<>();
        final boolean negated;
        boolean negateNext;

        Group(boolean negated) {
            this.negated = negated;
            alternatives.add(new ArrayList<>());
        }

        Condition toCondition() {
            List<List<Condition>> alts = new ArrayList<>(alternatives);
            Condition c = row -> {
                for (List<Condition> all : alts) {
                    boolean ok = true;
                    for (Condition one : all) {
                        if (!one.test(row)) {
                            ok = false;
                            break;
                        }
                    }
                    if (ok) {
                        return true;
                    }
                }
                return false;
            };
            return negated ? row -> !c.test(row) : c;
        }
    }

    private static final class Order {
        final String field;
        final boolean ascending;

        Order(String field, Sort sort) {
            this.field = field;
            this.ascending = sort != Sort.DESCENDING;
        }
    }

    final BaseRealm realm;
    final Class<E> clazz;
    private final Supplier<List<Object>> source;
    private final Deque<Group> groups = new ArrayDeque<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<String> distinctFields = new ArrayList<>();
    private long limit = -1;

    RealmQuery(BaseRealm realm, Class<E> clazz, Supplier<List<Object>> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
        groups.push(new Group(false));
    }

    InMemoryStore store() {
        return realm.store;
    }

    private RealmQuery<E> add(Condition c) {
        Group g = groups.peek();
        if (g.negateNext) {
            Condition inner = c;
            c = row -> !inner.test(row);
            g.negateNext = false;
        }
        g.alternatives.get(g.alternatives.size() - 1).add(c);
        return this;
    }

    private RealmQuery<E> anyValue(String field, java.util.function.Predicate<Object> p) {
        return add(row -> {
            for (Object v : ModelFields.values(row, field, true)) {
                if (p.test(v)) {
                    return true;
                }
            }
            return false;
        });
    }

    private static boolean sensitive(Case casing) {
        return casing != Case.INSENSITIVE;
    }

    // ---- conditions ----

    public RealmQuery<E> equalTo(String field, Object value) {
        return anyValue(field, v -> QueryConditions.same(v, value, true));
    }

    public RealmQuery<E> equalTo(String field, String value, Case casing) {
        return anyValue(field, v -> QueryConditions.same(v, value, sensitive(casing)));
    }

    public RealmQuery<E> notEqualTo(String field, Object value) {
        return not().equalTo(field, value);
    }

    public RealmQuery<E> notEqualTo(String field, String value, Case casing) {
        return not().equalTo(field, value, casing);
    }

    public RealmQuery<E> in(String field, Object[] values) {
        return in(field, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String field, Object[] values, Case casing) {
        // A null array matches nothing here; Realm throws IllegalArgumentException for a null or
        // empty array.
        Object[] wanted = values == null ? new Object[0] : values.clone();
        return anyValue(field, v -> {
            for (Object w : wanted) {
                if (QueryConditions.same(v, w, sensitive(casing))) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> greaterThan(String field, Object value) {
        return anyValue(field, v -> v != null && QueryConditions.compare(v, value) > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, Object value) {
        return anyValue(field, v -> v != null && QueryConditions.compare(v, value) >= 0);
    }

    public RealmQuery<E> lessThan(String field, Object value) {
        return anyValue(field, v -> v != null && QueryConditions.compare(v, value) < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String field, Object value) {
        return anyValue(field, v -> v != null && QueryConditions.compare(v, value) <= 0);
    }

    public RealmQuery<E> between(String field, Object from, Object to) {
        return anyValue(field, v -> v != null && QueryConditions.compare(v, from) >= 0 && QueryConditions.compare(v, to) <= 0);
    }

    public RealmQuery<E> contains(String field, String value) {
        return contains(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String field, String value, Case casing) {
        return anyValue(field, v -> v instanceof String && value != null
                && QueryConditions.fold((String) v, sensitive(casing)).contains(QueryConditions.fold(value, sensitive(casing))));
    }

    public RealmQuery<E> beginsWith(String field, String value) {
        return beginsWith(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> beginsWith(String field, String value, Case casing) {
        return anyValue(field, v -> v instanceof String && value != null
                && QueryConditions.fold((String) v, sensitive(casing)).startsWith(QueryConditions.fold(value, sensitive(casing))));
    }

    public RealmQuery<E> endsWith(String field, String value) {
        return endsWith(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> endsWith(String field, String value, Case casing) {
        return anyValue(field, v -> v instanceof String && value != null
                && QueryConditions.fold((String) v, sensitive(casing)).endsWith(QueryConditions.fold(value, sensitive(casing))));
    }

    public RealmQuery<E> like(String field, String value) {
        return like(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> like(String field, String value, Case casing) {
        return anyValue(field, v -> v instanceof String && value != null && QueryConditions.like((String) v, value, sensitive(casing)));
    }

    public RealmQuery<E> isNull(String field) {
        return add(row -> {
            List<Object> values = ModelFields.values(row, field, false);
            return values.isEmpty() || values.contains(null);
        });
    }

    public RealmQuery<E> isNotNull(String field) {
        return not().isNull(field);
    }

    public RealmQuery<E> isEmpty(String field) {
        return add(row -> {
            for (Object v : ModelFields.values(row, field, false)) {
                if (QueryConditions.isEmpty(v)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> isNotEmpty(String field) {
        return not().isEmpty(field);
    }

    // ---- grouping ----

    public RealmQuery<E> beginGroup() {
        Group parent = groups.peek();
        groups.push(new Group(parent.negateNext));
        parent.negateNext = false;
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() == 1) {
            throw new IllegalStateException("endGroup() without beginGroup()");
        }
        Group g = groups.pop();
        Condition c = g.toCondition();
        List<Condition> current = groups.peek().alternatives.get(groups.peek().alternatives.size() - 1);
        current.add(c);
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> not() {
        groups.peek().negateNext = true;
        return this;
    }

    // ---- order ----

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String field, Sort sort) {
        orders.add(new Order(field, sort));
        return this;
    }

    public RealmQuery<E> sort(String field1, Sort sort1, String field2, Sort sort2) {
        return sort(field1, sort1).sort(field2, sort2);
    }

    public RealmQuery<E> sort(String[] fields, Sort[] sorts) {
        for (int i = 0; i < fields.length; i++) {
            sort(fields[i], sorts[i]);
        }
        return this;
    }

    public RealmQuery<E> distinct(String field, String... more) {
        distinctFields.add(field);
        Collections.addAll(distinctFields, more);
        return this;
    }

    /**
     * Any value is kept; Realm throws IllegalArgumentException below 1. Here a negative limit
     * means none, and 0 gives no rows.
     */
    public RealmQuery<E> limit(long limit) {
        this.limit = limit;
        return this;
    }

    // ---- results ----

    /** The rows this query selects now, in its order. */
    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        if (groups.size() != 1) {
            throw new IllegalStateException("beginGroup() without endGroup()");
        }
        Condition condition = groups.peek().toCondition();
        List<E> out = new ArrayList<>();
        for (Object row : source.get()) {
            if (condition.test(row)) {
                out.add((E) row);
            }
        }
        // Sort, then distinct, then limit, whatever order they were called in; Realm applies these
        // in call order.
        if (!orders.isEmpty()) {
            Comparator<Object> cmp = (a, b) -> 0;
            for (Order o : orders) {
                Comparator<Object> one = (a, b) -> QueryConditions.compare(ModelFields.value(a, o.field), ModelFields.value(b, o.field));
                cmp = cmp.thenComparing(o.ascending ? one : one.reversed());
            }
            out.sort(cmp);
        }
        if (!distinctFields.isEmpty()) {
            Set<List<Object>> seen = new HashSet<>();
            List<E> unique = new ArrayList<>();
            for (E row : out) {
                List<Object> key = new ArrayList<>();
                for (String f : distinctFields) {
                    key.add(ModelFields.value(row, f));
                }
                if (seen.add(key)) {
                    unique.add(row);
                }
            }
            out = unique;
        }
        if (limit >= 0 && out.size() > limit) {
            out = new ArrayList<>(out.subList(0, (int) limit));
        }
        return out;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, false);
    }

    /**
     * Same as findAll apart from a first listener call; in Realm the results start unloaded and
     * fill in on a background thread.
     */
    public RealmResults<E> findAllAsync() {
        return new RealmResults<>(this, true);
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return evaluate().size();
    }

    public Number sum(String field) {
        return Aggregates.sum(clazz, evaluate(), field);
    }

    public double average(String field) {
        return Aggregates.average(evaluate(), field);
    }

    public Number max(String field) {
        return (Number) Aggregates.extreme(evaluate(), field, 1);
    }

    public Number min(String field) {
        return (Number) Aggregates.extreme(evaluate(), field, -1);
    }

    public Date maximumDate(String field) {
        return (Date) Aggregates.extreme(evaluate(), field, 1);
    }

    public Date minimumDate(String field) {
        return (Date) Aggregates.extreme(evaluate(), field, -1);
    }

    public boolean isValid() {
        return true;
    }
}
