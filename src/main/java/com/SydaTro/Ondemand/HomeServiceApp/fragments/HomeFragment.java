/*
 * Builds the home screen: it inflates the layout, routes taps to the search, cart and location
 * screens, and fills a banner slider and three lists from SOAP calls. Each fetch method builds a
 * request for one named operation, passes it with a Handler to a SOAPTask, and that Handler parses
 * the JSON text in msg.obj and sets an adapter. Saved preferences read through GlobalList decide
 * what is shown: the category list and banners are fetched on every view creation, but deals and
 * latest categories only when "city_available" is "1". Banner results collect in url_maps, which
 * SetSliderLayout then turns into slides.
 */
package com.SydaTro.Ondemand.HomeServiceApp.fragments;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.Ondemand.HomeServiceApp.Booking.GlobalClass.FontManager;
import com.SydaTro.Ondemand.HomeServiceApp.FetchData.GlobalList;
import com.SydaTro.Ondemand.HomeServiceApp.LetestProductModel.AdapterData.ShowCategoryAdapter;
import com.SydaTro.Ondemand.HomeServiceApp.LetestProductModel.LatestCategoryProduct;
import com.SydaTro.Ondemand.HomeServiceApp.R;
import com.SydaTro.Ondemand.HomeServiceApp.SearchExample.SearchShivGanga.SearchActivity;
import com.SydaTro.Ondemand.HomeServiceApp.SelectPlaceAutocomplete.SetLocation;
import com.SydaTro.Ondemand.HomeServiceApp.Util.Util;
import com.SydaTro.Ondemand.HomeServiceApp.adapters.DealListModel;
import com.SydaTro.Ondemand.HomeServiceApp.adapters.MainItemAdapter;
import com.SydaTro.Ondemand.HomeServiceApp.adapters.SubscriptionAdapter;
import com.SydaTro.Ondemand.HomeServiceApp.models.Category;
import com.SydaTro.Ondemand.HomeServiceApp.soap.SOAPTask;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class HomeFragment extends Fragment implements View.OnClickListener, ViewPagerEx.OnPageChangeListener {

    HashMap<String, String> HashMapForURL;
    /**
     * Maps a banner title to its image URL. FetchBanner's handler fills it and SetSliderLayout
     * reads it. It is never cleared, so entries from an earlier fetch on the same fragment
     * instance stay and are added to the slider again.
     */
    HashMap<String, String> url_maps = new HashMap<>();
    /**
     * Bundle key shared by newInstance, which writes it, and onCreate, which reads it back into
     * mParam1.
     */
    private static final String ARG_PARAM = "param";

    private String mParam1;
    private TextView tvSelectedAddress;
    private RecyclerView recyclerViewMainItem;
    private RecyclerView recyclerViewSubscription;
    private TextView tvCartBadge;
    RelativeLayout cartclick;
    String[] images;
    TextView tv_selected_address;
    String latitude = "0.00";
    String longitude = "0.00";
    TextView tv_badge_count;
    RecyclerView recycler_view_latest_category;
    LinearLayout norecord;

    SliderLayout sliderLayout;

    LinearLayout search_view,productview;
    public HomeFragment() {
        // Required empty public constructor


    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance(String param) {
        // Passing the value through setArguments rather than a constructor lets it survive
        // recreation, since the framework rebuilds fragments with the empty constructor and
        // restores their arguments.
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor; mParam1 then
        // stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_home, container, false);
        // tvSelectedAddress and tv_selected_address point at the same view. Only the first gets
        // this fragment as click listener, which leads to the address branch in onClick.
        tvSelectedAddress = view.findViewById(R.id.tv_selected_address);
        tvSelectedAddress.setOnClickListener(this);
        tv_selected_address = view.findViewById(R.id.tv_selected_address);
        sliderLayout = view.findViewById(R.id.slider);

        cartclick = view.findViewById(R.id.cartclick);
        tv_badge_count = view.findViewById(R.id.tv_badge_count);

        search_view = view.findViewById(R.id.search_ex);


        productview = view.findViewById(R.id.productview);
        norecord = view.findViewById(R.id.norecord);



        search_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(getActivity(), SearchActivity.class));

            }
        });


        // An empty "city_available" preference means no served city is known, so the deal section
        // is hidden here. The same test below also swaps in the no-record panel.
        if (GlobalList.LoadPreferences(getActivity(), "city_available").equals("")) {
            LinearLayout deallay = view.findViewById(R.id.deallay);
            deallay.setVisibility(View.GONE);
        }
        TextView search_icon = view.findViewById(R.id.search_icon);
        search_icon.setTypeface(FontManager.getTypeface(getActivity()));
        TextView left1 = view.findViewById(R.id.left1);
        left1.setTypeface(FontManager.getTypeface(getActivity()));
        TextView left2 = view.findViewById(R.id.left2);
        left2.setTypeface(FontManager.getTypeface(getActivity()));
        recyclerViewMainItem = view.findViewById(R.id.recycler_view_main_items);

        recyclerViewMainItem.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Runs without reading any preference, so categories are requested even when the product
        // view ends up hidden.
        fetchDataByJson();
        tv_selected_address.setText(GlobalList.LoadPreferences(getActivity(), "map_loc"));
        FetchBanner();
        recyclerViewSubscription = view.findViewById(R.id.recycler_view_subscriptions);
        recyclerViewSubscription.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        cartclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CartActivity.class));
            }
        });

        // The badge is made visible only when "login" is "1" and "cart_count" is exactly "1". For
        // any other value it keeps the visibility set in the layout.
        if (GlobalList.LoadPreferences(getActivity(), "login").equals("1")) {
            if (GlobalList.LoadPreferences(getActivity(), "cart_count").equals("1")) {
                tv_badge_count.setVisibility(View.VISIBLE);
            }
        }

        recycler_view_latest_category = view.findViewById(R.id.recycler_view_latest_category);
        recycler_view_latest_category.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_view_latest_category.setLayoutManager(linearLayoutManager);


        // Three outcomes: empty shows the no-record panel, with a city message when "map_city" is
        // set; "1" shows products and starts two fetches; any other value, such as "0", matches
        // neither branch, so the layout's default visibility stays and no deal or category fetch
        // starts.
        if (GlobalList.LoadPreferences(getActivity(), "city_available").equals("")) {
            if (GlobalList.LoadPreferences(getActivity(), "map_city").equals("")) {
                norecord.setVisibility(View.VISIBLE);
                productview.setVisibility(View.GONE);
            }
            else {
                norecord.setVisibility(View.VISIBLE);
                productview.setVisibility(View.GONE);

                TextView text_data=view.findViewById(R.id.text_data);
                // For example, a "map_city" of "Pune" shows "No service available for Pune
                // location".
                text_data.setText( "No service available for " + GlobalList.LoadPreferences(getActivity(), "map_city") + " location");
            }
        }
 else if (GlobalList.LoadPreferences(getActivity(), "city_available").equals("1")) {
            norecord.setVisibility(View.GONE);
            productview.setVisibility(View.VISIBLE);

            FetchDealOfTheDay();
            FetchLatestCategory();
        }
        return view;
    }

    /**
     * Does nothing when Util.isConnected reports no connection, leaving the list without an
     * adapter. Otherwise it requests "Letest_Category_Product_List" and shows the result as a
     * vertical list.
     */
    private void FetchLatestCategory() {
        if (Util.isConnected(getActivity())) {

            SoapObject request = new SoapObject("http://tempuri.org/", "Letest_Category_Product_List");
            SoapSerializationEnvelope envelope = SOAPTask.getSoapSerializationEnvelope(request);
            HttpTransportSE androidHttpTransport = SOAPTask.getHttpTransportSE();
            // A Handler built without a Looper binds to the calling thread's looper. Since this
            // runs from onCreateView on the main thread, handleMessage can touch the RecyclerView
            // directly.
            Handler handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    try {
                        String response = String.valueOf(msg.obj);
                        Log.e("GetRecord", "Response: " + response);
                        Gson gson = new Gson();
                        // The response must be a JSON array of LatestCategoryProduct objects.
                        // String.valueOf turns a null msg.obj into the text "null", which yields
                        // no array, so it ends in the outer catch and the list keeps its previous
                        // adapter.
                        List<LatestCategoryProduct> rawItems = Arrays.asList(gson.fromJson(response, LatestCategoryProduct[].class));
                        Log.e("GetRecordSize", "" + rawItems.size());
                        // A separate catch lets adapter-creation failures be logged under their
                        // own tag instead of the parse tag.
                        try {
                            ShowCategoryAdapter adapter = new ShowCategoryAdapter(getActivity(), rawItems);
                            recycler_view_latest_category.setAdapter(adapter);
                        } catch (Throwable e) {
                            Log.e("fetch_address", "" + e);
                        }


                    } catch (Throwable t) {
                        Log.e("GetRecord", "" + t);
                    }
                }
            };
            SOAPTask sentTask = new SOAPTask(androidHttpTransport, envelope, "http://tempuri.org/Letest_Category_Product_List", handler);
            sentTask.execute();
        }
    }

    /**
     * Adds one TextSliderView per url_maps entry. It adds slides without removing existing ones,
     * and the slide order follows HashMap iteration, not the order the server sent.
     */
    private void SetSliderLayout() {
        for (String name : url_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(getActivity());
            // one slide per banner title
            textSliderView
                    .description(name)
                    .image(url_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit);

            //add your extra information
            textSliderView.bundle(new Bundle());
            // The title is also stored in the slide's bundle under "extra", so a handler holding
            // the slide can recover which banner it was.
            textSliderView.getBundle()
                    .putString("extra", name);
            sliderLayout.addSlider(textSliderView);
        }

    }


    /**
     * Requests "fetch_banner" only when connected. The handler expects a JSON array of objects
     * with "title" and "imageurl" and builds the slider only after the whole array has been read.
     */
    private void FetchBanner() {

        if (Util.isConnected(getActivity())) {

            SoapObject request = new SoapObject("http://tempuri.org/", "fetch_banner");

            SoapSerializationEnvelope envelope =
                    SOAPTask.getSoapSerializationEnvelope(request);
            Log.e("GetRecord", "" + request);
            HttpTransportSE androidHttpTransport = SOAPTask.getHttpTransportSE();

            Handler handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {

                    super.handleMessage(msg);

                    String response = String.valueOf(msg.obj);
                    Log.e("GetRecord", "" + response);
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                            // encode spaces in the image URL
                            String replaceimageurl = jsonObject.getString("imageurl").replace(" ",
                                    "%20");
                            Log.e("url_map", "" + jsonObject.getString("imageurl"));
                            // The title is the key, so two banners with the same title keep only
                            // the later URL and produce a single slide.
                            url_maps.put(jsonObject.getString("title"), replaceimageurl);
                        }
                        Log.e("url_map", "" + url_maps.size());
                        // If any element throws, for example because it lacks "title", the loop
                        // stops before this call. The entries already put into url_maps stay, but
                        // no slides are added on this run.
                        SetSliderLayout();
                    } catch (Throwable t) {
                        Log.e("GetRecord", "" + t);
                    }
                    Log.e("data", "" + response);
                }

            };

            SOAPTask sentTask = new SOAPTask(androidHttpTransport, envelope,
                    "http://tempuri.org/fetch_banner", handler);
            sentTask.execute();
        }

    }

    /**
     * Requests "Letest_Product" only when connected and shows the parsed DealListModel array in
     * the horizontal subscription list. It is called only when "city_available" is "1".
     */
    private void FetchDealOfTheDay() {

        if (Util.isConnected(getActivity())) {

            SoapObject request = new SoapObject("http://tempuri.org/", "Letest_Product");
            SoapSerializationEnvelope envelope =
                    SOAPTask.getSoapSerializationEnvelope(request);
            Log.e("GetRecord", "" + request);
            HttpTransportSE androidHttpTransport = SOAPTask.getHttpTransportSE();
            Handler handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    String response = String.valueOf(msg.obj);
                    Log.e("GetRecordDEAL", "" + response);
                    try {
                        Gson gson = new Gson();
                        List<DealListModel> rawItems = Arrays.asList(gson.fromJson(response, DealListModel[].class));
                        SubscriptionAdapter subscriptionAdapter = new SubscriptionAdapter(getActivity(), rawItems);
                        recyclerViewSubscription.setAdapter(subscriptionAdapter);

                    } catch (Throwable t) {
                        Log.e("GetRecord", "" + t);
                    }
                    Log.e("data", "" + response);
                }
            };
            SOAPTask sentTask = new SOAPTask(androidHttpTransport, envelope, "http://tempuri.org/Letest_Product", handler);
            sentTask.execute();
        }

    }


    /**
     * Unlike the other fetch methods, this one does not check Util.isConnected before sending
     * "CategoryList". Each category becomes a Category with a title, an image URL and a root id
     * taken from its subcategories.
     */
    private void fetchDataByJson() {
        SoapObject request = new SoapObject("http://tempuri.org/", "CategoryList");
        SoapSerializationEnvelope envelope =
                SOAPTask.getSoapSerializationEnvelope(request);
        HttpTransportSE androidHttpTransport = SOAPTask.getHttpTransportSE();
        Log.e("GetRecord", "Response: " + request);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String response = String.valueOf(msg.obj);
                    Log.e("GetRecord", "Response: " + response);
                    // A bare "0" response is treated as no categories, so the method returns and
                    // no adapter is set.
                    if (response.equals("0")) {
                        return;
                    }
                    List<Category> ltHomeItem = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        String title = jsonObject.getString("catname");
                        String url = jsonObject.getString("imageurl");
                        Category item = new Category();
                        item.setTitle(title);
                        item.setImageurl(url);
                        // "SubCategory" is read as text and parsed again as an array. An empty
                        // array gives root id "0"; otherwise the first entry's "parentid" is used,
                        // so [{"parentid":"5"}] gives "5".
                        String subCategories = jsonObject.getString("SubCategory");
                        JSONArray jsonArray_subcat = new JSONArray(subCategories);
                        if (jsonArray_subcat.length() == 0) {
                            item.setRootid("0");
                        } else {
                            JSONObject jsonObject1 = (JSONObject) jsonArray_subcat.get(0);
                            String root_id = jsonObject1.getString("parentid");
                            item.setRootid(root_id);
                        }

                        ltHomeItem.add(item);
                        // The adapter is rebuilt after every item. If element three fails to
                        // parse, the first two categories are already on screen when the catch
                        // logs the error.
                        MainItemAdapter mainItemAdapter = new MainItemAdapter(getActivity(), ltHomeItem);
                        recyclerViewMainItem.setAdapter(mainItemAdapter);
                    }
                } catch (Throwable t) {
                    Log.e("GetRecord", "" + t);
                }

            }
        };
        SOAPTask sentTask = new SOAPTask(androidHttpTransport, envelope, "http://tempuri.org/CategoryList", handler);
        sentTask.execute();
    }


    /**
     * Only the address text view uses this listener. The search bar and cart have their own
     * anonymous listeners.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_selected_address) {
            startActivity(new Intent(getActivity(), SetLocation.class));
        }
    }

    /**
     * The page-change callbacks have empty bodies, so slider page changes cause no action in this
     * fragment.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
