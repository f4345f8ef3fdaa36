/*
 * Robolectric unit tests of rules kept by adapters, category buttons, view models and network
 * callbacks, each checked directly rather than through a full screen. Posts are seeded straight
 * into Realm, and callbacks are fed hand-made Retrofit responses and failures. The view model test
 * also runs the same news load twice in the background to see how repeated loads are stored.
 * NewsServer is started before each test for the code paths that reach the network.
 */
package ru.melberen.androidapp

import android.content.Intent
import android.graphics.Color
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import io.realm.Realm
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import retrofit2.Response
import ru.melberen.androidapp.Activities.GetBodyBlocksCallback
import ru.melberen.androidapp.Activities.SingleAlbumCallback
import ru.melberen.androidapp.Activities.SingleNewsActivity
import ru.melberen.androidapp.Adapters.AlbumsRecyclerViewAdapter
import ru.melberen.androidapp.Adapters.MaterialsRecyclerViewAdapter
import ru.melberen.androidapp.Adapters.RecentRecyclerViewAdapter
import ru.melberen.androidapp.Fragments.AlbumsViewModel
import ru.melberen.androidapp.Fragments.AllMaterialsViewModel
import ru.melberen.androidapp.Interfaces.MaterialsRVClickInterface
import ru.melberen.androidapp.Models.AlbumModel
import ru.melberen.androidapp.Models.CategoryClass
import ru.melberen.androidapp.Models.JsAlbum
import ru.melberen.androidapp.Models.JsBodyBlock
import ru.melberen.androidapp.Models.PostModel
import ru.melberen.androidapp.Network.PostApi

@RunWith(AppTestRunner::class)
class RulesTest {
    /**
     * Themed with the app's theme, so the card layouts inflate as they do in the app.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Melberen)
    /**
     * A click listener that does nothing, for adapters that need one.
     */
    private val noClicks = object : MaterialsRVClickInterface {
        override fun onMaterialsClick(position: Int) {}
    }

    @Before
    fun server() {
        NewsServer.start()
    }

    /**
     * Stores a post with only its id, type and title set.
     */
    private fun storePost(id: Int, type: String, title: String = "") = Realm.getDefaultInstance().executeTransaction {
        it.copyToRealmOrUpdate(PostModel().apply { this.id = id; typePost = type; this.title = title })
    }

    @Test
    fun listAdaptersEndWithTheLoaderRow() {
        storePost(1, "news")
        storePost(2, "news")
        storePost(3, "articles")
        val materials = MaterialsRecyclerViewAdapter(noClicks, "news")
        // Two news cards plus the loader row make three items; the article is not counted.
        assertEquals(3, materials.itemCount)
        assertEquals(listOf(R.layout.materials_card, R.layout.materials_card, R.layout.load_holder_rv), (0..2).map { materials.getItemViewType(it) })

        val albums = AlbumsRecyclerViewAdapter(noClicks)
        // With no albums stored, only the loader row is left.
        assertEquals(1, albums.itemCount)
        assertEquals(R.layout.load_holder_rv, albums.getItemViewType(0))
        // Passing the loader's layout id as the view type gives a LoadHolder.
        assertTrue(albums.onCreateViewHolder(FrameLayout(context), R.layout.load_holder_rv) is AlbumsRecyclerViewAdapter.LoadHolder)
    }

    @Test
    fun recentTitlesAreCutAt50Characters() {
        val long = "x".repeat(60)
        val exact = "y".repeat(50)
        val posts = listOf(long, exact).map { PostModel().apply { title = it; imageUrl = "a.png" } }
        val adapter = RecentRecyclerViewAdapter(noClicks, posts)
        val shown = posts.indices.map { position ->
            adapter.onCreateViewHolder(FrameLayout(context), 0).also { adapter.onBindViewHolder(it, position) }.titleNewsView.text
        }
        // A 60-character title is cut to 50 characters and "..." is appended; a title of exactly
        // 50 is left as it is.
        assertEquals(listOf("x".repeat(50) + "...", exact), shown)
    }

