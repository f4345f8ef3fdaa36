// Stand-in for Realm Java's configuration (see Realm.kt). As in Realm, queries on the UI thread
// are allowed and writes refused unless the builder says otherwise.
package io.realm

class RealmConfiguration private constructor(
    val allowQueriesOnUiThread: Boolean,
    val allowWritesOnUiThread: Boolean
) {
    class Builder {
        private var queries = true
        private var writes = false

        fun allowQueriesOnUiThread(allow: Boolean) = apply { queries = allow }
        fun allowWritesOnUiThread(allow: Boolean) = apply { writes = allow }
        fun build() = RealmConfiguration(queries, writes)
    }
}
