/*
 * attachView replaces any earlier reference without clearing it, and detachView clears and nulls
 * viewRef, so viewRef is null before the first attach and after each detach.
 */
package lib.common.mvp;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Holds its view weakly, between attachView and detachView.
 */
public class BasePresenter<V> {
    public Reference<V> viewRef;

    public void attachView(V view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (this.viewRef != null) {
            this.viewRef.clear();
            this.viewRef = null;
        }
    }
}
