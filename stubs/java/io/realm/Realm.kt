// Stand-in for Realm Java (io.realm), whose native library runs on Android devices only: the
// objects are kept in memory, one store for the process. Only the members the app calls.
package io.realm

import android.content.Context
import android.os.Looper

class Realm private constructor(private val configuration: RealmConfiguration) {

    fun executeTransaction(transaction: (Realm) -> Unit) {
        if (!configuration.allowWritesOnUiThread && isMainThread()) {
            throw IllegalStateException("Running transactions on the UI thread has been disabled.")
        }
        // A throwing transaction keeps its changes here; Realm cancels the transaction and
        // discards them.
        synchronized(store) { transaction(this) }
    }

    fun deleteAll() = synchronized(store) { store.clear() }

    /** An object whose primary key is stored replaces it; one of a class with no key is added. */
    fun <E : RealmObject> copyToRealmOrUpdate(realmObject: E): E = synchronized(store) {
        val key = primaryKey(realmObject.javaClass)
        if (key != null) {
            store.removeAll { it.javaClass == realmObject.javaClass && key.get(it) == key.get(realmObject) }
        }
        // Realm returns a managed copy and throws for a class without a primary key; here the
        // caller's own object is stored and returned.
        store.add(realmObject)
        realmObject
    }

    fun <E : RealmObject> copyToRealmOrUpdate(objects: Iterable<E>): List<E> = objects.map { copyToRealmOrUpdate(it) }

    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> {
        if (!configuration.allowQueriesOnUiThread && isMainThread()) {
            throw IllegalStateException("Queries on the UI thread have been disabled.")
        }
        return RealmQuery(clazz, synchronized(store) { store.filterIsInstance(clazz) })
    }

    fun close() {}

    companion object {
        private val store = mutableListOf<RealmObject>()
        private var defaultConfiguration: RealmConfiguration? = null

        @JvmStatic
        fun init(context: Context) {
            if (defaultConfiguration == null) defaultConfiguration = RealmConfiguration.Builder().build()
        }

        @JvmStatic
        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            defaultConfiguration = configuration
        }

        @JvmStatic
        fun getDefaultInstance(): Realm = Realm(
            defaultConfiguration ?: throw IllegalStateException("Call Realm.init(Context) first."))

        @JvmStatic
        fun getInstance(configuration: RealmConfiguration): Realm = Realm(configuration)

        private fun isMainThread() = Looper.getMainLooper()?.thread == Thread.currentThread()

        private fun primaryKey(clazz: Class<*>) = fields(clazz)
            .firstOrNull { it.isAnnotationPresent(io.realm.annotations.PrimaryKey::class.java) }

        internal fun fields(clazz: Class<*>): List<java.lang.reflect.Field> =
            generateSequence<Class<*>>(clazz) { it.superclass }
                .flatMap { it.declaredFields.asSequence() }
                .onEach { it.isAccessible = true }.toList()
    }
}
