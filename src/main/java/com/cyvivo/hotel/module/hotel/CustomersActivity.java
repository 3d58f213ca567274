/*
 * Shows either saved guests (TYPE_CUSTOMER) or saved insured persons (TYPE_INSURANCE), as the
 * intent chooses, and returns the user's pick as an activity result. start packs the type and a
 * pre-checked list. readIntent unpacks them in initData, and initService builds the presenter,
 * takes the user id from the app's token, restores the selection and loads the list. onResume,
 * pull-to-refresh and any RESULT_OK from a child screen all reload through refreshData. Loaded
 * lists arrive in onListLoaded or showData and deletions in the two delete callbacks.
 * updateLoadMore and setHeadVisible keep the load-more state and the top hint in step with the
 * item count.
 */
package com.cyvivo.hotel.module.hotel;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.hotel.adapter.PersonAdapter;
import app.account.CustomerInsurancePresenter;
import app.callbacks.InsuranceSelectView;
import app.widget.OnItemClickListener;
import app.widget.OnItemLongClickListener;

import butterknife.BindDimen;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.login.LoginResponse;
import com.cyvivo.hotel.data.bean.mine.Customer;
import com.cyvivo.hotel.data.bean.mine.InsuranceInfo;
import com.cyvivo.library.base.module.BaseRefreshRecyclerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 常用被保险人
 * 常用入住人
 *
 */
public class CustomersActivity extends BaseRefreshRecyclerActivity implements View.OnClickListener, InsuranceSelectView {

    /**
     * Request codes for the two add screens. onActivityResult does not compare them, so any
     * RESULT_OK reloads the list.
     */
    public final static int REQUEST_ADD_CUSTOMER    = 10001;
    public final static int REQUEST_ADD_INSURANCE   = 10002;
    public final static String PERSON_EXTRA         = "PERSON_EXTAR";
    public final static String INSURANCE_EXTRA      = "INSURANCEINFO_EXTAR";
    public final static String TYPE_EXTRA           = "TYPE_EXTAR";
    public final static String CHECKED_EXTRA        = "CHECKED_EXTAR";
    /**
     * 常用入住人 类型
     */
    public final static int TYPE_CUSTOMER    = 101;
    /**
     * 常用被保险人 类型
     */
    public final static int TYPE_INSURANCE   = 102;

    private PersonAdapter adapter;
    private CustomerInsurancePresenter presenter;
    /**
     * Stays null when the app has no token; it is still passed to the load calls as it is.
     */
    private String userId = null;
    private int type;
    /**
     * 头布局, 列表头部说明
     */
    private View headView;
    /**
     * Items the caller marked as chosen; null when the extra was absent. For guests the back arrow
     * returns this list, minus deleted entries. For insured persons it only seeds the adapter's
     * selection.
     */
    private ArrayList<? extends Parcelable> checkedList;
    /**
     * Filled from R.dimen.dp_39 by the binding class. setHeadVisible uses it both as the hint's
     * height and as the list's top margin.
     */
    @BindDimen(R.dimen.dp_39)
    public int headViewHeight;

    @Override
    public void showData(Object data) {
        showCustomers((List<Customer>) data);
    }

    protected RecyclerView.Adapter createAdapter2() {
        return createAdapter();
    }

