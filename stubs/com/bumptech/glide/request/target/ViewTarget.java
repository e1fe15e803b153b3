// Stand-in for Glide (not served here): the members this app calls, on the framework.
package com.bumptech.glide.request.target;

import android.view.View;

/** The view a load was put into. */
public class ViewTarget<T extends View, Z> {
    protected final T view;

    public ViewTarget(T view) {
        this.view = view;
    }

    public T getView() {
        return view;
    }
}
