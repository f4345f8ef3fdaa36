/*
 * Shows the stored posts of one type as cards, newest id first, followed by a single
 * loading-indicator row. getItemCount queries Realm for the number of matching posts and caches it
 * in both count fields. getItemViewType and onBindViewHolder then use those cached values, so they
 * only line up with the data once getItemCount has run. Tapping a card sends its adapter position
 * to the click interface, and the Realm instance is closed when the adapter is detached.
 */
package ru.melberen.androidapp.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import io.realm.Realm
import io.realm.Sort

import ru.melberen.androidapp.Interfaces.MaterialsRVClickInterface
import ru.melberen.androidapp.Models.PostModel
import ru.melberen.androidapp.R

class MaterialsRecyclerViewAdapter(val clickInterface: MaterialsRVClickInterface, val typeString: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val realm = Realm.getDefaultInstance()
    var materialsCount = 0
    // Item count including the trailing load indicator
    var materialsCountWithIndicator = 1

    /**
     * Every position below materialsCountWithIndicator-1 is a card, and the last one is the
     * indicator; with 3 posts the count is 4, so positions 0–2 are cards and 3 is the load holder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < (materialsCountWithIndicator-1) ) {
            R.layout.materials_card
        } else {
            R.layout.load_holder_rv
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            R.layout.load_holder_rv -> LoadHolder(LayoutInflater.from(parent.context).inflate(R.layout.load_holder_rv, parent, false))
            R.layout.materials_card -> MaterialVH(LayoutInflater.from(parent.context).inflate(R.layout.materials_card, parent, false))
            else -> LoadHolder(LayoutInflater.from(parent.context).inflate(R.layout.load_holder_rv, parent, false))
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is MaterialVH){
            if(position < (materialsCountWithIndicator-1)) {

            // The query runs again on every bind, and position is an index into results sorted by
            // id descending, so position 0 is the post with the highest id.
            val model: PostModel? = realm.where(PostModel::class.java).equalTo("typePost", typeString).sort("id", Sort.DESCENDING).findAll()[position]

            if(model != null){
                holder.titleNewsView.text = model.title
                holder.timeNewsView.text = model.datePosting

                Picasso.get()
                    .load(model.imageUrl)
                    .placeholder(R.drawable.loadholder).error(R.drawable.loadholder)
                    .into(holder.imageNewsView)
            }
            }
        }else if(holder is LoadHolder){
            // Only the final position, which getItemViewType marks as the load holder, reaches
            // this branch.
            if(position == (materialsCountWithIndicator-1)){
                holder.loadIndicator.animate()
            }
        }
    }

    override fun getItemCount(): Int {
        // The count is read fresh from Realm on every call, so posts stored since the last call
        // show up in both count fields.
        materialsCount = realm.where(PostModel::class.java).equalTo("typePost", typeString).count().toInt()
        materialsCountWithIndicator = materialsCount+1
        return materialsCountWithIndicator
    }

    // Each page bind sets a new adapter; the one it replaces gives back its Realm instance.
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // After this the realm field is closed and can no longer be queried, so this adapter must
        // not be attached again.
        realm.close()
    }


    inner class MaterialVH(view: View) : RecyclerView.ViewHolder(view){
        var imageNewsView: ImageView = view.findViewById(R.id.materialImage)
        var titleNewsView: TextView = view.findViewById(R.id.materialTitle)
        var timeNewsView: TextView = view.findViewById(R.id.materialTimeTextView)

        init {
            view.setOnClickListener {
                // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder is no longer
                // bound to an item.
                clickInterface.onMaterialsClick(this.adapterPosition)
            }
        }
    }

    inner class LoadHolder(view: View) : RecyclerView.ViewHolder(view) {
        var loadIndicator: ProgressBar = view.findViewById(R.id.rvLoadIndicator)
    }
}
