// Stand-in for RxLife's com.rxjava.rxlife.Scope (no registry here serves RxLife): the owner a subscription is
// bound to. It is handed each subscription's Disposable when the subscription starts and disposes the ones
// still running when it ends itself (a ViewModel in onCleared, a screen in onDestroy).
package com.rxjava.rxlife;

import io.reactivex.disposables.Disposable;

public interface Scope {

    /** A subscription bound to this scope started; dispose it when the scope ends. */
    void onScopeStart(Disposable d);

    /** A subscription bound to this scope finished (completed or failed). */
    void onScopeEnd();
}
