package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's query results (see Realm): the matching objects, which can be deleted from
 * the store.
 */
public class RealmResults<E> extends ArrayList<E> {

    RealmResults(List<E> objects) {
        super(objects);
    }

    /**
     * Needs no open transaction here, unlike Realm.
     */
    public boolean deleteAllFromRealm() {
        synchronized (Realm.STORE) {
            for (List<Object> stored : Realm.STORE.values()) {
                stored.removeIf(o -> contains(o));
            }
        }
        clear();
        return true;
    }
}
