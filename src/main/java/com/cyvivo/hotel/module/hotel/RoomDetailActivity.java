/*
 * Runs a hotel room detail screen as one scrolling list: a room header with banner, stay dates,
 * tags and facilities, a paged list of guest comments, and a footer with nearby hotels. initViews
 * inflates the header, binds ButterKnife to it, builds the list and the stay dates, then
 * loadRoomData asks the presenter for the room detail and the first comment page and fetches price
 * status for the chosen nights. Results come back through the RoomView callbacks: showData renders
 * the header and starts the nearby-hotel search, showRoomComments appends comments, and showRooms
 * fills the calendar's price map and opens the date picker. The loading state turns to content
 * only after both the detail and the comments have arrived. The stayDates pair is shared by the
 * calendar, the price fetch, the reserve button and the nearby search, and a date chosen in the
 * calendar is written back to the PrefsCache search date.
 */
package com.cyvivo.hotel.module.hotel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.hotel.adapter.HotelCommentAdapter;
import app.hotel.adapter.InterestedHotelPagerAdapter;
import app.hotel.adapter.RoomFacilityAdapter;

import app.mvp.hotel.RoomView;

import app.image.BannerLoader;

import app.cache.PrefsCache;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.api.account.AddressApi;

import hotel.presenter.HotelDataContract;
import hotel.presenter.HotelDataPresenter;

import net.garrinia.HotelRepository;

import app.api.callback.LifecycleResultCallback;

import app.share.ShareHelper;

import app.widget.GridDividerDecoration;

import screen.ScreenUtils;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.app.AvatarColors;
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
import com.cyvivo.hotel.widget.GradientTitleBar;
import com.cyvivo.hotel.widget.HotelCircleCalenderView;
import com.cyvivo.library.base.module.BaseActivity;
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

/**
 * Implements RoomView with the room detail, a list of daily price and status rows, and a list of
 * comments as its three data types; the HotelDataPresenter created in loadRoomData calls back into
 * it.
 */
