/*
 * Shared do-nothing dialog button handler; the dialog still closes on the click.
 */
package app.cards.adapter;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