    @Test
    fun categoryTogglesItsColours() {
        val card = CardView(context)
        val title = TextView(context)
        val category = CategoryClass(card, title, false, 2)
        // Each call flips the selection and the title colour: first to white, then back to
        // #333333.
        category.selectCategory()
        assertTrue(category.isSelected)
        assertEquals(Color.WHITE, title.currentTextColor)
        category.selectCategory()
        assertFalse(category.isSelected)
        assertEquals(Color.parseColor("#333333"), title.currentTextColor)
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun viewModelsLoadOneAtATimeIgnoreUnknownTasksAndReplaceResavedPosts() {
        val materials = AllMaterialsViewModel(RuntimeEnvironment.getApplication())
        materials.isLoading = true
        // While a load is marked as running, another request returns false at once.
        assertFalse(runBlocking { materials.getMaterialsFromServer(0, "news") })
        materials.isLoading = false
        // An unknown type such as "video" returns false and leaves isLoading false.
        assertFalse(runBlocking { materials.getMaterialsFromServer(0, "video") })
        assertFalse(materials.isLoading)

        val albums = AlbumsViewModel(RuntimeEnvironment.getApplication())
        albums.isLoading = true
        assertFalse(runBlocking { albums.getMaterialsFromServer(0) })
        // An albums request refused while busy stores nothing.
        assertEquals(0L, Realm.getDefaultInstance().where(AlbumModel::class.java).count())

        // The same first page is loaded twice, and each load reports true.
        repeat(2) {
            val load = GlobalScope.async { materials.getMaterialsFromServer(0, "news") }
            waitFor { load.isCompleted }
            assertTrue(load.getCompleted())
        }
        // Ten posts remain after both loads, not 20, so the re-saved posts replaced the stored
        // ones.
        assertEquals(10, materials.getActualMaterialsCount("news"))
    }

    @Test
    fun bodyCallbackCompletesOnlyForANonEmptyBody() {
        val heard = mutableListOf<List<JsBodyBlock>?>()
        val callback = GetBodyBlocksCallback { heard.add(it) }
        val call = PostApi().getBodyBlocks(1)
        callback.onResponse(call, Response.success(emptyList()))
        callback.onResponse(call, Response.success(null))
        callback.onResponse(call, Response.error(500, ResponseBody.create(MediaType.get("text/plain"), "")))
        callback.onFailure(call, java.io.IOException("offline"))
        // An empty list, a null body, an HTTP 500 and a network failure all leave the callback's
        // lambda uncalled.
        assertEquals(emptyList<Any>(), heard)
        val block = JsBodyBlock(0, 1, "text", "Абзац")
        callback.onResponse(call, Response.success(listOf(block)))
        // A non-empty body reaches the lambda exactly once, unchanged.
        assertEquals(listOf(listOf(block)), heard)
    }

    @Test
    fun albumCallbackStoresAlbumsAndReportsFailure() {
        // get() without setup() builds the activity without running onCreate; it only serves as
        // the callback's target for storing albums.
        val activity = Robolectric.buildActivity(SingleNewsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SingleNewsActivity::class.java)).get()
        val heard = mutableListOf<Boolean>()
        val callback = SingleAlbumCallback({ heard.add(it) }, activity)
        val call = PostApi().getSingleAlbum(1)
        callback.onResponse(call, Response.success(emptyList()))
        callback.onResponse(call, Response.success(null))
        // Empty and null bodies both report false.
        assertEquals(listOf(false, false), heard)
        callback.onFailure(call, java.io.IOException("offline"))
        // A network failure also reports false.
        assertEquals(listOf(false, false, false), heard)
        callback.onResponse(call, Response.success(listOf(JsAlbum(4, "a.png", "Альбом", listOf("a.png", "b.png")))))
        assertEquals(listOf(false, false, false, true), heard)
        // The stored album's photo count, 2, comes from its two photo URLs.
        assertEquals(2, Realm.getDefaultInstance().where(AlbumModel::class.java).equalTo("id", 4).findFirst()?.photosCount)
    }
}
