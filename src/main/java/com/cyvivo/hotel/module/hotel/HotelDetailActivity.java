/*
 * Shows one hotel's detail screen: it reads a hotel id and an optional pair of stay dates from the
 * launching intent, builds the views, then asks a HotelDataPresenter for the hotel detail, the
 * room types for the current dates and the first page of comments. The presenter answers through
 * showData, showRoomTypes and showHotelComments, and showData then starts a search for nearby
 * hotels to recommend. The dates array is shared state: initDates fills it, and the room requests,
 * the room preview, the recommendation search and its pager adapter all read it; a choice in the
 * calendar dialog replaces it and reloads the room types. Collecting and uncollecting the hotel go
 * through network callbacks that update hotelDetail, the collect icon and the gradient title bar,
 * and every handler that reads hotelDetail relies on showData having stored it first.
 */
package com.cyvivo.hotel.module.hotel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.hotel.adapter.HotelCommentAdapter;
import app.hotel.adapter.InterestedHotelPagerAdapter;
import app.hotel.adapter.RoomFacilityAdapter;
import app.hotel.adapter.RoomTypeAdapter;
import app.api.account.AddressApi;
import app.image.BannerLoader;
import app.cache.PrefsCache;
import app.api.callback.LifecycleResultCallback;
import app.mvp.hotel.HotelCommentView;
import utils.ActivityNavigator;
import hotel.presenter.HotelDataContract;
import hotel.presenter.HotelDataPresenter;
import app.widget.GridDividerDecoration;
import app.widget.OnItemClickListener;
import net.garrinia.HotelRepository;
import app.share.ShareHelper;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.area.AddressLoc;
import com.cyvivo.hotel.data.bean.hotel.HotelComment;
import com.cyvivo.hotel.data.bean.hotel.HotelDetail;
import com.cyvivo.hotel.data.bean.hotel.HotelQueryCondition;
import com.cyvivo.hotel.data.bean.hotel.HotelQueryInfo;
import com.cyvivo.hotel.data.bean.hotel.HotelRoomTypeList;
import com.cyvivo.hotel.data.bean.hotel.RoomImage;
import com.cyvivo.hotel.module.HotelRoomsPicActivity;
import com.cyvivo.hotel.module.login.LoginActivity;
import com.cyvivo.hotel.util.CommonUtils;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.hotel.util.ScrollLinearLayoutManager;
import com.cyvivo.hotel.util.StringUtils;
import com.cyvivo.hotel.widget.GradientTitleBar;
import com.cyvivo.hotel.widget.HotelCalenderView;
import com.cyvivo.library.base.module.BaseActivity;
import com.baidu.mapapi.model.LatLng;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for the views wired by hand, and as the presenter's view, typed
 * with the hotel detail and a list of comments.
 */
public class HotelDetailActivity extends BaseActivity implements View.OnClickListener, HotelCommentView<HotelDetail,List<HotelComment>> {
    /**
     * Extra keys shared by start/startWithDates, which write them, and by initIntent/initDates,
     * which read them back.
     */
    private static final String HOTEL_ID_KEY = "key_hotel_id";
    private static final String DATES_KEY = "key_dates";

    /** 入住情况*/
    @BindView(R.id.tv_check_in_date)
    TextView mTvCheckInDate;
    @BindView(R.id.tv_check_out_date)
    TextView mTvCheckOutDate;
    @BindView(R.id.tv_check_out_week)
    TextView mTvCheckOutWeek;
    @BindView(R.id.tv_check_in_week)
    TextView mTvCheckInWeek;
    @BindView(R.id.tv_check_in_time)
    TextView mTvCheckInTime;

    /**
     * Not bound by ButterKnife; initCommentList takes it from the comment list footer, and that
     * must happen before initContent sets its text.
     */
    TextView returnTopView;
    @BindView(R.id.iv_hotel_bg)
    Banner mIvHotelBg;
    @BindView(R.id.tv_hotel_name)
    TextView mTvHotelName;
    @BindView(R.id.tv_hotel_grade)
    TextView mTvHotelGrade;
    @BindView(R.id.ratingbar)
    RatingBar mRatingBar;
    @BindView(R.id.tv_hotel_distance)
    TextView mTvHotelDistance;
    @BindView(R.id.tv_hotel_introduce)
    TextView mTvIntroduce;
    @BindView(R.id.tv_hotel_desc)
    TextView mTvHotelDesc;
    @BindView(R.id.tv_commentNum)
    TextView mTvCommentNum;
    @BindView(R.id.rv_hotel_facility)
    RecyclerView mRvHotelRoomFacility;
    /**
     * Gap in pixels handed to the facility grid's GridDividerDecoration.
     */
    @BindDimen(R.dimen.dp_5)
    int mFacilityItemMargin;
    @BindView(R.id.tv_roompic_count)
    TextView mTvRoomPicCount;

