/*
 * Robolectric tests of the materials screen: paging through news and articles, pull to refresh,
 * opening a card, and launching from a push. Each test starts NewsServer and builds MainActivity,
 * either from the plain launcher intent or from one with push extras, then waits for the list.
 * Expectations are checked both on screen, through titles(), and in Realm, through stored(). The
 * data follows one pattern: odd ids are news and even ids are articles, as 149 and 150 show.
 */
package ru.melberen.androidapp

import android.app.Instrumentation
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import io.realm.Realm
import io.realm.Sort
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.melberen.androidapp.Activities.MainActivity
import ru.melberen.androidapp.Activities.SingleNewsActivity
import ru.melberen.androidapp.Models.PostModel
import ru.melberen.androidapp.Network.PostApi

@RunWith(AppTestRunner::class)
class MaterialsTest {
    /**
     * Set by launch() or, in the push test, directly.
     */
    private lateinit var activity: MainActivity

    @Before
    fun server() {
        NewsServer.start()
    }

    private fun launch() {
        activity = Robolectric.buildActivity(MainActivity::class.java, launcherIntent()).setup().get()
    }

    /**
     * single() also asserts that exactly one materials list is in the view hierarchy.
     */
    private fun page(): RecyclerView = activity.window.decorView.allById<RecyclerView>(R.id.allMaterialsRecyclerView).single()

    private fun titles() = activity.window.decorView.allById<TextView>(R.id.materialTitle).map { it.text.toString() }

    /**
     * Ids of the stored posts of one type, newest first.
     */
    private fun stored(type: String) = Realm.getDefaultInstance().where(PostModel::class.java)
        .equalTo("typePost", type).sort("id", Sort.DESCENDING).findAll().map { it.id }

    /**
     * Fetches the server's title for one post, blocking until it arrives.
     */
    private fun serverTitle(id: Int) = runBlocking { PostApi().getPush(id) }.single().title

    @Test
    fun newsPageListsTheNewestNewsWithTheLoaderLast() {
        launch()
        waitFor { titles().isNotEmpty() }
        // The first page is ten news posts, 149 down to 131 in steps of two.
        assertEquals((149 downTo 131 step 2).toList(), stored("news"))
        assertEquals(serverTitle(149), titles().first())
        val firstCard = activity.window.decorView.allById<TextView>(R.id.materialTimeTextView).first()
        assertEquals("2021-05-25 16:00", firstCard.text)
        val adapter = page().adapter!!
        // Ten cards plus the loader row make 11 items, with the loader at index 10.
        assertEquals(11, adapter.itemCount)
        assertEquals(R.layout.load_holder_rv, adapter.getItemViewType(10))
    }

    @Test
    fun articlesButtonAndSwipeSwitchTheListAndFetchArticles() {
        launch()
        waitFor { titles().isNotEmpty() }
        activity.findViewById<CardView>(R.id.allArticlesCardButton).performClick()
        // The articles tab loads its own ten posts, headed by article 150.
        waitFor { stored("articles").size == 10 && titles().firstOrNull() == serverTitle(150) }
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.allMaterialsViewPager).currentItem)

        activity.findViewById<ViewPager2>(R.id.allMaterialsViewPager).currentItem = 0
        waitFor { titles().firstOrNull() == serverTitle(149) }
        // The selected category's title turns white and the other goes back to #333333.
        assertEquals(Color.WHITE, activity.findViewById<TextView>(R.id.allNewsTitle).currentTextColor)
        assertEquals(Color.parseColor("#333333"), activity.findViewById<TextView>(R.id.allArticlesTitle).currentTextColor)
    }

    @Test
    fun scrollingNearTheEndFetchesTheNextOlderPage() {
        launch()
        waitFor { titles().isNotEmpty() }
        page().scrollBy(0, 100_000)
        waitFor { stored("news").size == 20 }
        // The second page adds ten posts, 129 down to 111, so the oldest is 131 - 20 = 111.
        assertEquals(111, stored("news").last())
    }

    @Test
    fun pullToRefreshFetchesTheNewsNewerThanTheNewestStored() {
        // Seeds older news so that the newest stored post is 139 while the server has newer ones.
        val older = runBlocking { PostApi().getMaterials(141, 1) + PostApi().getMaterials(121, 1) }
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.copyToRealmOrUpdate(older.map { PostModel().apply { setFields(it) } })
        }
        launch()
        waitFor { titles().isNotEmpty() }
        assertEquals(serverTitle(139), titles().first())

        val refresh = activity.window.decorView.allById<SwipeRefreshLayout>(R.id.refreshLayout).single()
        pullDown(refresh)
        // Refresh adds the five newer posts 149, 147, 145, 143 and 141, which makes 25 stored
        // posts, and the spinner must stop.
        waitFor { stored("news").size == 25 && !refresh.isRefreshing }
        assertEquals(serverTitle(149), titles().first())
    }

    /** What SwipeRefreshLayout does once the user's pull ends: its listener is told. */
    private fun pullDown(view: SwipeRefreshLayout) {
        // mListener is a private field of SwipeRefreshLayout, reached by reflection with
        // isAccessible; getDeclaredField throws NoSuchFieldException if the field is absent.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(view) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun tappingACardOpensThatMaterial() {
        launch()
        // A second card is needed because the tap goes to index 1, which is post 147.
        waitFor { titles().size > 1 }
        (activity.window.decorView.allById<TextView>(R.id.materialTitle)[1].parent as View).performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SingleNewsActivity::class.java.name, started.component?.className)
        assertEquals(147, started.getIntExtra("postId", 0))
    }

    @Test
    fun aLaunchFromAPushFetchesAndOpensThePost() {
        val openedOn = mutableListOf<Thread>()
        // Records the thread of every activity start; returning null lets each start go ahead
        // normally.
        InstrumentationRegistry.getInstrumentation().addMonitor(object : Instrumentation.ActivityMonitor() {
            override fun onStartActivity(intent: Intent): Instrumentation.ActivityResult? = null.also { openedOn.add(Thread.currentThread()) }
        })
        // The push carries the id as a string together with the material type, as the message
        // payload does.
        val push = launcherIntent().putExtra("postId", "150").putExtra("materialType", "articles")
        activity = Robolectric.buildActivity(MainActivity::class.java, push).setup().get()
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        // Exactly one activity is started, and it is started on the main thread.
        assertEquals(listOf(Looper.getMainLooper().thread), openedOn)
        // Only the pushed post is stored under articles.
        assertEquals(listOf(150), stored("articles"))
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SingleNewsActivity::class.java.name, started.component?.className)
        assertEquals(150, started.getIntExtra("postId", 0))
        // The push extras come back under the keys "type" and "postId".
        assertEquals(mapOf("type" to "articles", "postId" to "150"), activity.getPushDataFromActivity())
    }

    @Test
    fun aLaunchWithoutExtrasOpensNothing() {
        launch()
        waitFor { titles().isNotEmpty() }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        // With no extras the map is empty.
        assertEquals(emptyMap<String, String?>(), activity.getPushDataFromActivity())
    }
}
