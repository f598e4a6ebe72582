package app.auth;

import d.e.d.t.b_2;
import d.e.d.t.c_2;
import d.e.d.t.o;

import java.util.Objects;

import kotlin.NotImplementedError;

/**
 * Listener that reads the "Users" child count and the "frstTimeQrScanned" value from one snapshot.
 */
public final class UserCheckListener implements o {
        @Override
        public void a(c_2 error) {
            String message = "An operation is not implemented: " + "Not yet implemented";
            throw new NotImplementedError(message);
        }

        @Override
        public void b(b_2 snapshot) {
            // The count is narrowed to int.
            int userCount = (int)snapshot.a("Users").d();
            if (userCount == 0) {
                Objects.equals(String.valueOf(snapshot.a("frstTimeQrScanned").f()), "false");
            }
        }
    }
