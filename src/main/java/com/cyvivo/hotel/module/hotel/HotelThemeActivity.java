/*
 * Runs a paged hotel search filtered by theme tabs, and shows the results either as a list or on a
 * map fragment. All filters live in one HotelQueryCondition: the start extras seed it in
 * initFromIntent, and later the tabs, the search box, the sort, date, price and tag popups and
 * pull-to-refresh or load-more change it. Each change then calls requestHotels, which hands the
 * condition to the presenter. The presenter answers through showData, or through showCity when the
 * city must be resolved first. initList must run before initFromIntent, and every filter popup
 * shares one popup window and one overlay view.
 */
package com.cyvivo.hotel.module.hotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.hotel.adapter.HotelSearchAdapter;
import app.hotel.adapter.SearchFilterAdapter;
import app.cache.PrefsCache;
import app.widget.OnItemClickListener;
import app.mvp.hotel.CityView;

import butterknife.BindArray;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import hotel.presenter.HotelSearchContract;
import hotel.presenter.HotelSearchPresenter;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.data.bean.area.AddressLoc;
import com.cyvivo.hotel.data.bean.area.BaseAddress;
import com.cyvivo.hotel.data.bean.area.City;
import com.cyvivo.hotel.data.bean.hotel.HotelQueryCondition;
import com.cyvivo.hotel.data.bean.hotel.HotelQueryInfo;
import com.cyvivo.hotel.data.bean.hotel.HotelTheme;
import com.cyvivo.hotel.data.bean.hotel.HotelThemeTag;
import com.cyvivo.hotel.util.CommonUtils;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.hotel.widget.BasePopupWindow;
import com.cyvivo.hotel.widget.HotelCalenderView;
import com.cyvivo.hotel.widget.PriceChooseView;
import com.cyvivo.hotel.widget.ThemeTagChooseView;
import com.cyvivo.library.base.module.BaseActivity;
import com.androidkun.xtablayout.XTabLayout;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.footer.ClassicFooter;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;

/**
 * Screen that is both the launcher target and the CityView callback receiver for the hotel search
 * presenter.
 */
public class HotelThemeActivity extends BaseActivity implements CityView<List<HotelQueryInfo>> {

    /**
     * Intent extra keys. Each start method sets the city address plus its own subset of these
     * keys, and initFromIntent reads them back.
     */
    public static final String KEY_MAP_MODE = "key_map_mode";
    public static final String KEY_CITY_ADDRESS = "key_city_address";
    public static final String KEY_FILTER_PRICE = "key_filter_price";
    public static final String KEY_KEY_WORD = "key_key_word";
    public static final String KEY_CHECK_IN_DATE = "key_check_in_date";
    public static final String KEY_THEME_POS = "key_theme_pos";
    public static final String KEY_THEME_NAME = "key_theme_name";

    /**
     * Built lazily by createSortView and null until the sort popup is first opened; setMapMode
     * reads its adapter to restore the chosen sort type.
     */
    RecyclerView sortListView;
    @BindView(R.id.ll_hotel_top)
    LinearLayout llHotelTop;
    /**
     * True while the map fragment is shown in place of the list; showData uses it to route
     * results.
     */
    private boolean isMapMode;
    @BindView(R.id.fl_container)
    FrameLayout mContainerView;