public class RoomDetailActivity extends BaseActivity implements View.OnClickListener,
        RoomView<HotelRoomDetail, List<HotelRoomPS>, List<HotelComment>> {

    @BindView(R.id.iv_hotel_room_bg)
    Banner mIvRoomBg;

    @BindDimen(R.dimen.hotel_room_banner_height)
    int mBannerHeight;

    @BindView(R.id.tv_hotel_room_name)
    TextView mTvRoomName;

    @BindView(R.id.tv_hotel_room_desc)
    TextView mTvRoomDesc;

    @BindView(R.id.tv_check_in_date)
    TextView mTvCheckInDate;

    @BindView(R.id.tv_check_out_date)
    TextView mTvCheckOutDate;

    @BindView(R.id.tv_check_in_week)
    TextView mTvCheckInWeek;

    @BindView(R.id.tv_check_out_week)
    TextView mTvCheckOutWeek;

    @BindView(R.id.tv_check_in_time)
    TextView mTvCheckInTime;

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

    @BindView(R.id.rv_hotel_room_facility)
    RecyclerView mRvHotelRoomFacility;

    @BindView(R.id.tv_customer_comment)
    TextView mTvCommentNum;

    @BindView(R.id.tv_all)
    TextView mTvAll;

    @BindView(R.id.tv_has_pic)
    TextView mTvHasPic;

    @BindView(R.id.tv_expand)
    TextView mTvExpand;


    /**
     * Intent extra key that start writes and initViews reads back to get the room being shown.
     */
    private static final String themeRoomListKey = "key_theme_roomlist";

    /**
     * Holds the search date range as "yyyy/MM/dd-yyyy/MM/dd" and the current address;
     * initBannerAndDates reads the range and a calendar choice overwrites it.
     */
    private PrefsCache searchStore;

    private HotelCommentAdapter commentListAdapter;
    private ThemeRoomList themeRoom;
    private HotelRoomDetail roomDetail;
    /**
     * Daily price and status rows stored by showRooms; checkRoomAvailable scans them and skips the
     * scan while this is still null.
     */
    private List<HotelRoomPS> roomPriceList;
    /**
     * Two yyyy-MM-dd strings, check-in at index 0 and check-out at index 1. initBannerAndDates
     * fills them before loadRoomData reads them, and a calendar choice replaces the whole array.
     */
    private String[] stayDates;
    private HotelDataContract roomPresenter;
    private Dialog calendarDialog;
    private HotelCircleCalenderView calendarView;
    /**
     * ratePlanId and price come from the first room type entry of the latest price response; a
     * totalPrice of zero blocks the reserve button.
     */
    private String ratePlanId;
    private double price;
    private double totalPrice;

    /**
     * Every comment loaded so far across pages, kept apart from the adapter so the All and
     * With-picture tabs can rebuild the shown list.
     */
    private List<HotelComment> comments;
    GradientTitleBar titleBar;
    RecyclerView recyclerView;
    TextView priceText;
    ImageView returnButton;
    ImageView collectIcon;
    ImageView shareIcon;
    RoomFacilityAdapter facilityAdapter;
    TextView loadMoreText;
    ViewPager interestedPager;
    HeaderAndFooterRecyclerViewAdapter commentWrapperAdapter;

    private SmoothRefreshLayout refreshLayout;
    private View headView;

    /**
     * One page size and page number serve both the comment paging and the nearby-hotel search;
     * load-more recomputes pageNumber.
     */
    private int pageSize = 10;
    private int pageNumber = 1;


    /**
     * Set by showData and showRoomComments; checkDataReady shows the content state only when both
     * are true.
     */
    private boolean detailLoaded = false, commentsLoaded = false;

    /**
     * themeRoom is read in initViews and its fields are used throughout the screen, so the extra
     * needs to be present.
     */
    public static void start(Context context, ThemeRoomList themeRoom) {
        Intent starter = new Intent(context, RoomDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(themeRoomListKey, themeRoom);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_detail;
    }

    /**
     * Returns false; the screen draws its own GradientTitleBar, found in initTitleBar.
     */
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected void initViews() {
        // The loading state stays until checkDataReady sees both the detail and the comments.
        setState(STATE_LOADING);
        searchStore = PrefsCache.getInstance(this);
        comments = new ArrayList<>();
        initTitleBar();
        // themeRoom has to be read before initRecyclerView, because initBannerAndDates uses its
        // name and room type id.
        themeRoom = getIntent().getParcelableExtra(themeRoomListKey);
        headView = getLayoutInflater().inflate(R.layout.layout_hotel_room_head, null);
        // The bound header views live in headView, so binding has to happen after inflating it and
        // before initRecyclerView touches mTvAll and the banner.
        unbinder = ButterKnife.bind(this, headView);
        initRecyclerView();
        initClickListeners();
        // Runs last because it reads stayDates, which initBannerAndDates filled during
        // initRecyclerView.
        loadRoomData();
    }

    /** The ids bound by ButterKnife live in the room header, bound in initViews. */
    @Override
    protected boolean shouldBindButterKnife() {
        return false;
    }

    private void initTitleBar() {
        setTransparentStatusBar();
        titleBar = findViewById(R.id.gradient_hotel_room_titlebar);

        // Runs once after the first layout, when recyclerView exists, to tie the title bar's
        // gradient to the list scroll; the listener removes itself so later layouts do not rebind.
        titleBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int targetHeight = mBannerHeight - titleBar.getMeasuredHeight();
                titleBar.bindRecyclerView(recyclerView, 0);
                titleBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        titleBar.setColor(0xFFFFFFFF);
        titleBar.setStasutsBarColor(0xFF000000);
        returnButton = findViewById(R.id.iv_return);
        collectIcon = findViewById(R.id.iv_collect);
        shareIcon = findViewById(R.id.iv_share);
        // The title bar asks this checker for the collected state, which it reads from the latest
        // room detail.
        titleBar.setChecker(new GradientTitleBar.CollectChecker() {
            @Override
            public boolean check() {
                return roomDetail.isMyAttention();
            }
        });
    }

    private void initRecyclerView() {
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_hotel_room);
        // Adds 51dp of bottom padding, converted to pixels, below the last footer row.
        recyclerView.setPadding(0, 0, 0, DensityUtil.dp2px(this, 51));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // add header and footer
        commentListAdapter = new HotelCommentAdapter(this);
        // Wrapping the comment adapter lets the room header and the footer scroll with the
        // comments as one list; the empty hint appears when there are no comments.
        commentWrapperAdapter = new HeaderAndFooterRecyclerViewAdapter(commentListAdapter);
        commentWrapperAdapter.setEmptyHint("暂无评论哦");
        commentWrapperAdapter.resetEmptyLayout();
        commentWrapperAdapter.addHeaderView(headView);
        // footview
        View footview = getLayoutInflater().inflate(R.layout.layout_hotel_room_bottom, recyclerView, false);
        String topTipLabel = getResources().getString(R.string.return_top);
        TextView tvReturnTop = footview.findViewById(R.id.tv_return_top);
        tvReturnTop.setOnClickListener(this);
        // Colors the return-to-top label from character index 6 to its end in light blue.
        tvReturnTop.setText(StringUtils.applyColorSpan(topTipLabel, 6, topTipLabel.length(),
                getResources().getColor(R.color.light_blue)));

        loadMoreText = footview.findViewById(R.id.tv_load_more);
        // Load-more clicks go to loadMoreListener, which pages comments by the current item count.
        loadMoreText.setOnClickListener(loadMoreListener);

        interestedPager = footview.findViewById(R.id.vp_hotel_interested);

        commentWrapperAdapter.addFooterView(footview);
        recyclerView.setAdapter(commentWrapperAdapter);
        // 底部预留
        refreshLayout.setFooterView(new ClassicFooter<>(this));

        priceText = findViewById(R.id.tv_room_price);

        // The All tab starts selected, matching the unfiltered comment list.
        mTvAll.setSelected(true);

        // initBannerAndDates must run here, before loadRoomData, because it fills stayDates.
        initBannerAndDates();
        initFacilities();
    }


    private void initClickListeners() {
        collectIcon.setOnClickListener(this);
        returnButton.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        findViewById(R.id.btn_reserve).setOnClickListener(this);
    }

    private void loadRoomData() {
        roomPresenter = new HotelDataPresenter(this);
        // Three requests start together: the detail for the current user, comment page 1 of 10,
        // and price status for the stay dates; their results can arrive in any order.
        roomPresenter.loadRoomDetail(themeRoom.roomTypeId, MyApplication.getInstance().getCurrentUserId());
        roomPresenter.loadCommentPage(String.valueOf(themeRoom.hotelId), themeRoom.roomTypeId, pageNumber, pageSize);
        fetchRoomPrices(themeRoom.roomTypeId, stayDates[0], stayDates[1]);
    }

    /**
     * 设置上一级页面的入住日期
     */
    private void initBannerAndDates() {
        // Tapping any banner page opens the picture browser for this room type.
        mIvRoomBg.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                RoomPicBrowseActivity.start(RoomDetailActivity.this, themeRoom.roomTypeId);
            }
        });

        mTvRoomName.setText(themeRoom.name);
        String searchDate = searchStore.getSearchDate();
        stayDates = new String[2]; // 入住离店

        // A stored range without a dash cannot be split into two dates, so the pair falls back to
        // today and tomorrow.
        if (TextUtils.isEmpty(searchDate) || !searchDate.contains("-")) {
            // 搜索日期为空，日期显示起始日为今天
            stayDates[0] = DateUtils2.formatNow("yyyy-MM-dd");
            stayDates[1] = DateUtils2.formatDayOffsetNow(1, "yyyy-MM-dd");
            showStayDates(stayDates);
        } else {
            // Splitting "yyyy/MM/dd-yyyy/MM/dd" on the dash gives the check-in date at index 0 and
            // the check-out date at index 1.
            String[] dates = searchDate.trim().split("-");
            long highlightDate = DateUtils2.parseDate(dates[0], slashDatePattern).getTime();
            // Today is formatted and parsed again so the comparison is between two dates at
            // midnight, without the time of day.
            long todayDate = DateUtils2.parseDate(DateUtils2.formatNow(slashDatePattern), slashDatePattern)
                    .getTime();
            // A stored check-in date earlier than today clears the stored range and falls back to
            // today and tomorrow.
            if (highlightDate < todayDate) {
                // 如果选择的入住日期小于今天
                searchStore.setSearchDate("");
                stayDates[0] = DateUtils2.formatNow("yyyy-MM-dd");
                stayDates[1] = DateUtils2.formatDayOffsetNow(1, "yyyy-MM-dd");
                showStayDates(stayDates);
            } else {
                // Converts both dates from the slash form used in the cache to the dash form used
                // by stayDates and the price request.
                stayDates[0] = DateUtils2.reformatDate(dates[0], slashDatePattern, dashDatePattern);
                stayDates[1] = DateUtils2.reformatDate(dates[1], slashDatePattern, dashDatePattern);
                showStayDates(stayDates);
            }
        }

    }

    /**
     * The slash pattern matches the cached search range; the dash pattern matches stayDates and
     * the calendar results.
     */
    private final String slashDatePattern = "yyyy/MM/dd", dashDatePattern = "yyyy-MM-dd";

    /**
     * 显示入住离店日期
     *
     * @param stayDates 格式yyyy-MM-dd,0为入住日期，1为离店日期
     */
    private void showStayDates(String[] stayDates) {
        Date checkInDate = DateUtils2.parseDate(stayDates[0], dashDatePattern);
        Date checkOutDate = DateUtils2.parseDate(stayDates[1], dashDatePattern);
        String checkInDateFormatted = DateUtils2.formatDate(checkInDate, "MM月dd日");
        String checkOutDateFormatted = DateUtils2.formatDate(checkOutDate, "MM月dd日");
        mTvCheckInDate.setText(checkInDateFormatted);
        mTvCheckOutDate.setText(checkOutDateFormatted);
        // Each date gets DateUtils2's relative-day label plus a check-in or check-out suffix.
        mTvCheckInWeek.setText(DateUtils2.relativeDayLabel(checkInDate) + "  入住");
        mTvCheckOutWeek.setText(DateUtils2.relativeDayLabel(checkOutDate) + "  退房");
        // 入住天数
        int nightNums = DateUtils2.daysBetweenFormat(stayDates[0], stayDates[1], dashDatePattern);
        mTvCheckInTime.setText(String.format("%s晚", nightNums));
    }

    private void initFacilities() {
        // A four-column grid inside the list header; nested scrolling is off so the outer list
        // does all scrolling, and the grid takes no focus.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRvHotelRoomFacility.setLayoutManager(layoutManager);
        mRvHotelRoomFacility.setNestedScrollingEnabled(false);
        mRvHotelRoomFacility.setFocusable(false);
        mRvHotelRoomFacility.setFocusableInTouchMode(false);

        facilityAdapter = new RoomFacilityAdapter(this);
        // Collapsed mode shows 8 items, the same count the expand button checks against.
        facilityAdapter.setCollapsedCount(8);
        facilityAdapter.setCollapsed(true);

        mRvHotelRoomFacility.setAdapter(facilityAdapter);
        GridDividerDecoration decoration = new GridDividerDecoration(this, 0,
                (int) getResources().getDimension(R.dimen.dp_10), 4);
        decoration.setOrientation(1);
        decoration.setDrawMode(11);
        mRvHotelRoomFacility.addItemDecoration(decoration);
        // The adapter was just created, so this check is repeated in renderRoomDetail after the
        // facilities are added.
        if (facilityAdapter.getItems().size() > 8) {
            mTvExpand.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Maps a dash-formatted day to a price label or 满; showRooms rebuilds it and
     * showCalendarDialog passes it to the calendar each time it opens.
     */
    private HashMap<String, String> priceMap = new LinkedHashMap<>();

    private void showCalendarDialog() {
        // The dialog and calendar view are built once and reused, so the starting selection from
        // stayDates applies only to the first opening.
        if (calendarDialog == null) {
            calendarDialog = new Dialog(this, R.style.style_my_dialog);
            calendarDialog.setCanceledOnTouchOutside(true);

            calendarView = new HotelCircleCalenderView(this);
            calendarView.setChosenDates(stayDates[0], stayDates[1], true);
            calendarView.setCalenarHintView((View) mTvCheckInDate.getParent().getParent());
            calendarView.setOnDateChoosed(new HotelCircleCalenderView.OnDateChoosedListener() {
                @Override
                public void onDateChoosed(HotelCircleCalenderView dialog, String[] dates) {
                    // A result that is null or not a pair closes the dialog without changing
                    // anything.
                    if (dates == null || dates.length != 2) {
                        calendarDialog.dismiss();
                    } else {
                        // stayDates takes the new pair first; if either date is still empty the
                        // dialog stays open for the second pick.
                        stayDates = dates;
                        String checkInDate = dates[0];
                        String checkOutDate = dates[1];
                        if (TextUtils.isEmpty(checkInDate) || TextUtils.isEmpty(checkOutDate)) {
                            return;
                        }
                        calendarDialog.dismiss();
                        // Checks the cached daily status before fetching prices, then stores the
                        // pair as slash dates joined by a dash, the form initBannerAndDates
                        // parses.
                        checkRoomAvailable(checkInDate, checkOutDate);

                        String date1 = checkInDate.replaceAll("-", "/").toString();
                        String date2 = checkOutDate.replaceAll("-", "/").toString();
                        PrefsCache.getInstance(RoomDetailActivity.this).setSearchDate(date1 + "-" + date2);
                    }

                }
            });
            calendarDialog.setContentView(calendarView);
        }

        // A second call while the dialog is open returns before the redraw and show steps.
        if (calendarDialog.isShowing()) {
            return;
        }
        // Pages the calendar pager has already created are invalidated so they redraw with the new
        // price map.
        com.othershe.calendarview.weiget.CalendarPagerAdapter adapter =
                (com.othershe.calendarview.weiget.CalendarPagerAdapter) calendarView.getCalendarView().getAdapter();
        calendarView.setDataMap(priceMap);
        if (adapter.getViews().size() > 0) {
            for (int i = 0; i < adapter.getViews().size(); i++) {
                View view = (View) adapter.getViews().valueAt(i);
                view.invalidate();
            }
        }

        calendarDialog.show();
    }

    /**
     * 检查所选日期内是否满房，未满房时重新获取价格
     */
    private void checkRoomAvailable(String dateStart, String dateEnd) {
        // Marks the range full when any day from check-in up to but not including check-out has
        // status 0; a full range disables reserve without asking for prices.
        boolean fullHouse = false;
        if (roomPriceList != null && roomPriceList.size() > 0) {
            Date start = DateUtils2.parseDate(dateStart, dashDatePattern);
            Date end = DateUtils2.parseDate(dateEnd, dashDatePattern);
            for (int i = 0; i < roomPriceList.size(); i++) {
                HotelRoomPS data = roomPriceList.get(i);
                // getPriceDate() is parsed as epoch milliseconds, and a non-numeric value throws
                // NumberFormatException. The check-out day is excluded, because no night is spent
                // from it, so a full status on that day does not block the booking.
                if (Long.parseLong(data.getPriceDate()) >= start.getTime() && Long.parseLong(data.getPriceDate()) < end.getTime()) {
                    // Status 0 is the full-room value, the same one showRooms shows as 满.
                    if (Integer.parseInt(data.getStatus()) == 0) {
                        fullHouse = true;
                        break;
                    }
                }

            }
        }
        if (fullHouse) {
            setReserveEnabled(false);
        } else {
            fetchRoomPrices(themeRoom.roomTypeId, dateStart, dateEnd);
        }

    }


    /**
     * 获取一段时间的房间价格
     */
    private void fetchRoomPrices(String roomCode, String arrivalDate, String departureDate) {
        // Each call builds a new repository and sends a price request for the given room type and
        // dates.
        HotelRepository repository = new HotelRepository();
        showError("");
        repository.fetchRoomPriceStatus(roomCode, arrivalDate, departureDate,
                new LifecycleResultCallback<RoomPriceStatus>(this) {
                    @Override
                    public void onSuccess(RoomPriceStatus data) {

                    }

                    @Override
                    public void onSuccessData(int errCode, String errMsg, RoomPriceStatus data) {
                        // Every response that carries an error code goes to onErrorData, which
                        // handles both failure codes and normal data.
                        onErrorData(errCode, errMsg, data);
                    }

                    @Override
                    public void onFailure(String message) {
                        RoomDetailActivity.this.hideLoading();
                        RoomDetailActivity.this.showToast(message);
                        setReserveEnabled(false);
                    }

                    public void onErrorData(int errCode, String errMsg, RoomPriceStatus data) {
                        RoomDetailActivity.this.hideLoading();
                        // Code -1005 zeroes the total, disables reserve and shows the server
                        // message without reading the data.
                        if (errCode == -1005) {
                            totalPrice = 0;
                            setReserveEnabled(false);
                            RoomDetailActivity.this.showToast(errMsg);
                            return;
                        }

                        List<RoomPriceStatus.RoomPriceInfo> roomtypeList = data.getRoomtypeList();


                        // An empty room type list disables reserve, which also puts the full-room
                        // text in the price label.
                        if (roomtypeList == null || roomtypeList.size() == 0) {
                            setReserveEnabled(false);
                            return;
                        } else {
                            // One entry with status 0 is enough to zero the total and disable
                            // reserve; reserve is enabled only when every entry passes.
                            for (RoomPriceStatus.RoomPriceInfo info : roomtypeList) {
                                int status = info.getStatus();
                                if (status == 0) {
                                    totalPrice = 0;
                                    setReserveEnabled(false);
                                    return;
                                }
                            }
                            setReserveEnabled(true);
                        }
                        // Rate plan and price come from the first entry; the reserve button passes
                        // ratePlanId on.
                        ratePlanId = String.valueOf(roomtypeList.get(0).getRatePlanId());
                        price = roomtypeList.get(0).getPrice();

                        String night = mTvCheckInTime.getText().toString().replaceAll("共", "").replaceAll("晚", "").trim().toString();
                        int nightNum = DateUtils2.daysBetweenFormat(stayDates[0], stayDates[1], "yyyy-MM-dd");
                        totalPrice = data.getTotalPrice();
                        BigDecimal k = new BigDecimal(totalPrice);
                        BigDecimal m = new BigDecimal(nightNum);
                        // Shows the nightly price as the total divided by the nights, rounded half
                        // up to two places; for example, a total of 599 over 2 nights gives
                        // 299.50.
                        double h = k.divide(m, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        priceText.setText("¥" + StringUtils.formatDecimal(h) + "/晚");
                    }


                });
    }

    /**
     * Disabling also replaces the price label with the full-room text, so every failure path shows
     * that message.
     */
    private void setReserveEnabled(boolean enable) {
        View reserveView = findViewById(R.id.btn_reserve);
        reserveView.setEnabled(enable);
        if (enable) {
            reserveView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            priceText.setText("客官，今晚已满房");
            reserveView.setBackgroundColor(getResources().getColor(R.color.gray_hint));
        }

    }

    /**
     * These ids are inside the room header that ButterKnife bound in initViews.
     */
    @OnClick({R.id.layout_choose_date, R.id.tv_tab_scheme,
            R.id.rl_go_hotel, R.id.tv_all, R.id.tv_has_pic, R.id.tv_expand})
    protected void onViewClick(View clickItem) {
        switch (clickItem.getId()) {
            case R.id.layout_choose_date:
                // Asks the presenter for the room's daily data; the calendar is opened from
                // showRooms once the daily price rows arrive.
                roomPresenter.loadRoomServices(themeRoom.roomTypeId);
                break;
            case R.id.tv_tab_scheme:
                // 跳转到虚拟方案
                HotelThemeActivity.startWithThemeName(this, searchStore.getCurrentAddressLoc(), false, mTvTagScheme.getText().toString());
                break;
            case R.id.rl_go_hotel:
                HotelDetailActivity.startWithDates(this, String.valueOf(themeRoom.hotelId), stayDates);
                break;
            // The All tab copies the full comment list, so the adapter does not hold the same list
            // object as comments.
            case R.id.tv_all:
                mTvAll.setSelected(true);
                mTvHasPic.setSelected(false);
                if (comments != null) {
                    List<HotelComment> comList = new ArrayList<>();
                    comList.addAll(comments);
                    commentListAdapter.replaceAll(comList);
                }
                break;
            case R.id.tv_has_pic:
                mTvAll.setSelected(false);
                mTvHasPic.setSelected(true);
                // Keeps comments with at least one image. With none, the title bar distance goes
                // to 0 and its scroll distance to its own height; otherwise the distance is the
                // banner height minus the title bar height.
                if (comments != null && comments.size() > 0) {
                    List<HotelComment> comList = new ArrayList<>();
                    for (HotelComment comment : comments) {
                        List<HotelComment.AiaiHotelRoomCommentImagesBean> imagesBeanList = comment.getAiaiHotelRoomCommentImages();
                        if (imagesBeanList != null && imagesBeanList.size() > 0) {
                            comList.add(comment);
                        }
                    }
                    if (comList.size() == 0) {
                        titleBar.setDistance(0);
                        titleBar.setmScrollDistance(titleBar.getHeight());
                    } else {
                        int targetHeight = mBannerHeight - titleBar.getMeasuredHeight();
                        titleBar.setDistance(targetHeight);
                    }
                    commentListAdapter.replaceAll(comList);
                }
                break;
            case R.id.tv_expand:
                // Flips the collapsed state; after expanding the label reads 收起, and after
                // collapsing it reads 展开.
                boolean isCollapsed = facilityAdapter.isCollapsed();
                facilityAdapter.setCollapsed(!isCollapsed);
                facilityAdapter.notifyDataSetChanged();
                ((TextView) clickItem).setText(isCollapsed ? "收起" : "展开");
                break;
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // 除返回、分享、回到顶部外，其余操作需要先登录
        if (id != R.id.iv_return && id != R.id.iv_share && id != R.id.tv_return_top
                && !MyApplication.getInstance().isSessionReady()) {
            showToast("您还未登录,请先登录");
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivityForResult(new Intent(RoomDetailActivity.this, LoginActivity.class), 0);
                }
            }, 500);
            return;
        }
        switch (id) {
            case R.id.btn_reserve:
                // Reserving needs a loaded detail and a nonzero total, since both are passed to
                // the booking screen with the stay dates and rate plan.
                if (roomDetail == null) {
                    showToast("未获取到房间详情");
                    return;
                }
                if (totalPrice == 0) {
                    showToast("房间总价未获取到");
                    return;
                }
                DestineRoomInfoActivity.start(this, themeRoom, roomDetail, stayDates, totalPrice, ratePlanId);
                break;
            case R.id.iv_collect:
                if (roomDetail != null) {
                    // Requests the opposite of the current collected state.
                    toggleFavorite(!roomDetail.isMyAttention());
                }

                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_share:
                ShareHelper.getInstance(this)
                        .share(roomDetail);
                break;
            case R.id.tv_return_top:
                // Scrolls to the first row and resets the title bar's scroll values so its
                // gradient matches the top of the list.
                recyclerView.scrollToPosition(0);
                titleBar.setmScrollDistance(0);
                titleBar.setDistance(0);
                titleBar.setScrollY(0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share helper when the screen is destroyed.
        ShareHelper.getInstance(this)
                .release();
    }

    private void toggleFavorite(boolean isCollected) {
        // true collects through HotelRepository and false uncollects through AddressApi; each
        // success updates roomDetail, the icon and the title bar.
        if (isCollected) {
            HotelRepository repository = new HotelRepository();
            repository.collectRoomType(String.valueOf(themeRoom.hotelId), themeRoom.roomTypeId,
                    MyApplication.getInstance().getCurrentUserId(), new LifecycleResultCallback<String>(this) {
                        @Override
                        public void onSuccess(String data) {
                            onCollectSuccess(data);
                        }

                        @Override
                        public void onFailure(String message) {
                            RoomDetailActivity.this.hideLoading();
                            RoomDetailActivity.this.showToast(message);

                        }

                        public void onCollectSuccess(String data) {
                            RoomDetailActivity.this.showToast("收藏成功");
                            RoomDetailActivity.this.hideLoading();
                            roomDetail.setMyAttention(true);
                            collectIcon.setSelected(true);
                            titleBar.setCollected(true);
                        }
                    });
        } else {
            AddressApi addressApi = new AddressApi();
            addressApi.uncollectRoom(MyApplication.getInstance().getCurrentUserId(), String.valueOf(themeRoom.hotelId),
                    themeRoom.roomTypeId, new LifecycleResultCallback<String>(this) {
                        @Override
                        public void onSuccess(String data) {
                            onCancelSuccess(data);
                        }

                        @Override
                        public void onFailure(String message) {
                            RoomDetailActivity.this.hideLoading();
                            RoomDetailActivity.this.showToast(message);
                        }

                        public void onCancelSuccess(String data) {
                            RoomDetailActivity.this.showToast("取消收藏");
                            RoomDetailActivity.this.hideLoading();
                            roomDetail.setMyAttention(false);
                            collectIcon.setSelected(false);
                            // On uncollect, the title bar's collected flag is cleared only while
                            // its alpha is below 1.
                            if (titleBar.getCurrentAlpha() < 1f) {
                                titleBar.setCollected(false);
                            }
                        }
                    });
        }

    }

    private void renderRoomDetail(HotelRoomDetail detail) {
        this.roomDetail = detail;
        // 顶部图片
        List<String> images = new ArrayList<>();
        // A room with no images gets one empty URL, so the banner still has one page for the
        // loader's placeholder.
        if (roomDetail.getHotelRoomTypeImages().size() > 0) {
            for (RoomImage img : roomDetail.getHotelRoomTypeImages()) {
                images.add(img.getUrl());
            }
        } else {
            images.add("");
        }
        mIvRoomBg.setImages(images);
        mIvRoomBg.setImageLoader(new BannerLoader.Builder().setPlaceholder(R.mipmap.hotel_loading_banner).build());
        mIvRoomBg.start();

        // The description uses highlights, then bed type, and hides the view when both are empty.
        if (!TextUtils.isEmpty(detail.getHotelRoomType().getHighLights())) {
            mTvRoomDesc.setText(detail.getHotelRoomType().getHighLights());
        } else if (!TextUtils.isEmpty(detail.getHotelRoomType().getBedType())) {
            mTvRoomDesc.setText(detail.getHotelRoomType().getBedType());
        } else {
            mTvRoomDesc.setVisibility(View.GONE);
        }

        mTvTagScheme.setText(roomDetail.getAiaiTheme().getName());
        float hotelNameWidth = mTvHotelName.getPaint().measureText(roomDetail.getHotelRoomInfo().getHotelName());
        float realWidth = ScreenUtils.getScreenWidth((Context) this) - DensityUtil.dp2px(this, 160); //screenWidth - margins
        // If the hotel name is wider than the screen width minus 160dp, a zero width with weight 1
        // makes it share the row's remaining space.
        if (hotelNameWidth > realWidth) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            mTvHotelName.setLayoutParams(layoutParams);
        }
        mTvHotelName.setText(roomDetail.getHotelRoomInfo().getHotelName());
        mTvHotelGrade.setText(roomDetail.getHotelRoomInfo().getCommentScore() + "分");
        mTvHotelDesc.setText(roomDetail.getHotelRoomInfo().getAddress());
        mTvRoomPicCount.setText(roomDetail.getCount() + "张");

        collectIcon.setSelected(roomDetail.isMyAttention());
        titleBar.setCollected(roomDetail.isMyAttention());

        // 添加热门标签
        List<HotelTag> hotelTags = roomDetail.getHotelTags();
        if (hotelTags != null && !hotelTags.isEmpty()) {
            for (int i = 0; i < hotelTags.size(); i++) {
                LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(this);
                textView.setLayoutParams(textViewLayoutParams);
                // Every tag after the first gets a 10dp left margin, and so does a single tag;
                // three tags get 0, 10 and 10.
                if (i != 0 || (i == 0 && hotelTags.size() == 1)) {
                    int margin10 = DensityUtil.dp2px(this, 10);
                    textViewLayoutParams.leftMargin = margin10;
                }
                textView.setText(hotelTags.get(i).getName());
                textView.setTextSize(11);
                textView.setBackgroundResource(R.drawable.shape_tab_white_corner);
                textView.setLayoutParams(textViewLayoutParams);
                // Text color is picked from the tag name, and each tag is added to the row that
                // holds the scheme tag view.
                textView.setTextColor(AvatarColors.pickColor(hotelTags.get(i).getName()));
                ((ViewGroup) mTvTagScheme.getParent()).addView(textView);
            }
        }

        // 房间设施
        facilityAdapter.addAll(roomDetail.getHotelRoomInfo().getRoomFacilty());
        facilityAdapter.notifyDataSetChanged();
        if (facilityAdapter.getItems().size() > 8) {
            mTvExpand.setVisibility(View.VISIBLE);
        }
        // The nearby search needs the coordinates and city from this detail.
        loadNearbyHotels(detail);
    }

    private void loadNearbyHotels(HotelRoomDetail result) {
        /**
         * baiduLat	Number	酒店纬度
         * baiduLon	Number	酒店经度
         */
        HotelQueryCondition condition = new HotelQueryCondition();
        // Searches by the hotel's Baidu coordinates and city with order type 1, using the shared
        // page size and number and the current stay dates.
        condition.setBaiduLat(String.valueOf(result.getHotelRoomInfo().getBaiduLat()));
        condition.setBaiduLon(String.valueOf(result.getHotelRoomInfo().getBaiduLon()));
        condition.setCityCode(result.getHotelRoomInfo().getCity());
        condition.setOrderType(1);
        condition.setPageSize(pageSize);
        condition.setPageNumber(pageNumber);
        condition.setArrivalDate(stayDates[0]);
        condition.setDepartureDate(stayDates[1]);
        HotelRepository repository = new HotelRepository();
        repository.searchHotels(condition, new LifecycleResultCallback<List<HotelQueryInfo>>(this) {
            @Override
            public void onFailure(String message) {
                RoomDetailActivity.this.hideLoading();
                RoomDetailActivity.this.showToast(message);
            }

            @Override
            public void onSuccess(List<HotelQueryInfo> data) {
                RoomDetailActivity.this.hideLoading();
                List<HotelQueryInfo> filteredHotels = new ArrayList<>();
                // Keeps hotels with a price above zero whose name differs from the current
                // hotel's.
                for (HotelQueryInfo hotel : data) {
                    // 价格>0并且去除当前的酒店
                    if (hotel.getPrice() > 0 &&
                            !hotel.getHotelName().equals(result.getHotelRoomInfo().getHotelName())) {
                        filteredHotels.add(hotel);
                    }
                }
                showNearbyHotels(filteredHotels);
            }
        });
    }

    private void showNearbyHotels(List<HotelQueryInfo> data) {
        ((ViewGroup) interestedPager.getParent()).setVisibility(View.VISIBLE);
        interestedPager.setAdapter(new InterestedHotelPagerAdapter(data, this, stayDates));
    }

    @Override
    public void showRooms(List<HotelRoomPS> roomPriceList) {
        // Each row becomes a day key formatted from its epoch millis; status "0" maps to 满, other
        // rows to their price cut to an int, so 299.9 becomes "299".
        this.roomPriceList = roomPriceList;
        priceMap.clear();
        for (HotelRoomPS ps : roomPriceList) {
            if ("0".equals(ps.getStatus())) {
                priceMap.put(DateUtils2.formatMillis(Long.parseLong(ps.getPriceDate()), "-"), "满");
            } else {
                priceMap.put(DateUtils2.formatMillis(Long.parseLong(ps.getPriceDate()), "-"), String.valueOf((int) ps.getPrice()));
            }
        }
        showCalendarDialog();
    }

    @Override
    public void showRoomComments(List<HotelComment> comments) {
        // The comments flag is set before the list is filled, so content can appear even if this
        // page is null.
        commentsLoaded = true;
        checkDataReady();
        loadMoreText.setEnabled(true);
        if (comments != null) {
            // Each page is added to both the master list and the adapter; the count label shows
            // the adapter's item count.
            this.comments.addAll(comments);
            commentListAdapter.addAll(comments);

            String commentStr = String.format(getResources().getString(R.string.customer_comment_num_format), commentListAdapter.getItemCount());
            // Styles the count text from index 4 to its end.
            mTvCommentNum.setText(StringUtils.applyTextAppearance(commentStr, 4, commentStr.length(),
                    R.color.default_vertical_line_color,
                    R.dimen.sp_12, false));
            // With no comments at all, the load-more text is hidden.
            if (commentListAdapter.getItemCount() == 0) {
                loadMoreText.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onRoomsEnd() {
        // Resets the load-more label and enables it again.
        loadMoreText.setText("加载更多");
        loadMoreText.setEnabled(true);
    }

    @Override
    public void onRoomsEmpty() {
        // No rooms switches the screen to the error state.
        showErrorState();
    }

    @Override
    protected void finishLoading() {
        // Reloading shows the loading state and repeats the three requests from loadRoomData.
        super.finishLoading();
        showLoadingState();
        loadRoomData();
    }

    @Override
    public void showData(HotelRoomDetail data) {
        // The detail flag is set before rendering; renderRoomDetail then fills the header and
        // starts the nearby search.
        detailLoaded = true;
        checkDataReady();
        renderRoomDetail(data);
    }

    private void checkDataReady() {
        if (commentsLoaded && detailLoaded) {
            setState(STATE_CONTENT);
        }
    }

    View.OnClickListener loadMoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A count that is not a multiple of pageSize means the last page was short; for
            // example, 25 items ends paging with a toast.
            int currItemNum = commentListAdapter.getItemCount();
            if (currItemNum > 0 && currItemNum % pageSize != 0) {
                showToast("没有更多评论了");
            } else {
                // Only a count of zero or an exact multiple of pageSize reaches here. With 0 items
                // the page is 1; with 10 items the page is 2. The next page follows the pages
                // already loaded.
                pageNumber = currItemNum == 0 ? 1 : currItemNum / pageSize + 1;
                loadMoreText.setEnabled(false);
                roomPresenter.loadCommentPage(String.valueOf(themeRoom.hotelId),
                        themeRoom.roomTypeId, pageNumber, pageSize);
            }
        }
    };

}
