/*
 * Realm row for one album photo, keyed by its URL, not id.
 */
package ru.melberen.androidapp.Models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class PhotoModel: RealmObject() {
    @PrimaryKey
    var photoUrl: String = "";
    var id: Int = 0;
    var albumId: Int = 0;
}
