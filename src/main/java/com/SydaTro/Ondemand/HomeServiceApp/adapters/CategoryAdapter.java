/*
 * Shows categories in a list where at most one row is marked as selected by its title colour, and
 * each change of selection passes that category's subcategories to the CategoryListener.
 * selectedIndex holds the chosen position and selectedHolder the view holder currently showing it,
 * so select can reset the old row's colour directly. Both the first bind and clicks go through
 * select, which only acts when the position differs from the current one.
 */
package com.SydaTro.Ondemand.HomeServiceApp.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.models.Category;
import com.SydaTro.Ondemand.HomeServiceApp.utils.CategoryListener;
import com.bumptech.glide.Glide;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private Context context;
    private List<Category> categories;
    private CategoryListener listener;
    /**
     * -1 means nothing is selected; it stays so only until row 0 is first bound.
     */
    private int selectedIndex = -1;
    /**
     * Null when the selected row is off screen and its holder has been reused for another
     * position.
     */
    private CategoryViewHolder selectedHolder = null;

    public CategoryAdapter(Context context, List<Category> categories, CategoryListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_category, parent, false);
        return new CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        // Binding row 0 before any choice selects it, so the first category is picked and reported
        // when the list appears. Each bind then colours the row by the selection, and the selected
        // row's holder is the one to reset when the selection changes.
        if (position == 0 && selectedIndex == -1) {
            select(holder, position);
        }
        // The colour is set on every bind because holders are reused, and a reused holder may
        // still carry the dark colour from the row it showed before.
        holder.tvTitle.setTextColor(ContextCompat.getColor(context, position == selectedIndex ? R.color.colorTextBlack : R.color.colorText));
        if (position == selectedIndex) {
            selectedHolder = holder;
        } else if (holder == selectedHolder) {
            selectedHolder = null;
        }
        holder.tvTitle.setText(categories.get(position).getTitle());
        Glide.with(context).load(categories.get(position).getImageurl()).into(holder.image_set);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    private void select(CategoryViewHolder holder, int position) {
        // Clicking the already selected row does nothing, so the listener is not called twice for
        // the same category.
        if (selectedIndex != position) {
            holder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack));
            if (selectedHolder != null)
                selectedHolder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            selectedIndex = position;
            selectedHolder = holder;
            listener.onCategoryChange(categories.get(position).getSubCategories());
        }
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout llBackground;
        TextView tvTitle;
        ImageView image_set;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            llBackground = itemView.findViewById(R.id.ll_category_bg);
            tvTitle = itemView.findViewById(R.id.tv_category_title);
            image_set = itemView.findViewById(R.id.image_set);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int index = getAdapterPosition();
            select(this, index);
        }
    }
}
