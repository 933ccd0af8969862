/*
 * Shows a list of AddressModel rows in a RecyclerView and lets the user pick one as the booking
 * address. Each row shows its address and city and the saved mobile number. Picking a row fills
 * the three EditTexts passed in, hides show_add, saves the row's tcdid under "user_location_id"
 * and stores its city as "city_adpter" in the "city_data" preferences. The adapter keeps the
 * selected position and the two marker views of the last selected row, so choosing another row can
 * swap that row's markers back.
 */
package com.SydaTro.Ondemand.HomeServiceApp.Booking.AddressPackage.AddressJson;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.Booking.GlobalClass.FontManager;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.R;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressModelView> {
    /**
     * Marker views of the row marked last: previewenable holds its add_1 and previedisable holds
     * its add_2. Both stay null until a row is selected.
     */
    TextView previewenable,previedisable;
    /** Position of the selected row; -1 until row 0 is first preselected. */
    int selected=-1;
    Context context;
    List<AddressModel> addressModelList;
    /**
     * Form fields of the host screen that a chosen row fills: Address gets getAddress, Location
     * gets getLocation and name gets getName.
     */
    EditText Address,Location,name;
    String city_;LinearLayout show_add;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    public AddressAdapter(Context context, List<AddressModel> addressModelList, EditText stree,EditText loc,LinearLayout show_add,EditText name) {
        this.context = context;
        this.show_add=show_add;
        this.Address=stree;
        this.Location=loc;
        this.name=name;
        this.addressModelList = addressModelList;
    }

    @NonNull
    @Override
    public AddressModelView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.layout_address_core,parent,false);
        return new AddressModelView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressModelView holder, int position) {
        Log.e("GetRecord",addressModelList.get(position).getAddress());
        holder.address.setText(addressModelList.get(position).getAddress());
        holder.city.setText(addressModelList.get(position).getCity());
        holder.add_1.setTypeface(FontManager.getTypeface(context));
        holder.add_2.setTypeface(FontManager.getTypeface(context));
        // Every row shows the same saved "mobile" preference, not a value taken from its
        // AddressModel.
        holder.mobileno.setText(GlobalList.LoadPreferences(context, "mobile"));
        // Set again on every bind; the click handler below needs it set before it writes
        // city_adpter.
        sharedpreferences = context.getSharedPreferences("city_data", Context.MODE_PRIVATE);
        // A recycled holder may still show another row's marker: only the selected row shows add_1.
        holder.add_1.setVisibility(position==selected?View.VISIBLE:View.GONE);
        holder.add_2.setVisibility(position==selected?View.GONE:View.VISIBLE);
        // Binding the selected row again records the holder that now shows it, so a later click
        // hides the marker on the visible row and not on a holder that has since been reused.
        if(position==selected){previedisable=holder.add_2;previewenable=holder.add_1;}
        // Row 0 is preselected when it first binds: its marker is shown, the form is filled and its
        // location id saved, as a click does. Later binds keep the user's choice.
        if(position==0 && selected==-1)
        {
            selected=0;
            // Here previewenable and previedisable are still null, because no row has been marked
            // yet, so the catch absorbs the exception. Unlike a click, preselection neither hides
            // show_add nor stores city_adpter.
            try
            {
                previewenable.setVisibility(View.GONE);
                previedisable.setVisibility(View.VISIBLE);
            }catch (Throwable e){}
            holder.add_1.setVisibility(View.VISIBLE);
            holder.add_2.setVisibility(View.GONE);
            previedisable=holder.add_2;
            previewenable=holder.add_1;
            Address.setText(addressModelList.get(position).getAddress());
            Location.setText(addressModelList.get(position).getLocation());
            name.setText(addressModelList.get(position).getName());
            GlobalList.SavePreferences(context,"user_location_id",addressModelList.get(position).getTcdid());
        }
        holder.selectbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The catch covers a click that comes before any row has been marked.
                try
                {
                    previewenable.setVisibility(View.GONE);
                    previedisable.setVisibility(View.VISIBLE);
                }catch (Throwable e){}
                holder.add_1.setVisibility(View.VISIBLE);
                holder.add_2.setVisibility(View.GONE);
                previedisable=holder.add_2;
                previewenable=holder.add_1;
                // Later binds use this to show add_1 only at this position.
                selected=position;
                show_add.setVisibility(View.GONE);
                Address.setText(addressModelList.get(position).getAddress());
                Location.setText(addressModelList.get(position).getLocation());
                name.setText(addressModelList.get(position).getName());
                // The field has just been filled, so focus moves to it and any earlier validation
                // error on it is cleared.
                name.requestFocus();
                name.setError(null);
                GlobalList.SavePreferences(context,"user_location_id",addressModelList.get(position).getTcdid());
                // commit writes synchronously, so the city is stored before the handler returns.
                editor = sharedpreferences.edit();
                editor.putString("city_adpter", addressModelList.get(position).getCity());
                editor.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return addressModelList.size();
    }
}
