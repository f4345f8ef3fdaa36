/*
 * Shows one stored post: its header fields come from Realm, its body from server body blocks, and
 * it adds an optional album gallery, two banners and a list of up to five other posts of the same
 * type. onCreate reads the post id from the intent, queries the activity's own Realm instance and
 * wires the buttons. When fewer than five other posts are stored, it launches a coroutine that
 * loads older ones and then refreshes the recent list. Body and album loads arrive on network
 * callbacks that hop to the main thread through runOnUiThread before they touch this Realm or any
 * view. generateBodyArray fills bodyViews, so its completion must come before displayAllContent
 * adds them to the screen.
 */
package ru.melberen.androidapp.Activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.squareup.picasso.Picasso
import com.yandex.mobile.ads.banner.AdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest

import io.realm.Realm
import io.realm.Sort

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import ru.melberen.androidapp.Adapters.RecentRecyclerViewAdapter
import ru.melberen.androidapp.Interfaces.MaterialsRVClickInterface
import ru.melberen.androidapp.Models.AlbumModel
import ru.melberen.androidapp.Models.BodyBlock
import ru.melberen.androidapp.Models.Flags
import ru.melberen.androidapp.Models.JsAlbum
import ru.melberen.androidapp.Models.PostModel
import ru.melberen.androidapp.Network.PostApi
import ru.melberen.androidapp.R
import ru.melberen.androidapp.databinding.ActivitySingleNewsBinding

class SingleNewsActivity : AppCompatActivity(), MaterialsRVClickInterface {

    private lateinit var binding: ActivitySingleNewsBinding
    private lateinit var recentAdapter: RecentRecyclerViewAdapter
    /**
     * Filled by generateBodyArray and read by getBodyViewsArray and displayAllContent; the same
     * list object is cleared and refilled on each call, never replaced.
     */
    private val bodyViews = mutableListOf<View>()
    /**
     * Opened when the activity is constructed, on the main thread, and used only there, because a
     * Realm instance is tied to the thread that opened it.
     */
    private val realm = Realm.getDefaultInstance()
    /**
     * Stays 0 when the intent carries no "postId"; recentPosts drops whatever post has this id.
     */
    var singlePostId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySingleNewsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // With no extra, the id is 0; if no post has it, findFirst gives null and every header
        // text below is set to null, which shows empty.
        singlePostId = intent.getIntExtra("postId", 0)
        val post = realm.where(PostModel::class.java).equalTo("id", singlePostId).findFirst()
        binding.titleSinglePostAct.text = post?.title
        binding.authorSinglePostAct.text = post?.author
        binding.timeSinglePostAct.text = post?.datePosting
        binding.descriptionSinglePostAct.text = post?.description

