/*
 * Shows two hotel lists on the domestic-hotel page: themed recommendations and special-price
 * rooms. initData sets up both RecyclerViews, creates the presenter and calls loadData(null,
 * null), which shows whatever PrefsCache holds. loadHotels clears recomLoaded and roomsLoaded and
 * asks the presenter for both lists; showValue and showData each store their list, and whichever
 * callback arrives second calls loadData with both stored lists. loadData zips the two lists into
 * one two-element List, and handleList, on the main thread, pushes each non-empty list into its
 * adapter and adds the special list's header and footer once.
 */
package com.cyvivo.hotel.module.hotel;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.hotel.adapter.SpecialPriceAdapter;
import app.hotel.adapter.ThemeRecommendAdapter;

import butterknife.BindDimen;
import butterknife.BindView;

import app.cache.PrefsCache;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.data.bean.area.BaseAddress;
import com.cyvivo.hotel.data.bean.hotel.ThemeRecomRoom;
import com.cyvivo.hotel.data.bean.hotel.ThemeRoomList;
import com.cyvivo.hotel.util.ScrollLinearLayoutManager;
import com.cyvivo.library.base.module.StateFragment;

import app.mvp.hotel.ValueView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import hotel.presenter.HotelDataContract;
import hotel.presenter.HotelDataPresenter;

import app.widget.LinearDividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 国内酒店主页
 */
public class InlandHotelFragment extends StateFragment implements ValueView<List<ThemeRoomList>, List<ThemeRecomRoom>> {

    /**
     * Pixel height of the gap between rows, also used as the footer's bottom margin; set by the
     * generated binding.
     */
    @BindDimen(R.dimen.dp_14)
    public int dividerHeight;
    @BindView(R.id.rv_inland_hotel_recom)
    RecyclerView mRvInlandRecomHotel;
    @BindView(R.id.rv_inland_hotel_special)
    RecyclerView mRvInlandSpecialHotel;
    private ThemeRecommendAdapter recomHotelAdapter;
    private SpecialPriceAdapter specialHotelAdapter;
    private HotelDataContract presenter;

    /**
     * Set by showValue and showData; loadHotels clears both, so a new request waits for both fresh
     * callbacks.
     */
    private boolean recomLoaded;
    private boolean roomsLoaded;

    /**
     * Last lists received from the presenter; the callback that arrives second passes these to
     * loadData.
     */
    private List<ThemeRecomRoom> recomRooms = new ArrayList<>();
    private List<ThemeRoomList> specialRooms = new ArrayList<>();

    @Override
    protected void initView() {
        setTitleVisible(false);
    }

    @Override
    protected void initData() {
        setupRecomList();
        setupSpecialList();
        presenter = new HotelDataPresenter(this);
        loadData(null, null);
    }

    private void setupRecomList() {
        // Vertical list whose horizontal scrolling is turned off.
        ScrollLinearLayoutManager linearLayoutManager = new ScrollLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setHorizontalScrollEnabled(false);
        mRvInlandRecomHotel.setLayoutManager(linearLayoutManager);
        mRvInlandRecomHotel.addItemDecoration(new LinearDividerDecoration(getActivity(),
                getResources().getColor(R.color.windowbg),
                dividerHeight));
        mRvInlandRecomHotel.setNestedScrollingEnabled(false);
        mRvInlandRecomHotel.setFocusableInTouchMode(false);
        mRvInlandRecomHotel.setFocusable(false);

        recomHotelAdapter = new ThemeRecommendAdapter(getActivity());
        mRvInlandRecomHotel.setAdapter(recomHotelAdapter);
    }

    private void setupSpecialList() {
        mRvInlandSpecialHotel.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRvInlandSpecialHotel.addItemDecoration(new LinearDividerDecoration(getActivity(),
                getResources().getColor(R.color.windowbg),
                dividerHeight));
        mRvInlandSpecialHotel.setNestedScrollingEnabled(false);
        mRvInlandSpecialHotel.setFocusableInTouchMode(false);
        mRvInlandSpecialHotel.setFocusable(false);
        specialHotelAdapter = new SpecialPriceAdapter(getActivity());

        // The special list sits inside a wrapper adapter so handleList can later add the title
        // header and the look-more footer; handleList reads the wrapper back with getAdapter() and
        // casts it, so the list's adapter must stay this type.
        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(specialHotelAdapter);
        headerAndFooterRecyclerViewAdapter.setHeadersAndFootersEnabled(false);
        mRvInlandSpecialHotel.setAdapter(headerAndFooterRecyclerViewAdapter);
    }

