package mobi.telvonia.demo.controllers.offline.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The stored offline copy of the exhibits.
 */
public class OfflineItem extends RealmObject {
    /**
     * A Realm list; once stored, it is read through an open Realm.
     */
    private RealmList<OfflineItemData> items;

    public RealmList<OfflineItemData> getItems() {
        return items;
    }
}
