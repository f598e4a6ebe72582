package app.data.listeners

import app.auth.SessionState
import d.e.d.t.b_2
import d.e.d.t.c_2
import d.e.d.t.o

class FlagValueListener : o {
    override fun b(snapshot: b_2) {
        // The cast throws if the stored value is missing or not a Boolean.
        SessionState.flag = (snapshot.f() as Boolean)


    }

    override fun a(error: c_2) {
        TODO("Not yet implemented")
    }

}
