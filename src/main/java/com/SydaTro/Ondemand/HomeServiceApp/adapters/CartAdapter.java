/*
 * Lists three cart rows inflated from single_item_cart; nothing is bound to them, so each shows
 * its layout's own content.
 */
package com.SydaTro.Ondemand.HomeServiceApp.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.SydaTro.Ondemand.HomeServiceApp.R;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {
    @NonNull
    @Override
    public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_cart, parent, false);
        return new CartViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed at 3 and does not depend on any cart data.
        return 3;
    }

    class CartViewHolder extends RecyclerView.ViewHolder {

        public CartViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