    private HotelSearchAdapter hotelAdapter;
    /**
     * Single shared search state, created in initFromIntent; every filter callback writes into it
     * before calling requestHotels.
     */
    private HotelQueryCondition queryCondition;
    private HotelSearchContract presenter;
    HotelCalenderView calendarView;
    PriceChooseView priceChooseView;
    ThemeTagChooseView themeTagChooseView;
    /**
     * Set by requestHotels and read by showData: true replaces the list, false appends to it.
     */
    private boolean isRefreshing;
    private HotelThemeMapFragment mapFragment;
    private AddressLoc location;
    BaseAddress cityAddress;

    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.iv_map)
    ImageView mIvMap;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_sort_type)
    TextView mTvSortType;
    @BindView(R.id.tv_grade_price)
    TextView tvGradePriceView;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.ll_sort_type)
    View mLlSortType;
    @BindDrawable(R.mipmap.ic_gray_arrow_down)
    Drawable mGrayArrowDown;
    @BindDrawable(R.mipmap.ic_gray_arrow_up)
    Drawable mGrayArrowUp;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.srl_refresh)
    SmoothRefreshLayout srlRefresh;
    @BindView(R.id.xtbl_search_list_top)
    XTabLayout mXtblThemeList;
    @BindString(R.string.check_in_text_format)
    String checkInTextFormat;
    @BindArray(R.array.hotel_sorts)
    String[] sorts;
    /**
     * Id of the header TextView whose popup is open, or -1 once closed; a second click on the same
     * header closes the popup.
     */
    private int selectedViewId;
    private final int pageSize = 20;
    /**
     * Last page number sent to the presenter; load-more asks for pageNumber + 1.
     */
    private int pageNumber =1;
    /**
     * One popup window reused for every filter view, created on the first showFilterPopup call.
     */
    private BasePopupWindow popupWindow;
    /**
     * Theme list and tag data from the preference cache, used to build the theme tabs and the tag
     * chooser.
     */
    private HotelThemeTag themeTag;

    /**
     * Opens the list with the given city, the two check-in date strings, the price slider pair and
     * a search keyword.
     */
    public static void start(Context context,BaseAddress cityAddress ,String[] checkInDates,float[] priceArr,String keyword) {
        Intent intent = new Intent(context, HotelThemeActivity.class);
        intent.putExtra(KEY_CITY_ADDRESS,cityAddress);
        intent.putExtra(KEY_CHECK_IN_DATE,checkInDates);
        intent.putExtra(KEY_FILTER_PRICE,priceArr);
        intent.putExtra(KEY_KEY_WORD, keyword);
        context.startActivity(intent);
    }
    /**
     * Opens with only a city and a list-or-map flag.
     */
    public static void startWithMapMode(Context context, BaseAddress cityAddress, boolean isMapMode) {
        Intent intent = new Intent(context, HotelThemeActivity.class);
        intent.putExtra(KEY_CITY_ADDRESS,cityAddress);
        intent.putExtra(KEY_MAP_MODE,isMapMode);
        context.startActivity(intent);
    }
    /**
     * Like startWithMapMode, and also preselects the theme tab at themePosition, which counts from
     * the first real theme and not the "全部" tab.
     */
    public static void startWithThemePosition(Context context, BaseAddress cityAddress, boolean isMapMode, int themePosition) {
        Intent intent = new Intent(context, HotelThemeActivity.class);
        intent.putExtra(KEY_CITY_ADDRESS,cityAddress);
        intent.putExtra(KEY_MAP_MODE,isMapMode);
        intent.putExtra(KEY_THEME_POS,themePosition);
        context.startActivity(intent);
    }

    /**
     * Like startWithMapMode, and also preselects the tab whose text equals themeName.
     */
    public static void startWithThemeName(Context context, BaseAddress cityAddress, boolean isMapMode, String themeName) {
        Intent intent = new Intent(context, HotelThemeActivity.class);
        intent.putExtra(KEY_CITY_ADDRESS,cityAddress);
        intent.putExtra(KEY_MAP_MODE,isMapMode);
        intent.putExtra(KEY_THEME_NAME,themeName);
        context.startActivity(intent);
    }

    /**
     * Replaces the search coordinates with the given point and reloads from page 1.
     */
    public void updateLocation(LatLng latLng) {
        queryCondition.setBaiduLon(String.valueOf(latLng.longitude));
        queryCondition.setBaiduLat(String.valueOf(latLng.latitude));
        requestHotels(true, 1, pageSize);
    }

    @Override
    protected void initViews() {
        // Order matters: initList creates hotelAdapter and calendarView, and initFromIntent then
        // uses both (setShowDistance and setDefaultDates).
        initList();
        initFromIntent();
    }

    private void initList() {
        // A missing cache gives an empty HotelThemeTag, so the loop below then runs over whatever
        // getTheme returns for it.
        themeTag = PrefsCache.getInstance(this).getHotelThemeList();
        if(themeTag == null) {
            themeTag = new HotelThemeTag();
        }
        List<HotelTheme> themes = themeTag.getTheme();
        //添加默认全部选项
        mXtblThemeList.addTab(mXtblThemeList.newTab().setText("全部"));
        // Each theme tab carries its HotelTheme as the tag; the listener, though, looks up themes
        // by position.
        for (HotelTheme t : themes) {
            mXtblThemeList.addTab(mXtblThemeList.newTab().setText(t.getName()).setTag(t));
        }
        mXtblThemeList.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // tab.getPosition() is offset by one into themes because of the leading "全部" tab. A value of
                // 0 sends an empty theme id.
                queryCondition.setThemeId(String.valueOf(tab.getPosition() == 0 ? "" :themes.get(tab.getPosition() - 1).getId()));
                // Every tab change restarts the search at page 1.
                requestHotels(true,1,pageSize);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        // Hardware Enter (on key down only) commits the box text as the keyword and reloads page
        // 1.
        edtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    hideKeyboard();
                    queryCondition.setKeyWord(edtSearch.getText().toString());
                    requestHotels(true, 1, pageSize);
                }
                // Returning false lets the key event continue to the EditText.
                return false;
            }
        });
        // The soft keyboard's search action does the same as Enter.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    queryCondition.setKeyWord(v.getText().toString());
                    requestHotels(true, 1, pageSize);
                }
                return false;
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the keyword in step with typing without searching, so the next reload from
                // any filter uses the current text.
                queryCondition.setKeyWord(edtSearch.getText().toString());
            }
        });
        hotelAdapter = new HotelSearchAdapter(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The wrapping adapter shows the empty hint when hotelAdapter has no rows.
        HeaderAndFooterRecyclerViewAdapter headerAdapter = new HeaderAndFooterRecyclerViewAdapter(hotelAdapter);
        headerAdapter.setEmptyHint("没有酒店咯~建议更换其他筛选条件");
        recyclerview.setAdapter(headerAdapter);
        // 使用指定的 Header 初始化
        srlRefresh.setHeaderView(new ClassicHeader<>(this));
        srlRefresh.setFooterView(new ClassicFooter<>(this));
        srlRefresh.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A pull-down restarts at page 1; a load-more asks for the next page, so after
                // page 3 was requested, page 4 is asked for.
                int page = isRefresh ? 1 : pageNumber + 1;
                requestHotels(isRefresh, page, pageSize);
            }
        });
        hotelAdapter.setOnItemClickListener(new OnItemClickListener<HotelQueryInfo>() {
            @Override
            public void onItemClick(View itemView, int position, HotelQueryInfo data) {
                // Passes the hotel id and the current arrival and departure dates from the query
                // condition to the detail screen.
                HotelDetailActivity.startWithDates(HotelThemeActivity.this,
                        String.valueOf(data.getId()),
                        new String[]{queryCondition.getArrivalDate(), queryCondition.getDepartureDate()});
            }
        });
        // Builds the calendar now, because setDefaultDates in initFromIntent calls
        // calendarView.setSelectedDates.
        getCalendarView();

    }

    private void initFromIntent() {
        // Cached current location; it may be null, and every later use checks for that.
        location = PrefsCache.getInstance(this).getCurrentAddressLoc();
        queryCondition = new HotelQueryCondition();
        Intent intent = getIntent();
        if (intent != null) {
            cityAddress = intent.getParcelableExtra(KEY_CITY_ADDRESS);
            // The city code comes from the cached selected address, not from the intent's
            // cityAddress; when it stays empty, the startup search resolves the city by name
            // first.
            BaseAddress address = PrefsCache.getInstance(this).getCurrentSelectAddress();
            if (address != null) {
                queryCondition.setCityCode(address.cusCityCode);
            }
            // The first search uses order type 1, which shows sorts[0] in the header.
            queryCondition.setOrderType(1);
            //设置是否显示距离
            if (location != null) {
                // Distance is shown only when the intent city's name starts with the location's
                // simple city name.
                hotelAdapter.setShowDistance(location != null && cityAddress.getCity().startsWith(location.getSimpleCity()));
                if (queryCondition.getOrderType() == 2) {
                    queryCondition.setBaiduLat(String.valueOf(location.latitude));
                    queryCondition.setBaiduLon(String.valueOf(location.longitude));
                }
                if (!hotelAdapter.isShowDistance()) {
                    // Drops sorts[1], the entry that matches order type 2, which sets coordinates;
                    // the list keeps indices 0, 2, 3 and 4.
                    sorts = new String[]{sorts[0], sorts[2], sorts[3], sorts[4]};
                }
            }
            // Order types start at 1, so type 1 maps to index 0; the bounds check keeps the header
            // text unchanged for types outside the array.
            int sortTypeIndex = queryCondition.getOrderType() - 1;
            if(sortTypeIndex >= 0 && sortTypeIndex < sorts.length){
                mTvSortType.setText(sorts[sortTypeIndex]);
            }

            String[] checkInDates = intent.getStringArrayExtra(KEY_CHECK_IN_DATE);
            if (checkInDates != null && checkInDates.length == 2) {
                // Only a pair of exactly two dates is taken; otherwise the defaults set further
                // down apply.
                setCheckInDates(checkInDates[0], checkInDates[1]);
            }

            //首次进入时设置价格筛选条件
            float[] priceArr = intent.getFloatArrayExtra(KEY_FILTER_PRICE);
            if (priceArr != null) {
                // The slider values are steps of 50, and the top is widened by 4 steps: values 2
                // and 6 give a minimum of 100 and a maximum of (6 + 4) × 50 = 500.
                queryCondition.setMinPrice(priceArr[0] * 50);
                queryCondition.setMaxPrice((priceArr[1] + 4) * 50);
                String priceText = PriceChooseView.formatPriceRange(priceArr[0],priceArr[1]);
                tvGradePriceView.setText("评分价格\n" + priceText);
            }

            String keyword = intent.getStringExtra(KEY_KEY_WORD);
            if (!TextUtils.isEmpty(keyword)) {
                // When the keyword equals the current location's district-and-street text and the
                // query city is the location's city, the search uses coordinates instead of text.
                boolean isSearchByRange = false;
                if(location != null){
                    City info = CommonUtils.findCityByName(this, location.getSimpleCity());
                    if (info != null && queryCondition.getCityCode().equals(info.getCityCode())) {
                        if(keyword.equals(location.getDistrictAndStreet())){
                            queryCondition.setBaiduLat(String.valueOf(location.latitude));
                            queryCondition.setBaiduLon(String.valueOf(location.longitude));
                            isSearchByRange = true;
                        }
                    }
                }
                // Otherwise the keyword goes into both the condition and the box; setText also
                // fires afterTextChanged with the same text.
                if(!isSearchByRange){
                    queryCondition.setKeyWord(keyword);
                    edtSearch.setText(keyword);
                    // Puts the cursor after the prefilled text.
                    edtSearch.setSelection(edtSearch.getText().length());
                }

            }

            isMapMode = intent.getBooleanExtra(KEY_MAP_MODE,false);
            // Forced, so the views and fragment match the flag even though it was just assigned;
            // force also stops setMapMode from searching here, before the presenter exists.
            setMapMode(isMapMode,true);

        }

        // With no valid dates from the intent, defaults to check-in today and check-out 86,400,000
        // ms (one day) later, shown as one night.
        if (TextUtils.isEmpty(queryCondition.getArrivalDate()) || TextUtils.isEmpty(queryCondition.getDepartureDate())) {
            long now = System.currentTimeMillis();
            setDefaultDates(now, now + 1000 * 60 * 60 * 24, 1);
        }

        // Every search session starts at page 1 with 20 rows.
        queryCondition.setPageNumber(1);
        queryCondition.setPageSize(20);
        // Created only now, so any requestHotels reached during the setup above does nothing
        // because of its null check.
        presenter = new HotelSearchPresenter(this);

        // A click on the overlay closes the open popup and hides the overlay; the popup's dismiss
        // listener also clicks it after a delay.
        findViewById(R.id.vw_float).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                findViewById(R.id.vw_float).setVisibility(View.GONE);
            }
        });


        // The position is shifted by one past the "全部" tab; selecting it fires onTabSelected,
        // which runs the search, so the method returns to avoid a second one.
        int themeIndex = getIntent().getIntExtra(KEY_THEME_POS,-1);
        if(themeIndex >= 0 && themeIndex + 1 < mXtblThemeList.getTabCount()){
            mXtblThemeList.getTabAt(themeIndex + 1).select();
            return;
        }

        // Matches the tab text exactly, after the leading "全部" tab, which is already selected.
        String themeName = getIntent().getStringExtra(KEY_THEME_NAME);
        if(!TextUtils.isEmpty(themeName)){
            for(int i = 1;i < mXtblThemeList.getTabCount();i++){
                if(mXtblThemeList.getTabAt(i).getText().toString().equals(themeName)){
                    mXtblThemeList.getTabAt(i).select();
                    return;
                }
            }
        }

        // With no city code, the presenter first resolves cityAddress's name and answers in
        // showCity, which then searches; otherwise the search runs right away.
        if(cityAddress != null && TextUtils.isEmpty(queryCondition.getCityCode())){
            presenter.selectCity(cityAddress.getSimpleCity());
        }else{
            presenter.searchHotels(queryCondition);
        }

    }

    /**
     * Empty string when no city was passed, used to create the map fragment.
     */
    public String  getCityName(){
        return cityAddress != null ? cityAddress.getSimpleCity() : "";
    }

    /**
     * Single entry point for searches: it records whether this is a refresh and which page it is,
     * so that showData can replace or append, and it writes paging into the condition before
     * calling the presenter.
     */
    private void requestHotels(boolean isRefresh, int page, int pageSize) {
        this.isRefreshing = isRefresh;
        queryCondition.setPageSize(pageSize);
        queryCondition.setPageNumber(page);
        pageNumber = page;
        if (presenter != null)
            presenter.searchHotels(queryCondition);
    }

    private int computePageCount(int sumCount, int pageSize) {
        int pageCount = 1;
        int yushu = sumCount % pageSize;
        int shang = sumCount / pageSize;
        if (yushu == 0) {
            pageCount = shang + 1;
        } else {
            pageCount = shang + 2;
        }
        return pageCount;
    }

    /**
     * Switches between list and map. Without force, it returns when the mode is unchanged, and
     * each actual switch reloads page 1.
     */
    private void setMapMode(boolean isMapMode,boolean force) {
        if (this.isMapMode == isMapMode && force == false) {
            return;
        }
        this.isMapMode = isMapMode;
        // The map button is selected while the list is visible.
        mIvMap.setSelected(!isMapMode);
        mLlSortType.setVisibility(isMapMode ? View.GONE : View.VISIBLE);
        srlRefresh.setVisibility(isMapMode ? View.GONE : View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left);
        if (isMapMode){
            if (mapFragment == null) {
                // The fragment is added once and afterwards only shown or hidden, so its state
                // survives switching back and forth.
                mapFragment = HotelThemeMapFragment.newInstance(getCityName());
                transaction.add(R.id.fl_container,mapFragment);
            }else {
                transaction.show(mapFragment);
            }
            // Map mode always searches with order type 2.
            queryCondition.setOrderType(2);
            // The forced startup call leaves the first search to initFromIntent.
            if(!force){
                requestHotels(true, 1, pageSize);
            }
        }else {
            if(mapFragment != null) {
                transaction.hide(mapFragment);
            }
            //非地图模式，恢复列表的排序方式
            if(!force) {
                // Back in list mode, the cached location's coordinates are restored before the
                // sort type is chosen.
                if (location != null) {
                    queryCondition.setBaiduLat(String.valueOf(location.latitude));
                    queryCondition.setBaiduLon(String.valueOf(location.longitude));
                }
                // If the sort popup has been used, its selected row decides the order type.
                if(sortListView != null){
                    SearchFilterAdapter adapter = (SearchFilterAdapter) sortListView.getAdapter();
                    queryCondition.setOrderType(adapter.getSelectedSortType());
                    // mTvSortType already shows the row picked in the sort list.
                }else{
                    // Otherwise type 2 when the location lies in the intent city and type 1 when
                    // not, with the header showing sorts[type - 1]; for example, type 1 shows
                    // sorts[0].
                    queryCondition.setOrderType(location != null && cityAddress.getCity().startsWith(location.getSimpleCity()) ? 2 : 1);
                    mTvSortType.setText(sorts[queryCondition.getOrderType() - 1]);
                }
                requestHotels(true, 1, pageSize);
            }
        }
        // One commit covers the add, show or hide together with the enter and exit animations.
        transaction.commit();
    }

    @OnClick({R.id.iv_left, R.id.iv_map, R.id.tv_date, R.id.tv_sort_type, R.id.tv_grade_price, R.id.tv_more})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                closePage();
                break;
            case R.id.iv_map:
                setMapMode(!isMapMode,false);
                break;
            case R.id.tv_date:
                showFilterPopup(tvDate, getCalendarView());
                break;
            case R.id.tv_grade_price:
                showFilterPopup(tvGradePriceView, getPriceView());
                break;
            case R.id.tv_more:
                showFilterPopup(tvMore, getThemeTagView());
                break;
            case R.id.tv_sort_type:
                showFilterPopup(mTvSortType, createSortView());
                break;
        }

    }

    /**
     * Shows popupView under the sort bar and marks textView as the open header, with an up arrow
     * and the primary color; clicking the same header again closes it.
     */
    private void showFilterPopup(final TextView textView, View popupView) {
        // The first caller's view becomes the initial content; later calls swap it with
        // setContentView.
        if (popupWindow == null) {
            popupWindow = new BasePopupWindow(this, popupView);
            popupWindow.setAnimationStyle(0);
        }
        //关闭popupWindow
        if (selectedViewId == textView.getId()) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            findViewById(R.id.vw_float).setVisibility(View.GONE);
            selectedViewId = -1;
            return;
        }
        //避免重复显示和消失同一个popupWindow
        if (popupWindow.isShowing() && popupWindow.getContentView() == popupView) {
            popupWindow.dismiss();
            return;
        }

        // No dimming, not focusable, and it closes on outside touches.
        popupWindow.setDimBackground(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setContentView(popupView);
        // Returning false leaves every touch to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // On dismiss, no header is open any more, and the header gets back its down arrow and
        // normal color. If the overlay is still visible and the activity is not finishing, the
        // overlay is clicked after 100 ms, which hides it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selectedViewId = -1;
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, mGrayArrowDown, null);
                textView.setTextColor(ContextCompat.getColor(HotelThemeActivity.this, R.color.bold_text_color));
                if (findViewById(R.id.vw_float).getVisibility() == View.VISIBLE && !isFinishing()) {
                    findViewById(R.id.vw_float).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.vw_float).performClick();
                        }
                    }, 100);
                }
            }
        });
        // Marks the header as open; the dismiss listener set above undoes this for this same
        // textView.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, mGrayArrowUp, null);
        textView.setTextColor(ContextCompat.getColor(HotelThemeActivity.this, R.color.colorPrimary));
        selectedViewId = textView.getId();
        findViewById(R.id.vw_float).setVisibility(View.VISIBLE);
        // Anchored under the sort bar, whichever header opened it.
        popupWindow.showAsDropDown(mLlSortType);

    }

    /**
     * Built once and reused; the labels come from sorts as it was after initFromIntent, possibly
     * the reduced four-entry array.
     */
    private View createSortView() {
        if (sortListView == null) {
            sortListView = new RecyclerView(this);
            sortListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            sortListView.setLayoutManager(new LinearLayoutManager(this));
            final SearchFilterAdapter adapter = new SearchFilterAdapter(this, Arrays.asList(sorts));
            adapter.setOnItemClickListener(new OnItemClickListener<String>() {
                @Override
                public void onItemClick(View itemView, int position, String data) {
                    if (popupWindow != null)
                        popupWindow.dismiss();
                    mTvSortType.setText(data);
                    adapter.setSelectedPosition(position);
                    // The order type comes from the label text, not from the row position, so the
                    // reduced array still maps correctly.
                    queryCondition.setOrderType(HotelQueryCondition.getSortType(data));
                    // Type 2 searches around the cached location and uses the selected city's name
                    // as the keyword instead of the box text.
                    if (queryCondition.getOrderType() == 2) {
                        BaseAddress address = PrefsCache.getInstance(HotelThemeActivity.this).getCurrentSelectAddress();
                        if (address != null) {
                            queryCondition.setKeyWord(address.getSimpleCity());
                        }
                        AddressLoc position1 = PrefsCache.getInstance(HotelThemeActivity.this).getCurrentAddressLoc();
                        if (position1 != null) {
                            queryCondition.setBaiduLon(String.valueOf(position1.longitude));
                            queryCondition.setBaiduLat(String.valueOf(position1.latitude));
                        }
                    }else{
                        // Other types use the box text and send empty coordinates.
                        queryCondition.setKeyWord(edtSearch.getText().toString());
                        queryCondition.setBaiduLon("");
                        queryCondition.setBaiduLat("");
                    }
                    requestHotels(true, 1, pageSize);
                }
            });
            // Highlights the row for the current order type (type minus one) when the view is
            // first built.
            adapter.setSelectedPosition(queryCondition.getOrderType() - 1);
            sortListView.setAdapter(adapter);
        }
        return sortListView;
    }

    /**
     * Stores both dates with "-" delimiters, then shows the month-day of each and the day count
     * worked out from the stored dates.
     */
    private void setCheckInDates(String arrivalDate, String departureDate) {
        queryCondition.setArrivalDate(DateUtils2.fillDelimiter(arrivalDate, "-"));
        queryCondition.setDepartureDate(DateUtils2.fillDelimiter(departureDate, "-"));
        tvDate.setText(String.format(checkInTextFormat,
                DateUtils2.formatMonthDay(arrivalDate),
                DateUtils2.formatMonthDay(departureDate),
                DateUtils2.daysBetweenDefault(queryCondition.getArrivalDate(), queryCondition.getDepartureDate())));
    }

    /**
     * Unlike setCheckInDates, this formats millisecond times, also selects them in the calendar,
     * and shows the given day count instead of working one out.
     */
    private void setDefaultDates(long arrivalTime, long departureTime, int days) {
        String arrivalDate = DateUtils2.formatMillis(arrivalTime, "-");
        String departureDate = DateUtils2.formatMillis(departureTime, "-");
        // Needs calendarView, which initList creates through getCalendarView.
        calendarView.setSelectedDates(arrivalDate, departureDate, true);
        queryCondition.setArrivalDate(arrivalDate);
        queryCondition.setDepartureDate(departureDate);
        tvDate.setText(String.format(checkInTextFormat,
                DateUtils2.formatMonthDay(arrivalDate),
                DateUtils2.formatMonthDay(departureDate),
                days));
    }

    /**
     * Built once; it preselects the intent's check-in pair when there are exactly two dates.
     */
    private View getCalendarView() {
        if (calendarView == null) {
            calendarView = new HotelCalenderView(this);
            String[] checkInDates = getIntent().getStringArrayExtra(KEY_CHECK_IN_DATE);
            if (checkInDates != null && checkInDates.length == 2) {
                calendarView.setSelectedDates(checkInDates[0], checkInDates[1], true);
            }
            calendarView.setOnDateChoosed(new HotelCalenderView.DateChoosedListener() {

                @Override
                public void onDateChosen(HotelCalenderView view, String[] monthdays) {
                    //没有选中日期时只关闭弹窗
                    if (monthdays == null) {
                        popupWindow.dismiss();
                        return;
                    }

                    // A chosen range closes the popup, updates the dates and header text, and
                    // reloads page 1.
                    if (popupWindow != null)
                        popupWindow.dismiss();
                    setCheckInDates(monthdays[0], monthdays[1]);
                    requestHotels(true, 1, pageSize);
                }
            });
        }
        return calendarView;
    }

    private View getPriceView() {
        // The view unbinds itself when the popup closes (its seekbar is then null): build a new one.
        if (priceChooseView == null || priceChooseView.getSeekbar() == null) {
            priceChooseView = new PriceChooseView(this, 1);
            float min = queryCondition.getMinPrice();
            // Undoes the mapping used when the range is saved: a stored maximum of 500 gives 300,
            // and min 100 with max 300 become slider values 2 and 6; the range is applied only
            // when min is below max.
            float max = queryCondition.getMaxPrice() - 200.0F;
            if(min < max) {
                priceChooseView.setPriceRange(min / 50, max / 50);
            }
            priceChooseView.setScorePriceFinishCallBack(new PriceChooseView.PriceConfirmListener() {
                @Override
                public void onPriceConfirmed(float min, float max, String score) {
                    // Same mapping as the intent price: values 2 and 6 store 100 and 500.
                    queryCondition.setMinPrice(min * 50);
                    queryCondition.setMaxPrice((max + 4) * 50);
                    queryCondition.setCommentScore(score);
                    //设置按钮text
                    StringBuilder priceText = new StringBuilder();
                    // The header's first line shows the score threshold when one is chosen, and
                    // the generic label when not.
                    if (!TextUtils.isEmpty(score))
                        priceText.append(score + "分以上");
                    else
                        priceText.append("评分价格");
                    priceText.append("\n").append(PriceChooseView.formatPriceRange(min, max));
                    tvGradePriceView.setText(priceText.toString());
                    popupWindow.dismiss();
                    requestHotels(true, 1, pageSize);
                }
            });
            // A new price view closes any popup that is showing at that moment.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
        return priceChooseView;
    }

    /**
     * Built once from the cached tags; each choice sets the hotel type and tag ids and reloads
     * page 1.
     */
    private View getThemeTagView() {
        if (themeTagChooseView == null) {
            themeTagChooseView = new ThemeTagChooseView(this, themeTag.getTag());
            themeTagChooseView.setmCall(new ThemeTagChooseView.OnTagChooseListener() {
                @Override
                public void onTagsChosen(String hotelType, String keyword, String keywordItems) {
                    if (popupWindow != null)
                        popupWindow.dismiss();
                    queryCondition.setHotelType(hotelType);
                    queryCondition.setTagIds(keyword);
                    requestHotels(true, 1, pageSize);
                }
            });
        }

        return themeTagChooseView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A back press with a popup open closes only the popup; otherwise the map fragment is removed
     * and the activity finishes.
     */
    private void closePage() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            if (mapFragment != null && mapFragment.isAdded())
                getSupportFragmentManager().beginTransaction().remove(mapFragment).commit();
            finish();
        }
    }

    @Override
    public void showData(List<HotelQueryInfo> result) {
        List<HotelQueryInfo> resultNew = new ArrayList<>();
        for (HotelQueryInfo h : result) {
            if (h.getPrice() > 0) {
                resultNew.add(h);
            }
        }

        if (isMapMode && mapFragment != null) {
            mapFragment.setHotelList(resultNew);
        } else {
            // Either the refresh layout's own refresh or a refresh-type requestHotels call scrolls
            // to the top and replaces the rows.
            if (srlRefresh.isRefreshing() || isRefreshing) {
                recyclerview.scrollToPosition(0);
                hotelAdapter.replaceAll(resultNew);
            } else {
                hotelAdapter.addAll(resultNew);
            }
        }
        // Ends the refresh or load-more spinner for each result, empty or not.
        srlRefresh.refreshComplete(true);

        // The message follows the filtered count, so a page made up only of hotels priced at zero
        // or below also shows it.
        if (resultNew.size() == 0) {
            showMessage("没有更多酒店了");
        }
    }

    @Override
    public void showMessage(String msg) {
        super.showMessage(msg);
    }

    @Override
    protected void onDestroy() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow.setContentView(null);
            themeTagChooseView = null;
            popupWindow = null;
        }
        if (mapFragment != null && mapFragment.isAdded())
            getSupportFragmentManager().beginTransaction().remove(mapFragment).commit();
        mapFragment = null;
        edtSearch.clearFocus();
        edtSearch.setOnKeyListener(null);
        edtSearch = null;
        super.onDestroy();
    }

    @Override
    public void showCity(City city) {
        queryCondition.setCityCode(city.getCityCode());
        presenter.searchHotels(queryCondition);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_theme;
    }
}
