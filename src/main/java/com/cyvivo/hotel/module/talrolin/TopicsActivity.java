/*
 * Lets the user pick a topic, or create one, and returns it to the caller as a RESULT_OK result
 * with the TopicBean stored under EXTRA_TOPIC. InfoPresenter is given this activity, which
 * implements DataView, and showData either replaces or appends the adapter's list. Pull-to-refresh
 * and the search box load page 1, and loading more requests a page computed from the item count.
 * The empty view's create button sends the search text to OrderApi.addTopic and returns the
 * created topic in the same way. searchKeyword is shared by search, refresh and load-more.
 */
package com.cyvivo.hotel.module.talrolin;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapter.TopicAdapter;

import butterknife.BindView;

import presenter.InfoPresenter;

import app.api.callback.LifecycleResultCallback;
import app.api.talrolin.OrderApi;
import app.base.view.DataView;
import app.widget.OnItemClickListener;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.data.bean.TopicBean;
import com.cyvivo.library.base.module.BaseActivity;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

public class TopicsActivity extends BaseActivity implements DataView<List<TopicBean>> {
	/**
	 * The caller reads the chosen topic from the result intent under this key.
	 */
	public static final String EXTRA_TOPIC = "TOPIC_EXTRA";

	/**
	 * Used both as the request size and to work out the next page from the item count.
	 */
	private static final int PAGE_SIZE = 10;
	@BindView(R.id.iv_left)ImageView ivLeft;
	@BindView(R.id.edt_search)EditText edtSearch;
	@BindView(R.id.iv_map)ImageView ivMap;
	@BindView(R.id.ll_hotel_top)LinearLayout llHotelTop;
	@BindView(R.id.recyclerview)RecyclerView recyclerview;
	@BindView(R.id.srl_refresh)SmoothRefreshLayout srlRefresh;

	private InfoPresenter topicLoader;
	private TopicAdapter adapter;

	/**
	 * Stays null until a search is submitted, so the first load and any refresh before a search
	 * send a null keyword.
	 */
	private String searchKeyword;

	protected void loadTopics(String keyword, boolean boolAppend,
			int page, int pageSize) {
		this.topicLoader.loadTopics(keyword, page, pageSize);
	}

	@Override
	public void showData(List<TopicBean> topicList) {
		// Whether load-more is running when the data arrives decides the mode: it appends during
		// load-more and otherwise replaces the list.
		if (!srlRefresh.isLoadingMore())
			adapter.setData(topicList);
		else
			adapter.addData(topicList);
		srlRefresh.refreshComplete(true);
	}

	@Override
	protected void initViews() {
		adapter = new TopicAdapter(this);
		adapter.setOnItemClickListener(new OnItemClickListener<TopicBean>() {
			@Override
			public void onItemClick(View view, int position, TopicBean item) {
				Intent intent = new Intent();
				intent.putExtra(EXTRA_TOPIC, item);
				// Tapping an item returns it to the caller and closes this screen.
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		// The topic adapter is wrapped so that an empty view can be attached to the list.
		HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter=new HeaderAndFooterRecyclerViewAdapter(adapter);
		headerAndFooterRecyclerViewAdapter.addEmptyView(createEmptyView());
		recyclerview.setAdapter(headerAndFooterRecyclerViewAdapter);
		srlRefresh.setOnRefreshListener(new RefreshingListenerAdapter() {
			@Override
			public void onRefreshBegin(boolean b) {
				// next page number from the number of loaded items
				int page = adapter.getItemCount() / PAGE_SIZE;
				if (adapter.getItemCount() % PAGE_SIZE == 0) {
					page = page + 1;
				} else {
					page = page + 2;
				}

				// b is true for a pull-to-refresh, which always requests page 1; load-more uses
				// the computed page.
				loadTopics(searchKeyword, b, b ? 1 : page, PAGE_SIZE);
			}
		});
		edtSearch.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Reacting only to ACTION_DOWN runs one search per Enter press, not one each for
				// key down and key up.
				if(keyCode==KeyEvent.KEYCODE_ENTER && event.getAction()==KeyEvent.ACTION_DOWN){
					searchKeyword=edtSearch.getText().toString();
					hideKeyboard();
					loadTopics(searchKeyword,true,1,PAGE_SIZE);
				}
				// Returning false still lets the EditText handle the key itself.
				return false;
			}
		});
		edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Handles keyboards that send the search action instead of an Enter key, and runs
				// the same search.
				if(actionId==EditorInfo.IME_ACTION_SEARCH){
					searchKeyword=edtSearch.getText().toString();
					hideKeyboard();
					loadTopics(searchKeyword,true,1,PAGE_SIZE);
				}
				return false;
			}
		});

		// The presenter must exist before the first loadTopics call, which uses it.
		topicLoader = new InfoPresenter(this);
		loadTopics(searchKeyword, true, 1, PAGE_SIZE);
		ivLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private View createEmptyView() {
		View emptyView=getLayoutInflater().inflate(R.layout.vw_topic_empty,recyclerview,false);
		emptyView.findViewById(R.id.btn_create).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showError("");
				// The new topic's name is the current text of the search box, even if that text
				// was never submitted as a search.
				new OrderApi().addTopic(edtSearch.getText().toString(), new LifecycleResultCallback<TopicBean>(TopicsActivity.this) {
					@Override
					public void onFailure(String message) {
						// On failure the screen stays open so the user can try again.
						showMessage("创建该话题失败,请稍候重试");
						hideLoading();
					}

					@Override
					public void onSuccess(TopicBean data) {
						hideLoading();
						showMessage("创建成功");
						Intent intent = new Intent();
						intent.putExtra(EXTRA_TOPIC, data);
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				});
			}
		});
		return emptyView;
	}
    @Override
	protected int getLayoutId() {
		return R.layout.activity_topic;
	}


}
