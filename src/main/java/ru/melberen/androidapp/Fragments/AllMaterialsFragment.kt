/*
 * Shows news and articles on a two-page pager, keeps two category cards in step with the visible
 * page, and opens a single post through navigation when an item is clicked or a push payload
 * carries a post id. The view model's current post type is set on each page change. The click
 * handler reads that type to rebuild the list from Realm. Setup in onActivityCreated needs the
 * binding made in onCreateView. A page change can start a server fetch on the IO dispatcher, and
 * the adapter is refreshed on the main thread only when that fetch returns true.
 */
package ru.melberen.androidapp.Fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.navigation.findNavController
import io.realm.Realm
import io.realm.Sort
import io.realm.kotlin.where
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.melberen.androidapp.Activities.MainActivity
import ru.melberen.androidapp.Activities.SingleNewsActivity
import ru.melberen.androidapp.Adapters.AllMaterialsViewPagerAdapter
import ru.melberen.androidapp.Interfaces.MaterialsRVClickInterface
import ru.melberen.androidapp.Models.CategoryClass
import ru.melberen.androidapp.Models.Flags
import ru.melberen.androidapp.Models.PostModel
import ru.melberen.androidapp.R
import ru.melberen.androidapp.databinding.AllMaterialsFragmentBinding
import androidx.viewpager2.widget.ViewPager2

class AllMaterialsFragment: Fragment(), MaterialsRVClickInterface {

    companion object {
        fun newInstance() = AllMaterialsFragment()
    }

    lateinit var viewModel: AllMaterialsViewModel

    private lateinit var binding: AllMaterialsFragmentBinding

    private lateinit var categoriesList: List<CategoryClass>

    private lateinit var materialsViewPager: ViewPager2
    lateinit var pageAdapter: AllMaterialsViewPagerAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AllMaterialsFragmentBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(this).get(AllMaterialsViewModel::class.java)

        // List index matches pager position: index 0 is the news card, which starts selected, and
        // index 1 is the articles card, so selectCategory(position) picks the card for that page.
        categoriesList = listOf(
            CategoryClass(binding.allNewsCardButton, binding.allNewsTitle, true, 1),
            CategoryClass(binding.allArticlesCardButton, binding.allArticlesTitle, false, 2),
        )

        pageAdapter = AllMaterialsViewPagerAdapter(viewModel.getApplication(), this, viewModel)
        materialsViewPager = binding.allMaterialsViewPager
        binding.allMaterialsViewPager.adapter = pageAdapter

        // Check for Receiving Push Notification
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            checkPush()
        }

        // Card clicks and swipes both go through selectCategory; a click's setCurrentItem fires
        // onPageSelected, which calls it again with the same index, and the isSelected check
        // decides whether that second call returns early.
        binding.allArticlesCardButton.setOnClickListener {
            selectCategory(1)
        }

        binding.allNewsCardButton.setOnClickListener {
            selectCategory(0)
        }

        materialsViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                selectCategory(position)

                // Position 0 maps to "news" and any other position to "articles"; the type is set
                // before the count check so the count, last id and fetch all use the new page's
                // type.
                viewModel.curretTypePosts = when(position) {
                    0 -> "news"
                    else -> "articles"
                }

                // Load more materials from the server when fewer than 20 are stored locally
                if (viewModel.getActualMaterialsCount(viewModel.curretTypePosts) < 20) {
                    // Fetch only when fewer than 20 posts of this type are stored: with 12 stored
                    // news posts a fetch starts from the last stored id, with 25 none starts.
                    val actualLastId = viewModel.getActualLastId(viewModel.curretTypePosts)
                    lifecycle.coroutineScope.launch(Dispatchers.IO) {
                        when (viewModel.getMaterialsFromServer(
                            actualLastId,
                            viewModel.curretTypePosts
                        )) {
                            true -> {
                                // The adapter may only be touched on the main thread; a false
                                // result leaves it unchanged.
                                launch(Dispatchers.Main) {
                                    pageAdapter.notifyDataSetChanged()
                                }
                            }
                            else -> return@launch
                        }
                    }
                }
            }
        })
    }

    override fun onMaterialsClick(position: Int) {
        Log.d("Clicked POSITION = ", "$position")

        // Repeats the type filter and descending id sort so that the clicked position indexes the
        // matching post; the id is copied out as an Int before the Realm instance is closed.
        val realm = Realm.getDefaultInstance()
        val materialsList = realm.where<PostModel>()
            .equalTo("typePost", viewModel.curretTypePosts)
            .sort("id", Sort.DESCENDING).findAll()

        val clickedMaterialId = materialsList[position]?.id
        realm.close()

        // An id that is null or 0 ends the click without navigating.
        if (clickedMaterialId == null || clickedMaterialId == 0) return
        // The Intent only carries the post id; its extras bundle is passed to navigate, and no
        // activity is started from it.
        val intent = Intent(activity, SingleNewsActivity::class.java)
        intent.putExtra("postId", clickedMaterialId)
        view?.findNavController()?.navigate(R.id.goToSinglePost, intent.extras)
    }

    private fun selectCategory(selected: Int) {
        // Clicking the card that is already selected returns early, so no category toggles and the
        // page does not change.
        when (categoriesList[selected].isSelected) {
            true -> return
            else -> {
                for (category in categoriesList) {
                    category.selectCategory()
                }
                materialsViewPager.setCurrentItem(selected, true)
            }
        }
    }

    private suspend fun checkPush() {
        // The flag is set after both fetch outcomes, so a push is handled at most once while the
        // flag stays true, even when its fetch fails.
        if (Flags.PUSH_WAS_OPENNED) return

        val mainActivity = activity as MainActivity?
        val pushData = mainActivity?.getPushDataFromActivity()

        if (pushData != null && pushData.isNotEmpty()) {
            val postId = pushData["postId"]

            if (!postId.isNullOrBlank()) {
                // The post is fetched with type "push", and navigation happens only if the fetch
                // reports success.
                val response = viewModel.getMaterialsFromServer(postId.toInt(), "push")
                when (response) {
                    true -> {
                        val intent = Intent(activity, SingleNewsActivity::class.java)
                        intent.putExtra("postId", postId.toInt())
                        // checkPush runs on IO; navigation belongs on the main thread.
                        withContext(Dispatchers.Main) {
                            view?.findNavController()?.navigate(R.id.goToSinglePost, intent.extras)
                        }
                        Flags.PUSH_WAS_OPENNED = true
                        return
                    }
                    else -> {
                        Flags.PUSH_WAS_OPENNED = true
                        return
                    }

                }
            }
        }
    }
}
