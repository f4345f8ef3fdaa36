/*
 * Awaits the downloaded posts, saves them, and returns false when the list is empty.
 */
package ru.melberen.androidapp.Activities

import kotlinx.coroutines.Deferred
import ru.melberen.androidapp.Models.JsPost

//ждем результатов загрузки
suspend fun SingleNewsActivity.completeStatus(posts : Deferred<List<JsPost>>) : Boolean{
    val resultPosts = posts.await()
    return addPostsToDataBase(resultPosts)
}
