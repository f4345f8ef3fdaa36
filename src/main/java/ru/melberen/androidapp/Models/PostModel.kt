/*
 * Stores a post in the local Realm database; setFields fills every column from a JsPost, and each
 * column defaults to empty or zero until it is called.
 */
package ru.melberen.androidapp.Models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class PostModel: RealmObject() {

    /**
     * Realm requires each stored PostModel to have a distinct id.
     */
    @PrimaryKey
    var id = 0
    var typePost = ""
    var title = ""
    var imageUrl = ""
    var author = ""
    var description = ""
    var postLink = ""
    var datePosting = ""

    fun setFields(jsPost: JsPost){
        id = jsPost.id
        typePost = jsPost.typePost
        title = jsPost.title
        imageUrl = jsPost.imageUrl
        author = jsPost.author
        description = jsPost.description
        postLink = jsPost.postLink
        datePosting = jsPost.datePosting
    }

}
