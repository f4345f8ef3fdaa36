package ru.melberen.androidapp.Activities

import android.util.Log
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.melberen.androidapp.Models.JsAlbum

//загрузка данных альбома
class SingleAlbumCallback : Callback<List<JsAlbum>> {

    //замыкание окончания загрузки
    private val completion : (Boolean) -> Unit

    //ссылка на окно для добавления БД
    private val activity : SingleNewsActivity

    constructor(completion: (Boolean) -> Unit, activity : SingleNewsActivity) {
        this.completion = completion
        this.activity = activity
    }

    //загрузка успешна
    override fun onResponse(
        call: Call<List<JsAlbum>>,
        response: Response<List<JsAlbum>>
    ) {
        // Only a non-empty body reaches the database; its result goes to completion, and an empty
        // or null body reports false.
        response.body()?.let {
            if (it.isNotEmpty()){
                completion.invoke(activity.addSingleAlbumToDB(it))
            } else {
                Log.d("RESPONSE STATUS = ", "RESPONSE BODY IS EMPTY")
                completion.invoke(false)
            }
        } ?: run {
            Log.d("RESPONSE STATUS = ", "RESPONSE BODY IS NULL")
            completion.invoke(false)
        }
    }

    //во время загрузки ошибка
    override fun onFailure(call: Call<List<JsAlbum>>, t: Throwable) {
        Log.d("THROW LOAD", t.toString())
        // Failure reports false, so the caller still gets a result.
        completion.invoke(false)
    }

}
