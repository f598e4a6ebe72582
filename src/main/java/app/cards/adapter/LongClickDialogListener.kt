/*
 * Opens a cancelable dialog without a title bar on a long press of a card row. It wires the
 * dialog's yes button to save a nickname for the card at this position.
 */
package app.cards.adapter

import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.Button
import kotlin.jvm.internal.Ref
import solutions.simplemobile.orionunlock.R

class LongClickDialogListener(
    val owner: CardsAdapter,
    val nicknameRef: Ref.ObjectRef<String>,
    val position: Int
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val dialog = Dialog(owner.context!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)

        dialog.setContentView(R.layout.custom_layout)

        val yesBtn = dialog.findViewById<Button>(R.id.yesBtn)

        yesBtn.setOnClickListener(
            NicknameSaveListener(dialog, nicknameRef, owner, position)
        )

        dialog.show()
        // Returning true consumes the long press, so the view does not also treat it as a click.
        return true
    }
}
