package io.realm;

/**
 * Stand-in for Realm's base class of stored models (see Realm): plain objects here.
 */
public abstract class RealmObject {
}
