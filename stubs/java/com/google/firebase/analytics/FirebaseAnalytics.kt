// Plain stand-in for Firebase Analytics: nothing is sent anywhere.
package com.google.firebase.analytics

class FirebaseAnalytics internal constructor()
