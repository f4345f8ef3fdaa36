/*
 * Stores an album as a Realm row keyed by id, filled from a JsAlbum, and writes the album's photo
 * URLs as separate PhotoModel rows.
 */
package ru.melberen.androidapp.Models

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class AlbumModel : RealmObject() {
    @PrimaryKey
    var id: Int = 0;
    var albumImageUrl: String = "";
    var titleAlbum: String = "";
    var photosCount: Int = 0;

    /**
     * photosCount keeps only the list size; the URLs themselves are stored through addPhotosToDB.
     */
    fun setFields(jsAlbum: JsAlbum) {
        this.id = jsAlbum.albumId;
        this.albumImageUrl = jsAlbum.albumImageUrl;
        this.titleAlbum = jsAlbum.titleAlbum;
        this.photosCount = jsAlbum.photosUrlArray.size;
    }

    /**
     * Each URL is upserted in its own transaction, and photoUrl is PhotoModel's primary key, so a
     * repeated URL keeps one row whose id is its last index.
     */
    fun addPhotosToDB(photosArray: List<String>, albumId: Int) {
        val databaseRealm = Realm.getDefaultInstance();
        for (i in photosArray.indices) {
            val newPhoto = PhotoModel();
            newPhoto.albumId = albumId;
            newPhoto.id = i;
            newPhoto.photoUrl = photosArray[i];

            databaseRealm.executeTransaction { realm ->
                realm.copyToRealmOrUpdate(newPhoto);
            }
        }
        databaseRealm.close();
    }
}
