// Stand-in for Realm Java's query results (see Realm.kt): a read-only list.
package io.realm

class RealmResults<E : RealmObject> internal constructor(private val items: List<E>) : AbstractList<E>() {
    override val size: Int get() = items.size
    override fun get(index: Int): E = items[index]
}
