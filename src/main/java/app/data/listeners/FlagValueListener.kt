/*
 * Copies a Boolean database value into SessionState.flag each time it changes.
 */
package app.data.listeners

import app.auth.session.SessionState
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class FlagValueListener : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        // The cast throws if the stored value is missing or is not a Boolean.
        SessionState.flag = (snapshot.value as Boolean)


    }

    override fun onCancelled(error: DatabaseError) {
        TODO("Not yet implemented")
    }

}
