/*
 * A view model that loads pages of albums from the server and stores them in the default Realm
 * database. getMaterialsFromServer runs one load: it fetches a page with taskToServer, then writes
 * it with addPostsToDataBase and reports whether anything was saved. The isLoading flag is shared
 * across calls, and error holds the last network exception. The id and count getters read what is
 * already stored.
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
import ru.melberen.androidapp.Models.AlbumModel
import ru.melberen.androidapp.Models.JsAlbum
import ru.melberen.androidapp.Network.PostApi

class AlbumsViewModel(application: Application)
    : AndroidViewModel(application)
{
    @Volatile var isLoading = false
    var error: Exception? = null

    /**
     * Sorting ascending and taking the first album returns the lowest stored id, or 0 when no
     * album is stored; each getter opens and closes its own Realm instance.
     */
    fun getActualAlbumsLastId(): Int
    {
        val realm = Realm.getDefaultInstance()
        val model = realm.where(AlbumModel::class.java).sort("id", Sort.ASCENDING).findFirst()
        val id = model?.id ?: 0
        realm.close()
        return id
    }
    /**
     * Sorting descending returns the highest stored id, or 0 when the table is empty.
     */
    fun getActualAlbumsFirstId(): Int
    {
        val realm = Realm.getDefaultInstance()
        val model = realm.where(AlbumModel::class.java).sort("id", Sort.DESCENDING).findFirst()
        val id = model?.id ?: 0
        realm.close()
        return id
    }
    fun getActualAlbumsCount(): Int
    {
        val realm = Realm.getDefaultInstance()
        val count = realm.where(AlbumModel::class.java).count().toInt()
        realm.close()
        return count
    }

    suspend fun getMaterialsFromServer(curretId: Int): Boolean
    = coroutineScope {
        // Only one load may run at a time
        if (synchronized(this@AlbumsViewModel) { isLoading.also { isLoading = true } }) {
            Log.d("IS LOADING NOW", "ACTIV")
            return@coroutineScope false
        }
        else {
            val asyncPosts = async { taskToServer(curretId) }
            // This task awaits the fetch first, so fetching and saving still run one after the
            // other.
            val asyncResult = async { addPostsToDataBase(asyncPosts.await()) }
            val result = asyncResult.await()
            // The flag is cleared only after the save step has finished.
            isLoading = false
            result
        }
    }

    /**
     * Returns an empty list when the response is null or empty or the request throws.
     */
    suspend fun taskToServer(lastId: Int): List<JsAlbum>
            = coroutineScope {
        var postsList: List<JsAlbum> = emptyList()
        // Network errors are stored in error and leave the list empty
        val postsArrayAsyncLoad = launch {
            Log.d("CURRET LAST ID = ", lastId.toString())
            try {
                val list = PostApi().getAlbums(lastId)
                if (!list.isNullOrEmpty()) {
                    postsList = list
                }
            } catch (e: Exception) {
                Log.d("EXCEPTION POST API = ", e.toString())
                error = e
            }
        }
        // Joining ensures postsList has been assigned before it is returned.
        postsArrayAsyncLoad.join()
        Log.d("ASYNC POSTS SIZE", postsList.size.toString())
        postsList
    }

    suspend fun addPostsToDataBase(posts: List<JsAlbum>):
            Boolean = coroutineScope {
        val objectsToAdd = arrayListOf<AlbumModel>()
        // An empty page writes nothing and returns false, which is also the result after a failed
        // fetch.
        if (posts.isEmpty()) {
            return@coroutineScope false
        } else {
            val asyncAddList = launch {
                for (model in posts) {
                    val curretModel = AlbumModel()
                    curretModel.setFields(model)
                    objectsToAdd.add(curretModel)
                    // Each album's photo insert runs on the main thread and is joined before the
                    // next album, so albums are handled one at a time.
                    val addPhotos = launch(Dispatchers.Main) {
                        curretModel.addPhotosToDB(model.photosUrlArray, model.albumId)
                    }
                    addPhotos.join()
                }
            }
            asyncAddList.join()

            val asyncSave = launch(Dispatchers.Main) {
                val realm = Realm.getDefaultInstance()
                // copyToRealmOrUpdate replaces albums whose primary key is already stored instead
                // of adding duplicates.
                realm.executeTransactionAwait{ bgRealm ->
                    bgRealm.copyToRealmOrUpdate(objectsToAdd)
                }
                Log.d(
                        "CURRET NEWS COUNT ==",
                        realm.where(AlbumModel::class.java).count().toInt().toString()
                )
                val finallyAct = realm.where(AlbumModel::class.java)
                        .sort("id", Sort.ASCENDING)
                        .findFirst()
                Log.d("CURRET ACT LAST ID ==",
                        finallyAct?.id.toString()
                )
                realm.close()
            }
            asyncSave.join()
            return@coroutineScope true
        }
    }
}
