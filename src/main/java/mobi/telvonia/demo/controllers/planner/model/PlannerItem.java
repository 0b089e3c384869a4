/*
 * A planner entry that Realm stores; in this class it can only be written, field by field, through
 * its setters.
 */
package mobi.telvonia.demo.controllers.planner.model;

import io.realm.RealmObject;

/**
 * An item stored in the visitor's planner; type 1 is an exhibit.
 */
public class PlannerItem extends RealmObject {
    private Integer id;
    private String title;
    private String image;
    /**
     * A plain int, so it reads 0 until setType is called.
     */
    private int type;
    private String location;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
