// Stand-in for the Firebase Performance Monitoring SDK (not served): the Firebase.performance property.
package com.google.firebase.perf

import com.google.firebase.Firebase

val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.getInstance()
