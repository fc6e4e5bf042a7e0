// Stand-in for Firebase's Kotlin entry point (the Firebase SDK is not served).
package com.google.firebase.ktx

object Firebase
