/*
 * Shows a caller-supplied list of posts as cards with a title and an image, and sends the tapped
 * position to the click interface. The rows come only from recentList; the realm field is not read
 * by any method here. Reassigning recentList changes what getItemCount returns, but the
 * RecyclerView only redraws after one of the adapter's notify calls.
 */
package ru.melberen.androidapp.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import io.realm.Realm

import ru.melberen.androidapp.Interfaces.MaterialsRVClickInterface
import ru.melberen.androidapp.Models.PostModel
import ru.melberen.androidapp.R

class RecentRecyclerViewAdapter(val clickInterface: MaterialsRVClickInterface, var recentList: List<PostModel>): RecyclerView.Adapter<RecentRecyclerViewAdapter.RecentVH>() {

    val realm = Realm.getDefaultInstance()

    inner class RecentVH(view: View) : RecyclerView.ViewHolder(view){
        var imageNewsView: ImageView = view.findViewById(R.id.recentImage)
        var titleNewsView: TextView = view.findViewById(R.id.recentTitle)

        init {
            view.setOnClickListener {
                // The position passed on is an index into recentList, or -1 (NO_POSITION) if the
                // holder is no longer bound.
                clickInterface.onMaterialsClick(this.adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : RecentVH {
        return RecentVH(LayoutInflater.from(parent.context).inflate(R.layout.recent_card, parent, false))
    }

    override fun onBindViewHolder(holder: RecentVH, position: Int) {
        // Positions at or past the list size leave the holder unchanged.
        if(position < recentList.size) {

            val model: PostModel? = recentList[position]

            if(model != null){

                // Long titles are cut to 50 characters
                if(model.title.length > 50){
                    // A 60-character title becomes its first 50 characters plus "...", 53
                    // characters in all; a title of exactly 50 characters is shown whole.
                    holder.titleNewsView.text =  model.title.substring(0, 50) + "..."
                }else{
                    holder.titleNewsView.text = model.title
                }

                // Picasso shows the loadholder drawable while the image loads and again if loading
                // fails.
                Picasso.get()
                    .load(model.imageUrl)
                    .placeholder(R.drawable.loadholder).error(R.drawable.loadholder)
                    .into(holder.imageNewsView)
            }
        }
    }

    override fun getItemCount(): Int {
        return recentList.size
    }
}
