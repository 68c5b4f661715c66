/*
 * Holds the default FirebaseStorage, fetched on first access, under two property names.
 */
package app.util3

import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage

object FirebaseStorageHolder {
    val instance = Firebase.storage
    val storage get() = instance
}
