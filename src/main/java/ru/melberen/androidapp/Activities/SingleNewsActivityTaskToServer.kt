/*
 * Fetches posts of one material type by launching a job in the caller's scope and suspending until
 * it ends. An unknown type, an exception or an empty response all give an empty list.
 */
package ru.melberen.androidapp.Activities

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.melberen.androidapp.Models.JsPost
import ru.melberen.androidapp.Network.PostApi

suspend fun taskToServer(
    scope: CoroutineScope,
    typeTask: String,
    lastId: Int): List<JsPost>{
    var postsList: List<JsPost> = emptyList()
    val getPostsData = scope.launch {
        val postListResponce = try {
            when(typeTask){
                "news" -> {
                    PostApi().getMaterials(
                        lastId,
                        1)
                }

                "articles" -> {
                    PostApi().getMaterials(lastId,5)
                }

                else -> mutableListOf<JsPost>()

            }


        }catch (e: Exception){
            Log.d("EXCEPTION POST API = ", e.toString())
            mutableListOf<JsPost>()
        }
        // Only a non-empty response replaces the initial empty list, so an empty response and a
        // failure return the same result.
        if(postListResponce.isNotEmpty())postsList = postListResponce
    }
    // join suspends until the launched job completes, so postsList is read only after the job has
    // had its chance to assign it.
    getPostsData.join()
    Log.d("ASYNC POSTS SIZE",postsList.size.toString())
    return postsList
}
