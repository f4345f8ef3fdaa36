package ru.melberen.androidapp

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import newsapi.NewsApiServer
import org.robolectric.Shadows.shadowOf
import java.nio.file.Path

/** The news API stand-in, started once per test JVM; the app's BASE_URL points at it. */
object NewsServer {
    private val server: NewsApiServer by lazy {
        NewsApiServer.start(0, Path.of("stubs/data")).also { System.setProperty("newsApi.baseUrl", it.baseUrl()) }
    }

    fun start() = server.baseUrl()
}

/** Runs the main looper until the condition holds (background loads post back to it). */
fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** Every shown view with that id below this one, in layout order. */
fun <T : View> View.allById(id: Int): List<T> = when {
    !isShown -> emptyList()
    this.id == id -> @Suppress("UNCHECKED_CAST") listOf(this as T)
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).allById<T>(id) }
    else -> emptyList()
}

fun launcherIntent(): Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    .setClassName("ru.melberen.androidapp", "ru.melberen.androidapp.Activities.MainActivity")
