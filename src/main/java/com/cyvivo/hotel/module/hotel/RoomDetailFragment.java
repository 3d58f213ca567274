/*
 * Shows the detail screen for one hotel room type: a header with a photo banner, room and hotel
 * info, stay dates and a facility grid, then a paged list of guest comments and a footer pager of
 * other hotels. initData builds the views and reads the room and stay dates from the fragment
 * arguments. loadData then requests the room detail and the first comment page through the
 * presenter, and the price for the stay through the repository. The presenter answers through the
 * RoomView callbacks, and two flags hold back the content until both detail and comments have
 * arrived. A date change goes through loadRoomServices, showRooms, the calendar dialog and
 * checkDateAvailability back to queryRoomPrice, which sets totalPrice, ratePlanId and the reserve
 * button that onClick reads to start a booking.
 */
package com.cyvivo.hotel.module.hotel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import com.cyvivo.library.base.module.BaseActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.hotel.adapter.HotelCommentAdapter;
import app.hotel.adapter.InterestedHotelPagerAdapter;
import app.hotel.adapter.RoomFacilityAdapter;

import app.mvp.hotel.RoomView;

import app.cache.PrefsCache;

import app.image.BannerLoader;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.api.account.AddressApi;

import app.api.callback.LifecycleResultCallback;

import hotel.presenter.HotelDataContract;
import hotel.presenter.HotelDataPresenter;

import net.garrinia.HotelRepository;

import app.widget.GridDividerDecoration;

import app.share.ShareHelper;

import screen.ScreenUtils;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.hotel.HotelComment;
import com.cyvivo.hotel.data.bean.hotel.HotelQueryCondition;
import com.cyvivo.hotel.data.bean.hotel.HotelQueryInfo;
import com.cyvivo.hotel.data.bean.hotel.HotelRoomDetail;
import com.cyvivo.hotel.data.bean.hotel.HotelRoomPS;
import com.cyvivo.hotel.data.bean.hotel.HotelTag;
import com.cyvivo.hotel.data.bean.hotel.RoomImage;
import com.cyvivo.hotel.data.bean.hotel.RoomPriceStatus;
import com.cyvivo.hotel.data.bean.hotel.ThemeRoomList;
import com.cyvivo.hotel.module.RoomPicBrowseActivity;
import com.cyvivo.hotel.module.login.LoginActivity;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.hotel.util.DensityUtil;
import com.cyvivo.hotel.util.StringUtils;
import com.cyvivo.hotel.widget.BasePopupWindow;
import com.cyvivo.hotel.widget.GradientTitleBar;
import com.cyvivo.hotel.widget.HotelCircleCalenderView;
import com.cyvivo.library.base.module.StateFragment;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.footer.ClassicFooter;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

/**
 * 房间详情界面
 */

public class RoomDetailFragment extends StateFragment implements View.OnClickListener, RoomView<HotelRoomDetail, List<HotelRoomPS>, List<HotelComment>> {

    RecyclerView recyclerView;
    /**
     * Shows the per-night price or the full-room text; queryRoomPrice and setReserveEnabled both
     * write it.
     */
    TextView priceText;
    private SmoothRefreshLayout refreshLayout;

    /**
     * Holds the comments on screen, which after a filter tap may be only the subset that has
     * images.
     */
    private HotelCommentAdapter roomCommentAdapter;
    private View headerView;
    GradientTitleBar titleBar;
    ImageView returnIcon;
    ImageView collectIcon;
    ImageView shareIcon;
    RoomFacilityAdapter facilityAdapter;
    /**
     * Footer "load more" button; it is disabled while a comment page request is out, and
     * showRoomComments or onRoomsEnd enables it again.
     */
    TextView loadMoreView;
    ViewPager interestedPager;
    private static final String KEY_THEME_ROOM_LIST = "key_theme_roomlist";
    /**
     * Argument keys written by newInstance and read in initDetailAndDates and showIntroIfReady.
     */
    private static final String KEY_HOTEL_ROOM_DETAIL = "key_hotelroom_detail";
    private static final String KEY_DATES = "key_dates";
    private static final String KEY_POSITION = "key_position";
    private static final String KEY_CURRENT_ITEM = "key_currentitem";

    /**
     * The stay as two yyyy-MM-dd strings, check-in at index 0 and check-out at index 1; price,
     * booking and hotel-search calls read both, and a calendar pick replaces the whole array.
     */
    private String[] dates;

