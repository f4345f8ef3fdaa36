package ru.melberen.androidapp.Activities

import android.util.Log

/**
 * A () -> Unit, so it can be passed wherever one is expected.
 */
class GenerateBodyAction(private val activity : SingleNewsActivity) : () -> Unit {
    override fun invoke() {
        // Content is shown first, and the gallery check comes after it.
        activity.generateBodyArray(activity.singlePostId){
            //генерация тела выполнена
            activity.let {
                Log.d("BODY ARRAY COUNT", it.getBodyViewsArray().size.toString())
                it.displayAllContent()
                //проверяем новость на наличие галлереи изоброжений
                it.checkAndCreateGallery(it.singlePostId)
            }
        }
    }
}
