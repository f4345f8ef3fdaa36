/*
 * Fetches posts of a given kind from a server API, stores them in the default Realm database, and
 * reads per-type id bounds and counts back from it. getMaterialsFromServer checks and sets
 * isLoading, then runs taskToServer and feeds its result into addPostsToDataBase. taskToServer
 * does the network call, storing any exception in error and returning an empty list instead.
 * addPostsToDataBase turns each JsPost into a PostModel and writes the batch in one transaction on
 * the main thread. Each query helper opens its own Realm instance and closes it before returning.
 */
package ru.melberen.androidapp.Fragments

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel

import io.realm.Realm
import io.realm.Sort
import io.realm.kotlin.executeTransactionAwait

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import ru.melberen.androidapp.Models.JsPost
import ru.melberen.androidapp.Models.PostModel
import ru.melberen.androidapp.Network.PostApi

class AllMaterialsViewModel(application: Application) : AndroidViewModel(application) {
    @Volatile var isLoading = false
    var error : Exception? = null
    var curretTypePosts = "news"

    /**
     * Returns the smallest id stored for the type, because an ascending sort puts it first, or 0
     * when the type has no rows.
     */
    fun getActualLastId (type: String): Int {
        val realm = Realm.getDefaultInstance()
        val news = realm.where(PostModel::class.java).equalTo("typePost", type).sort("id", Sort.ASCENDING).findFirst()
        val id = news?.id ?: 0
        realm.close()
        return id
    }

    /**
     * Returns the largest id stored for the type through a descending sort, or 0 when the type has
     * no rows.
     */
    fun getActualFirstId (type: String): Int {
        val realm = Realm.getDefaultInstance()
        val news = realm.where(PostModel::class.java).equalTo("typePost", type).sort("id", Sort.DESCENDING).findFirst()
        val id = news?.id ?: 0
        realm.close()
        return id
    }

    fun getActualMaterialsCount (type: String): Int {
        val realm = Realm.getDefaultInstance()
        val newsCount = realm.where(PostModel::class.java).equalTo("typePost", type).count()
        realm.close()
        // Realm returns the count as a Long, which is narrowed to Int here.
        return newsCount.toInt()
    }


    suspend fun getMaterialsFromServer (curretId: Int, typeTask: String): Boolean= coroutineScope{
        // Only one load runs at a time: a call made while another is in progress returns false at
        // once without fetching.
        // The check and the set are one step, so two callers cannot both start a load.
        if (synchronized(this@AllMaterialsViewModel) { isLoading.also { isLoading = true } }) {
            Log.d("IS LOADING NOW", "ACTIV")
            return@coroutineScope false
        }
        // The second async awaits the first, so the save starts only after the fetch ends. The
        // result is true only when a non-empty list was fetched and saved.
        val asyncTaskToServer = async { taskToServer(curretId, typeTask) }
        val asyncAddDataBase = async {
            val list = asyncTaskToServer.await()
            addPostsToDataBase(list)
        }
        val complateStatus = asyncAddDataBase.await()
        isLoading = false
        complateStatus
    }

    private suspend fun taskToServer (lastId: Int, typeTask: String): List<JsPost> = coroutineScope {
        var list : List<JsPost> = emptyList()
        val job = launch {
            try {
                // "news" and "updateNews" pass 1 as the second argument, and "articles" and
                // "updateArticles" pass 5. "push" calls getPush, and any other value gives null,
                // which leads to an empty list.
                val response = when (typeTask) {
                    "news" -> {
                        Log.d("CURRET LAST ID = ", lastId.toString())
                        PostApi().getMaterials(lastId, 1)
                    }
                    "articles" -> {
                        Log.d("CURRET LAST ID = ", lastId.toString())
                        PostApi().getMaterials(lastId, 5)
                    }
                    "push" -> {
                        PostApi().getPush(lastId)
                    }
                    "updateNews" -> {
                        PostApi().updateMaterials(lastId, 1)
                    }
                    "updateArticles" -> {
                        PostApi().updateMaterials(lastId, 5)
                    }
                    else -> null
                }
                // A null or empty response leaves list empty, and addPostsToDataBase turns that
                // into false.
                if (!response.isNullOrEmpty()) {
                    list = response
                }
            } catch (e: Exception) {
                // The exception is kept in error and not rethrown, so the caller sees only an
                // empty list. error is not reset here when a later call succeeds.
                Log.d("EXCEPTION POST API = ", e.toString())
                error = e
            }
        }
        job.join()
        Log.d("ASYNC POSTS SIZE", list.size.toString())
        list
    }

    private suspend fun addPostsToDataBase (list: List<JsPost>): Boolean = coroutineScope{

        // An empty list returns false without opening Realm.
        if (list.isEmpty()) return@coroutineScope false
        val postModelList = mutableListOf<PostModel>()

        // setFields fills each new PostModel from its JsPost, keeping the list's order.
        val asyncTask = launch {

            for (postJson in list) {
                val postModel = PostModel()
                postModel.setFields(postJson)
                postModelList.add(postModel)
            }

        }
        asyncTask.join()
        // Realm writes and queries run on the main thread
        val job = launch(Dispatchers.Main) {
            val realm = Realm.getDefaultInstance()
            realm.executeTransactionAwait {
                // copyToRealmOrUpdate replaces rows that share a primary key and inserts the
                // others, so refetched posts are overwritten and not duplicated.
                it.copyToRealmOrUpdate(postModelList)
            }
            // This count and the lowest id below cover every post type and are only logged.
            val newNewsCount = realm.where(PostModel::class.java).count()
            Log.d("CURRET NEWS COUNT ==", newNewsCount.toInt().toString())

            val actualLastId = realm.where(PostModel::class.java).sort(
                "id",
                Sort.ASCENDING
            ).findFirst()?.id
            Log.d("CURRET ACT LAST ID ==", actualLastId.toString())
            realm.close()

        }
        job.join()
        // Reaching this line means the transaction completed.
        return@coroutineScope true

    }
}
