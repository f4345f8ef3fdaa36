// Stand-in for Realm Java's query (see Realm.kt): filters and sorts a snapshot of the store.
package io.realm

class RealmQuery<E : RealmObject> internal constructor(
    private val clazz: Class<E>,
    private var items: List<E>
) {
    fun equalTo(fieldName: String, value: Any?): RealmQuery<E> {
        val field = field(fieldName)
        items = items.filter { field.get(it) == value }
        return this
    }

    fun sort(fieldName: String, sortOrder: Sort): RealmQuery<E> {
        val field = field(fieldName)
        val ascending = items.sortedWith(compareBy { field.get(it) as Comparable<*>? })
        items = if (sortOrder == Sort.ASCENDING) ascending else ascending.reversed()
        return this
    }

    fun findAll(): RealmResults<E> = RealmResults(items)

    fun findFirst(): E? = items.firstOrNull()

    fun count(): Long = items.size.toLong()

    /**
     * Realm follows dotted link paths; here such a name throws IllegalArgumentException, as only
     * direct fields match.
     */
    private fun field(name: String) = Realm.fields(clazz).firstOrNull { it.name == name }
        ?: throw IllegalArgumentException("Invalid field name: '$name'")
}
