/*
 * Holds the SOAP namespace, the endpoint and photo base addresses, and the names of the remote web
 * methods. Fields in an interface are implicitly public static final, so all of them except URL
 * are compile-time constants, and URL is read once when the interface is initialized. Several
 * names in Method share one value, so either alias reaches the same remote method.
 */
package com.SydaTro.Ondemand.HomeServiceApp.soap;

public interface SOAPConst {
    String NAMESPACE = "http://tempuri.org/";
    /**
     * Read from the soap.url system property when it is set, otherwise the built-in default is
     * used. Because this runs at class initialization, changing the property later does not change
     * URL.
     */
    String URL = System.getProperty("soap.url", "http://api.example//webservice.asmx");
    String PHOTOURL = "http://photos.example/";

    /**
     * A nested interface, so its names are reached as SOAPConst.Method followed by the constant.
     */
    interface Method {
        /**
         * LOGIN further down holds the same value, "Customer_Authentication".
         */
        String Customer_Authentication  = "Customer_Authentication";
        String  FETCH_CUSTOMER_PENDING_ORDER ="Fetch_Customer_Pending_Order";
        String  Deal_Of_The_Day="Deal_Of_The_Day";
        String  ViewCatProductByMainCatId="ViewCatProductByMainCatId";
        String  ViewCatProduct="ViewCatProduct";
        /**
         * FetchCategory and CATEGORY_LIST are both "CategoryList".
         */
        String FetchCategory = "CategoryList";
        String REGISTRATION = "Customer_Registration";
        String CHANGE_PASSWORD = "Change_Customer_Password";
        String CATEGORY_LIST = "CategoryList";
        String LATEST_PRODUCTS = "Latest_Added_Product";
        String CATEGORY_PRODUCTS = "ViewCatProduct";
        /**
         * VIEW_PRODUCT and ViewProduct are both "ViewProduct".
         */
        String VIEW_PRODUCT = "ViewProduct";
        String ViewProduct = "ViewProduct";
        /**
         * DEALS_OF_THE_DAY equals Deal_Of_The_Day, and CATEGORY_PRODUCTS equals ViewCatProduct.
         */
        String DEALS_OF_THE_DAY = "Deal_Of_The_Day";
        String PRODUCT_IMAGES = "ViewProductImages";
        String PRODUCT_VIDEOS = "ViewProductVideo";
        String POST_RATING = "post_rating";
        String POST_REVIEW = "Post_Review";
        String INSERT_PRODUCT_PURCHASE = "Insert_Distinct_ProductPurchase";
       String PENDING_ORDER = "pending_order";
        String ORDER_HISTORY = "order_history";
        String TERMS_AND_CONDITIONS = "Terms_And_Condition";
        String PRIVACY_POLICY = "Privacy_Policy";
        String ABOUT_US = "About_us";
        String CHECK_ORDER_ID = "Check_Orderid";
        String FORGOT_PASSWORD = "forgot_password_mobileno";
        String UPDATE_PASSWORD = "Update_Password";
        String SEARCH_PRODUCT = "Search_Product";
        String RESEND_OTP = "Resend_OTP";
        String VERIFY_MOBILE = "Verify_MobileNo";
        String LOGIN = "Customer_Authentication";
        String Verify_City = "Verify_City";
        String FEEDBACK ="Insert_feedbackform";
        String fetch_CountryList= "fetch_CountryList";
        String fetch_StateList= "fetch_StateList";
        String fetch_CityList= "fetch_CityList";
        /**
         * order_history holds the same value as ORDER_HISTORY, and Check_Orderid below matches
         * CHECK_ORDER_ID.
         */
        String order_history= "order_history";
        String order_history_Dtl= "order_history_Dtl";
        String Letest_Category_Product_List= "Letest_Category_Product_List";
        String Letest_Product= "Letest_Product";
        String fetch_banner= "fetch_banner";
        String fetch_customer_address= "fetch_customer_address";
        String Insert_Customer_Order= "Insert_Customer_Order";
        String Insert_Update_Customer_Details = "Insert_Update_Customer_Details";
        String Cancle_Customer_Orders_by_Customer = "Cancle_Customer_Orders_by_Customer";
        String Confirm_Customer_Orders = "Confirm_Customer_Orders";
        String CHECK_PROMOCODE_RETURN_DISCOUNT = "Check_Promocode_Return_Discount";
        String Check_Orderid = "Check_Orderid";
        String Addfeedbackform = "Addfeedbackform";
        String FARMER_ORDER_HISTORY = "Farmer_Order_History";

    }
}
