// Stand-in for the Firebase core SDK (not served): the receiver of the Firebase.xxx service properties.
package com.google.firebase

object Firebase
