/*
 * Robolectric tests of app startup, bottom navigation, push message display and the ad mediation
 * adapter's info. The first test sets up known state, calls MyApp.onCreate again and checks the
 * wipe, the ads flag and the topic subscription. The navigation test walks the three menu tabs
 * through the NavController. The message test feeds MessageService data-only and notification
 * payloads and reads the system notifications.
 */
package ru.melberen.androidapp

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.yandex.mobile.ads.mediation.base.AdMobAdapterInfo
import com.yandex.mobile.ads.mediation.base.AdMobSdkVersionProvider
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.melberen.androidapp.Activities.MainActivity
import ru.melberen.androidapp.Models.Flags
import ru.melberen.androidapp.Models.PostModel
import ru.melberen.androidapp.Utils.MessageService

@RunWith(AppTestRunner::class)
class LaunchTest {

    @Test
    fun launchWipesStoredDataInitialisesAdsAndSubscribesToTheTopic() {
        // The application already exists under Robolectric; onCreate is called a second time so
        // its effects can be seen against the state set up just below.
        val app = RuntimeEnvironment.getApplication() as MyApp
        // Post 7 is stored only to prove that startup deletes stored posts.
        Realm.getDefaultInstance().executeTransaction { it.copyToRealmOrUpdate(PostModel().apply { id = 7 }) }
        Flags.ADS_WAS_INITIALIZED = false
        FirebaseMessaging.getInstance().subscribedTopics.clear()

        app.onCreate()

        assertEquals(0L, Realm.getDefaultInstance().where(PostModel::class.java).count())
        // The flag is still false right after onCreate and becomes true only once the main looper
        // idles, so ads initialisation finishes in posted work.
        assertFalse(Flags.ADS_WAS_INITIALIZED)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(Flags.ADS_WAS_INITIALIZED)
        // After startup exactly one topic is subscribed.
        assertEquals(setOf("melberen"), FirebaseMessaging.getInstance().subscribedTopics)
    }

    @Test
    fun bottomMenuSwitchesBetweenMaterialsAlbumsAndAbout() {
        NewsServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java, launcherIntent()).setup().get()
        val menu = activity.findViewById<BottomNavigationView>(R.id.btmNavMenu)
        val navController = activity.findNavController(R.id.navHost)
        assertEquals(R.id.allMaterialsFragment, navController.currentDestination?.id)

        menu.selectedItemId = R.id.albumsFragment
        // Switching to albums takes effect at once; the about tab below needs the looper to idle
        // before its text can be checked.
        assertEquals(R.id.albumsFragment, navController.currentDestination?.id)

        menu.selectedItemId = R.id.aboutFragment
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.aboutFragment, navController.currentDestination?.id)
        val about = activity.findViewById<TextView>(R.id.aboutText).text.toString()
        // The about text starts with the site name and ends with the version line.
        assertTrue(about.startsWith("AutoNews.example") && about.endsWith("Версия: 1.0.7"))

        menu.selectedItemId = R.id.allMaterialsFragment
        assertEquals(R.id.allMaterialsFragment, navController.currentDestination?.id)
    }

    @Test
    fun aNotificationPayloadIsShownAndADataPayloadIsNot() {
        val service = Robolectric.buildService(MessageService::class.java).create().get()
        val notifications = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        service.onMessageReceived(RemoteMessage(mapOf("type" to "news", "postId" to "149")))
        // A data-only message produces no notification.
        assertEquals(0, notifications.allNotifications.size)

        service.onMessageReceived(RemoteMessage(emptyMap(), RemoteMessage.Notification("Новый материал")))
        val shown = notifications.allNotifications.single()
        assertEquals("Новый материал", shadowOf(shown).contentText)
        // The notification's body becomes the content text, posted on the "Melberen" channel.
        assertEquals("Melberen", shown.channelId)

        service.onMessageReceived(RemoteMessage(emptyMap(), RemoteMessage.Notification(null)))
        // Still exactly one notification after a second message, so the new one replaces the
        // first; a null body gives a null content text.
        assertEquals(null, shadowOf(notifications.allNotifications.single()).contentText)
    }

    @Test
    fun admobAdapterInfoNamesItsVersionsAndNetwork() {
        val info = AdMobAdapterInfo.adapterInfo()
        assertEquals("20.3.0.0", info.adapterVersion)
        assertEquals("admob", info.networkName)
        // The adapter reports the network SDK version its provider returns.
        assertEquals(AdMobSdkVersionProvider.getSdkVersion(), info.networkSdkVersion)
    }
}
