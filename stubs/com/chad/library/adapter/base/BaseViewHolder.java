// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder: a small working replacement written from this project's callers.
package com.chad.library.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
