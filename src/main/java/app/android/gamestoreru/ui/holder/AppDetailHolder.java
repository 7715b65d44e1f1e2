/*
 * Turns the item view, which must be a RecyclerView, into a horizontal screenshot strip backed by
 * one ScreenshotAdapter. bind hands the adapter the app info first and then the image list; a null
 * detail leaves the earlier content in place.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.android.gamestoreru.bean.AppDetail;

public class AppDetailHolder extends RecyclerView.ViewHolder {

    private ScreenshotAdapter adapter;
    public AppDetailHolder(Context context, View itemView) {
        super(itemView);
        RecyclerView recyclerView = (RecyclerView) itemView;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ScreenshotAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);
    }

    public void bind(AppDetail detail) {
        if (detail == null) {
            return;
        }
        adapter.setAppInfo(detail.appInfo);
        adapter.setItems(detail.appImages);
    }
}
