/*
 * Robolectric tests of the single-material screen, opened either from the materials list or
 * directly with a stored post id. openFromList taps the newest news card and builds the activity
 * from the intent that tap started. The tests then wait for the body, gallery and recent list to
 * arrive from NewsServer and check the header, body order, gallery tap, recent tap, banner, share
 * and back actions. The last test stores only post 139, to drive the path that fetches older posts
 * and shows no gallery.
 */
package ru.melberen.androidapp

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.yandex.mobile.ads.banner.BannerAdView
import io.realm.Realm
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.melberen.androidapp.Activities.MainActivity
import ru.melberen.androidapp.Activities.PhotoSliderActivity
import ru.melberen.androidapp.Activities.SingleNewsActivity
import ru.melberen.androidapp.Models.PostModel
import ru.melberen.androidapp.Network.PostApi

@RunWith(AppTestRunner::class)
class SingleNewsTest {
    /**
     * The shadow of the application, which records each activity start for nextStartedActivity.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    @Before
    fun server() {
        NewsServer.start()
    }

    /** Opens the newest news as the app does: from its card on the Materials screen. */
    private fun openFromList(): SingleNewsActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, launcherIntent()).setup().get()
        waitFor { main.window.decorView.allById<TextView>(R.id.materialTitle).isNotEmpty() }
        (main.window.decorView.allById<TextView>(R.id.materialTitle).first().parent as View).performClick()
        // Builds the activity from exactly the intent the card tap started.
        return Robolectric.buildActivity(SingleNewsActivity::class.java, app.nextStartedActivity).setup().get()
    }

    @Test
    fun materialScreenShowsHeaderBodyGalleryAndRecentMaterials() {
        val activity = openFromList()
        val post = runBlocking { PostApi().getPush(149) }.single()
        assertEquals(post.title, activity.findViewById<TextView>(R.id.titleSinglePostAct).text)
        assertEquals(post.author, activity.findViewById<TextView>(R.id.authorSinglePostAct).text)

        val body = activity.findViewById<LinearLayoutCompat>(R.id.bodyContainerAct)
        // The body arrives as three views, and the gallery becomes visible because post 149 has an
        // album.
        waitFor { body.childCount == 3 && activity.findViewById<View>(R.id.singleGalleryLayout).visibility == View.VISIBLE }
        assertTrue((body.getChildAt(0) as TextView).text.endsWith("Первый абзац материала 149."))
        // The second block is an image and so becomes an ImageView.
        assertTrue(body.getChildAt(1) is ImageView)
        // The loading indicator is hidden once the body is shown.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutForIndicator).visibility)

        activity.findViewById<View>(R.id.singleGalleryLayout).performClick()
        val slider = app.nextStartedActivity
        assertEquals(PhotoSliderActivity::class.java.name, slider.component?.className)
        assertEquals(149, slider.getIntExtra("albumId", 0))

        val recent = activity.findViewById<RecyclerView>(R.id.recentRecyclerView)
        // Five recent posts with 149 left out, so the first of them is 147.
        assertEquals(5, recent.adapter!!.itemCount)
        recent.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(147, app.nextStartedActivity.getIntExtra("postId", 0))

        // The top banner takes its unit id from the string resource.
        assertEquals("demo-banner-yandex", activity.findViewById<BannerAdView>(R.id.topBannerContainer).adUnitId)
    }

    @Test
    fun shareSendsTheLinkAndBackFinishes() {
        val activity = openFromList()
        activity.findViewById<ImageButton>(R.id.headerShareButton).performClick()
        val chooser = app.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the share intent under EXTRA_INTENT.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://news-portal.example/news/149", share.getStringExtra(Intent.EXTRA_TEXT))

        activity.findViewById<ImageButton>(R.id.singleBackButton).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPostStoredAloneFetchesMoreRecentMaterialsAndHasNoGallery() {
        // Post 139 stored alone leaves fewer than five others, which makes onCreate fetch older
        // posts.
        val post = runBlocking { PostApi().getPush(139) }.single()
        Realm.getDefaultInstance().executeTransaction { it.copyToRealmOrUpdate(PostModel().apply { setFields(post) }) }
        val activity = Robolectric.buildActivity(SingleNewsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SingleNewsActivity::class.java).putExtra("postId", 139)).setup().get()
        val recent = activity.findViewById<RecyclerView>(R.id.recentRecyclerView)
        waitFor { recent.adapter!!.itemCount == 5 && activity.findViewById<LinearLayoutCompat>(R.id.bodyContainerAct).childCount == 3 }
        // Waits a little longer so the album callback can arrive before the gallery's visibility
        // is checked.
        Thread.sleep(300)
        waitFor { true }
        // No album exists for 139, so the gallery stays hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.singleGalleryLayout).visibility)
        // Subtracting post 139 itself shows that ten posts were fetched.
        assertEquals(10L, Realm.getDefaultInstance().where(PostModel::class.java).count() - 1)
    }
}
