/*
 * Binds each ProductModel to a single_product_grid row, showing its title and loading its small
 * image with Glide. A tap saves the row's PrdId under the "prdid" preference and then opens
 * ProductActivityDetail. The Intent carries no extras, so the id is passed only through that
 * preference.
 */
package com.SydaTro.Ondemand.HomeServiceApp.ShowCartProduct;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.SydaTro.Ondemand.HomeServiceApp.AllUpdatedActivity.ProductActivityDetail;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

class ProductListAdapter extends RecyclerView.Adapter<ProductModelHolder> {
    /**
     * This is the activity's own list, held by reference, so items the activity adds show up here.
     */
    ArrayList<ProductModel> arrayList;
    Context context;


    public ProductListAdapter(Context context, ArrayList<ProductModel> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public ProductModelHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_product_grid, parent,false);
        ProductModelHolder productModelHolder = new ProductModelHolder(view);
        return productModelHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ProductModelHolder productModelHolder, int i) {

        // Any exception thrown while starting the Glide load is swallowed, so the title below is
        // still set.
        try
        {
            Glide.with(context).load(arrayList.get(i).smlimageurl).into(productModelHolder.pImage);
        }
        catch (Throwable tt)
        {

        }

        productModelHolder.pTitle.setText(arrayList.get(i).title);

        // The context is cast to Activity on click, so the adapter must be built with an Activity;
        // ProductActivity passes itself.
        productModelHolder.clicklay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the position i captured when this row was bound.
                GlobalList.SavePreferences(context,"prdid",arrayList.get(i).PrdId);

                ((Activity)context).startActivity(new Intent(context, ProductActivityDetail.class));
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