        binding.singleBackButton.setOnClickListener { onBackPressed() }
        binding.headerShareButton.setOnClickListener {
            val share = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, post?.postLink)
            // A null chooser title keeps the system's default title.
            startActivity(Intent.createChooser(share, null))
        }
        binding.singleGalleryLayout.setOnClickListener {
            // The album is requested under the post's own id, the same id checkAndCreateGallery
            // queries to decide whether this layout is shown.
            startActivity(Intent(this, PhotoSliderActivity::class.java).putExtra("albumId", singlePostId))
        }

        // A missing post falls back to type "", so the list holds only posts whose typePost is "".
        recentAdapter = RecentRecyclerViewAdapter(this, recentPosts(post?.typePost ?: ""))
        binding.recentRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.recentRecyclerView.adapter = recentAdapter
        // Too few other posts are stored when the post came from a push: older ones are fetched.
        if (post != null && recentAdapter.recentList.size < RECENT_COUNT) {
            // lastId is the smallest stored id of this type, because the ascending sort puts it
            // first, or 0 when none is stored; for example, with only post 139 stored it is 139.
            val lastId = realm.where(PostModel::class.java).equalTo("typePost", post.typePost)
                .sort("id", Sort.ASCENDING).findFirst()?.id ?: 0
            lifecycleScope.launch {
                // The list is queried again and fully redrawn only when completeStatus reports
                // true for the finished load; otherwise the short list stays as it is.
                if (completeStatus(async { loadPosts(lastId, post.typePost) })) {
                    recentAdapter.recentList = recentPosts(post.typePost)
                    recentAdapter.notifyDataSetChanged()
                }
            }
        }

        // Banners are requested only once the ads flag is set; otherwise both containers are left
        // without an ad.
        if (Flags.ADS_WAS_INITIALIZED) {
            loadBanner(binding.topBannerContainer, R.string.top_banner_id)
            loadBanner(binding.bottomBannerContainer, R.string.bottom_banner_id)
        }

        GenerateBodyAction(this).invoke()
    }

    /**
     * Sorting newest first happens before the current post is filtered out, so the current post
     * never takes one of the five slots. For example, with news 149, 147 … 131 stored and post 149
     * open, the list is 147, 145, 143, 141, 139.
     */
    private fun recentPosts(type: String): List<PostModel> =
        realm.where(PostModel::class.java).equalTo("typePost", type).sort("id", Sort.DESCENDING)
            .findAll().filter { it.id != singlePostId }.take(RECENT_COUNT)

    private fun loadBanner(banner: BannerAdView, adUnitId: Int) {
        banner.adUnitId = getString(adUnitId)
        // The banner's width is the screen width in dp, read from the current configuration.
        banner.adSize = AdSize.stickySize(resources.configuration.screenWidthDp)
        banner.setBannerAdEventListener(BannerListener(banner))
        banner.loadAd(AdRequest.Builder().build())
    }

    override fun onMaterialsClick(position: Int) {
        // getOrNull ignores a position the current list no longer has, such as a click that lands
        // after the list was replaced.
        val post = recentAdapter.recentList.getOrNull(position) ?: return
        startActivity(Intent(this, SingleNewsActivity::class.java).putExtra("postId", post.id))
    }

    /**
     * Stores the post's body blocks once, builds a view per stored block in order, then calls
     * completion on the main thread. Nothing is called when the body does not load.
     */
    fun generateBodyArray(postId: Int, completion: () -> Unit) {
        // The callback hands over the fetched blocks, and everything after that runs on the main
        // thread, where this activity's Realm may be used.
        PostApi().getBodyBlocks(postId).enqueue(GetBodyBlocksCallback { blocks ->
            runOnUiThread {
                // Blocks are written only when none are stored for this post yet, so later calls
                // build from the stored copy and the freshly fetched blocks go unused.
                if (realm.where(BodyBlock::class.java).equalTo("postId", postId).count() == 0L) {
                    realm.executeTransaction { bgRealm ->
                        blocks?.forEachIndexed { index, block ->
                            bgRealm.copyToRealmOrUpdate(BodyBlock().apply { setFields(block, postId, index) })
                        }
                    }
                }
                // Cleared first so that a repeated call does not append a second set of views.
                bodyViews.clear()
                // Views follow the stored blocks in ascending id order.
                for (block in realm.where(BodyBlock::class.java).equalTo("postId", postId).sort("id", Sort.ASCENDING).findAll()) {
                    // Any typeBlock other than "image" becomes a TextView showing the raw content.
                    bodyViews.add(if (block.typeBlock == "image") {
                        ImageView(this).also {
                            it.adjustViewBounds = true
                            // Picasso loads the image asynchronously and shows the placeholder
                            // until the image arrives.
                            Picasso.get().load(block.contentBlock).placeholder(R.drawable.loadholder).into(it)
                        }
                    } else {
                        TextView(this).also { it.text = block.contentBlock }
                    })
                }
                // At this point the views exist but are not yet attached to the screen.
                completion()
            }
        })
    }

    /**
     * Returns the live list, so it reflects later refills.
     */
    fun getBodyViewsArray(): List<View> = bodyViews

    fun displayAllContent() {
        // A View can have only one parent, so this must run once per fill of bodyViews; it adds
        // the views in list order and then hides the loading indicator.
        bodyViews.forEach { binding.bodyContainerAct.addView(it) }
        binding.layoutForIndicator.visibility = View.GONE
    }

    /** Shows the gallery when the server holds an album with the post's id. */
    fun checkAndCreateGallery(postId: Int) {
        // The callback gets this activity and reports whether albums were stored; the tests show
        // it reports false for an empty body, a null body or a failed request.
        PostApi().getSingleAlbum(postId).enqueue(SingleAlbumCallback({ stored ->
            runOnUiThread {
                binding.singleGalleryLayout.visibility = if (stored) View.VISIBLE else View.GONE
            }
        }, this))
    }

    /** Returns true when it stored at least one album. */
    fun addSingleAlbumToDB(albums: List<JsAlbum>): Boolean {
        // Each album's photos are written through addPhotosToDB while the models are built, before
        // the albums themselves are saved.
        val models = albums.map { jsAlbum ->
            AlbumModel().also {
                it.setFields(jsAlbum)
                it.addPhotosToDB(jsAlbum.photosUrlArray, jsAlbum.albumId)
            }
        }
        // Runs on the callback's thread, so it opens an instance of its own and closes it.
        val albumRealm = Realm.getDefaultInstance()
        // copyToRealmOrUpdate overwrites any stored album that has the same primary key.
        albumRealm.executeTransaction { it.copyToRealmOrUpdate(models) }
        albumRealm.close()
        // An empty input still runs an empty transaction and returns false.
        return models.isNotEmpty()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the Realm instance held by the recent-posts adapter.
        recentAdapter.realm.close()
    }

    companion object {
        /**
         * Both the length of the recent list and the threshold below which older posts are
         * fetched.
         */
        private const val RECENT_COUNT = 5
    }
}
