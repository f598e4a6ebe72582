package solutions.simplemobile.orionunlock.ui.cards

import android.annotation.SuppressLint
import android.content.Context
import android.nfc.NfcAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import c.o.b.q
import d.e.d.t.b_2
import d.e.d.t.c_2
import d.e.d.t.o
import d.e.d.t.s.r0
import app.cards.adapter.CardsAdapter
import app.cards.listeners.OpenReaderClickListener
import app.database.FirebaseRefs
import solutions.simplemobile.orionunlock.R

class CardsFragment : q() {

    /**
     * Set from the IsHotel value before each adapter is built.
     */
    var isHotel:Boolean=false
    val cardViews: MutableMap<Int, View> = mutableMapOf()
    val cardIds = ArrayList<String>()
    @SuppressLint("CommitTransaction", "InlinedApi")

    override fun L(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_cards, container,false)


        val prefs = l()?.applicationContext?.getSharedPreferences(
            "user", Context.MODE_PRIVATE
        )
        val dbpath:String?=prefs?.getString("dbpath",null)
        val uid=prefs?.getString("uid",null)
        // Every change to myCards refills cardIds, then reads IsHotel and installs a new adapter.
        val cardss =object : o {
            override fun b(dataSnapshot: b_2) {
                // Cleared first so a refresh replaces the list instead of appending duplicates.
                cardIds.clear()
                // Get cards.
                for (ds2 in dataSnapshot.c()) {
                    cardIds.add(ds2.a("id").f().toString())
                }

 // A null dbpath becomes the path "null", not an error.
 val db = FirebaseRefs.databaseRef.f(dbpath.toString())
 db.f("IsHotel").b(object : o {
     override fun b(snapshot: b_2) {
         // The cast throws if IsHotel is missing or not a Boolean.
         isHotel = snapshot.f() as Boolean

         val adapter =
             CardsAdapter(cardIds, l(), isHotel)
         view.findViewById<RecyclerView>(R.id.recycler_view_cards).layoutManager =
             LinearLayoutManager(l())
         view.findViewById<RecyclerView>(R.id.recycler_view_cards).adapter = adapter
     }

     override fun a(error: c_2) {
         TODO("Not yet implemented")
     }

 })

            }

            override fun a(error: c_2) {
                TODO("Not yet implemented")
            }
        }
        val dbb = FirebaseRefs.databaseRef.f(dbpath.toString())
        val reff = dbb.f("Users").f(uid.toString()).f("myCards")
        // A continuous listener on the user's myCards, so the adapter is rebuilt on every change.
        reff.a(r0(reff.a_4, cardss,
            reff.d()))

        val adapter = NfcAdapter.getDefaultAdapter(l())
        var isNFC = true
        if (adapter != null) {
            try {
                // Read once as a probe; if it throws, one retry decides whether NFC counts as
                // available.
                adapter.isEnabled
                println("NFC is : " + adapter.isEnabled)
            } catch (ex: Exception) {
                isNFC = try {
                    adapter.isEnabled
                    true
                } catch (e: Exception) {
                    false
                }
            }
        } else {
            println("NFC is : null")
            isNFC = false
        }


        // The add-card button shows only when an NFC adapter exists and can be queried.
        if (isNFC) {
            view.findViewById<FloatingActionButton>(R.id.add_card).visibility = View.VISIBLE
        } else {
            view.findViewById<FloatingActionButton>(R.id.add_card).visibility = View.GONE
        }
        view.findViewById<FloatingActionButton>(R.id.add_card)
            .setOnClickListener(OpenReaderClickListener(this))
        return view
    }

    companion object {
        const val NO_FLAGS = 0
    }




    override fun N() {
        // mark the destroy-view lifecycle call as handled
        T = true
        // Clears cached card views on view teardown so they are not kept after the layout is gone.
        cardViews.clear()
    }
}
