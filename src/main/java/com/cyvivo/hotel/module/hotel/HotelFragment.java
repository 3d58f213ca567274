/*
 * Drives the hotel home screen: it restores or locates the current city, then loads banners and
 * inland hotels for that city, and fades and slides the top search bar as the page scrolls.
 * initData starts everything. It reads the saved selection and location from PrefsCache, shows
 * cached banners, and asks for the location permission before starting the location listener.
 * Every route to a city ends in onCitySelected, either directly or through the presenter's
 * showData callback. onCitySelected saves the city into the shared address, then feeds banners and
 * the inland child fragment. A city that is not in the supported list is replaced by a fixed
 * fallback city.
 */
package com.cyvivo.hotel.module.hotel;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cache.PrefsCache;

import app.api.thirdparty.LocationHelper;

import app.mvp.hotel.BannerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import presenter.CityPresenter;
import hotel.presenter.CitySearchPresenter;
import hotel.presenter.HotelDataPresenter;

import app.image.BannerLoader;

import app.settings.NetworkChangeEvent;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.area.AddressLoc;
import com.cyvivo.hotel.data.bean.area.BaseAddress;
import com.cyvivo.hotel.data.bean.area.City;
import com.cyvivo.hotel.data.bean.hotel.HotelHomeBanner;
import com.cyvivo.hotel.module.CitySearchActivity;
import com.cyvivo.hotel.module.WebViewActivity;
import com.cyvivo.hotel.util.AnimatorHelper;
import com.cyvivo.hotel.util.CommonUtils;
import com.cyvivo.hotel.util.DensityUtil;
import com.cyvivo.hotel.util.PermissionUtils;
import com.cyvivo.hotel.util.ToastUtils;
import com.cyvivo.library.base.module.LazyLoadFragment;
import com.cyvivo.library.statusbar.StatusBarUtil;
import com.androidkun.xtablayout.XTabLayout;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 酒店频道首页
 */
