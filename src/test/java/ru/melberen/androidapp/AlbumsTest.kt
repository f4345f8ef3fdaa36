/*
 * Robolectric tests of the albums tab, the photo slider and how photos are stored, run under
 * AppTestRunner. The first test drives MainActivity as a user would: it switches tabs, waits for
 * the server's first page, scrolls to get the next page and taps a card. The other tests seed
 * photos straight into Realm and check the slider and the write rules. NewsServer is started
 * before each test, and the test data is based on it.
 */
package ru.melberen.androidapp

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.realm.Realm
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
import ru.melberen.androidapp.Models.AlbumModel
import ru.melberen.androidapp.Models.PhotoModel

@RunWith(AppTestRunner::class)
class AlbumsTest {

    @Before
    fun server() {
        NewsServer.start()
    }

    @Test
    fun albumsListPagesOnScrollAndATapOpensThePhotos() {
        // launcherIntent, waitFor and allById come from the shared test helpers.
        val activity = Robolectric.buildActivity(MainActivity::class.java, launcherIntent()).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.btmNavMenu).selectedItemId = R.id.albumsFragment
        val root = activity.window.decorView
        waitFor { root.allById<TextView>(R.id.albumTitleTextView).isNotEmpty() }
        assertEquals(listOf("Фото к материалу 149", "Фотоальбом 11"), root.allById<TextView>(R.id.albumTitleTextView).take(2).map { it.text })
        assertEquals("3", root.allById<TextView>(R.id.photoCountTextView).first().text)
        // The first page stores ten albums.
        assertEquals(10L, Realm.getDefaultInstance().where(AlbumModel::class.java).count())

        activity.findViewById<RecyclerView>(R.id.albumsRecyclerView).scrollBy(0, 100_000)
        // Scrolling far past the end asks for the next page, which brings the stored count from
        // ten to twelve.
        waitFor { Realm.getDefaultInstance().where(AlbumModel::class.java).count() == 12L }

        // Scrolls back to the top so that the first card is bound again before it is tapped.
        activity.findViewById<RecyclerView>(R.id.albumsRecyclerView).scrollToPosition(0)
        waitFor { root.allById<TextView>(R.id.albumTitleTextView).isNotEmpty() }
        // The clickable view is the parent of the card view.
        val card = root.allById<View>(R.id.albumCard).first().parent as View
        // The photo count shown on the card must equal the number of pages the slider opens with.
        val photoCount = card.allById<TextView>(R.id.photoCountTextView).single().text.toString().toInt()
        card.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PhotoSliderActivity::class.java.name, started.component?.className)
        // The first album carries id 149, the same number as material 149.
        assertEquals(149, started.getIntExtra("albumId", 0))
        val slider = Robolectric.buildActivity(PhotoSliderActivity::class.java, started).setup().get()
        assertEquals(photoCount, slider.findViewById<ViewPager2>(R.id.photoSlider).adapter!!.itemCount)
    }

    @Test
    fun photoSliderShowsOnePagePerPhotoOfTheAlbumAndGoesBack() {
        // Only album 5's three photos should become pages; album 6 is there to prove the slider
        // filters by album.
        AlbumModel().addPhotosToDB(listOf("a.png", "b.png", "c.png"), 5)
        AlbumModel().addPhotosToDB(listOf("d.png"), 6)
        val intent = Intent(RuntimeEnvironment.getApplication(), PhotoSliderActivity::class.java).putExtra("albumId", 5)
        val activity = Robolectric.buildActivity(PhotoSliderActivity::class.java, intent).setup().get()
        val slider = activity.findViewById<ViewPager2>(R.id.photoSlider)
        assertEquals(3, slider.adapter!!.itemCount)
        // After moving to the last page and letting pending work run, the slider must still sit on
        // index 2.
        slider.currentItem = 2
        waitFor { true }
        assertEquals(2, slider.currentItem)

        activity.findViewById<ImageButton>(R.id.photoBackButton).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun reSavedPhotosReplaceTheStoredOnes() {
        AlbumModel().addPhotosToDB(listOf("a.png", "b.png"), 5)
        AlbumModel().addPhotosToDB(listOf("b.png"), 6)
        val photos = Realm.getDefaultInstance().where(PhotoModel::class.java).findAll()
        assertEquals(listOf("a.png" to 5, "b.png" to 6), photos.map { it.photoUrl to it.albumId }.sortedBy { it.first })
    }
}
