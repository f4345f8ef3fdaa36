/*
 * Shows one album's photos in a swipeable ViewPager2, using an adapter built from the album id
 * passed in the intent. The activity closes that adapter's Realm when it is destroyed.
 */
package ru.melberen.androidapp.Activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2

import ru.melberen.androidapp.Adapters.PhotoSliderAdapter
import ru.melberen.androidapp.databinding.ActivityPhotoSliderBinding

class PhotoSliderActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPhotoSliderBinding
    private lateinit var sliderAdapter: PhotoSliderAdapter
    private var singleAlbumId = 0
    private lateinit var photoSliderView:ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoSliderBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // If the intent has no "albumId" extra, the value falls back to 0 and is still passed to
        // the adapter.
        singleAlbumId = intent.getIntExtra("albumId",0)
        photoSliderView = binding.photoSlider
        sliderAdapter = PhotoSliderAdapter(singleAlbumId)
        photoSliderView.adapter = sliderAdapter
        binding.photoBackButton.setOnClickListener {
            this.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The activity closes the Realm instance that the adapter holds. This is safe here because
        // onCreate always assigns sliderAdapter before the activity can be destroyed.
        sliderAdapter.realm.close()
    }



}
