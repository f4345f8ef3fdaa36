// Stand-in for Realm Java's sort order (see Realm.kt).
package io.realm

enum class Sort { ASCENDING, DESCENDING }
