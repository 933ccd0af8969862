/*
 * Shows product ListItems in a RecyclerView, opens a product's detail screen when its row is
 * tapped, and filters the rows by a search text. listItems holds every item and filterList holds
 * the rows on screen; onBindViewHolder and getItemCount read only filterList. filter rebuilds
 * filterList from listItems on a worker thread and swaps it in on the UI thread, so the Context
 * passed in must be an Activity.
 */
package com.SydaTro.Ondemand.HomeServiceApp.PendingAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.SydaTro.Ondemand.HomeServiceApp.AllUpdatedActivity.ProductActivityDetail;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MyRecyclerAdapter extends RecyclerView.Adapter<MyCustomViewHolder> {

    /**
     * Holds the caller's list itself, not a copy; it is the source that every filter call
     * searches.
     */
    private List<ListItem> listItems;
    private List<ListItem> filterList;
    private Context mContext;

    public MyRecyclerAdapter(Context context, List<ListItem> listItems) {
        this.listItems = listItems;
        mContext = context;
        // Starts as a copy of all items, so the full list shows before any search.
        filterList=new ArrayList<>();
        filterList.addAll(listItems);
    }

    @Override
    public MyCustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater mInflater = LayoutInflater.from(viewGroup.getContext());
        View mainGroup = mInflater.inflate(R.layout.row_item, null);
        MyCustomViewHolder viewHolder = new MyCustomViewHolder(mainGroup);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyCustomViewHolder myCustomViewHolder, final int i) {
        final Context context =mContext;
        // Positions index filterList, so after a filter, position 0 is the first match and not the
        // first product.
        final ListItem listItem = filterList.get(i);

        myCustomViewHolder.tvName.setText(listItem.name);
        myCustomViewHolder.tvPlace.setText(Html.fromHtml(listItem.description));
        // The price is shown after the rs string and two spaces, so a price of "250" appears as
        // that string, two spaces, then "250".
        myCustomViewHolder.mobileno.setText(context.getResources().getString(R.string.rs) + "  " + listItem.price);
        // logo stays 0 unless setData is called, and a resource id of 0 clears the background.
        myCustomViewHolder.imgThumb.setBackgroundResource(listItem.logo);
        // Glide draws the loaded image as the view's content, on top of any logo background.
        Glide.with(mContext).load(listItem.smlimageurl).into(myCustomViewHolder.imgThumb);
        myCustomViewHolder.clicklay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen product id reaches ProductActivityDetail through the "prdid"
                // preference, not through the Intent. The row's own item, as filterList may change.
                GlobalList.SavePreferences(context, "prdid", listItem.prdId);
                ((Activity) context).startActivity(new Intent(context, ProductActivityDetail.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return (null != filterList ? filterList.size() : 0);
    }

    /**
     * Counts filter calls so that results from an older call can be told apart and dropped.
     */
    private int filterCalls;

    /**
     * Builds the new filterList on a worker thread and swaps it in on the UI thread, unless a later
     * call has started meanwhile. Null or empty text restores all items; otherwise keeps items
     * whose name or description contains text, ignoring case. mContext must be an Activity.
     */
    public void filter(String text) {

        // Each call takes the next number; only the call holding the latest number may publish its
        // result.
        final int call = ++filterCalls;
        final List<ListItem> found = new ArrayList<>();

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(text)) {
                    found.addAll(listItems);
                } else {
                    for (ListItem model : listItems) {
                        // Both sides are lowercased, so the text "PLU" matches the name "Plumber".
                        if (model.name.toLowerCase().contains(text.toLowerCase()) || model.description.toLowerCase().contains(text.toLowerCase())) {
                            found.add(model);
                        }
                    }
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If "a" then "ab" are typed quickly, the calls get numbers 1 and 2, and
                        // the result for "a" is dropped even when it arrives last.
                        if (call == filterCalls) {
                            filterList = found;
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();
    }
}
