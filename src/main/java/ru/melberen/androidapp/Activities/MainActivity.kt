/*
 * Sets up the bottom menu to navigate within the navHost NavController, with the same fade
 * animation for all three menu destinations. On creation it also records in Flags whether the
 * launch intent had no extras. getPushDataFromActivity reads push fields from those same extras.
 */
package ru.melberen.androidapp.Activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController

import ru.melberen.androidapp.Models.Flags
import ru.melberen.androidapp.R
import ru.melberen.androidapp.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {

    private lateinit var binding : ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val btmNavMenu = binding.btmNavMenu
        val navController: NavController = findNavController(R.id.navHost)
        // The selection listener set below replaces this call's own item navigation. The selected
        // item still updates when the destination changes.
        btmNavMenu.setupWithNavController(navController)

        val options = NavOptions.Builder()
            .setEnterAnim(R.anim.fragment_fade_enter)
            .setExitAnim(R.anim.fragment_fade_exit)
            .build()

        // This listener replaces navigation for the menu, so only these three items navigate, with
        // the fade animations. Returning true for every item still marks any other item selected
        // without navigating.
        btmNavMenu.setOnNavigationItemSelectedListener { item ->
            when(item.itemId){
                R.id.aboutFragment -> {
                    navController.navigate(R.id.aboutFragment, null, options)
                }
                R.id.allMaterialsFragment -> {
                    navController.navigate(R.id.allMaterialsFragment, null, options)
                }
                R.id.albumsFragment -> {
                    navController.navigate(R.id.albumsFragment, null, options)
                }
            }
            true
        }

        val bundle = intent.extras
        // This is true only when the activity starts with no extras at all. Any extras, whether
        // push-related or not, make it false.
        Flags.PUSH_WAS_OPENNED = bundle == null

    }

    /**
     * For example, extras holding only materialType="news" give {type=news, postId=""}. Missing
     * keys become empty strings, and no extras at all gives an empty map.
     */
    fun getPushDataFromActivity(): Map<String,String?>{
        val pushData = intent.extras
        return pushData?.let{
            mapOf(
                Pair("type",pushData.getString("materialType","")),
                Pair("postId",pushData.getString("postId",""))
            )
        } ?: mapOf()
    }
}
