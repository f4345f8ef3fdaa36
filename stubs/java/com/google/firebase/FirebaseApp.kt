// Plain stand-in for Firebase (Google's cloud services are not reached from here).
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp = FirebaseApp(context.applicationContext)
    }
}
