/*
 * Receives the Retrofit result for a news item's body blocks and hands a non-empty list to the
 * completion; empty, null or failed responses are only logged, so completion never runs for them.
 */
package ru.melberen.androidapp.Activities

import android.util.Log
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.melberen.androidapp.Models.JsBodyBlock

//Загрузка блоков тела новости
class GetBodyBlocksCallback : Callback<List<JsBodyBlock>>{

    //завершение загрузки
    private var completion : (( List<JsBodyBlock>?) -> Unit)? = null

    constructor(completion: (( List<JsBodyBlock>?) -> Unit)?){
        this.completion = completion
    }

    //загрузка успешна
    override fun onResponse(
        call: Call<List<JsBodyBlock>>,
        response: Response<List<JsBodyBlock>>
    ) {
        response.body()?.let {
            if (it.isNotEmpty()){
                completion?.invoke(it)
            } else {
                Log.d("RESPONSE STATUS = ", "RESPONSE BODY IS EMPTY")
            }
        } ?: run {
            Log.d("RESPONSE STATUS = ", "RESPONSE BODY IS NULL")
        }
    }

    //загрузка провалена
    override fun onFailure(call: Call<List<JsBodyBlock>>, t: Throwable) {
        // A throwable with no localized message is logged as an empty string, since Log.d needs
        // non-null text.
        Log.d("ERROR = ", t.localizedMessage ?: "")
    }

}
