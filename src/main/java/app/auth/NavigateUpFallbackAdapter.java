/*
 * Supplies the app bar's up-navigation fallback, which never handles the event itself and always
 * returns false. Its identity rests on the shared App2Activity.UpFallback.navigateUp delegate, so
 * every instance equals any function adapter exposing that same delegate and hashes alike.
 */
package app.auth;

import androidx.navigation.ui.AppBarConfiguration;

import java.util.Objects;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionAdapter;

import solutions.simplemobile.orionunlock.App2Activity;

public final class NavigateUpFallbackAdapter implements AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
    public NavigateUpFallbackAdapter(Function0 function) {

    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return App2Activity.UpFallback.navigateUp;
    }

    @Override
    public final boolean onNavigateUp() {
        // False reports that up navigation was not handled here.
        return false;
    }

    @Override
    final public boolean equals(Object that) {
        return that instanceof AppBarConfiguration.OnNavigateUpListener && that instanceof FunctionAdapter
                ? Objects.equals(App2Activity.UpFallback.navigateUp, ((FunctionAdapter) that).getFunctionDelegate()) : false;
    }

    @Override
    final public int hashCode() {
        return App2Activity.UpFallback.navigateUp.hashCode();
    }
}
