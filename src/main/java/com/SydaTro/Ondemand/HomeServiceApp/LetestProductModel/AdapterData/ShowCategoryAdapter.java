/*
 * Builds the home list of category rows. Each bind sets the category name and gives the row's
 * inner RecyclerView a new SubscriptionAdapter over that category's products. The inner layout
 * manager is set only once, when the holder is created, so recycling a row only swaps its adapter
 * and data.
 */
package com.SydaTro.Ondemand.HomeServiceApp.LetestProductModel.AdapterData;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.LetestProductModel.LatestCategoryProduct;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.adapters.DealListModel;
import com.SydaTro.Ondemand.HomeServiceApp.adapters.SubscriptionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per main category: its name over a horizontal list of its newest products, shown by
 * SubscriptionAdapter, which opens a product on tap.
 */
public class ShowCategoryAdapter extends RecyclerView.Adapter<ShowCategoryAdapter.CategoryRowHolder> {
    Activity activity;
    List<LatestCategoryProduct> categories;

    public ShowCategoryAdapter(Activity activity, List<LatestCategoryProduct> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @NonNull
    @Override
    public CategoryRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the activity rather than the parent's context, so the row takes the
        // activity's theme.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_latest_category, parent, false);
        return new CategoryRowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryRowHolder holder, int position) {
        LatestCategoryProduct category = categories.get(position);
        holder.tv_category_name.setText(category.getCatname());
        List<DealListModel> products = category.getProduct();
        // A category whose "Product" key is missing has a null list. It gets an empty list, so
        // SubscriptionAdapter always receives a list and the row shows only the name.
        holder.recycler_view_products.setAdapter(new SubscriptionAdapter(activity,
                products != null ? products : new ArrayList<DealListModel>()));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class CategoryRowHolder extends RecyclerView.ViewHolder {
        TextView tv_category_name;
        RecyclerView recycler_view_products;

        public CategoryRowHolder(@NonNull View itemView) {
            super(itemView);
            tv_category_name = itemView.findViewById(R.id.tv_category_name);
            recycler_view_products = itemView.findViewById(R.id.recycler_view_products);
            // Horizontal and not reversed: products scroll sideways in list order. Setting this in
            // the holder keeps it across rebinds of recycled rows.
            recycler_view_products.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
