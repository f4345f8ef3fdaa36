/*
 * Shows two swipeable pages that share one layout, each with a vertical list backed by
 * MaterialsRecyclerViewAdapter: "news" on the first page and "articles" on the second. Binding a
 * page sets up pull-to-refresh, which asks the view model for materials newer than the first id.
 * It also sets up a downward-scroll check that requests older materials from the last id once the
 * list nears its end. Both paths run on the view model's coroutine scope and call
 * notifyDataSetChanged when the server call reports success.
 */
package ru.melberen.androidapp.Adapters

import android.app.Application
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.melberen.androidapp.Fragments.AllMaterialsViewModel
import ru.melberen.androidapp.Interfaces.MaterialsRVClickInterface
import ru.melberen.androidapp.R

class AllMaterialsViewPagerAdapter(val context : Application,
                                   val clickInterface: MaterialsRVClickInterface,
                                   val viewModel : AllMaterialsViewModel):
    RecyclerView.Adapter<AllMaterialsViewPagerAdapter.PageVH>() {

    //Здесь указываем, два ли экрана с разными layout
    override fun getItemCount(): Int {
        return 2
    }

    /**
     * Inner so the init block can use the adapter's Application context for the layout manager.
     */
    inner class PageVH(view: View) : RecyclerView.ViewHolder(view){

        var recyclerView : RecyclerView = view.findViewById(R.id.allMaterialsRecyclerView)
        var refreshLayout : SwipeRefreshLayout

        init {
            val layoutManager = LinearLayoutManager(context)
            recyclerView.layoutManager = layoutManager

            refreshLayout = view.findViewById(R.id.refreshLayout)
        }
    }

    /**
     * Both positions inflate the same all_materials_page layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageVH {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.all_materials_page, parent, false)

        return PageVH(view)
    }

    /**
     * Each bind replaces the page's list adapter and refresh listener, so a recycled holder keeps
     * only the setup of its latest position.
     */
    override fun onBindViewHolder(holder: PageVH, position: Int) {
        if(position == 0){
            val adapter = MaterialsRecyclerViewAdapter(clickInterface, "news")
            holder.recyclerView.adapter = adapter
        }
        else{
            val adapter = MaterialsRecyclerViewAdapter(clickInterface, "articles")
            holder.recyclerView.adapter = adapter
        }

        holder.refreshLayout.setOnRefreshListener {
            holder.refreshLayout.isRefreshing = true
            // Page 0 gives "updateNews" and any other position gives "updateArticles"; the id
            // below comes from the view model's current post type instead.
            val postsType = if(position == 0) "updateNews" else "updateArticles"
            val firstId : Int = viewModel.getActualFirstId(viewModel.curretTypePosts)

            // Runs on Main because the refresh indicator and the adapter are touched after the
            // suspend call; the spinner is cleared whether or not loading succeeded.
            viewModel.viewModelScope.launch(Dispatchers.Main){
                val isLoaded = viewModel.getMaterialsFromServer(firstId, postsType)

                if(isLoaded){
                    holder.recyclerView.adapter?.notifyDataSetChanged()
                }

                holder.refreshLayout.isRefreshing = false
            }
        }

        // A rebound page drops the listener of its previous bind, so one scroll loads once.
        holder.recyclerView.clearOnScrollListeners()
        holder.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls, with positive dy, can trigger paging.
                if (dy > 0){
                    checkEndItems(recyclerView)
                }

            }
        })

    }

    /**
     * With 20 items, loading starts once position 18 or 19 is the last visible one; with no layout
     * manager it returns at once.
     */
    private fun checkEndItems(recyclerView: RecyclerView){
        val itemCount : Int = recyclerView.layoutManager?.itemCount ?: return
        val visiblePosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        if(visiblePosition >= itemCount - 2){
            //Make loading process only if before wasn't launched
            if(!viewModel.isLoading)
                loadNewMaterials(recyclerView)
        }
    }

    private fun loadNewMaterials(recyclerView: RecyclerView){
        // The server call runs on IO; on success a Main child posts the notify to the list's
        // queue, and join keeps this coroutine open until that child completes.
        viewModel.viewModelScope.launch(Dispatchers.IO){

            val lastId = viewModel.getActualLastId(viewModel.curretTypePosts)
            val postsType = viewModel.curretTypePosts
            val isLoaded = viewModel.getMaterialsFromServer(lastId, postsType)


            if(isLoaded){
                val job = launch(Dispatchers.Main){
                    if(recyclerView.adapter != null){
                        recyclerView.post {
                            recyclerView.adapter!!.notifyDataSetChanged()
                            val counter = viewModel.getActualMaterialsCount(viewModel.curretTypePosts)
                            Log.d("In ${viewModel.curretTypePosts} COUNT = ", counter.toString())
                        }

                    }

                }
                job.join()
            }

        }


    }

}
