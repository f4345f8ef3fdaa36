/*
 * Shows the images of one album's photos, read from the default Realm and ordered by ascending id,
 * with Picasso loading each URL and showing a placeholder on load or error. No count is cached:
 * getItemCount and each bind query Realm directly.
 */
package ru.melberen.androidapp.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import io.realm.Realm
import io.realm.Sort

import ru.melberen.androidapp.Models.PhotoModel
import ru.melberen.androidapp.R

class PhotoSliderAdapter(val albumId: Int): RecyclerView.Adapter<PhotoSliderAdapter.PhotoViewHolder>() {

    val realm = Realm.getDefaultInstance()

    inner class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var itemImage: ImageView = view.findViewById(R.id.photoImageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        return PhotoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.single_photo_card, parent, false))
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        // A bind at a position that is not below a fresh count does nothing, so that holder keeps
        // the image it showed before.
        if(position < realm.where(PhotoModel::class.java).equalTo("albumId", albumId).count().toInt()) {
            // Same filter as the count, sorted by ascending id, so position 0 is the album's photo
            // with the lowest id.
            val model: PhotoModel? = realm.where(PhotoModel::class.java).equalTo("albumId", albumId).sort("id", Sort.ASCENDING).findAll()[position]
            if (model != null){
                Picasso.get()
                    .load(model.photoUrl)
                    .placeholder(R.drawable.loadholder)
                    .error(R.drawable.loadholder)
                    .into(holder.itemImage)
            }
        }

    }

    override fun getItemCount(): Int {
        return realm.where(PhotoModel::class.java).equalTo("albumId", albumId).count().toInt()
    }
}
