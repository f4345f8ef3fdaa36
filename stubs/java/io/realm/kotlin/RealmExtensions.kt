// Stand-in for Realm Java's Kotlin extensions (see io/realm/Realm.kt).
package io.realm.kotlin

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs the transaction off the main thread and resumes the caller when it is written. */
suspend fun Realm.executeTransactionAwait(transaction: (Realm) -> Unit) =
    withContext(Dispatchers.IO) { executeTransaction(transaction) }

inline fun <reified T : RealmObject> Realm.where(): RealmQuery<T> = where(T::class.java)