    /**
     * Each inner Observable emits exactly one list: the given one, or, when it is null, the
     * PrefsCache copy, or an empty list if the cache has none. zip pairs the two emissions into
     * [recoms, specials]. Neither source calls subscribeOn, so the cache reads run on the caller's
     * thread and only the result is moved to the main thread.
     */
    @SuppressWarnings("unchecked")
    public void loadData(List<ThemeRecomRoom> recoms, List<ThemeRoomList> specials) {
        Observable.zip(
                Observable.create(new ObservableOnSubscribe<List<ThemeRecomRoom>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<ThemeRecomRoom>> emitter) throws Exception {
                        if (recoms == null) {
                            List<ThemeRecomRoom> cachedList = PrefsCache.getInstance(getActivity()).getRecommendHotelList();
                            if (cachedList == null) {
                                cachedList = new ArrayList<>();
                            }
                            emitter.onNext(cachedList);
                        } else {
                            emitter.onNext(recoms);
                        }
                    }
                }),
                Observable.create(new ObservableOnSubscribe<List<ThemeRoomList>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<ThemeRoomList>> emitter) throws Exception {
                        if (specials == null) {
                            List<ThemeRoomList> cachedList = PrefsCache.getInstance(getActivity()).getSpecialHotelList();
                            if (cachedList == null) {
                                cachedList = new ArrayList<>();
                            }
                            emitter.onNext(cachedList);
                        } else {
                            emitter.onNext(specials);
                        }
                    }
                }),
                new BiFunction<List<ThemeRecomRoom>, List<ThemeRoomList>, List>() {
                    @Override
                    public List apply(List<ThemeRecomRoom> t1, List<ThemeRoomList> t2) throws Exception {
                        List list = new ArrayList<>();
                        // An empty result makes handleList return without touching either adapter.
                        if (t1 == null || t2 == null) {
                            return new ArrayList();
                        } else {
                            list.add(t1);
                            list.add(t2);
                            return list;
                        }
                    }
                }
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable subscription) {
                    }

                    @Override
                    public void onNext(Object result) {
                        handleList((List) result);
                    }

                    @Override
                    public void onError(Throwable error) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @SuppressWarnings("unchecked")
    private void handleList(List list) {
        // Only the two-element list built by the zip function passes; the empty list returned for
        // a null input stops here.
        if (list == null || list.isEmpty() || list.size() != 2) {
            return;
        }
        List<ThemeRecomRoom> data1 = (List<ThemeRecomRoom>) list.get(0);
        // An empty list, such as the fallback when the cache has nothing, leaves the adapter's
        // current rows in place rather than clearing them. Example: initData finds no cache, two
        // empty lists arrive, and both adapters stay as they were.
        if (data1 != null && data1.size() > 0) {
            recomHotelAdapter.replaceAll(data1);
        }
        List<ThemeRoomList> data2 = (List<ThemeRoomList>) list.get(1);
        if (data2 != null && data2.size() > 0) {
            specialHotelAdapter.replaceAll(data2);
            HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = (HeaderAndFooterRecyclerViewAdapter) mRvInlandSpecialHotel.getAdapter();
            // The header and footer counts are checked so repeated loads add the title and the
            // footer only once.
            if (headerAndFooterRecyclerViewAdapter.getHeaderCount() == 0) {
                headerAndFooterRecyclerViewAdapter.addHeaderView(createTitleView(mRvInlandSpecialHotel));
            }

            if (headerAndFooterRecyclerViewAdapter.getFooterCount() == 0) {
                View footer = createFooterView(mRvInlandSpecialHotel);
                footer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The address comes from updateAddress; until that is called, tapping the
                        // footer does nothing.
                        if (recomHotelAdapter.address != null) {
                            HotelThemeActivity.startWithMapMode(getActivity(), recomHotelAdapter.address, false);
                        }
                    }
                });
                headerAndFooterRecyclerViewAdapter.addFooterView(footer);
            }
        }
    }

    private TextView createTitleView(ViewGroup parent) {
        // Inflating with the parent but without attaching gives the view layout params generated
        // by this RecyclerView.
        TextView textView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.layout_textview, parent, false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_21));
        textView.setTextColor(getResources().getColor(R.color.color_black_text));
        textView.getPaint().setFakeBoldText(true);
        textView.setBackgroundResource(R.color.windowbg);
        textView.setGravity(Gravity.LEFT);
        textView.setText(R.string.special_price_desc_title);
        // Example: if dp_10 resolves to 30 px, the title gets 30 px left padding and 60 px top
        // padding, with none on the right or bottom.
        int padding = (int) getResources().getDimension(R.dimen.dp_10);
        textView.setPadding(padding, 2 * padding, 0, 0);
        return textView;
    }

    private View createFooterView(ViewGroup parent) {
        TextView textView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.layout_textview, parent, false);
        textView.setText(R.string.look_more);
        // The cast holds because inflating with this RecyclerView as parent creates
        // RecyclerView.LayoutParams; the bottom margin matches the row divider height.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) textView.getLayoutParams();
        layoutParams.bottomMargin = dividerHeight;
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Stores the address on the recommendation adapter, where the special list's footer click
     * reads it.
     */
    public void updateAddress(BaseAddress address) {
        recomHotelAdapter.setAddress(address);
    }

    /**
     * Either presenter callback may arrive first. Example: if showData comes first, it only stores
     * the special rooms; showValue then finds roomsLoaded true and calls loadData with both lists.
     */
    public void loadHotels(String cityCode) {
        if (presenter == null) {
            presenter = new HotelDataPresenter(this);
        }
        // setState(STATE_LOADING) runs only when nothing has loaded yet, the state is not already
        // STATE_LOADING, and at least one list is missing from PrefsCache.
        if (!isDataLoaded() && getState() != STATE_LOADING) {
            if (PrefsCache.getInstance(getActivity()).getSpecialHotelList() == null ||
                    PrefsCache.getInstance(getActivity()).getRecommendHotelList() == null) {
                setState(STATE_LOADING);
            }
        }
        recomLoaded = false;
        roomsLoaded = false;
        presenter.loadThemeRooms(cityCode);
        presenter.loadRecommendRooms(cityCode);
    }

    private void checkLoadComplete() {
        // A non-short-circuit & on two booleans gives the same result as &&. setState(STATE_CONTENT)
        // runs only once both callbacks have arrived.
        dataLoaded = recomLoaded & roomsLoaded;
        if (dataLoaded) {
            setState(STATE_CONTENT);
        }
    }

    @Override
    public void showData(List<ThemeRoomList> rooms) {
        // When the recommendations are already in, the incoming list itself is passed to loadData;
        // it holds the same items just copied into specialRooms.
        roomsLoaded = true;
        checkLoadComplete();
        specialRooms.clear();
        specialRooms.addAll(rooms);
        if (recomLoaded) {
            loadData(recomRooms, rooms);
        }
    }

    @Override
    public void showValue(List<ThemeRecomRoom> recomRooms) {
        recomLoaded = true;
        checkLoadComplete();

        // Themes with no rooms are dropped, and each kept theme's room list is replaced by a new
        // list of the rooms whose aiaiPrice is above zero. Example: a theme with rooms priced 0
        // and 199 keeps only the 199 room; a theme whose rooms are all at 0 is still kept, with an
        // empty list. The ThemeRecomRoom objects passed in are changed in place.
        List<ThemeRecomRoom> extractRooms = new ArrayList<>();
        for (ThemeRecomRoom themeRoomRecom : recomRooms) {
            List<ThemeRoomList> rooms = themeRoomRecom.getRecommendHotelRooms();
            if (rooms == null || rooms.isEmpty()) {
                continue;
            }
            List<ThemeRoomList> filteredRooms = new ArrayList<>();
            for (ThemeRoomList room : rooms) {
                if (room.aiaiPrice > 0) {
                    filteredRooms.add(room);
                }
            }
            themeRoomRecom.setRecommendHotelRooms(filteredRooms);
            extractRooms.add(themeRoomRecom);
        }

        this.recomRooms.clear();
        this.recomRooms.addAll(extractRooms);
        // Only a non-empty filtered list replaces the cached recommendations, so an empty response
        // leaves the previous cache for a later loadData(null, null).
        if (extractRooms.size() > 0) {
            PrefsCache.getInstance(getActivity()).setRecommendHotelList(extractRooms);
        }
        if (roomsLoaded) {
            loadData(this.recomRooms, this.specialRooms);
        }
    }

    /**
     * The presenter's "show loading" call; a fragment shows its loading dialog.
     */
    @Override
    public void showError(String msg) {
        showLoadingDialog(msg);
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inland_hotel;
    }
}
