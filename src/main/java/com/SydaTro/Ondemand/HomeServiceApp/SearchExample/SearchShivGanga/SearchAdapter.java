/*
 * Binds SearchProduct rows into a list: each row shows the product's small image through Glide,
 * its title, and its HTML description as plain text. The list is the caller's own object, not a
 * copy, so the caller must notify or replace the adapter after changing it. A tap stores the
 * product id under the key prdid through GlobalList.SavePreferences and opens
 * ProductActivityDetail.
 */
package com.SydaTro.Ondemand.HomeServiceApp.SearchExample.SearchShivGanga;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.AllUpdatedActivity.ProductActivityDetail;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class SearchAdapter  extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {

    private  Context  context;
    private  List<SearchProduct> mProduct;
    /**
     * context must be an Activity, because onClick casts it to start the detail screen;
     * SearchActivity passes itself.
     */
    public SearchAdapter(Context context,List<SearchProduct> mProduct)
    {
        this.context=context;
        this.mProduct=mProduct;
    }


    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.single_product_search, viewGroup, false);
        return new SearchViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int i) {
        Glide.with(context)
                .load(mProduct.get(i).getSmlimageurl())
                .into(holder.pImage);

        holder.pTitle.setText(mProduct.get(i).getTitle());
        Log.e("data"," "+mProduct.get(i).getTitle());

        // The description is HTML and is flattened to plain text for the price view. If this
        // fails (no description), the row shows none.
        try {
            holder.pPrice.setText("" + Html.fromHtml(mProduct.get(i).getDescription()));
        } catch (Throwable e) {
            holder.pPrice.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return mProduct.size();
    }

    class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        ImageView pImage;
        TextView pTitle,pPrice;


        public SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            pImage = itemView.findViewById(R.id.iv_product_image);
            pTitle = itemView.findViewById(R.id.tv_product_title);
            pPrice = itemView.findViewById(R.id.tv_product_price);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // No position while the list is being replaced: the tap has no row.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

            // A null id is written as the text "null", since null + "" gives that string. The
            // intent below carries no extras, so in this code the id goes to the detail screen
            // only through this saved value.
            GlobalList.SavePreferences(context, "prdid", mProduct.get(getAdapterPosition()).getPrdId() + "");

            Intent in = new Intent(context, ProductActivityDetail.class);
            ((Activity)context).startActivity(in);
        }
    }
}
