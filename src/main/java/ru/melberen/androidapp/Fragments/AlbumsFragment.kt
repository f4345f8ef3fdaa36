/*
 * Displays a vertical list of albums that grows as the user scrolls, and opens a photo slider for
 * a tapped album. The view model reports how many albums are stored and fetches more from a server
 * starting from the last stored id. Loads run on the IO dispatcher and the adapter is refreshed on
 * the main thread. Clicks read the album at the same position from Realm sorted by id descending,
 * so the list must show albums in that order for positions to match.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.realm.Realm
import io.realm.Sort

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.melberen.androidapp.R
import ru.melberen.androidapp.Activities.PhotoSliderActivity
import ru.melberen.androidapp.Adapters.AlbumsRecyclerViewAdapter
import ru.melberen.androidapp.Interfaces.MaterialsRVClickInterface
import ru.melberen.androidapp.Models.AlbumModel
import ru.melberen.androidapp.databinding.AlbumsFragmentBinding

class AlbumsFragment : Fragment(), MaterialsRVClickInterface {

    internal lateinit var albumsAdapter: AlbumsRecyclerViewAdapter
    private lateinit var viewModel: AlbumsViewModel
    private lateinit var albumsRecyclerView: RecyclerView

    private lateinit var albumsLayoutManager: LinearLayoutManager
    private lateinit var binding: AlbumsFragmentBinding


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AlbumsFragmentBinding.inflate(inflater, container, false)



        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(this).get(AlbumsViewModel::class.java)
        albumsRecyclerView = binding.albumsRecyclerView
        albumsLayoutManager = LinearLayoutManager(viewModel.getApplication(), RecyclerView.VERTICAL, false)
        albumsRecyclerView.layoutManager = albumsLayoutManager
        albumsAdapter = AlbumsRecyclerViewAdapter(this)
        albumsRecyclerView.adapter = albumsAdapter

        val albumsCount = viewModel.getActualAlbumsCount()

        // An initial fetch runs only when fewer than 20 albums are stored, for example 5 stored
        // albums trigger a load, while 25 wait until the user scrolls near the end.
        if (albumsCount == 0 || albumsCount < 20){
            asyncLoadItems()
        }

        albumsRecyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls (positive dy) can trigger a load.
                if (dy > 0) {
                    checkEndItemsAndLoad(recyclerView)
                }

            }
        })

    }


    override fun onMaterialsClick(position: Int) {
        Log.d("CLICKED ALBUM POS = ",position.toString())
        val realm = Realm.getDefaultInstance()
        // The elvis return stops the click from navigating when no album id is found at that
        // position.
        val albumId = realm.where(AlbumModel::class.java).sort("id", Sort.DESCENDING).findAll()[position]?.id ?: return


        val clickedAlbumTitle = realm.where(AlbumModel::class.java).sort("id", Sort.DESCENDING).findAll()[position]?.titleAlbum ?: "EMPTY"
        // Closed only after both reads, because managed Realm objects are valid only while the
        // instance is open; just plain values are used after this.
        realm.close()

        Log.d("CLICKED TITLE",clickedAlbumTitle)

        // The Intent only carries the albumId extra; its extras bundle becomes the argument for
        // the goToPhotoSlider navigation action.
        val intent = Intent(activity, PhotoSliderActivity::class.java)
        intent.putExtra("albumId", albumId)

        view?.findNavController()?.navigate(R.id.goToPhotoSlider, intent.extras)


    }

    private fun checkEndItemsAndLoad(recyclerView: RecyclerView) {
        val itemCount = recyclerView.layoutManager?.itemCount ?: return

        val lastVisibleElement = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        // A load starts when the last visible position is within the final two items, for example
        // with 20 items once position 18 becomes visible.
        if (lastVisibleElement >= itemCount - 2){
            // No new fetch starts while the view model reports isLoading, which keeps repeated
            // scroll events from stacking requests.
            if (!viewModel.isLoading){
                asyncLoadItems()
            }
        }
    }

    private fun asyncLoadItems(){
        // The coroutine is tied to the fragment's lifecycle, so it is cancelled when the fragment
        // is destroyed, and the network and database work stays off the main thread.
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            val materialAlbumsId = viewModel.getActualAlbumsLastId()
            if (viewModel.getMaterialsFromServer(materialAlbumsId)){
                // The adapter is refreshed only when getMaterialsFromServer returns true, and view
                // updates have to run on the main thread.
                launch (Dispatchers.Main){
                    albumsAdapter.notifyDataSetChanged()
                }

            }
        }
    }

    companion object {
        fun newInstance() = AlbumsFragment()
    }

}
