// Stand-in for the Firebase Remote Config KTX SDK (not served): the Firebase.remoteConfig property.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
