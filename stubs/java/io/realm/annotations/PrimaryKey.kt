// Stand-in for Realm Java's primary key annotation (see io/realm/Realm.kt).
package io.realm.annotations

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class PrimaryKey