    ImageView returnView;
    ImageView collectView;
    ImageView shareView;
    NestedScrollView scrollView;
    GradientTitleBar titleBar;//自定义titleView, 跟随滑动而渐变
    RecyclerView roomList;//房型列表
    RoomTypeAdapter roomAdapter;
    RoomFacilityAdapter facilityAdapter;//房型设施适配器
    HotelCommentAdapter commentAdapter;//评论列表适配器
    RecyclerView commentList;//评论列表
    TextView customerCommentView;
    TextView allTab;
    TextView hasPicTab;
    ViewPager interestedPager;

    @BindColor(R.color.light_blue)
    int lightColor;
    /**
     * Banner height; initTitleBar subtracts the title bar's height from it to get the scroll
     * distance passed to the title bar.
     */
    @BindDimen(R.dimen.hotel_room_banner_height)
    int mBannerHeight;

    private HotelDetail hotelDetail;
    private String hotelId;//酒店id
    private HotelDataContract presenter;
    /**
     * Full comment list from the presenter, kept so the all/with-picture tabs can filter it
     * without a reload; it stays null until a non-empty list arrives.
     */
    private List<HotelComment> comments;

    private Dialog dialog;
    private HotelCalenderView calendarView;
    /**
     * Two yyyy-MM-dd strings: index 0 is the arrival date and index 1 the departure date.
     */
    private String [] dates;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_detail;
    }

    protected boolean isStatusBarTransparent() {
        return true;
    }

    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initViews() {
        setTransparentStatusBar();
        initContent();
    }

    /** The ids bound by ButterKnife live in the room list header, bound in initContent. */
    @Override
    protected boolean shouldBindButterKnife() {
        return false;
    }

    /**
     * Passes no dates, so initDates falls back to today and tomorrow.
     */
    public static void start(Context context, String hotelId) {
        Intent intent = new Intent(context, HotelDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(HOTEL_ID_KEY, hotelId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Dates must be yyyy-MM-dd with arrival at index 0 and departure at index 1, because
     * initDates, initCalendar and loadData read those two indexes.
     */
    public static void startWithDates(Context context, String hotelId,String[] dates){
        Intent intent = new Intent(context, HotelDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(HOTEL_ID_KEY, hotelId);
        bundle.putStringArray(DATES_KEY,dates);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Order matters: the id is read first; the header is bound before initDates and initFacilities
     * touch its views; initDates fills dates before initCalendar and loadData read them;
     * initCommentList sets returnTopView before its text is set at the end.
     */
    private void initContent() {
        initIntent();
        // The loading state stays until showData receives a non-null detail and switches to
        // STATE_CONTENT.
        setState(STATE_LOADING);
        returnView = (ImageView)findViewById(R.id.iv_return);
        collectView = (ImageView) findViewById(R.id.iv_collect);
        shareView = (ImageView) findViewById(R.id.iv_share);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        commentList = (RecyclerView) findViewById(R.id.rcy_hotel_comment);
        titleBar = (GradientTitleBar) findViewById(R.id.gradient_titlebar);
        roomList = (RecyclerView) findViewById(R.id.rv_room_list);
        customerCommentView = (TextView) findViewById(R.id.tv_customer_comment);
        allTab = (TextView) findViewById(R.id.tv_all);
        hasPicTab = (TextView) findViewById(R.id.tv_has_pic);


        allTab.setSelected(true);

        roomList.setLayoutManager(new ScrollLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false,false));
        // With nested scrolling off, the list doesn't scroll by itself and moves with the outer
        // NestedScrollView.
        roomList.setNestedScrollingEnabled(false);
        roomAdapter = new RoomTypeAdapter(this);
        // The wrapper lets the hotel header sit above the room rows; load-more is disabled because
        // each result replaces the whole list.
        HeaderAndFooterRecyclerViewAdapter adapter = new HeaderAndFooterRecyclerViewAdapter(roomAdapter);
        adapter.setLoadMoreEnabled(false);
        // Inflated with roomList as the parent for layout params but not attached; addHeaderView
        // places it.
        headerView = getLayoutInflater().inflate(R.layout.layout_hotel_head,roomList,false);
        headerView.findViewById(R.id.vw_top_line).setVisibility(View.INVISIBLE);
        adapter.addHeaderView(headerView);
        roomList.setAdapter(adapter);
        // The @BindView fields and the @OnClick ids are looked up inside this header, so they must
        // exist in layout_hotel_head.
        unbinder = ButterKnife.bind(this,headerView);

        initListeners();
        initTitleBar();
        initCommentList();
        initDates();
        initFacilities();
        initCalendar();
        loadData();

        String text = getResources().getString(R.string.return_top);
        // Applies lightColor to the return-top text from character index 6 to its end.
        returnTopView.setText(StringUtils.applyColorSpan(text,6,text.length(),lightColor));
    }

    private void initIntent() {
        hotelId = getIntent().getStringExtra(HOTEL_ID_KEY);

        // An absent or empty id closes the screen; finish() does not return from initContent,
        // which still runs to its end.
        if(TextUtils.isEmpty(hotelId)){
            finish();
        }
    }

    private void initListeners() {
        returnView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        allTab.setOnClickListener(this);
        hasPicTab.setOnClickListener(this);
        // A tap on a room type opens the room preview with every listed room type id, the tapped
        // position and the current dates.
        roomAdapter.setOnItemClickListener(new OnItemClickListener<HotelRoomTypeList>() {
            @Override
            public void onItemClick(View v, int position, HotelRoomTypeList item) {
                StringBuilder sb = new StringBuilder();
                for(HotelRoomTypeList roomType : (List<HotelRoomTypeList>) roomAdapter.getItems()){
                    // Joins the ids in adapter order with a trailing separator after each one, so
                    // ids 11, 12 and 13 give "11,12,13," before trimming.
                    sb.append(roomType.getHotelRoomType().getRoomTypeId() + separator);
                }
                String ids = sb.toString();
                // Drops the last character, the trailing separator, so "11,12,13," becomes
                // "11,12,13".
                ids = ids.substring(0,ids.length()-1);
                RoomPreviewActivity.start(HotelDetailActivity.this,ids,position,dates);
            }
        });
    }

    private void initTitleBar() {
        // Waits for a layout pass so the title bar has a measured height; the listener removes
        // itself and so runs once.
        titleBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // For example, a 600 px banner and a 150 px title bar give a distance of 450.
                int distance = mBannerHeight - titleBar.getMeasuredHeight();
                titleBar.setDistance(distance);
                titleBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        titleBar.setColor(Color.WHITE);
        titleBar.setStasutsBarColor(getResources().getColor(R.color.light_gray));
        titleBar.setScrollvew(scrollView);
        // The checker reads hotelDetail, so it is only valid once showData has stored a detail.
        titleBar.setChecker(new GradientTitleBar.CollectChecker() {
            @Override
            public boolean check() {
                return hotelDetail.isMyAttention();
            }
        });
    }

    /** 显示入住情况*/
    private void initDates(){
        // Dates passed through startWithDates win; otherwise today and tomorrow are used.
        dates = getIntent().getStringArrayExtra(DATES_KEY);

        if(dates == null){
            dates = new String[2];
            dates[0] = DateUtils2.formatNow("yyyy-MM-dd");
            Date date = DateUtils2.addDays(1,new Date());
            dates[1] = DateUtils2.formatDate(date,"yyyy-MM-dd");
        }

        // Both labels are reformatted from yyyy-MM-dd to month and day for display.
        String checkInLabel = DateUtils2.reformatDate(dates[0],"yyyy-MM-dd","MM月dd日");
        String checkOutLabel  = DateUtils2.reformatDate(dates[1],"yyyy-MM-dd","MM月dd日");

        mTvCheckInDate.setText(checkInLabel);
        mTvCheckOutDate.setText(checkOutLabel);
        mTvCheckOutWeek.setText(DateUtils2.relativeDayLabel(DateUtils2.parseDate(dates[1],"yyyy-MM-dd"))+"  退房");
        mTvCheckInWeek.setText(DateUtils2.relativeDayLabel(DateUtils2.parseDate(dates[0],"yyyy-MM-dd"))+"  入住");
        // The night count is the number of days between the arrival and departure dates, so
        // consecutive days show 1.
        mTvCheckInTime.setText(String.format("%s晚",DateUtils2.daysBetween(DateUtils2.parseDate(dates[0],"yyyy-MM-dd"),DateUtils2.parseDate(dates[1],"yyyy-MM-dd"))));
    }

    private void initFacilities(){
        facilityAdapter = new RoomFacilityAdapter(this);
        facilityAdapter.setOnSubViewClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object data) {
                HotelFacilityActivity.start(HotelDetailActivity.this,hotelDetail);
            }
        });
        // Puts the facility adapter in compact, collapsed mode with a collapsed count of 4.
        facilityAdapter.setCompact(true);
        facilityAdapter.setCollapsedCount(4);
        facilityAdapter.setCollapsed(true);
        // The last argument, 5, matches the span count of the grid layout manager below.
        GridDividerDecoration decoration=
                new GridDividerDecoration(this,0,mFacilityItemMargin,5);
        decoration.setOrientation(2);
        decoration.setDrawMode(11);
        // Five columns, laid out vertically.
        GridLayoutManager layoutManager=
                new GridLayoutManager(this,5);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRvHotelRoomFacility.setLayoutManager(layoutManager);
        mRvHotelRoomFacility.setNestedScrollingEnabled(false);
        mRvHotelRoomFacility.setFocusable(false);
        mRvHotelRoomFacility.setFocusableInTouchMode(false);
        mRvHotelRoomFacility.setNestedScrollingEnabled(false);
        mRvHotelRoomFacility.setAdapter(facilityAdapter);
        mRvHotelRoomFacility.addItemDecoration(decoration);
    }

    /**
     * Sorts the caller's list in place so rooms that are not full come first, then hands it to the
     * adapter.
     */
    private void sortRoomTypes(List<HotelRoomTypeList> list){
        Collections.sort(list, new Comparator<HotelRoomTypeList>() {
            @Override
            public int compare(HotelRoomTypeList o1, HotelRoomTypeList o2) {
                // Two full or two open rooms compare equal; Collections.sort is stable, so each
                // group keeps its received order, e.g. [full A, open B, full C, open D] becomes
                // [B, D, A, C].
                if(o1.isFull() && o2.isFull()){
                    return 0;
                }else if(!o1.isFull() && o2.isFull()){
                    return -1;
                }else if(o1.isFull() && !o2.isFull()){
                    return 1;
                }
                return 0;
            }
        });

        roomAdapter.replaceAll(list);
    }

    /**
     * Sets up the comment list with a footer that holds the more-comments link, the recommended
     * hotels pager and the return-to-top link.
     */
    private void initCommentList() {
        commentAdapter = new HotelCommentAdapter(this);
        commentList.setNestedScrollingEnabled(false);
        commentList.setLayoutManager(new ScrollLinearLayoutManager(this,LinearLayoutManager.VERTICAL,false,false));
        HeaderAndFooterRecyclerViewAdapter adapter = new HeaderAndFooterRecyclerViewAdapter(commentAdapter);

        adapter.setLoadMoreEnabled(false);
        View view = getLayoutInflater().inflate(R.layout.layout_hotel_bottom,commentList,false);
        view.findViewById(R.id.tv_more_comment).setOnClickListener(this);
        interestedPager = (ViewPager)view.findViewById(R.id.vp_hotel_interested);
        ((View)interestedPager.getParent()).setVisibility(View.GONE);
        returnTopView = (TextView) view.findViewById(R.id.tv_return_top);
        returnTopView.setOnClickListener(this);
        adapter.addFooterView(view);
        commentList.setAdapter(adapter);
    }

    /**
     * Builds the calendar once, preselected with the current dates; the dialog created in
     * showCalendarDialog hosts it.
     */
    private void initCalendar(){
        calendarView = new HotelCalenderView(this);
        // The grandparent of the check-in date label is passed to the calendar as its hint view.
        View focusView = (View) mTvCheckInDate.getParent().getParent();
        calendarView.setCalenarHintView(focusView);
        calendarView.setSelectedDates(dates[0],dates[1],true);
        calendarView.setOnDateChoosed(new HotelCalenderView.DateChoosedListener() {
            @Override
            public void onDateChosen(HotelCalenderView view, String[] selectedDates) {
                String startDate = null;
                String endDate = null;

                // Anything other than exactly two dates just closes the dialog and keeps the old
                // dates.
                if(selectedDates == null || selectedDates.length != 2){
                    dialog.dismiss();
                    return;
                }

                startDate = selectedDates[0];
                endDate = selectedDates[1];

                // dates is replaced before the empty check, so a pair with an empty entry still
                // becomes the current dates without a reload.
                dates = selectedDates;

                if(!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)){
                    // Only the room types are requested again for the new stay; detail and
                    // comments are left as loaded.
                    presenter.loadRoomTypes(String.valueOf(hotelId),startDate,endDate);
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Handles clicks on views inside the room list header, wired by the ButterKnife bind in
     * initContent.
     */
    @OnClick({R.id.cdv_hotel_list_detail, R.id.lin_hotel_comment_list,R.id.rel_goroom_facility,R.id.layout_choose_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cdv_hotel_list_detail://酒店位置地址
                HotelLocationActivity.start(this,hotelDetail);
                break;
            case R.id.lin_hotel_comment_list://客户评论列表
                // The comment list entry is the only branch here that waits for hotelDetail; the
                // other branches pass it as it is.
                if(hotelDetail != null) {
                    HotelCommentListActivity.start(this,hotelDetail);
                }
                break;
            case R.id.rel_goroom_facility://设施大厅
                HotelFacilityActivity.start(this,hotelDetail);
                break;
            case R.id.layout_choose_date://选择入住退房时间
                showCalendarDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Handles clicks on the title bar icons, the comment tabs and the footer links, wired in
     * initListeners and initCommentList.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_collect:
                // Without a ready session the user sees a message and, 500 ms later, the login
                // screen; the collect state is not touched.
                if(!MyApplication.getInstance().isSessionReady()){
                    showMessage("您还未登录,请先登录");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActivityNavigator.start(HotelDetailActivity.this, LoginActivity.class);
                        }
                    },500);

                    return;
                }

                // Asks for the opposite of the current collect state; the icon only changes once
                // the request succeeds.
                toggleCollect(!hotelDetail.isMyAttention());
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_share://分享
                ShareHelper.get(this)
                        .shareHotel(hotelDetail,calendarView.getCalendarView().getFormatArrivateDate(),calendarView.getCalendarView().getFormatDepartDate());
                break;
            case R.id.tv_all://所有评论
                allTab.setSelected(true);
                hasPicTab.setSelected(false);
                if(comments != null ) {
                    // The adapter gets a copy, so its list and the stored comments are separate
                    // objects.
                    List<HotelComment> tmp = new ArrayList<>();
                    tmp.addAll(comments);
                    commentAdapter.replaceAll(tmp);
                }
                break;
            case R.id.tv_has_pic://带图评论
                allTab.setSelected(false);
                hasPicTab.setSelected(true);
                if(comments != null ) {
                    List<HotelComment> pics = new ArrayList<>();
                    // Keeps only comments with at least one attached image; if none have one, the
                    // adapter gets an empty list.
                    for(HotelComment comment : comments ){
                        List<HotelComment.AiaiHotelRoomCommentImagesBean> data = comment.getAiaiHotelRoomCommentImages();
                        if(data != null && data.size() > 0 ){
                            pics.add(comment);
                        }
                    }
                    commentAdapter.replaceAll(pics);
                }
                break;
            case R.id.tv_more_comment://查看全部评论
                HotelCommentListActivity.start(this,hotelDetail);
                break;
            case R.id.tv_return_top://返回顶部
                // fling(0) ends any running fling before the smooth scroll back to the top.
                scrollView.fling(0);
                scrollView.smoothScrollTo(0,0);
                break;
        }
    }

    /**
     * Creates the dialog on first use around the single calendarView and reuses it after that; a
     * second tap while it shows does nothing.
     */
    private void showCalendarDialog(){
        if(dialog == null){
            dialog = new Dialog(this,R.style.style_my_dialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(calendarView);
        }

        if(dialog.isShowing()){
            return;
        }

        dialog.show();
    }

    /**
     * The presenter is created here, so its answers can only arrive after initContent has set up
     * every view they fill.
     */
    protected void loadData(){
        presenter = new HotelDataPresenter(this);
        presenter.loadHotelDetail(String.valueOf(hotelId), MyApplication.getInstance().getCurrentUserId());
        // Room types are first requested for the current dates, which are the intent dates or
        // today and tomorrow.
        String arrivalDate = dates[0];
        String leaveDate = dates[1];
        presenter.loadRoomTypes(String.valueOf(hotelId), arrivalDate, leaveDate);
        // Comments are requested as page 1 with 20 per page; showHotelComments counts only the
        // returned list.
        presenter.loadComments(String.valueOf(hotelId),1,20);
    }

    /**
     * Collecting goes through HotelRepository and uncollecting through AddressApi; both success
     * paths cast the result to String before updating the screen.
     */
    private void toggleCollect(boolean collect){
        HotelRepository repository = new HotelRepository();

        if(collect){
            repository.collectHotel(hotelId, MyApplication.getInstance().getCurrentUserId(), new LifecycleResultCallback<Object>(this) {
                @Override
                public void onSuccess(Object result) {
                    onCollectSuccess((String)result);
                }

                @Override
                public void onFailure(String errorMessage) {
                    hideLoading();
                    showMessage(errorMessage);
                }

                public void onCollectSuccess(String result){
                    showMessage("收藏成功");
                    hideLoading();
                    // hotelDetail is updated so the next tap and the title bar's checker see the
                    // new state.
                    hotelDetail.setMyAttention(true);
                    collectView.setSelected(true);
                    titleBar.setCollected(true);
                }
            });
        }else{
            new AddressApi().uncollectHotel(MyApplication.getInstance().getCurrentUserId(), hotelId, new LifecycleResultCallback<Object>(this) {
                @Override
                public void onSuccess(Object result) {
                    onCancelSuccess((String)result);
                }

                @Override
                public void onFailure(String errorMessage) {
                    hideLoading();
                    showMessage(errorMessage);
                }

                public void onCancelSuccess(String result){
                    showMessage("取消收藏");
                    hideLoading();
                    hotelDetail.setMyAttention(false);
                    collectView.setSelected(false);
                    // The title bar's collected flag is cleared only while its alpha is below 1;
                    // at full alpha it is left as it is.
                    if(titleBar.getCurrentAlpha() < 1){
                        titleBar.setCollected(false);
                    }
                }
            });
        }
    }

    @Override
    public void showData(final HotelDetail hotelDetail) {
        // No detail means a message and a close 500 ms later, so the message can be seen.
        if(hotelDetail == null){
            showMessage("找不到该酒店信息哦,请稍候重试");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },500);
            return;
        }

        this.hotelDetail = hotelDetail;
        mTvHotelName.setText(hotelDetail.getHotelName());
        mTvHotelGrade.setText(hotelDetail.getCommentScore());

        if(!TextUtils.isEmpty(hotelDetail.getCommentScore())){
            // The stars use the score rounded down, so "4.7" shows 4 stars while the text keeps
            // "4.7".
            mRatingBar.setRating((float) Math.floor(Double.parseDouble(this.hotelDetail.getCommentScore())));
        }

        AddressLoc addressLoc = PrefsCache.getInstance(this).getCurrentAddressLoc();
        // Distance is shown only for the current city and when both stored coordinates are above
        // zero; in the current city without coordinates the label keeps its layout text, and in
        // another city it is hidden.
        if(CommonUtils.isCurrentCity(this)){
            if(addressLoc.latitude > 0 && addressLoc.longitude > 0){
                LatLng destination = new LatLng(hotelDetail.getBaiduLat(),hotelDetail.getBaiduLon());
                LatLng origin= new LatLng(addressLoc.latitude,addressLoc.longitude);
                mTvHotelDistance.setText("距我"+StringUtils.formatDistance(destination,origin));
            }
        }else{
            mTvHotelDistance.setVisibility(View.GONE);
        }
        mTvIntroduce.setText(hotelDetail.getHotelName()+"介绍");
        mTvHotelDesc.setText(hotelDetail.getAddress());
        titleBar.setCollected(hotelDetail.isMyAttention());
        collectView.setSelected(hotelDetail.isMyAttention());

        facilityAdapter.addAll(hotelDetail.getRoomFacilty());
        List<RoomImage> roomImages = hotelDetail.getRoomImage();
        final List<String> data = new ArrayList<>();
        // Without room images the banner gets one empty URL, so it always has at least one item.
        if(roomImages != null && roomImages.size() > 0){
            for(RoomImage roomImage:roomImages){
                data.add(roomImage.getUrl());
            }
        }else{
            data.add("");
        }
        mIvHotelBg.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Any banner tap opens the room pictures for the whole hotel, whatever the
                // position.
                HotelRoomsPicActivity.start(HotelDetailActivity.this,HotelDetailActivity.this.hotelDetail);
            }
        });

        mIvHotelBg.setImages(data);
        mIvHotelBg.setImageLoader(new BannerLoader.Builder().setPlaceholder(R.mipmap.hotel_loading_banner).build());
        mIvHotelBg.start();
        mTvRoomPicCount.setText(hotelDetail.getAiaiRoomtypeImagesCount()+"张");
        // The search reads dates at this moment, so it uses the stay current when the detail
        // arrives.
        loadRecommendHotels(this.hotelDetail);
        setState(STATE_CONTENT);
    }

    /**
     * Searches the hotel's city near its Baidu coordinates with order type 1, page 1 of 10
     * results, for the same stay dates.
     */
    private void loadRecommendHotels(final HotelDetail hotelDetail){
        HotelQueryCondition condition = new HotelQueryCondition();

        condition.setBaiduLat(String.valueOf(hotelDetail.getBaiduLat()));
        condition.setBaiduLon(String.valueOf(hotelDetail.getBaiduLon()));
        condition.setCityCode(hotelDetail.getCity());
        condition.setOrderType(1);
        condition.setPageSize(10);
        condition.setPageNumber(1);
        condition.setArrivalDate(dates[0]);
        condition.setDepartureDate(dates[1]);
        HotelRepository repo = new HotelRepository();
        repo.searchHotels(condition, new LifecycleResultCallback<List<HotelQueryInfo>>(this) {
            @Override
            public void onFailure(String errorMessage) {
                hideLoading();
                showMessage(errorMessage);
            }

            @Override
            public void onSuccess(List<HotelQueryInfo> result) {
                hideLoading();
                List<HotelQueryInfo> subinfos = new ArrayList<>();
                for(HotelQueryInfo info : result){
                    // Drops hotels without a positive price and the current hotel itself, matched
                    // by name.
                    if(info.getPrice() > 0 && !info.getHotelName().equals(hotelDetail.getHotelName())){
                        subinfos.add(info);
                    }
                }
                // With no hotel left the pager's container is hidden again; otherwise a new
                // adapter replaces any earlier one.
                if(subinfos.size() == 0){
                    ((View)interestedPager.getParent()).setVisibility(View.GONE);
                }else{
                    ((View)interestedPager.getParent()).setVisibility(View.VISIBLE);
                    interestedPager.setAdapter(new InterestedHotelPagerAdapter(subinfos, HotelDetailActivity.this,dates));
                }
            }
        });
    }

    @Override
    public void showHotelComments(List<HotelComment> comments) {
        if(comments != null && comments.size() > 0){
            this.comments = comments;
            commentAdapter.add(comments.get(0));
            String text = String.format(getResources().getString(R.string.customer_comment_num_format),comments.size());
            // Styles the count text from character index 4 to its end with the given color and
            // size.
            customerCommentView.setText(StringUtils.applyTextAppearance(text,4,text.length(),R.color.default_vertical_line_color,R.dimen.sp_12,false));
            mTvCommentNum.setText(comments.size()+"条评论");
        }else{
            // With no comments, every sibling of the comment list in its parent is hidden, while
            // the list itself stays.
            ViewGroup parent = (ViewGroup)commentList.getParent();
            for(int i=0;i<parent.getChildCount();i++){
                View child = parent.getChildAt(i);
                if(child == commentList){
                    continue;
                }

                child.setVisibility(View.GONE);
            }

            // Also hides the first three children of the pager container's parent; that parent
            // must have at least three children.
            ViewGroup parent2 = (ViewGroup)interestedPager.getParent().getParent();
            for(int i=0;i<3;i++){
                parent2.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showRoomTypes(List<HotelRoomTypeList> roomTypes) {
        // A null list is ignored, so the previously shown room types stay.
        if(roomTypes != null){
            sortRoomTypes(roomTypes);
        }
    }

    /**
     * Releases the share helper and clears the calendar listener so it no longer refers to this
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareHelper.get(this).release();
        calendarView.setOnDateChoosed(null);
    }

    /**
     * Separator used when joining room type ids for the room preview; as an initialized field it
     * is set at construction, before any click.
     */
    final String separator = ",";
    /**
     * The room list header from layout_hotel_head; ButterKnife binds this class's annotated views
     * against it.
     */
    private View headerView;
}
