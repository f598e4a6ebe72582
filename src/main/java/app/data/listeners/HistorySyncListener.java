package app.data.listeners;

import d.e.d.t.o;

import g.g_2;

import app.auth.model.HotelHistory;

import solutions.simplemobile.orionunlock.ui.history.HistoryFragment;

/**
 * Appends one history entry per child of the received snapshot to the fragment's list. Entries are
 * only ever added, so repeated deliveries accumulate.
 */
public final class HistorySyncListener implements o {
    public final HistoryFragment fragment;

    @Override
    public void a(d.e.d.t.c_2 error) {
        // Any error delivered to this listener throws, so a failed read ends in an exception
        // rather than an empty list.
        throw new g_2("An operation is not implemented: " + "Not yet implemented");
    }

    public HistorySyncListener(HistoryFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public void b(d.e.d.t.b_2 snapshot) {
        // One history entry per child, built from its key and value as text
        for (d.e.d.t.b_2 child : snapshot.c()) {
            fragment.historyItems.add(new HotelHistory(String.valueOf(child.e()), String.valueOf(child.f())));
        }
    }
}
