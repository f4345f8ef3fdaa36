package ru.melberen.androidapp.Activities

import androidx.lifecycle.lifecycleScope
import ru.melberen.androidapp.Models.JsPost

//вызов корутины загрузки новостей
suspend fun SingleNewsActivity.loadPosts(id : Int, stringType : String) : List<JsPost> = taskToServer(lifecycleScope, stringType, id)
