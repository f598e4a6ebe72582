/*
 * Opens a confirmation dialog for deleting the card at a fixed row position; YES hands off to
 * ConfirmDeleteListener with that position, and No does nothing.
 */
package app.cards.adapter;

import android.app.AlertDialog;
import android.view.View;

public final class DeleteCardClickListener implements View.OnClickListener {

    public final CardsAdapter adapter;
    public final int position;

    public DeleteCardClickListener(CardsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setTitle("Delete Card");
        builder.setMessage("Are you sure about deleting this card?");
        builder.setPositiveButton("YES", new ConfirmDeleteListener(adapter, position));
        builder.setNegativeButton("No", NoOpClickListener.instance);
        // With cancel disabled, back or an outside tap can't dismiss the dialog, so the user must
        // pick one of the two buttons.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
