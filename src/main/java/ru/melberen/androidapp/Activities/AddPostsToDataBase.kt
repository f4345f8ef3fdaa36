package ru.melberen.androidapp.Activities

import android.util.Log
import io.realm.Realm
import io.realm.Sort
import io.realm.kotlin.executeTransactionAwait
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import ru.melberen.androidapp.Models.JsPost
import ru.melberen.androidapp.Models.PostModel

//Добавление новости в БД
// возвращает true, если новости добавлены в БД
suspend fun SingleNewsActivity.addPostsToDataBase(posts : List<JsPost>) : Boolean = coroutineScope {
    // An empty list returns false before any Realm instance is opened.
    if (posts.isEmpty()){
        return@coroutineScope false
    }
    //перебираем полученные данные и из этих данных создаем объекты Realm
    var objectsToAdd : MutableList<PostModel> = mutableListOf()
    val firstJob = launch {
        for (post in posts){
            val newModel = PostModel()
            newModel.setFields(post)
            objectsToAdd.add(newModel)
        }
    }
    // Wait for every model to be built, so the transaction never reads a half-filled list.
    firstJob.join()
    // The Realm instance is opened, used and closed on the main thread.
    val secondJob = launch (Dispatchers.Main){
        val realm = Realm.getDefaultInstance()
        realm.executeTransactionAwait{
            //добавляем данные в БД
            it.copyToRealmOrUpdate(objectsToAdd)
        }
        // тестовый метод печати кол-ва объектов PostModel и id последней новости
        Log.d("CURRET NEWS COUNT ==", realm.where(PostModel::class.java).count().toInt().toString())
        // Ascending sort with findFirst yields the smallest id.
        val lastInDb = realm.where(PostModel::class.java).sort("id", Sort.ASCENDING).findFirst()
        Log.d("CURRET ACT LAST ID ==", lastInDb?.id.toString())
        realm.close()
    }
    // true is returned only after the write has finished.
    secondJob.join()
    true
}
