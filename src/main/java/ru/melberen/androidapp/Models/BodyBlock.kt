/*
 * Realm row for one content block of a post, filled from a JsBodyBlock.
 */
package ru.melberen.androidapp.Models

import io.realm.RealmObject

    open class BodyBlock : RealmObject() {
    var id: Int = 0;
    var typeBlock: String = ""
    var contentBlock: String = "";
    var postId: Int = 0

    /**
     * The stored id is the index argument, not jsBlock.id.
     */
    fun setFields(jsBlock: JsBodyBlock, postId: Int, index: Int) {
        this.id = index;
        this.postId = postId;
        this.typeBlock = jsBlock.type;
        this.contentBlock = jsBlock.content;
    }
}
