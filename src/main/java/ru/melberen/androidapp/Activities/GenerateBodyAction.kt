package ru.melberen.androidapp.Activities

import android.util.Log

/**
 * Implements Function0 so it can be passed wherever a () -> Unit is expected.
 */
class GenerateBodyAction(private val activity : SingleNewsActivity) : kotlin.jvm.functions.Function0<kotlin.Unit> {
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
