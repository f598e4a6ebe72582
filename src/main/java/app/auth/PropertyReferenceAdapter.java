package app.auth;

import java.util.Objects;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionAdapter;

import solutions.simplemobile.orionunlock.App2Activity;

public final class PropertyReferenceAdapter implements c.v.g0.c_2.a, FunctionAdapter {
    public PropertyReferenceAdapter(Function0 function) {

    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return App2Activity.SyncKey.pages;
    }

    @Override
    public final boolean b() {
        return false;
    }

    @Override
    final public boolean equals(Object that) {
        return that instanceof c.v.g0.c_2.a && that instanceof FunctionAdapter
                ? Objects.equals(App2Activity.SyncKey.pages, ((FunctionAdapter) that).getFunctionDelegate()) : false;
    }

    @Override
    final public int hashCode() {
        return App2Activity.SyncKey.pages.hashCode();
    }
}
