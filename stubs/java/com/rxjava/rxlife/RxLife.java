// Stand-in for RxLife's com.rxjava.rxlife.RxLife (no registry here serves RxLife): converters for
// Observable.as(...) that bind the subscription to a Scope.
package com.rxjava.rxlife;

import io.reactivex.ObservableConverter;

public final class RxLife {

    private RxLife() {
    }

    /** Binds to scope (null: not bound); results come on whatever thread the upstream uses. */
    public static <T> ObservableConverter<T, ObservableLife<T>> as(Scope scope) {
        return upstream -> new ObservableLife<>(upstream, scope, false);
    }

    /** Like as(scope), and delivers the results on the main thread. */
    public static <T> ObservableConverter<T, ObservableLife<T>> asOnMain(Scope scope) {
        return upstream -> new ObservableLife<>(upstream, scope, true);
    }
}
