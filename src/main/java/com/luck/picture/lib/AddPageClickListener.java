package com.luck.picture.lib;

import android.view.View;

import app.ui.ReorderAdapter;

/** The app's click listener of the pages screen's add-page row: asks the list's listener to add a page. */
public final class AddPageClickListener implements View.OnClickListener {
    public final ReorderAdapter adapter;

    public AddPageClickListener(ReorderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onAddPageClicked();
    }
}
