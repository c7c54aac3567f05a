/*
 * RecyclerView subclass with only the two-argument constructor, which is the one layout XML
 * inflation calls.
 */
package com.raltanix.android.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public final class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
