// Stand-in for the Firebase core KTX SDK (not served): the receiver of the Firebase.xxx service properties.
package com.google.firebase.ktx

object Firebase
