/*
 * Shows a two-list category browser that is filled from a SOAP "CategoryList" call. onCreateView
 * sets up both RecyclerViews and then calls fetchDataByJson, whose Handler parses each category
 * and its nested subcategory array into Category and SubCategory models. It puts those models into
 * the upper list. The fragment passes itself to CategoryAdapter as a CategoryListener. When the
 * adapter reports a change, onCategoryChange swaps the lower list to that category's
 * subcategories. Both RecyclerView fields must be assigned before the reply arrives, which is why
 * the fetch is started only after they are.
 */
package com.SydaTro.Ondemand.HomeServiceApp.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.adapters.CategoryAdapter;
import com.SydaTro.Ondemand.HomeServiceApp.adapters.SubCategoryAdapter;
import com.SydaTro.Ondemand.HomeServiceApp.models.Category;
import com.SydaTro.Ondemand.HomeServiceApp.models.SubCategory;
import com.SydaTro.Ondemand.HomeServiceApp.soap.SOAPTask;
import com.SydaTro.Ondemand.HomeServiceApp.utils.CategoryListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CategoriesFragment extends Fragment implements CategoryListener {

    private static final String ARG_PARAM = "param";
    private static final String TAG = "CategoriesFragment";

    private RecyclerView recyclerViewCategory, recyclerViewSubCategory;

    private String mParam;


    public CategoriesFragment() { }

    /**
     * The value is stored in the fragment arguments rather than a field, so it is still there when
     * the system recreates the fragment.
     */
    public static CategoriesFragment newInstance(String param) {
        CategoriesFragment fragment = new CategoriesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_categories, container, false);

        recyclerViewCategory = view.findViewById(R.id.recycler_view_category);
        recyclerViewCategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        recyclerViewSubCategory = view.findViewById(R.id.recycler_view_sub_category);
        recyclerViewSubCategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Fetching here runs again each time the view is recreated, and each run builds fresh
        // adapters.
        fetchDataByJson();

        return view;
    }

    private void fetchDataByJson() {
        String method = "CategoryList";
        SoapObject soap = new SoapObject("http://tempuri.org/", method);
        SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(soap);

        HttpTransportSE androidHttpTransport = SOAPTask.getHttpTransportSE();
        // A no-argument Handler binds to the main thread's looper here, so the adapters are set on
        // the UI thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String response = String.valueOf(msg.obj);
                Log.e("GetRecord", "Response: " + response);
                // A reply of "0" leaves both lists empty.
                if (!response.equals("0")) {
                    try {
                        List<Category> categoryList = new ArrayList<>();
                        JSONArray category = new JSONArray(response);
                        for (int i = 0; i < category.length(); i++) {
                            JSONObject object = category.getJSONObject(i);
                            String title = object.getString("catname");
                            String imageUrl = object.getString("imageurl");
                            // "SubCategory" holds a JSON array written as a string, which is
                            // parsed a second time below.
                            String subCategory = object.getString("SubCategory");

                            Category categoryObj = new Category();
                            categoryObj.setTitle(title);
                            categoryObj.setImageurl(imageUrl);

                            List<SubCategory> subCategoryList = new ArrayList<>();
                            JSONArray subCategories = new JSONArray(subCategory);
                            for (int j = 0; j < subCategories.length(); j++) {
                                JSONObject subCategoryObject = subCategories.getJSONObject(j);
                                String subTitle = subCategoryObject.getString("catname");
                                String subRootId = subCategoryObject.getString("rootid");
                                String subParentId = subCategoryObject.getString("parentid");
                                // Subcategory image names get a fixed base URL added in front. The
                                // category "imageurl" is used as it arrives.
                                String subImageUrl = "http://images.example/" + subCategoryObject.getString("imageurl");
                                SubCategory subCategoryObj = new SubCategory(subTitle, subRootId, subParentId, subImageUrl);
                                subCategoryList.add(subCategoryObj);
                                Log.e("SubCategory", subTitle);
                            }
                            categoryObj.setSubCategories(subCategoryList);
                            categoryList.add(categoryObj);
                            // A new adapter is set after every category. With three categories,
                            // three adapters are made, and the last one holds all three.
                            SetAdapter(categoryList);
                        }
                    } catch (Throwable t) {
                        Log.e(TAG, "" + t);
                    }
                }
            }
        };

        SOAPTask soapTask = new SOAPTask(androidHttpTransport, envelope, "http://tempuri.org/" + method, handler);
        soapTask.execute();
    }

    private void SetAdapter(List<Category> categories) {
        // Passing this as the listener is what routes taps on a category to onCategoryChange.
        CategoryAdapter adapter = new CategoryAdapter(getActivity(),categories, this);
        recyclerViewCategory.setAdapter(adapter);
    }

    @Override
    public void onCategoryChange(List<SubCategory> subCategories) {
        Log.d(TAG, "Category changed");
        // A new adapter replaces the old one each time, so the lower list only ever shows the
        // latest category's subcategories.
        SubCategoryAdapter adapter = new SubCategoryAdapter(getActivity(), subCategories);
        recyclerViewSubCategory.setAdapter(adapter);
    }
}
