package ru.melberen.androidapp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.melberen.androidapp.Activities.MainActivity
import java.io.File

/**
 * The start (README): Robolectric, the host here, creates MyApp and MainActivity from the launcher
 * intent against the news API stand-in, lets the loads finish, prints the titles that the screen
 * lists and saves a screenshot. Left out of the default test run.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        println("News API stand-in at " + NewsServer.start())
        val activity = Robolectric.buildActivity(MainActivity::class.java, launcherIntent()).setup().get()
        val root = activity.window.decorView
        waitFor { root.allById<TextView>(R.id.materialTitle).isNotEmpty() }
        Thread.sleep(1500)
        waitFor { true }
        root.allById<TextView>(R.id.materialTitle).forEach { println("Shown: " + it.text) }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start.png")
    }
}
