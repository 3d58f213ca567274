/*
 * Shows one hotel's guest comments in a paged list whose header holds the score, a star rating,
 * two filter tabs (all, with pictures) and a comment count. The hotel detail arrives as a
 * Parcelable extra and is read in bindHotelDetail before the first page is requested. The
 * presenter delivers each page to showData, which keeps every loaded comment in the comments list
 * and passes the page to submitComments. submitComments applies the active tab's filter before
 * handing rows to the adapter. Switching tabs rebuilds the adapter's rows from the accumulated
 * comments instead of reloading.
 */
package com.cyvivo.hotel.module.hotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import app.hotel.adapter.HotelCommentAdapter;

import app.base.view.DataView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hotel.presenter.HotelDataContract;
import hotel.presenter.HotelDataPresenter;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.data.bean.hotel.HotelComment;
import com.cyvivo.hotel.data.bean.hotel.HotelDetail;
import com.cyvivo.hotel.util.StringUtils;
import com.cyvivo.library.base.module.BaseRefreshRecyclerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店评价列表
 */

public class HotelCommentListActivity extends BaseRefreshRecyclerActivity implements DataView<List<HotelComment>> {
    /**
     * Bundle key under which start stores the hotel detail and bindHotelDetail reads it back.
     */
    private static final String EXTRA_HOTEL_DETAIL = "key_hotel_detail";
    @BindView(R.id.tv_hotel_grade)
    TextView mTvHotelGrade;
    @BindView(R.id.ratingbar)
    RatingBar mRatingBar;
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.tv_has_pic)
    TextView mTvHasPic;
    @BindView(R.id.tv_customer_comment)
    TextView mTvCusCommentNums;
    /**
     * Every comment loaded so far, across all pages, independent of the active tab. It is created
     * in bindHotelDetail only when a detail was passed.
     */
    private List<HotelComment> comments;
    private HotelDataContract presenter;
    private HotelDetail hotelDetail;
    HotelCommentAdapter commentAdapter;

    @Override
    protected void initData() {
        setTitleWithBack("酒店评价");
        titleText.setTextColor(getResources().getColor(R.color.normal_black));
        setTitleBackground(-1);
        leftIcon.setImageResource(R.mipmap.ic_black_finish);

    }

    /** No pull-to-refresh here: pages are only loaded further. */
    @Override
    protected int initLocation() {
        // Only the footer (load-more) position is enabled, so new pages are appended and there is
        // no pull-to-refresh from the top.
        return MODE_FOOTER_ONLY;
    }

    /** The ids bound by ButterKnife live in the list header, bound in createAdapter. */
    @Override
    protected boolean shouldBindButterKnife() {
        return false;
    }

    protected RecyclerView.Adapter initAdapter() {
        return createAdapter();
    }

    /**
     * Callers must supply the hotel detail, because requestComments reads its id for every page.
     */
    public static void start(Context context, HotelDetail hotelDetail) {
        Intent intent = new Intent(context, HotelCommentListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_HOTEL_DETAIL, hotelDetail);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Wraps the comment adapter so a header view can sit above the rows, with footers turned off
     * and cleared. The header is inflated against recyclerView without attaching, because the
     * wrapper adds it. ButterKnife is bound to the header rather than the activity, and the
     * returned unbinder is stored in the inherited field.
     */
    protected HeaderAndFooterRecyclerViewAdapter createAdapter() {
        commentAdapter = new HotelCommentAdapter(this);
        HeaderAndFooterRecyclerViewAdapter adapter = new HeaderAndFooterRecyclerViewAdapter(commentAdapter);
        adapter.setFooterEnabled(false);
        adapter.clearFooters();
        View heard = getLayoutInflater().inflate(R.layout.layout_hotel_comment_list_head, recyclerView, false);
        unbinder = ButterKnife.bind(this, heard);
        adapter.addHeaderView(heard);
        return adapter;
    }

    @Override
    protected void initService() {
        bindHotelDetail();
        refreshLayout.setBackgroundColor(Color.WHITE);
        // The first page is requested directly, numbered from 1.
        requestComments(1, pageSize);
    }

    @Override
    protected void onLoadData(boolean isRefresh, int pageNo, int pageSize) {
        // A refresh discards the accumulated comments before the new first page is requested.
        if (isRefresh)
            comments.clear();
        requestComments(pageNo, pageSize);
    }

    private void bindHotelDetail() {
        hotelDetail = getIntent().getParcelableExtra(EXTRA_HOTEL_DETAIL);
        if (hotelDetail == null) {
            return;
        }
        mTvAll.setSelected(true);//默认选中全部
        mTvHotelGrade.setText(hotelDetail.getCommentScore() + "分");
        // The stars show the score rounded down to a whole number; for example, a score of "4.7"
        // gives 4 stars. A score string that is not a number makes parseDouble throw a
        // NumberFormatException.
        mRatingBar.setRating((float) Math.floor(Double.parseDouble(hotelDetail.getCommentScore())));
        comments = new ArrayList<>();
    }

    protected void requestComments(int pageNo, int pageSize) {
        if (presenter == null) {
            presenter = new HotelDataPresenter(this);
        }
        presenter.loadComments(hotelDetail.getId(), pageNo, pageSize);
    }

    /**
     * Switching tabs only re-filters the comments already loaded; no request is made. The selected
     * tab also gets the shadow background on its parent, and the other tab's background is
     * removed.
     */
    @OnClick({R.id.tv_all, R.id.tv_has_pic})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                mTvAll.setSelected(true);
                ((ViewGroup) mTvAll.getParent()).setBackgroundResource(R.drawable.hotel_tv_pic_bottom_shadow);
                ((ViewGroup) mTvHasPic.getParent()).setBackground(null);
                mTvHasPic.setSelected(false);
                if (comments != null) {
                    // The adapter is given a new list holding the same comments, not the comments
                    // field itself.
                    List<HotelComment> newComments = new ArrayList<>();
                    newComments.addAll(comments);
                    commentAdapter.setData(newComments);
                }
                break;
            case R.id.tv_has_pic:
                mTvAll.setSelected(false);
                mTvHasPic.setSelected(true);
                ((ViewGroup) mTvHasPic.getParent()).setBackgroundResource(R.drawable.hotel_tv_pic_bottom_shadow);
                ((ViewGroup) mTvAll.getParent()).setBackground(null);
                // Replaces the rows with the picture-filtered subset of all loaded comments.
                submitComments(comments, true);
                break;
            default:
                break;
        }
    }

    /**
     * While a refresh is running, the page replaces both the accumulated list and the rows;
     * otherwise it is appended to both. The header count then shows the size of the accumulated
     * list, not of the filtered rows.
     */
    public void showData(List<HotelComment> data) {
        if (data != null) {
            if (refreshLayout.isRefreshing()) {
                comments.clear();
                comments.addAll(data);
                submitComments(data, true);
            } else {
                comments.addAll(data);
                submitComments(data, false);
            }
            refreshLayout.refreshComplete();
            // A page shorter than pageSize ends paging; for example, with pageSize 10 a page of 7
            // comments disables further loading.
            boolean isNoMoreData = data == null || data.size() < pageSize;
            refreshLayout.setEnableLoadMoreNoMoreData(isNoMoreData);
            //设置顾客总评论数
            String text = String.format(getResources().getString(R.string.customer_comment_num_format), comments.size());
            // Styling starts at character index 4 of the formatted text and runs to its end.
            mTvCusCommentNums.setText(StringUtils.applyTextAppearance(text, 4, text.length(), R.color.default_vertical_line_color, R.dimen.sp_12, false));
        }
    }

    /**
     * The parameter shadows the comments field; it is whatever list the caller passes, either a
     * single page or all comments.
     */
    private void submitComments(List<HotelComment> comments, boolean isReplace) {
        if (mTvAll.isSelected()) {
            if (isReplace)
                commentAdapter.setData(comments);
            else
                commentAdapter.addData(comments);
        } else {//有图模式
            // In picture mode, a null or empty input leaves the adapter as it was. A comment is
            // kept when its image list is non-null and has at least one entry; for example, a page
            // of 10 comments with 3 carrying images appends 3 rows.
            if (comments != null && comments.size() > 0) {
                List<HotelComment> hasPicComments = new ArrayList<>();
                for (HotelComment comment : comments) {
                    List<HotelComment.AiaiHotelRoomCommentImagesBean> images = comment.getAiaiHotelRoomCommentImages();
                    if (images != null && images.size() > 0) {
                        hasPicComments.add(comment);
                    }
                }
                if (isReplace)
                    commentAdapter.setData(hasPicComments);
                else
                    commentAdapter.addData(hasPicComments);
            }
        }
    }
}
