/*
 * Shows albums stored in Realm, sorted by id with the highest first, followed by one loader row at
 * the end. getItemCount recounts the albums on each call and updates countRows, which
 * getItemViewType and onBindViewHolder then use to tell album rows from the final loader row. Each
 * bind re-queries the sorted albums and fills the card's title, photo count and image through
 * Picasso. Tapping a card passes its adapter position to clickInterface.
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
import ru.melberen.androidapp.Models.AlbumModel
import ru.melberen.androidapp.R

class AlbumsRecyclerViewAdapter(val clickInterface: MaterialsRVClickInterface): RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    val realm = Realm.getDefaultInstance() //БД пользователя

    var albumsCount = 0
    /**
     * Starts at 1 and is overwritten by getItemCount. For example, 3 albums give countRows 4:
     * positions 0 to 2 are albums and position 3 is the loader.
     */
    var countRows = albumsCount + 1

    /**
     * Only the last position, countRows - 1, gets the loader type. With zero albums, the single
     * row is the loader.
     */
    override fun getItemViewType(position: Int) =
        if(position < (countRows) - 1)
            R.layout.album_card
        else
            R.layout.load_holder_rv //это лоудер

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            R.layout.album_card -> AlbumVH(LayoutInflater.from(parent.context).inflate(R.layout.album_card, parent, false))
            R.layout.load_holder_rv -> LoadHolder(LayoutInflater.from(parent.context).inflate(R.layout.load_holder_rv, parent, false))
            else -> {
                // Any unknown view type also falls back to a loader holder.
                LoadHolder(LayoutInflater.from(parent.context).inflate(R.layout.load_holder_rv, parent,false))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is AlbumVH -> {
                // Guards against binding an album card at the loader position, where indexing the
                // album list would go past its end.
                if(position >= countRows - 1) return //сразу стопорится на загруз холдере
                // The query runs again on every bind, so a position always maps to the current
                // descending-id order rather than to a stored snapshot.
                val albumsList = realm.where(AlbumModel::class.java).sort("id", Sort.DESCENDING).findAll()
                val album = albumsList[position]
                if (album != null) {
                    holder.albumTitleTextView.text = album.titleAlbum
                    holder.photosCountTextView.text = album.photosCount.toString()
                    Picasso.get()
                        .load(album.albumImageUrl)
                        .placeholder(R.drawable.loadholder)
                        .error(R.drawable.loadholder)
                        .into(holder.albumImageView)
                }

            }
            is LoadHolder -> {
                // Only the loader at the last row is animated.
                if(position == countRows - 1) holder.loadIndicator.animate()
            }
        }
    }

    override fun getItemCount(): Int {
        // Recounting here keeps countRows in step with the database before RecyclerView asks for
        // view types and binds rows.
        albumsCount = realm.where(AlbumModel::class.java).count().toInt()
        countRows = albumsCount + 1
        return countRows
    }

    inner class AlbumVH(view: View): RecyclerView.ViewHolder(view){
        lateinit var albumImageView: ImageView
        lateinit var photosCountTextView: TextView
        lateinit var albumTitleTextView: TextView
        init {
            albumImageView = view.findViewById(R.id.albumImageView)
            photosCountTextView = view.findViewById(R.id.photoCountTextView)
            albumTitleTextView = view.findViewById(R.id.albumTitleTextView)
            view.setOnClickListener {
                // adapterPosition is the row's index in the descending-id order used by
                // onBindViewHolder.
                clickInterface.onMaterialsClick(adapterPosition)
            }
        }
    }

    inner class LoadHolder(view: View): RecyclerView.ViewHolder(view) {
        lateinit var loadIndicator: ProgressBar
        init{
            loadIndicator = view.findViewById(R.id.rvLoadIndicator)
        }
    }
}
