/*
 * Shows the signed-in user's cards in a list, with an add-card button that is hidden on devices
 * without NFC. onCreateView reads the database path and user id from the "user" preferences and
 * subscribes to that user's myCards node. On each change it rebuilds the id list, then reads the
 * building's IsHotel flag once before it creates a new CardsAdapter. The listener and its
 * reference are kept in fields so that onDestroyView can detach them. That only works after
 * onCreateView has run, because both fields are lateinit.
 */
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
import androidx.fragment.app.Fragment
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import app.cards.adapter.CardsAdapter
import app.cards.listeners.OpenReaderClickListener
import app.database.FirebaseRefs
import solutions.simplemobile.orionunlock.R

class CardsFragment : Fragment() {

    /**
     * Set from the building's IsHotel value after each card-list change. It stays false until the
     * first read.
     */
    var isHotel:Boolean=false
    val cardViews: MutableMap<Int, View> = mutableMapOf()
    /**
     * Refilled from scratch on every myCards change and handed to each new adapter.
     */
    val cardIds = ArrayList<String>()
    /**
     * Kept so that onDestroyView removes the same listener that onCreateView added.
     */
    lateinit var myCardsRef: DatabaseReference
    lateinit var myCardsListener: ValueEventListener
    @SuppressLint("CommitTransaction", "InlinedApi")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_cards, container,false)


        val prefs = context?.applicationContext?.getSharedPreferences(
            "user", Context.MODE_PRIVATE
        )
        // If the preferences or the keys are missing, these are null, and toString() later turns
        // them into the path segment "null".
        val dbpath:String?=prefs?.getString("dbpath",null)
        val uid=prefs?.getString("uid",null)
        val cardsListener =object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Cleared first, so that each snapshot replaces the list instead of appending to
                // it.
                cardIds.clear()
                // Get cards.
                for (card in dataSnapshot.children) {
                    // Each child's id field becomes one entry, in snapshot order. A missing id is
                    // stored as "null".
                    cardIds.add(card.child("id").value.toString())
                }

 val building = FirebaseRefs.databaseRef.child(dbpath.toString())
 // The adapter is built only when this one-time read answers, so the RecyclerView has no adapter
 // before that.
 building.child("IsHotel").addListenerForSingleValueEvent(object : ValueEventListener {
     override fun onDataChange(snapshot: DataSnapshot) {
         isHotel = snapshot.value as Boolean

         // A new adapter replaces the old one on every update, rather than notifying the old one
         // of the change.
         val adapter =
             CardsAdapter(cardIds, context, isHotel)
         view.findViewById<RecyclerView>(R.id.recycler_view_cards).layoutManager =
             LinearLayoutManager(context)
         view.findViewById<RecyclerView>(R.id.recycler_view_cards).adapter = adapter
     }

     override fun onCancelled(error: DatabaseError) {
         TODO("Not yet implemented")
     }

 })

            }

            override fun onCancelled(error: DatabaseError) {
                TODO("Not yet implemented")
            }
        }
        val buildingRef = FirebaseRefs.databaseRef.child(dbpath.toString())
        val cardsRef = buildingRef.child("Users").child(uid.toString()).child("myCards")
        // addValueEventListener fires once with the current data and again on every later change.
        cardsRef.addValueEventListener(cardsListener)
        myCardsRef = cardsRef
        myCardsListener = cardsListener

        // Returns null on devices without NFC hardware, which hides the add button.
        val nfcAdapter = NfcAdapter.getDefaultAdapter(context)
        var isNFC = true
        if (nfcAdapter != null) {
            // isEnabled is read here only to see whether the call throws. Its value does not
            // decide visibility, so the button still shows when NFC is switched off.
            try {
                nfcAdapter.isEnabled
                println("NFC is : " + nfcAdapter.isEnabled)
            } catch (ex: Exception) {
                // After a first exception the call is tried once more. A second exception sets
                // isNFC to false.
                isNFC = try {
                    nfcAdapter.isEnabled
                    true
                } catch (e: Exception) {
                    false
                }
            }
        } else {
            println("NFC is : null")
            isNFC = false
        }


        if (isNFC) {
            view.findViewById<FloatingActionButton>(R.id.add_card).visibility = View.VISIBLE
        } else {
            view.findViewById<FloatingActionButton>(R.id.add_card).visibility = View.GONE
        }
        // The click listener is set even when the button is hidden.
        view.findViewById<FloatingActionButton>(R.id.add_card)
            .setOnClickListener(OpenReaderClickListener(this))
        return view
    }

    companion object {
        const val NO_FLAGS = 0
    }




    override fun onDestroyView() {
        // mark the destroy-view lifecycle call as handled
        super.onDestroyView()
        // Detaching the listener stops later snapshots from building adapters for a view that no
        // longer exists.
        myCardsRef.removeEventListener(myCardsListener)
        cardViews.clear()
    }
}
