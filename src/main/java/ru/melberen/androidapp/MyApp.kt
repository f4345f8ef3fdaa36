/*
 * Sets up app-wide services once per start, but only in the process whose name equals the package
 * name. It wipes all data in the default Realm and clears Picasso's cache, so nothing stored
 * carries over between launches. It then starts the Yandex ads SDK, which raises a flag in Flags
 * when ready, and Firebase Analytics. Finally it fetches an FCM token and subscribes to the
 * "melberen" topic.
 */
package ru.melberen.androidapp

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import android.util.Log

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.squareup.picasso.Clear
import com.squareup.picasso.Picasso
import com.yandex.mobile.ads.common.MobileAds

import io.realm.Realm
import io.realm.RealmConfiguration

import ru.melberen.androidapp.Models.Flags

class MyApp : Application() {
    private val YANDEX_MOBILE_ADS_TAG = "YandexMobileAds"
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private val TAG = "Firebase"

    override fun onCreate() {
        super.onCreate()
        // Run initialization only in the app's main process.
        if (isMainProcess()) {
            Realm.init(this)
            val config = RealmConfiguration.Builder()
                .allowQueriesOnUiThread(true)
                .allowWritesOnUiThread(true).build()
            Realm.setDefaultConfiguration(config)
            val realm = Realm.getInstance(config)
            // This transaction empties every table each time the main process starts, before any
            // screen reads data.
            realm.executeTransaction{
                it.deleteAll()
            }
            realm.close()
            // The image cache is cleared together with Realm, so images are not kept between
            // launches.
            Clear.clearCache(Picasso.get())

            MobileAds.initialize(this) {
                Log.d(YANDEX_MOBILE_ADS_TAG, "SDK initialized")
                // The SDK sets this flag asynchronously in its callback. Code that reads it
                // earlier sees whatever value it had before.
                Flags.ADS_WAS_INITIALIZED = true
            }
            FirebaseApp.initializeApp(this)
            // Obtain the FirebaseAnalytics instance.
            firebaseAnalytics = Firebase.analytics
            // Subscription to the "melberen" topic is attempted only after a token fetch succeeds.
            // On failure it logs and returns without subscribing.
            FirebaseMessaging.getInstance().token.addOnCompleteListener(
                OnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        Log.w(TAG, "Fetching FCM registration token failed", task.exception)
                        return@OnCompleteListener
                    }
                    FirebaseMessaging.getInstance().subscribeToTopic("melberen")
                        .addOnCompleteListener { task ->

                            if (!task.isSuccessful) {
                                Log.d("Firebase TOPIC", "SUBSCRIBE FAILED")
                            }else{
                                Log.d("Firebase TOPIC", "SUBSCRIBE SUCCESS")
                            }

                        }

                    // the registration token itself is not written to logcat
                    Log.d(TAG, "FCM registration token received")
                })
        }
    }

    private fun isMainProcess(): Boolean {
        // If the current pid is not found, getCurrentProcessName returns null. The comparison is
        // then false and no initialization runs.
        return packageName == getCurrentProcessName()
    }

    private fun getCurrentProcessName(): String? {
        val pid = Process.myPid()
        val manager =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The method scans the running processes to find the one whose pid matches this process.
        // It gives that process's name, for example the package name for the main process or a
        // suffixed name for any secondary process.
        for (process in manager.runningAppProcesses) {
            if (process.pid == pid) {
                return process.processName
            }
        }
        return null
    }
}
