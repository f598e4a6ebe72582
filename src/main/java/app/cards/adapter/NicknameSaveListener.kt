/*
 * Takes the text typed into the dialog and saves it as the nickname for the card at the given
 * position, then closes the dialog.
 */
package app.cards.adapter

import android.app.Dialog
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import app.database.FirebaseRefs
import java.util.Collections
import kotlin.jvm.internal.Ref
import solutions.simplemobile.orionunlock.R

class NicknameSaveListener(
    val dialog: Dialog,
    val nicknameRef: Ref.ObjectRef<String>,
    val owner: CardsAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val textInput = dialog.findViewById<TextInputLayout>(R.id.textInputLayout)

        // The shared ref is updated in place, so the long-click listener that passed it in sees
        // the new nickname.
        nicknameRef.element = textInput.editText!!.getText().toString()
        val nicknameMap = Collections.singletonMap(owner.cards[position], nicknameRef.element)

        // Writes to dbPath/nicknames/<card id>. setValue replaces any earlier nickname for that
        // card.
        FirebaseRefs.databaseRef.ref.child(owner.dbPath.toString()).child("nicknames").child(owner.cards[position])
            .setValue(nicknameRef.element)
        dialog.dismiss()
    }

}