    /**
     * Banner height in pixels; the has-picture filter uses it to work out the title bar distance.
     */
    @BindDimen(R.dimen.hotel_room_banner_height)
    int mBannerHeight;
    /**
     * Each view bound from here on lives in the inflated header layout, not the root view;
     * ButterKnife binds them in initData, so they are null before that call.
     */
    @BindView(R.id.iv_hotel_room_bg)
    Banner mIvRoomBg;
    @BindView(R.id.tv_hotel_room_name)
    TextView mTvRoomName;
    @BindView(R.id.tv_hotel_room_desc)
    TextView mTvRoomDesc;
    @BindView(R.id.tv_tab_scheme)
    TextView mTvTagScheme;
    @BindView(R.id.tv_hotel_name)
    TextView mTvHotelName;
    @BindView(R.id.tv_hotel_grade)
    TextView mTvHotelGrade;
    @BindView(R.id.tv_hotel_desc)
    TextView mTvHotelDesc;
    @BindView(R.id.tv_roompic_count)
    TextView mTvRoomPicCount;
    @BindView(R.id.tv_check_in_date)
    TextView mTvCheckInDate;
    @BindView(R.id.tv_check_in_week)
    TextView mTvCheckInWeek;
    @BindView(R.id.tv_check_in_time)
    TextView mTvCheckInTime;
    @BindView(R.id.tv_check_out_date)
    TextView mTvCheckOutDate;
    @BindView(R.id.tv_check_out_week)
    TextView mTvCheckOutWeek;
    @BindView(R.id.rv_hotel_room_facility)
    RecyclerView mRvHotelRoomFacility;
    @BindView(R.id.tv_customer_comment)
    TextView mTvCommentNum;
    @BindView(R.id.tv_expand)
    TextView mTvExpand;
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.tv_has_pic)
    TextView mTvHasPic;
    /**
     * Created in loadData, so each retry replaces it with a new presenter.
     */
    private HotelDataContract presenter;
    private Dialog calendarDialog;
    /**
     * Calendar labels keyed by formatted date, with the whole-number price as value; showRooms
     * clears and refills it, and the LinkedHashMap keeps the order of the price list.
     */
    private HashMap<String, String> priceMap = new LinkedHashMap<>();
    private HotelCircleCalenderView calendarView;

    /**
     * The last per-day list passed to showRooms; checkDateAvailability scans it before asking the
     * server.
     */
    private List<HotelRoomPS> roomPriceList;
    private double roomPrice;
    private String ratePlanId;
    /**
     * Set by a successful price query. A value of 0 means there is no usable price, and a reserve
     * tap then stops with a message.
     */
    private double totalPrice;
    private PrefsCache introManager;
    private BasePopupWindow introPopup;

    /**
     * Packs the room, the stay dates and two page indexes into the arguments. Dates may be null,
     * and initDetailAndDates then falls back to today and tomorrow. page and currentItem only
     * decide whether this page shows the intro popup.
     */
    public static Fragment newInstance(HotelRoomDetail roomDetail, String[] dates,int page,int currentItem) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(KEY_HOTEL_ROOM_DETAIL, roomDetail);
        arguments.putStringArray(KEY_DATES, dates);
        arguments.putInt(KEY_POSITION,page);
        arguments.putInt(KEY_CURRENT_ITEM,currentItem);
        Fragment fragment = new RoomDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Finds the gradient title bar and its three icons. The bar is tied to the comment list during
     * the first layout pass, once its height is measured, and the listener then removes itself so
     * that later layouts do not bind it again.
     */
    private void initTitleBar() {
        titleBar = rootView.findViewById(R.id.gradient_hotel_room_titlebar);
        titleBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int changeDistance = mBannerHeight - titleBar.getMeasuredHeight();
                titleBar.bindRecyclerView(recyclerView, 0);
                titleBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        titleBar.setColor(Color.WHITE);
        titleBar.setStasutsBarColor(Color.BLACK);
        returnIcon = rootView.findViewById(R.id.iv_return);
        collectIcon = rootView.findViewById(R.id.iv_collect);
        shareIcon = rootView.findViewById(R.id.iv_share);
    }

    /**
     * Hides the base title, because this screen draws its own gradient title bar.
     */
    @Override
    protected void initView() {
        setTitleVisible(false);
    }

    /**
     * The order of steps matters. The title bar comes first so that collectIcon and the other
     * icons exist for bindClickListeners. The header is inflated and bound before any header view
     * is touched. initDetailAndDates sets roomDetail and dates before loadData reads them.
     */
    @Override
    protected void initData() {
        showLoading();
        initTitleBar();

        headerView = getLayoutInflater().inflate(R.layout.layout_hotel_room_head, null);
        unbinder = ButterKnife.bind(this, headerView);

        recyclerView = rootView.findViewById(R.id.rv_hotel_room);
        // Pads the bottom of the list by 51dp, converted to pixels for the screen density.
        recyclerView.setPadding(0, 0, 0, DensityUtil.dip2px(getActivity(), 51));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        roomCommentAdapter = new HotelCommentAdapter(getActivity());

        // Wraps the comment adapter so the room header sits at position 0 and the footer follows
        // the comments; scrollToPosition(0) in onClick therefore returns to the header.
        HeaderAndFooterRecyclerViewAdapter adapter = new HeaderAndFooterRecyclerViewAdapter(roomCommentAdapter);
        adapter.resetEmptyLayout();
        adapter.addHeaderView(headerView);

        View footView = getLayoutInflater().inflate(R.layout.layout_hotel_room_bottom, recyclerView, false);
        String returnTopText = getResources().getString(R.string.return_top);
        TextView returnTopMessage = footView.findViewById(R.id.tv_return_top);
        returnTopMessage.setOnClickListener(this);
        // Colours the return-top text light blue from character index 6 to its end.
        returnTopMessage.setText(StringUtils.applyColorSpan(returnTopText, 6, returnTopText.length(), getResources().getColor(R.color.light_blue)));

        loadMoreView = footView.findViewById(R.id.tv_load_more);
        loadMoreView.setOnClickListener(loadMoreListener);
        interestedPager = footView.findViewById(R.id.vp_hotel_interested);
        adapter.addFooterView(footView);
        recyclerView.setAdapter(adapter);

        refreshLayout = rootView.findViewById(R.id.srl_refresh);
        // 添加底部视图
        refreshLayout.setFooterView(new ClassicFooter<>(getActivity()));
        // The refresh is completed as soon as it begins, so the pull-up gesture shows the footer
        // without loading anything.
        refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean refreshing) {
                refreshLayout.refreshComplete(true);
            }

        });
        priceText = rootView.findViewById(R.id.tv_room_price);
        bindClickListeners();
        // The "all" filter starts out selected, which matches the unfiltered list the adapter
        // receives first.
        mTvAll.setSelected(true);
        initDetailAndDates();
        initFacilityList();
        loadData();
    }

    /**
     * The reserve button lives in the root layout, not the header; onClick lets it through only
     * when a session is ready.
     */
    private void bindClickListeners() {
        collectIcon.setOnClickListener(this);
        returnIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        rootView.findViewById(R.id.btn_reserve).setOnClickListener(this);
    }

    /**
     * Runs on first show and again on retry. The presenter answers through showData and
     * showRoomComments, and the price query sets the reserve state. The ids come from roomDetail
     * as it stands, which is the argument copy until showData replaces it.
     */
    private void loadData() {
        presenter = new HotelDataPresenter(this);
        presenter.loadRoomDetail(roomDetail.getHotelRoomType().getRoomTypeId(), MyApplication.getInstance().getCurrentUserId());
        presenter.loadCommentPage(String.valueOf(roomDetail.getHotelRoomInfo().getId()), roomDetail.getHotelRoomType().getRoomTypeId(), pageNumber, pageSize);
        queryRoomPrice(roomDetail.getHotelRoomType().getRoomTypeId(), dates[0], dates[1]);
    }

    private HotelRoomDetail roomDetail;

    /**
     * Reads roomDetail and dates from the arguments and fills in the date labels. When no dates
     * were passed, the stay runs from today to tomorrow.
     */
    private void initDetailAndDates() {
        roomDetail = getArguments().getParcelable(KEY_HOTEL_ROOM_DETAIL);
        mIvRoomBg.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Reads roomDetail when the tap happens, so once bindRoomDetail has replaced it,
                // the photo browser gets the refreshed copy.
                RoomPicBrowseActivity.start(getActivity(), roomDetail.getHotelRoomType().getRoomTypeId());
            }
        });
        mTvRoomName.setText(roomDetail.getHotelRoomType().getName());
        dates = getArguments().getStringArray(KEY_DATES);
        if (dates == null) {
            dates = new String[2];
            String todayStr = DateUtils2.formatNow("yyyy-MM-dd");
            dates[0] = todayStr;
            String tomorrow = DateUtils2.formatDayOffsetNow(1, "yyyy-MM-dd");
            dates[1] = tomorrow;
        }
        Date checkInDate = DateUtils2.parseDate(dates[0], "yyyy-MM-dd");
        Date checkOutDate = DateUtils2.parseDate(dates[1], "yyyy-MM-dd");
        String checkInText = DateUtils2.formatDate(checkInDate, "MM月dd日");
        String checkOutText = DateUtils2.formatDate(checkOutDate, "MM月dd日");

        mTvCheckInDate.setText(checkInText);
        mTvCheckOutDate.setText(checkOutText);
        mTvCheckInWeek.setText(DateUtils2.relativeDayLabel(checkInDate) + "  入住");
        mTvCheckOutWeek.setText(DateUtils2.relativeDayLabel(checkOutDate) + "  退房");
        // Night count from daysBetweenFormat; a check-out two days after check-in shows "2晚".
        mTvCheckInTime.setText(String.format("%s晚", DateUtils2.daysBetweenFormat(dates[0], dates[1], "yyyy-MM-dd")));
    }

    /**
     * A four-column vertical grid that shows at most 8 facilities, two rows, while collapsed.
     * Nested scrolling is off so the grid moves with the outer list, and it takes no focus so it
     * cannot pull focus away from the outer list.
     */
    private void initFacilityList() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager.setOrientation(1);
        mRvHotelRoomFacility.setLayoutManager(gridLayoutManager);
        mRvHotelRoomFacility.setNestedScrollingEnabled(false);
        mRvHotelRoomFacility.setFocusable(false);
        mRvHotelRoomFacility.setFocusableInTouchMode(false);
        facilityAdapter = new RoomFacilityAdapter(getActivity());
        facilityAdapter.setCollapsedCount(8);
        facilityAdapter.setCollapsed(true);

        mRvHotelRoomFacility.setAdapter(facilityAdapter);
        float dimension = getResources().getDimension(R.dimen.dp_10);
        GridDividerDecoration dividerDecoration = new GridDividerDecoration(getActivity(), 0, (int) dimension, 4);
        dividerDecoration.setOrientation(1);
        dividerDecoration.setDrawMode(11);
        mRvHotelRoomFacility.addItemDecoration(dividerDecoration);
        if (facilityAdapter.getItems().size() > 8) {
            mTvExpand.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the dialog and calendar on the first call and reuses them after that, so the date
     * listener is attached once. A call while the dialog is open does nothing; otherwise the
     * calendar gets the current priceMap each time it opens.
     */
    private void showCalendarDialog() {
        if (calendarDialog == null) {
            calendarDialog = new Dialog(getActivity(), R.style.style_my_dialog);
            calendarDialog.setCanceledOnTouchOutside(true);
            calendarView = new HotelCircleCalenderView(getActivity());
            calendarView.setChosenDates(dates[0], dates[1], true);
            // The hint view is the grandparent of the check-in date label, which is the container
            // of the date row.
            calendarView.setCalenarHintView((View) mTvCheckInDate.getParent().getParent());
            calendarView.setOnDateChoosed(new HotelCircleCalenderView.OnDateChoosedListener() {
                @Override
                public void onDateChoosed(HotelCircleCalenderView calendarView, String[] range) {
                    if (range != null && range.length == 2) {
                        // dates takes the range as soon as it has two entries. The dialog stays
                        // open only when one of those entries is empty.
                        dates = range;
                        String startDate = range[0];
                        String endDate = range[1];
                        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                            calendarDialog.dismiss();
                            checkDateAvailability(startDate, endDate);
                        }
                    } else {
                        calendarDialog.dismiss();
                    }
                }
            });
            calendarDialog.setContentView(calendarView);
        }
        if (calendarDialog.isShowing()) {
            return;
        }
        calendarView.setDataMap(priceMap);
        calendarDialog.show();
    }

    /**
     * Checks the range locally against the last price list before asking the server. With no list
     * yet, every range passes straight to queryRoomPrice.
     */
    private void checkDateAvailability(String startDate, String endDate) {
        boolean dateAvailable = true;
        if (roomPriceList != null && roomPriceList.size() > 0) {
            Date start = DateUtils2.parseDate(startDate, "yyyy-MM-dd");
            Date end = DateUtils2.parseDate(endDate, "yyyy-MM-dd");
            for (int i = 0; i < roomPriceList.size(); i++) {
                HotelRoomPS hotelRoomPS = roomPriceList.get(i);
                // priceDate is parsed as epoch milliseconds. The check-out day is excluded, because
                // no night is spent from it. A status of 0 on any night in the range makes the whole
                // stay unbookable. A non-numeric date or status throws NumberFormatException.
                if (Long.parseLong(hotelRoomPS.getPriceDate()) >= start.getTime()
                        && Long.parseLong(hotelRoomPS.getPriceDate()) < end.getTime()
                        && Integer.parseInt(hotelRoomPS.getStatus()) == 0) { //有一天不能订的话
                    dateAvailable = false;
                    break;
                }
            }
        }
        // The server is skipped only when some night is unavailable; the price label then shows
        // the full-room text set by setReserveEnabled.
        if (dateAvailable) {
            queryRoomPrice(roomDetail.getHotelRoomType().getRoomTypeId(), startDate, endDate);
        } else {
            setReserveEnabled(false);
        }
    }

    /**
     * Fetches the price and status of each night in the range and sets the reserve button, price
     * label, totalPrice and ratePlanId. The night count comes from the dates field, not from the
     * parameters; both callers set dates first, so the two match. The price per night is the total
     * divided by the nights, rounded half up to two places: a total of 500 over 3 nights shows
     * 166.67.
     */
    private void queryRoomPrice(String roomTypeId, String startDate, String endDate) {
        HotelRepository hotelRepository = new HotelRepository();
        showError("");
        hotelRepository.fetchRoomPriceStatus(roomTypeId, startDate, endDate, new LifecycleResultCallback<RoomPriceStatus>(this) {
            @Override
            public void onFailure(String message) {
                hideLoading();
                showMessage(message);
                setReserveEnabled(false);
            }

            @Override
            public void onSuccessData(int errorCode, String message, RoomPriceStatus roomPriceStatus) {
                hideLoading();
                // This error code carries a server message, which is shown as is, and the room
                // cannot be booked.
                if (errorCode == -1005) {
                    totalPrice = 0;
                    setReserveEnabled(false);
                    showMessage(message);
                } else {
                    List<RoomPriceStatus.RoomPriceInfo> roomtypeList = roomPriceStatus.getRoomtypeList();
                    if (roomtypeList != null && roomtypeList.size() != 0) {
                        for (RoomPriceStatus.RoomPriceInfo temp : roomtypeList) {
                            // A single entry with status 0 zeroes the total and stops, leaving the
                            // full-room text in the price label.
                            if (temp.getStatus() == 0) {
                                totalPrice = 0;
                                setReserveEnabled(false);
                                return;
                            }
                        }
                        setReserveEnabled(true);
                        // The rate plan and unit price are taken from the first entry; every entry
                        // has already passed the status check.
                        ratePlanId = String.valueOf(roomtypeList.get(0).getRatePlanId());
                        roomPrice = roomtypeList.get(0).getPrice();
                        int dayNum = DateUtils2.daysBetweenFormat(dates[0], dates[1], "yyyy-MM-dd");
                        totalPrice = roomPriceStatus.getTotalPrice();
                        double pricePerDay = new BigDecimal(totalPrice).divide(new BigDecimal(dayNum), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        priceText.setText("¥" + StringUtils.formatDecimal(pricePerDay) + "/晚");
                    } else {
                        setReserveEnabled(false);
                    }
                }
            }

            @Override
            public void onSuccess(RoomPriceStatus data) {

            }
        });
    }

    /**
     * Disabling also overwrites the price label with the full-room text. Enabling leaves the label
     * alone, which is why queryRoomPrice writes priceText after enabling.
     */
    private void setReserveEnabled(boolean enable) {
        View reserveButton = rootView.findViewById(R.id.btn_reserve);
        reserveButton.setEnabled(enable);
        if (enable) {
            reserveButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            priceText.setText("客官，今晚已满房");
            reserveButton.setBackgroundColor(getResources().getColor(R.color.gray_hint));
        }
    }

    /**
     * Handles taps on the header views, bound through ButterKnife. The date row does not open the
     * calendar itself: it only calls loadRoomServices, and the calendar opens from showRooms.
     */
    @OnClick({R.id.layout_choose_date, R.id.tv_expand, R.id.tv_all, R.id.tv_has_pic, R.id.rl_go_hotel})
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.layout_choose_date:
                presenter.loadRoomServices(roomDetail.getHotelRoomType().getRoomTypeId());
                break;
            case R.id.tv_expand:
                // collapsed holds the state before the toggle, so a collapsed grid expands and its
                // label then offers "收起".
                boolean collapsed = facilityAdapter.isCollapsed();
                facilityAdapter.setCollapsed(!collapsed);
                facilityAdapter.notifyDataSetChanged();
                ((TextView) v).setText(collapsed ? "收起" : "展开");
                break;
            case R.id.tv_all:
                // Rebuilds the adapter from a fresh list holding every loaded comment, rather than
                // passing the comments field itself.
                mTvAll.setSelected(true);
                mTvHasPic.setSelected(false);
                if (comments != null) {
                    List<HotelComment> hotelComments = new ArrayList<>();
                    hotelComments.addAll(comments);
                    roomCommentAdapter.replaceAll(hotelComments);
                }
                break;
            case R.id.tv_has_pic:
                // Keeps the comments that have at least one image. If none do, the title bar
                // distance goes to 0 and its scroll distance to the bar's height. Otherwise the
                // distance is the banner height minus the bar height: a 250px banner and a 70px
                // bar give 180.
                mTvAll.setSelected(false);
                mTvHasPic.setSelected(true);
                if (comments != null && comments.size() > 0) {
                    List<HotelComment> hotelComments = new ArrayList<>();
                    for (HotelComment temp : comments) {
                        List<HotelComment.AiaiHotelRoomCommentImagesBean> aiaiHotelRoomCommentImages = temp.getAiaiHotelRoomCommentImages();
                        if (aiaiHotelRoomCommentImages != null && aiaiHotelRoomCommentImages.size() > 0) {
                            hotelComments.add(temp);
                        }
                    }
                    if (hotelComments.size() == 0) {
                        titleBar.setDistance(0);
                        titleBar.setmScrollDistance(titleBar.getHeight());
                    } else {
                        int changeDistance = mBannerHeight - titleBar.getMeasuredHeight();
                        titleBar.setDistance(changeDistance);
                    }
                    roomCommentAdapter.replaceAll(hotelComments);
                }
                break;
            case R.id.rl_go_hotel:
                // Opens the hotel's detail screen with the same stay dates.
                HotelDetailActivity.startWithDates(getActivity(), String.valueOf(roomDetail.getHotelRoomInfo().getId()), dates);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Return, share and back-to-top work for everyone; reserve and collect need a ready
        // session. Without one, a message shows and the login screen opens 500ms later, posted on
        // the tapped view, with request code 0.
        if ((v.getId() == R.id.iv_return || v.getId() == R.id.iv_share
                || v.getId() == R.id.tv_return_top || MyApplication.getInstance().isSessionReady())) {
            switch (v.getId()) {
                case R.id.btn_reserve:
                    if (roomDetail == null) {
                        showMessage("未获取到房间详情");
                    } else if (totalPrice == 0) {
                        showMessage("房间总价未获取到");
                    } else {
                        // The booking screen receives the room type id and name in a
                        // ThemeRoomList, together with the dates, the total price and the rate
                        // plan.
                        ThemeRoomList themeRoomList = new ThemeRoomList();
                        themeRoomList.roomTypeId = roomDetail.getHotelRoomType().getRoomTypeId();
                        themeRoomList.name = roomDetail.getHotelRoomType().getName();
                        DestineRoomInfoActivity.start(getActivity(), themeRoomList, roomDetail, dates, totalPrice, ratePlanId);
                    }
                    break;
                case R.id.iv_return:
                    getActivity().finish();
                    break;
                case R.id.iv_collect:
                    if (roomDetail != null) {
                        // Asks for the opposite of the current flag. The flag changes only in a
                        // success callback, so after a failed request the icon keeps its state.
                        toggleFavorite(!roomDetail.isMyAttention());
                    }
                    break;
                case R.id.iv_share:
                    ShareHelper.getInstance(getActivity()).share(roomDetail);
                    break;
                case R.id.tv_return_top:
                    // Scrolls back to the header and resets the title bar's distance, scroll
                    // distance and scroll offset to 0 together.
                    recyclerView.scrollToPosition(0);
                    titleBar.setmScrollDistance(0);
                    titleBar.setDistance(0);
                    titleBar.setScrollY(0);
                    break;
            }
        } else {
            showMessage("您还未登录,请先登录");
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 0);
                }
            }, 500);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share helper instance that was obtained for this activity.
        ShareHelper.getInstance(getActivity()).release();
    }

    /**
     * When collect is true the favourite is added through the repository, and when false it is
     * removed through the address API. Each success updates the roomDetail flag, the icon and the
     * title bar. On removal, the title bar's mark is cleared only while its alpha is below 1.
     */
    private void toggleFavorite(boolean collect) {
        HotelRepository hotelRepository = new HotelRepository();
        if (collect) {
            hotelRepository.collectRoomType(String.valueOf(roomDetail.getHotelRoomInfo().getId()), roomDetail.getHotelRoomType().getRoomTypeId(), MyApplication.getInstance().getCurrentUserId(),
                    new LifecycleResultCallback<String>(this) {
                        @Override
                        public void onFailure(String message) {
                            hideLoading();
                            showMessage(message);
                        }

                        @Override
                        public void onSuccess(String msg) {
                            showMessage("收藏成功");
                            hideLoading();
                            roomDetail.setMyAttention(true);
                            collectIcon.setSelected(true);
                            titleBar.setCollected(roomDetail.isMyAttention());
                        }
                    });
        } else {
            AddressApi addressApi = new AddressApi();
            addressApi.uncollectRoom(MyApplication.getInstance().getCurrentUserId(), String.valueOf(roomDetail.getHotelRoomInfo().getId()), roomDetail.getHotelRoomType().getRoomTypeId(),
                    new LifecycleResultCallback<String>(this) {
                        @Override
                        public void onFailure(String message) {
                            hideLoading();
                            showMessage(message);
                        }

                        @Override
                        public void onSuccess(String msg) {
                            showMessage("取消收藏");
                            hideLoading();
                            roomDetail.setMyAttention(false);
                            collectIcon.setSelected(false);
                            if (titleBar.getCurrentAlpha() < 1) {
                                titleBar.setCollected(false);
                            }
                        }
                    });
        }
    }

    @Override
    protected int getLayoutId() {
        // The fragment inflates this layout itself; its header views are bound separately.
        return R.layout.activity_room_detail;
    }

    @Override
    protected boolean useButterKnife() {
        // Binding is done by hand on the header view in initData, so the base class must not bind
        // the root.
        return false;
    }

    @Override
    protected void onLazyLoad() {

    }

    /** The loading hud and messages are the hosting screen's. */
    @Override
    public void showError(String message) {
        ((BaseActivity) getActivity()).showError(message);
    }

    /**
     * These overrides cast the host to BaseActivity, so hosting this fragment in any other
     * activity throws ClassCastException.
     */
    @Override
    public void hideLoading() {
        ((BaseActivity) getActivity()).hideLoading();
    }

    @Override
    public void showMessage(String message) {
        ((BaseActivity) getActivity()).showMessage(message);
    }

    /**
     * Every comment page loaded so far, in arrival order; the filter taps rebuild the adapter from
     * it, while the adapter may hold only a subset.
     */
    private List<HotelComment> comments = new ArrayList<>();

    /**
     * Replaces roomDetail with the server's copy and fills in the header. With no images, one
     * empty URL is used so the banner still starts and shows its placeholder. The description
     * falls back from highlights to bed type, and is hidden when both are empty.
     */
    private void bindRoomDetail(HotelRoomDetail data) {
        roomDetail = data;
        List<String> images = new ArrayList<>();
        if (roomDetail.getHotelRoomTypeImages().size() > 0) {
            for (RoomImage temp : roomDetail.getHotelRoomTypeImages()) {
                images.add(temp.getUrl());
            }
        } else {
            images.add("");
        }
        mIvRoomBg.setImages(images);
        mIvRoomBg.setImageLoader(new BannerLoader.Builder().setPlaceholder(R.mipmap.hotel_loading_banner).build());
        mIvRoomBg.start();
        if (!TextUtils.isEmpty(data.getHotelRoomType().getHighLights())) {
            mTvRoomDesc.setText(data.getHotelRoomType().getHighLights());
        } else if (!TextUtils.isEmpty(data.getHotelRoomType().getBedType())) {
            mTvRoomDesc.setText(data.getHotelRoomType().getBedType());
        } else {
            mTvRoomDesc.setVisibility(View.GONE);
        }
        mTvTagScheme.setText(roomDetail.getAiaiTheme().getName());
        // Measures the full width of the hotel name in the label's own paint. If it is wider than
        // the screen width minus 160dp, the label gets width 0 and weight 1 so it takes the space
        // that is left rather than pushing its siblings out. On a 1080px screen at density 3 the
        // limit is 600px.
        float maxWidth = mTvHotelName.getPaint().measureText(roomDetail.getHotelRoomInfo().getHotelName());
        mTvHotelName.setText(roomDetail.getHotelRoomInfo().getHotelName());
        float realMaxWith = ScreenUtils.getScreenWidth((Context) getActivity()) - DensityUtil.dip2px(getActivity(), 160);
        if (maxWidth > realMaxWith) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            mTvHotelName.setLayoutParams(layoutParams);
        }
        mTvHotelGrade.setText(roomDetail.getHotelRoomInfo().getCommentScore() + "分");
        mTvHotelDesc.setText(roomDetail.getHotelRoomInfo().getAddress());
        mTvRoomPicCount.setText(roomDetail.getCount() + "张");
        collectIcon.setSelected(roomDetail.isMyAttention());
        titleBar.setCollected(roomDetail.isMyAttention());

        List<HotelTag> hotelTags = roomDetail.getHotelTags();
        if (hotelTags != null && !hotelTags.isEmpty()) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Adds one label per tag into the parent of the theme label. When there are several
            // tags, every tag except the first gets a 10dp left margin, so 3 tags get 0, 10 and
            // 10; a single tag also gets 10.
            for (int i = 0; i < hotelTags.size(); i++) {
                TextView tv = new TextView(getActivity());
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(layoutParams);
                if (i != 0 || (i == 0 && hotelTags.size() == 1)) {
                    layoutParams.leftMargin = DensityUtil.dip2px(getActivity(), 10);
                }
                tv.setText(hotelTags.get(i).getName());
                tv.setTextSize(11);
                tv.setBackgroundResource(R.drawable.shape_tab_white_corner);

                tv.setLayoutParams(layoutParams);
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.zise));
                ((ViewGroup) mTvTagScheme.getParent()).addView(tv);
            }
        }
        // Appends the facilities and shows the expand link once there are more than 8.
        facilityAdapter.addAll(roomDetail.getHotelRoomInfo().getRoomFacilty());
        facilityAdapter.notifyDataSetChanged();
        if (facilityAdapter.getItems().size() > 8) {
            mTvExpand.setVisibility(View.VISIBLE);
        }

        // Recommendations need this hotel's coordinates and city, so they wait for the room
        // detail.
        loadRecommendHotels(data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing the intro popup with the view also runs its dismiss listener, which puts the
        // activity alpha back to 1.
        if (introPopup != null) {
            introPopup.dismiss();
        }
    }

    /**
     * Searches hotels near this hotel's Baidu coordinates in its city for the same stay, with
     * order type 1 and the comment paging fields pageSize and pageNumber.
     */
    private void loadRecommendHotels(HotelRoomDetail data) {
        HotelQueryCondition queryCondition = new HotelQueryCondition();
        queryCondition.setBaiduLat(String.valueOf(data.getHotelRoomInfo().getBaiduLat()));
        queryCondition.setBaiduLon(String.valueOf(data.getHotelRoomInfo().getBaiduLon()));
        queryCondition.setCityCode(data.getHotelRoomInfo().getCity());
        queryCondition.setOrderType(1);
        queryCondition.setPageSize(pageSize);
        queryCondition.setPageNumber(pageNumber);
        queryCondition.setArrivalDate(dates[0]);
        queryCondition.setDepartureDate(dates[1]);
        HotelRepository hotelRepository = new HotelRepository();
        hotelRepository.searchHotels(queryCondition, new LifecycleResultCallback<List<HotelQueryInfo>>(this) {
            @Override
            public void onFailure(String message) {
                hideLoading();
                showMessage(message);
            }

            @Override
            public void onSuccess(List<HotelQueryInfo> hotels) {
                hideLoading();
                // 排除无价格的酒店和当前酒店
                List<HotelQueryInfo> queryInfos = new ArrayList<>();
                for (HotelQueryInfo temp : hotels) {
                    // The current hotel is matched by name, so any hotel with an identical name is
                    // dropped as well.
                    if (temp.getPrice() > 0 && !temp.getHotelName().equals(data.getHotelRoomInfo().getHotelName())) {
                        queryInfos.add(temp);
                    }
                }
                showRecommendHotels(queryInfos);
            }
        });
    }

    private void showRecommendHotels(List<HotelQueryInfo> recommendHotels) {
        ((ViewGroup) interestedPager.getParent()).setVisibility(View.VISIBLE);
        interestedPager.setAdapter(new InterestedHotelPagerAdapter(recommendHotels, getActivity(), dates));
    }

    /**
     * Stores the per-day list and refills priceMap with one entry per day, the price cut to an int
     * (199.9 gives "199"), then opens the calendar. A non-numeric priceDate throws
     * NumberFormatException.
     */
    @Override
    public void showRooms(List<HotelRoomPS> roomPriceList) {
        this.roomPriceList = roomPriceList;
        priceMap.clear();
        for (HotelRoomPS temp : roomPriceList) {
            priceMap.put(DateUtils2.formatMillis(Long.parseLong(temp.getPriceDate()), "-"), String.valueOf((int) temp.getPrice()));
        }
        showCalendarDialog();
    }

    private int pageNumber = 1;
    /**
     * Paging for comments; each request asks for 10.
     */
    private int pageSize = 10;
    /**
     * Works out the next page from how many comments the adapter holds. A count that is not a
     * multiple of pageSize means the last page was short, so only a message shows. With 20 items
     * page 3 is requested, with 23 nothing more is requested, and with 0 page 1 is requested. The
     * button stays disabled until a page arrives.
     */
    View.OnClickListener loadMoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int itemCount = roomCommentAdapter.getItemCount();
            if (itemCount > 0 && itemCount % pageSize != 0) {
                showMessage("没有更多评论了");
            } else {
                if (itemCount == 0) {
                    pageNumber = 1;
                } else { // next page after the comments already loaded
                    pageNumber = 1 + itemCount / pageSize;
                }
                loadMoreView.setEnabled(false);
                presenter.loadCommentPage(String.valueOf(roomDetail.getHotelRoomInfo().getId()), roomDetail.getHotelRoomType().getRoomTypeId(), pageNumber, pageSize);
            }
        }
    };

    @Override
    public void showRoomComments(List<HotelComment> comments) {
        // Comments count as loaded even when the list is null, so the screen can still leave its
        // loading state.
        commentsLoaded = true;
        showIntroIfReady();
        loadMoreView.setEnabled(true);
        if (comments != null) {
            // Each page is added both to the full comments list and to the adapter; the count
            // label uses the adapter's count and styles the text from index 4 to its end.
            this.comments.addAll(comments);
            roomCommentAdapter.addAll(comments);
            String commentTxt = String.format(getResources().getString(R.string.customer_comment_num_format), roomCommentAdapter.getItemCount());
            mTvCommentNum.setText(StringUtils.applyTextAppearance(commentTxt, 4, commentTxt.length(), R.color.default_vertical_line_color, R.dimen.sp_12, false));
            // Load more is hidden once a page has come back and the adapter is still empty.
            if (roomCommentAdapter.getItemCount() == 0) {
                loadMoreView.setVisibility(View.GONE);
            }
        }
    }

    private boolean detailLoaded = false;
    private boolean commentsLoaded = false;

    @Override
    public void onRoomsEnd() {
        loadMoreView.setText("加载更多");
        loadMoreView.setEnabled(true);
    }

    @Override
    public void onRoomsEmpty() {
        showError();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        showLoading();
        loadData();
    }

    @Override
    public void showData(HotelRoomDetail data) {
        // Sets the flag first, so showIntroIfReady can see both results as soon as the comments
        // are also in.
        detailLoaded = true;
        bindRoomDetail(data);
        showIntroIfReady();
    }

    // 详情和评论都加载完后显示内容，并在当前页首次进入时显示引导弹窗
    private void showIntroIfReady() {
        // Called from both showData and showRoomComments, so whichever result arrives second shows
        // the content. The popup opens only on the page whose index equals the pager's current
        // item at creation; missing keys fall back to -1 and -2, which differ. Once shown, the
        // flag in the prefs is set, so later checks skip the popup.
        if (commentsLoaded && detailLoaded) {
            showContent();
            if(getArguments().getInt(KEY_POSITION,-1) != getArguments().getInt(KEY_CURRENT_ITEM,-2)){
                return;
            }
            introManager = PrefsCache.getInstance(getActivity());
            if (!introManager.isRoomShowEnable()) {
                introPopup = new BasePopupWindow(getActivity(), R.layout.layout_room_introduce_bg);
                introPopup.setDimBackground(false);
                introPopup.setFocusable(true);
                introPopup.setOutsideTouchable(false);
                introPopup.setTouchable(true);
                introPopup.setHeight(ScreenUtils.getScreenHeight(getActivity()));
                introPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                // Dims the activity to 0.3 alpha behind the popup; the dismiss listener restores
                // it to 1.
                BasePopupWindow.setActivityAlpha(getActivity(), 0.3f);
                introPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        BasePopupWindow.setActivityAlpha(getActivity(), 1f);
                    }
                });
                introPopup.getContentView().findViewById(R.id.iv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        introPopup.dismiss();
                    }
                });
                introManager.setRoomShowEnable(true);
            }
        }
    }

}