    public static void start(Activity activity, int type, List<? extends Parcelable> list, int requestCode) {
        Intent intent = new Intent(activity, CustomersActivity.class);
        Bundle bundle = new Bundle();
        // The list is cast to ArrayList, so a caller must pass an ArrayList or null, or this
        // throws ClassCastException.
        bundle.putParcelableArrayList(CHECKED_EXTRA, (ArrayList<? extends Parcelable>) list);
        bundle.putInt(TYPE_EXTRA, type);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    protected void initData() {
        readIntent();
        if (type == TYPE_CUSTOMER) {
            setLeftAction("常用入住人", this);
        } else {
            setLeftAction("常用被保人", this);
        }
        setRightText("新增");
        rightText.setOnClickListener(this);
    }

    /**
     * The title's back arrow and the right-hand "新增" text both use this one listener.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_title_left) {
            Intent intent = new Intent();
            if (type == TYPE_CUSTOMER) {
                // For guests the back arrow hands back the list that came in, not a selection made
                // on this screen.
                intent.putParcelableArrayListExtra(PERSON_EXTRA, checkedList);
            } else {
                intent.putParcelableArrayListExtra(INSURANCE_EXTRA, (ArrayList<InsuranceInfo>) adapter.getSelectedInsurances());
            }
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.tv_title_right) {
            if (type == TYPE_CUSTOMER) {
                startActivityForResult2(AddCustomerActivity.class, REQUEST_ADD_CUSTOMER);
            } else {
                // Only the InsuranceInfo items already shown are passed to the add screen.
                List<InsuranceInfo> list = new ArrayList<>();
                for (Object obj : adapter.getItems()) {
                    if (obj instanceof InsuranceInfo) {
                        list.add((InsuranceInfo) obj);
                    }
                }
                AddInsuranceInfoActivity.start(list, this, REQUEST_ADD_INSURANCE);
            }
        }
    }

    @Override
    protected void onLoadData(boolean pullToRefresh, int page, int pageSize) {
        refreshData();
    }

    /**
     * Branches on type, so it relies on readIntent having run already. With type still 0 it would
     * wire the insurance listener.
     */
    protected HeaderAndFooterRecyclerViewAdapter createAdapter() {
        adapter = new PersonAdapter(this);
        if (type == TYPE_CUSTOMER) {
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object obj) {
                    Intent intent = new Intent();
                    ArrayList<Customer> list = new ArrayList<>();
                    // A guest tap returns just that one person, in a one-element list, and
                    // finishes.
                    list.add((Customer) obj);
                    intent.putParcelableArrayListExtra(PERSON_EXTRA, list);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            adapter.setOnItemClickListener(new OnItemClickListener<InsuranceInfo>() {
                @Override
                public void onItemClick(View view, int position, InsuranceInfo item) {
                    int id = item.getId();
                    // Selection holds at most two people. Below two, a tap toggles the item, and
                    // adding the second returns both and finishes. At two, a tap can only remove
                    // an already selected item.
                    if (adapter.selectedItems.size() < 2) {
                        if (adapter.selectedItems.containsKey(id)) {
                            adapter.selectedItems.remove(id);
                        } else {
                            adapter.selectedItems.put(id, item);
                            if (adapter.selectedItems.size() == 2) {
                                Intent intent = new Intent();
                                intent.putParcelableArrayListExtra(INSURANCE_EXTRA, (ArrayList<InsuranceInfo>) adapter.getSelectedInsurances());
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                        // The string is passed to the adapter as a payload, so only that row is
                        // rebound.
                        adapter.notifyItemChanged(position, "visibile");
                    } else {
                        if (adapter.selectedItems.containsKey(id)) {
                            adapter.selectedItems.remove(id);
                            adapter.notifyItemChanged(position, "gone");
                        }
                    }
                }
            });
        }
        HeaderAndFooterRecyclerViewAdapter wrapAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        wrapAdapter.setEmptyHint("好像什么也没有哦~");
        return wrapAdapter;
    }

    /**
     * Builds the hint view on the first call only: it is inflated with the type's text, placed as
     * the first child of refreshLayout's parent at the top with height headViewHeight, and starts
     * hidden. Each call then shows or hides it and moves refreshLayout down by the same height.
     * The cast needs refreshLayout's params to be FrameLayout.LayoutParams.
     */
    private void setHeadVisible(boolean b) {
        if (headView == null) {
            headView = getLayoutInflater().inflate(R.layout.layout_activity_custom_head, null);
            TextView tvContent = (TextView) headView.findViewById(R.id.tv_content);
            tvContent.setText((type == TYPE_CUSTOMER) ? "请选择入住人(每间房指定一个入住人)" : "请选择被保险人");
            headView.measure(0, 0);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, headViewHeight);
            layoutParams.gravity = Gravity.TOP;
            headView.setLayoutParams(layoutParams);
            headView.setVisibility(View.GONE);
            ((ViewGroup) refreshLayout.getParent()).addView(headView, 0);
        }
        // Returns early when the view is already in the wanted state, so the margin is not set
        // again.
        if ((headView.getVisibility() == View.VISIBLE) == b) {
            return ;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) refreshLayout.getLayoutParams();
        params.topMargin = b ? headViewHeight : 0;
        refreshLayout.setLayoutParams(params);
        headView.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    private void readIntent() {
        // A missing type defaults to TYPE_CUSTOMER. checkedList is null when no list was sent.
        type = getIntent().getIntExtra(TYPE_EXTRA, TYPE_CUSTOMER);
        checkedList = getIntent().getParcelableArrayListExtra(CHECKED_EXTRA);
    }

    @Override
    protected void initService() {
        presenter = new CustomerInsurancePresenter(this);
        LoginResponse.TokenBean tokenBean = MyApplication.getInstance().getTokenInfo();
        if (tokenBean != null) {
            userId = tokenBean.userId;
        }
        // A long press asks for confirmation. On confirm, the item's class picks the call: a
        // Customer deletes a guest, and anything else is cast to InsuranceInfo. The id is sent as
        // a string.
        adapter.setOnItemLongClickListener(new OnItemLongClickListener<Object>() {
            @Override
            public void onItemLongClick(View view, int position, final Object obj) {
                String typeStr = "";
                if (type == TYPE_CUSTOMER) {
                    typeStr = "人员";
                } else {
                    typeStr = "被保人";
                }
                new AlertDialog.Builder(CustomersActivity.this)
                        .setTitle("删除" + typeStr)
                        .setMessage(String.format("确认删除该" + typeStr + "吗"))
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (obj instanceof Customer) {
                                    presenter.deleteCustomer(String.valueOf(((Customer) obj).getId()));
                                } else {
                                    presenter.deleteInsurance(String.valueOf(((InsuranceInfo) obj).getId()));
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
            }
        });
        // The selection is restored before the list loads, so rows can be drawn already marked.
        if (checkedList != null) {
            adapter.restoreSelected(checkedList);
        }
        if (type == TYPE_CUSTOMER) {
            presenter.loadCustomers(userId);
        } else if (type == TYPE_INSURANCE) {
            presenter.loadInsurances(userId);
        }
    }

    /**
     * A type other than the two known ones loads nothing.
     */
    private void refreshData() {
        if (type == TYPE_CUSTOMER) {
            presenter.loadCustomers(userId);
        } else if (type == TYPE_INSURANCE) {
            presenter.loadInsurances(userId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts; only a cancelled result skips the reload.
        if (resultCode != RESULT_OK) {
            return;
        }
        //新增修改人员, 返回刷新列表
        refreshData();
    }

    @Override
    public void onListLoaded(List list) {
        Object[] array = list.toArray();
        adapter.replaceAll(Arrays.asList(array));
        updateLoadMore(list.size());
    }

    @Override
    public void onCustomerDeleted(int id) {
        //第一个显示项
        int first = layoutManager.findFirstVisibleItemPosition();
        //最后一个显示项
        int last = layoutManager.findLastVisibleItemPosition();
        List<Object> items = adapter.getItems();
        if (items != null) {
            for (int i = first; i <= last; i++) {
                if (((Customer) items.get(i)).getId() == id) {
                    adapter.removeAt(i);
                    // If any item sits at or after the removed position i, rows from i to the end
                    // are rebound so their positions shift.
                    if (i < items.size()) {
                        adapter.notifyItemRangeChanged(i, items.size() - i);
                    }
                    break;
                }
            }
        }
        // Removes the deleted guest from checkedList so the back arrow no longer returns them. The
        // loop stops right after the removal.
        if (checkedList != null && checkedList.size() > 0) {
            for (Object object : checkedList) {
                if (object instanceof Customer && ((Customer) object).getId() == id) {
                    checkedList.remove(object);
                    break;
                }
            }
        }
        // The hint is hidden once the list becomes empty.
        setHeadVisible(adapter.getItems().size() > 0);
    }

    @Override
    public void onInsuranceDeleted(int id) {
        //第一个显示项
        int first = layoutManager.findFirstVisibleItemPosition();
        //最后一个显示项
        int last = layoutManager.findLastVisibleItemPosition();
        List<Object> items = adapter.getItems();
        if (items != null) {
            for (int i = first; i <= last; i++) {
                if (((InsuranceInfo) items.get(i)).getId() == id) {
                    adapter.removeAt(i);
                    if (i < items.size()) {
                        adapter.notifyItemRangeChanged(i, items.size() - i);
                    }
                    break;
                }
            }
        }
        // Drops the deleted id from the adapter's selection even when its row was not among the
        // visible ones.
        adapter.deselect(id);
        if (checkedList != null && checkedList.size() > 0) {
            for (Object object : checkedList) {
                if (object instanceof InsuranceInfo) {
                    InsuranceInfo info = (InsuranceInfo) object;
                    if (info.getId() == id) {
                        adapter.deselect(info.getId());
                        checkedList.remove(object);
                        break;
                    }
                }
            }
        }
        setHeadVisible(adapter.getItems().size() > 0);
    }

    /**
     * Page 1 replaces the list and later pages are appended; page comes from the base class.
     */
    public void showCustomers(List<Customer> customerList) {
        Object[] array = customerList.toArray();
        if (page == 1) {
            adapter.replaceAll(Arrays.asList(array));
        } else {
            adapter.addAll(Arrays.asList(array));
        }
        ((HeaderAndFooterRecyclerViewAdapter) adapter2).notifyDataChanged();
        updateLoadMore(customerList.size());
    }

    /**
     * Ends the refresh, shows the hint only when count is above 0, and stops load-more on a short
     * page. With pageSize 20, a count of 20 keeps loading possible and a count of 5 marks no more
     * data.
     */
    private void updateLoadMore(int count) {
        refreshLayout.refreshComplete(true);
        setHeadVisible(count > 0);
        boolean noMore = count < pageSize;
        refreshLayout.setEnableLoadMoreNoMoreData(noMore);
    }

    @Override
    public void showError(String msg) {
        // Also stops the refresh indicator, so a failed load does not leave the list in its
        // refreshing state.
        super.showError(msg);
        refreshLayout.refreshComplete();
    }

    @Override
    protected int initLocation() {
        return 3;
    }

}
