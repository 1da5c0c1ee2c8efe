/*
 * Declares a RecyclerView adapter for order rows whose item count is fixed at zero, so a list
 * using it shows no rows and never asks it to create or bind a holder.
 */
package com.rendator.android.adapter.order;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * @title: 成功订单rv 每条订单的item view
 */
public class SuccessOrderRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