public class HotelFragment extends LazyLoadFragment implements BannerView<City> {
    /**
     * Request code for both the city picker and the search screen, so onActivityResult treats a
     * result from either one as a city choice.
     */
    public static final int REQUEST_CODE = 10000;

    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.iv_map)
    ImageView mIvMap;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.status_bar_view)
    View mStatusBarView;
    @BindDimen(R.dimen.default_padding)
    int defaultPadding;


    /**
     * The search view's left and right edges in px, captured after layout and used as the
     * expanded-state start and end positions of the slide animation.
     */
    private int searchLeft;
    private int searchRight;
    /**
     * Scroll distance in px over which the header fades out: alpha = (500 - scrollY) / 500, so
     * scrollY 300 gives 0.4.
     */
    private float scrollThreshold = 500;
    /**
     * Gap subtracted when sizing the collapsed search bar; it becomes 20 after a city is picked
     * from another screen.
     */
    private int searchSpacing = 10;

    /**
     * Index 0 is the inland fragment declared in the layout and index 1 is the foreign fragment;
     * tab positions index directly into this list.
     */
    private List<Fragment> fragments;
    private Fragment currentFragment;
    /**
     * Makes the first switchFragment call skip the slide animation.
     */
    private boolean firstSwitch = true;
    private Animator searchAnimator;
    private CityPresenter presenter;
    private HotelDataPresenter hotelPresenter;
    private BaseAddress address;
    private AddressLoc addressLoc;
    private LocationHelper locationHelper;

    /**
     * True only when no saved selection existed, so the location callback may choose the displayed
     * city.
     */
    private boolean locateOnStart = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hotel;
    }

    @Override
    protected void initView() {
        setTitleVisible(false);
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initData() {
        initViews();
        presenter = new CitySearchPresenter(this);
        hotelPresenter = new HotelDataPresenter(this);

        // A saved selection that is still supported is shown at once. An unsupported one is
        // swapped for the fallback, and no saved selection defers the choice to the location
        // result.
        address = PrefsCache.getInstance(getActivity()).getCurrentSelectAddress();
        if (address != null) {
            if (CommonUtils.isCityInList(getActivity(), address.getSimpleCity())) {
                mTvAddress.setText(address.getSimpleCity());
                final City city = new City();
                city.setCityName(address.getSimpleCity());
                city.setCityCode(address.cusCityCode);
                // Defers onCitySelected by 400 ms on the address view's message queue, so it runs
                // after initData has returned.
                mTvAddress.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onCitySelected(city);
                    }
                }, 400);

            } else {
                switchCity("深圳");
            }
        } else {
            address = new BaseAddress();
            locateOnStart = true;
        }

        addressLoc = PrefsCache.getInstance(getActivity()).getCurrentAddressLoc();
        // The stored location is attached only when CommonUtils judges it to be in the current
        // city, so map mode and the inland list get its coordinates.
        if (addressLoc != null && CommonUtils.isCurrentCity(getActivity())) {
            address.setAddressLoc(addressLoc);
        }

        // Reads cached banners on an IO thread and shows them on the main thread. The emitter
        // never completes. In RxJava 2 a null list passed to onNext becomes an error, which the
        // empty onError ignores.
        Observable.create(new ObservableOnSubscribe<List<HotelHomeBanner>>() {
            @Override
            public void subscribe(ObservableEmitter<List<HotelHomeBanner>> emitter) throws Exception {
                List<HotelHomeBanner> list = PrefsCache.getInstance(getActivity()).getHomeBanners();
                emitter.onNext(list);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<HotelHomeBanner>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(List<HotelHomeBanner> value) {
                        showBanners2(value);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // The application context keeps the helper from holding the activity; onDestroyView stops
        // it.
        locationHelper = new LocationHelper(getActivity().getApplicationContext());

        if (PermissionUtils.hasPermissions(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            startLocation();
        } else {
            PermissionUtils.requestPermissions(getActivity(), new PermissionUtils.PermissionListener() {
                @Override
                public void onGranted(List<String> grantList) {
                    startLocation();
                }

                @Override
                public void onDenied(List<String> deniedList) {
                    // If the permission is denied, the fallback city is used. It is selected
                    // directly when found in the local city list; otherwise the presenter looks it
                    // up and the result comes back through showData.
                    ToastUtils.showToast(getActivity(), "定位失败,已自动为您定位到深圳");
                    City city = CommonUtils.findCityByName(getActivity(), "深圳");
                    if (city != null) {
                        onCitySelected(city);
                    } else {
                        presenter.searchCity("深圳");
                        address.city = "深圳";
                    }
                    mTvAddress.setText("深圳");
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        // Reaches into the banner's internal layout: the third child of its first child, cast to
        // ViewGroup, so the cast throws if that child is not one. Any image it holds is blanked
        // before the placeholder loader is installed.
        View loadingImgParent = mBanner.getChildAt(0);
        View childAt = ((ViewGroup) loadingImgParent).getChildAt(2);
        if (childAt instanceof ImageView) {
            ImageView imageView = ((ImageView) childAt);
            imageView.setImageDrawable(null);
            imageView.setImageBitmap(null);
        }
        mBanner.setImageLoader(new BannerLoader.Builder().setPlaceholder(R.mipmap.hotel_loading_banner).build()).setIndicatorGravity(6);
    }

    /**
     * Forces an unsupported name to the fallback after showing a notice. The city is then selected
     * after 400 ms if found locally, or otherwise searched through the presenter. The label is set
     * at once in both cases.
     */
    private void switchCity(String city) {
        if (!CommonUtils.isCityInList(getActivity(), city)) {
            new AlertDialog.Builder(getActivity()).setMessage(String.format("本APP暂不支持%s酒店预订\n已为您切换至深圳市", city)).setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
            city = "深圳";
        }
        final City cityInfo = CommonUtils.findCityByName(getActivity(), city);
        if (cityInfo != null) {
            mTvAddress.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onCitySelected(cityInfo);
                }
            }, 400);
        } else {
            // The record is not local, so the name is stored now and the code arrives later
            // through showData, then onCitySelected.
            presenter.searchCity(city);
            address.city = city;
        }
        mTvAddress.setText(city);
    }


    private void startLocation() {
        BDAbstractLocationListener listener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation location) {
                if (location != null) {
                    location.getCity();
                    if (location.getAddress() != null) {
                        addressLoc = new AddressLoc(location.getAddress());
                        addressLoc.longitude = location.getLongitude();
                        addressLoc.latitude = location.getLatitude();
                        PrefsCache.getInstance(getActivity()).setCurrentAddressLoc(addressLoc);
                        address.setAddressLoc(addressLoc);
                    }
                    // address is set in initData and is never null here; the check that matters is
                    // whether its simple city is supported.
                    if (address == null || !CommonUtils.isCityInList(getActivity(), address.getSimpleCity())) {
                        switchCity("深圳");
                        return;
                    }
                    if (locateOnStart) {
                        City selectedCity;
                        // An existing custom code is reused as is; without one, the city is looked
                        // up by name, and a failed lookup leaves the selection unchanged.
                        if (TextUtils.isEmpty(address.cusCityCode)) {
                            selectedCity = CommonUtils.findCityByName(getActivity(), address.getSimpleCity());
                        } else {
                            selectedCity = new City();
                            selectedCity.setCityName(address.getSimpleCity());
                            selectedCity.setCityCode(address.cusCityCode);
                        }
                        if (selectedCity != null) {
                            mTvAddress.setText(address.getSimpleCity());
                            onCitySelected(selectedCity);
                        }
                    }


                } else {
                    // A null location is ignored unless this is the first run. In that case the
                    // fallback city is stored as the current location, and it is selected only
                    // when the address has no supported city.
                    if (!locateOnStart) {
                        return;
                    }
                    City city = CommonUtils.findCityByName(getActivity(), "深圳");
                    if (city != null) {
                        mTvAddress.setText("深圳");
                        addressLoc = new AddressLoc();
                        addressLoc.city = "深圳";
                        addressLoc.cityCode = city.getCityCode();
                        PrefsCache.getInstance(getActivity()).setCurrentAddressLoc(addressLoc);
                        if (address == null || !CommonUtils.isCityInList(getActivity(), address.getSimpleCity())) {
                            onCitySelected(city);
                        }
                    }

                }
            }
        };
        locationHelper.startLocation(listener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay runs only while the fragment is started, paired with stopAutoPlay in onStop.
        mBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }

    @Override
    public void onDestroyView() {
        // Stops location updates before the views go away, because the callback writes to
        // mTvAddress.
        locationHelper.stopLocation();
        mTvSearch.clearFocus();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChange(NetworkChangeEvent event) {
    }

    /**
     * 设置顶部banner图列表
     */
    private void showBanners2(final List<HotelHomeBanner> banners) {
        // A null or empty list leaves the current banners untouched. A non-empty list is written
        // back to the cache, so the next start shows it before the network responds.
        if (banners == null || banners.size() == 0) {
            return;
        }
        PrefsCache.getInstance(getActivity()).setHomeBanners(banners);
        List<String> imgs = new ArrayList<>();
        for (HotelHomeBanner banner : banners) {
            imgs.add(banner.getImage());
        }
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Guards clicks whose position falls outside this list's range.
                if (position >= banners.size()) {
                    return;
                }
                HotelHomeBanner banner = banners.get(position);
                // The flag must be numeric or parseInt throws. 0 opens the click address as a web
                // page, 1 opens it as a hotel detail id, and any other value does nothing.
                int type = Integer.parseInt(banner.getFlag());
                if (type == 0) {//网页
                    WebViewActivity.start(getActivity(), banner.getClickAddress(), banner.getName());
                } else if (type == 1) {//商家详情
                    HotelDetailActivity.start(getActivity(), banner.getClickAddress());
                }
            }
        });
        mBanner.setImages(imgs);
        mBanner.start();
    }


    private void initViews() {
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Within the threshold, alpha follows scroll position. Beyond it, a further upward
                // scroll still collapses the bar if it has not yet reached the left padding, which
                // covers fast flings past 500 px.
                final boolean isSlideUp = scrollY > oldScrollY;
                if (scrollY <= scrollThreshold) {
                    float alpha = (scrollThreshold - scrollY) / scrollThreshold;
                    if (alpha < 0) {
                        alpha = 0;
                    }
                    animateSearchBar(alpha, isSlideUp);
                } else if (isSlideUp && mTvSearch.getX() != defaultPadding) {
                    animateSearchBar(0, isSlideUp);
                }
            }
        });

        // Captures the search view's edges after the first layout and then removes itself, so the
        // values come from the initial, expanded layout.
        mTvSearch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                searchLeft = mTvSearch.getLeft();
                searchRight = mTvSearch.getRight();
                mTvSearch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        fragments = new ArrayList<>();
        // The inland fragment comes from the layout, so switchFragment(0) finds it already added
        // and only records it as current.
        fragments.add(getChildFragmentManager().findFragmentById(R.id.fragment_inland));
        fragments.add(new ForeignHotelFragment());
        switchFragment(0);
        XTabLayout classifyTabs = rootView.findViewById(R.id.xtbl_hotel_classify);
        for (String title : getResources().getStringArray(R.array.hotel_classify_array)) {
            classifyTabs.addTab(classifyTabs.newTab().setText(title));
        }
        // Only selection triggers a switch; onTabChanged ignores the unselect call, and each tab
        // title must match the order of the fragments list.
        classifyTabs.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                onTabChanged(tab, true);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                onTabChanged(tab, false);
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });

        // Sizes the spacer to the status bar height so the header draws under a translucent status
        // bar.
        ViewGroup.LayoutParams params = mStatusBarView.getLayoutParams();
        params.height = StatusBarUtil.getStatusBarHeight((Context) getActivity());
        mStatusBarView.setAlpha(0.3f);
        mStatusBarView.setLayoutParams(params);

        ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) ((ViewGroup) mTvAddress.getParent()).getLayoutParams();
        // Pushes the address row down by the status bar height plus 10 dp so it sits below the
        // status bar.
        params2.topMargin = StatusBarUtil.getStatusBarHeight((Context) getActivity()) + DensityUtil.dp2px(getActivity(), 10);
        ((ViewGroup) mTvAddress.getParent()).setLayoutParams(params2);
    }

    /**
     * An added fragment is shown and the current one hidden. Index 1 slides in from the right and
     * index 0 from the left, except on the first call. A fragment not yet added is placed into the
     * container, with the current one hidden first.
     */
    private void switchFragment(int index) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment targetFragment = fragments.get(index);
        if (targetFragment.isAdded()) {
            if (!firstSwitch) {
                transaction.setCustomAnimations(index == 1 ? R.anim.enter_from_right : R.anim.enter_from_left, index == 1 ? R.anim.exit_to_left : R.anim.exit_to_right);
            } else {
                firstSwitch = false;
            }
            if (currentFragment != null) {
                transaction.hide(currentFragment).show(targetFragment);
            }
        } else {
            if (currentFragment != null) transaction.hide(currentFragment);
            transaction.add(R.id.fl_fragment_containter, targetFragment);
        }
        currentFragment = targetFragment;
        transaction.commit();
    }

    private void onTabChanged(XTabLayout.Tab tab, boolean selected) {
        if (selected) switchFragment(tab.getPosition());
    }

    /**
     * 顶部搜索栏渐变
     *
     * @param alpha [0, 1]
     */
    private void animateSearchBar(float alpha, boolean up) {
        // A new slide starts only when no animator is running; alpha is still applied on every
        // call. Scrolling up collapses once alpha is below 0.4, and scrolling down expands once it
        // is above 0.4. At exactly 0.4 neither slide starts.
        if (searchAnimator == null || !searchAnimator.isRunning()) {
            if (up && alpha < 0.4 && mTvSearch.getX() != defaultPadding) {
                // Slides from searchLeft to defaultPadding. Example: left 100, right 700, spacing
                // 10 gives 700 - 100 - 10 - 350 = 240 as the size argument.
                searchAnimator = AnimatorHelper.animateSlideRight(mTvSearch, searchLeft, defaultPadding, searchRight - searchLeft - searchSpacing - searchRight / 2, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // In the collapsed state the search view takes the white background, a
                        // fixed 120 dp width with weight 0 and a 10 dp left padding, while its
                        // parent drops its background.
                        mTvSearch.setBackgroundResource(R.drawable.selector_hotel_top_search_white_bg);
                        mTvSearch.setSelected(true);
                        ((ViewGroup) mTvSearch.getParent()).setBackground(null);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvSearch.getLayoutParams();
                        params.width = DensityUtil.dp2px(getActivity(), 120);
                        params.weight = 0;
                        mTvSearch.setPadding(DensityUtil.dp2px(getActivity(), 10), mTvSearch.getPaddingTop(), mTvSearch.getPaddingRight(), mTvSearch.getPaddingBottom());
                        mTvSearch.setLayoutParams(params);
                    }
                });
                searchAnimator.start();

            } else if (!up && alpha > 0.4 && mTvSearch.getX() != searchLeft) {
                // Slides back from defaultPadding to searchLeft using the full searchRight width.
                searchAnimator = AnimatorHelper.animateSlideRight(mTvSearch, defaultPadding, searchLeft, searchRight, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ((ViewGroup) mTvSearch.getParent()).setSelected(false);
                        ((ViewGroup) mTvSearch.getParent()).setBackgroundResource(R.drawable.selector_hotel_top_search_white_bg);
                        mTvSearch.setSelected(false);
                        mTvSearch.setBackground(null);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvSearch.getLayoutParams();
                        // Restores match-parent width with weight 1 and zero left padding; the
                        // white background moves back to the parent row.
                        params.width = -1;
                        params.weight = 1;
                        mTvSearch.setPadding(0, mTvSearch.getPaddingTop(), mTvSearch.getPaddingRight(), mTvSearch.getPaddingBottom());
                        mTvSearch.setLayoutParams(params);
                    }
                });
                searchAnimator.start();
            }
        }
        ((ViewGroup) mTvSearch.getParent()).getChildAt(1).setAlpha(alpha);
        mTvAddress.setAlpha(alpha);
        mIvMap.setAlpha(alpha);
    }

    @OnClick({R.id.iv_map, R.id.tv_address, R.id.tv_search})
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_map:
                // Opens map mode with the shared address, which carries the current city code and
                // any located coordinates.
                HotelThemeActivity.startWithMapMode(getActivity(), address, true);
                break;
            case R.id.tv_address:
                navigateToForResult(CitySearchActivity.class, REQUEST_CODE);
                break;
            case R.id.tv_search:
                navigateToForResult(SearchActivity.class, REQUEST_CODE);
                break;

        }
    }

    @Override
    public void showError(String msg) {
        showLoadingDialog(msg);
    }

    /**
     * The city found by presenter.searchCity arrives here.
     */
    @Override
    public void showData(City city) {
        // Receives the city that presenter.searchCity resolves after a name-only lookup in
        // switchCity or the permission-denied path.
        onCitySelected(city);
    }

    /**
     * Saving must come first, because loadInlandHotels passes the updated address to the inland
     * fragment.
     */
    public void onCitySelected(City city) {
        saveCity(city);
        hotelPresenter.loadHomeBanners(city.getCityCode());
        loadInlandHotels(false, city.getCityCode());


    }

    @Override
    public void showBanners(List<HotelHomeBanner> list) {
        showBanners2(list);
    }

    private void loadInlandHotels(boolean refresh, final String cityCode) {
        // Relies on index 0 of the fragments list being the InlandHotelFragment from the layout;
        // another type would fail the cast.
        InlandHotelFragment inlandHotelFragment = ((InlandHotelFragment) this.fragments.get(0));
        inlandHotelFragment.updateAddress(address);
        inlandHotelFragment.loadHotels(cityCode);

    }

    private void saveCity(City city) {
        address.cusCityCode = city.getCityCode();
        address.city = city.getCityName();
        // The location record gets the chosen code only when its city begins with the chosen name,
        // for example a located "深圳市" with a chosen "深圳".
        if (addressLoc != null && addressLoc.getCity().startsWith(city.getCityName())) {
            addressLoc.cusCityCode = city.getCityCode();
            addressLoc.cityCode = city.getCityCode();
            PrefsCache.getInstance(getActivity()).setCurrentAddressLoc(addressLoc);
        }

        PrefsCache.getInstance(getActivity()).setCurrentSelectAddress(address);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        if (requestCode == REQUEST_CODE) {
            String cityName = data.getStringExtra("key_city_name");
            String cityCode = data.getStringExtra("key_city_code");
            // Ignores a result with no code, or one naming the city already shown, so re-picking
            // the same city reloads nothing.
            if (TextUtils.isEmpty(cityCode) || mTvAddress.getText().toString().equals(cityName)) {
                return;
            }
            if (!CommonUtils.isCityInList(getActivity(), cityName)) {
                switchCity("深圳");
                return;
            }
            City city = new City();
            city.setCityName(cityName);
            city.setCityCode(cityCode);
            // Clears the previous address before selection, so onCitySelected fills in only the
            // new city's name and code.
            address.clear();
            mTvAddress.setText(cityName);
            onCitySelected(city);

            // re-measure the search bar once the new city name has been laid out
            mTvSearch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onGlobalLayout() {
                    searchLeft = mTvSearch.getLeft();
                    searchRight = mTvSearch.getRight();
                    searchSpacing = 20;
                    mTvSearch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

    }
}
