/*
 * Lets the user pick a country calling code. Entries from AreaCodeLoader are sorted by the first
 * letter of their pinyin, with "#" placed last, and shown in a RecyclerView. A letter side bar
 * scrolls the list to that letter's position. Tapping a country row returns "+" and its phone code
 * as EXTRA_AREA_CODE with RESULT_OK, while single-character header rows are ignored.
 */
package com.cyvivo.hotel.module.hotel;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.AreaCodeLoader;
import com.cyvivo.hotel.data.bean.area.AreaCode;
import com.cyvivo.hotel.widget.sortview.SideBar;
import com.cyvivo.library.base.module.BaseTitleActivity;

import app.hotel.adapter.AreaCodeAdapter;
import app.widget.OnItemClickListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * des:区号选择
 */

public class AreaCodeActivity extends BaseTitleActivity {
    public static final String EXTRA_AREA_CODE = "KEY_AREA_CODE";
    @BindView(R.id.rcy_area_code_list)
    RecyclerView mRcyAreaCodeList;
    @BindView(R.id.side_bar)
    SideBar mLetterSideBar;
    private AreaCodeAdapter adapter;

    @Override
    protected void initData() {
        setTitleWithBackRes(R.string.ared_code);
    }

    @Override
    protected void readIntentExtras() {
        setupList(AreaCodeLoader.getAreaCodes(this));
    }

    private void setupList(List<AreaCode.DataBean> areaCodes) {
        // This is a raw Comparator, so each element is cast to DataBean. Only the first letter is
        // compared, and because Collections.sort is stable, entries with the same initial keep
        // their loaded order.
        Collections.sort(areaCodes, new Comparator() {
            @Override
            public int compare(Object p1, Object p2) {
                return compareByInitial((AreaCode.DataBean) p1, (AreaCode.DataBean) p2);
            }

            public int compareByInitial(AreaCode.DataBean o1, AreaCode.DataBean o2) {
                String firstNameInitial;
                String lastNameInitial;
                // substring(0, 1) needs a non-empty pinyin; an empty one throws
                // StringIndexOutOfBoundsException during the sort.
                firstNameInitial = o1.getCountryPinyin().toUpperCase().substring(0, 1);
                lastNameInitial = o2.getCountryPinyin().toUpperCase().substring(0, 1);
                // "#" sorts after every other initial. For example, o1 "A" and o2 "#" returns -1,
                // so "A" comes first, and two "#" entries compare as equal.
                if (lastNameInitial.equals("#") && !firstNameInitial.equals("#")) {
                    return -1;
                }
                if (firstNameInitial.equals("#") && !lastNameInitial.equals("#")) {
                    return 1;
                }

                return firstNameInitial.compareTo(lastNameInitial);
            }
        });

        mRcyAreaCodeList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        adapter = new AreaCodeAdapter(this, areaCodes);
        adapter.setOnItemClickListener(new OnItemClickListener<AreaCode.DataBean>() {
            @Override
            public void onItemClick(View view, int position, AreaCode.DataBean item) {
                String pinyin = item.getCountryPinyin();
                if (!TextUtils.isEmpty(pinyin)) {
                    // letter header rows are not selectable
                    if (pinyin.matches("[A-Z#]")) {
                        return;
                    }
                    finishWithAreaCode(item.getPhoneCode());
                }
            }
        });
        mRcyAreaCodeList.setAdapter(adapter);
        mLetterSideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A negative position means no row exists for that letter, and the list is left
                // where it is.
                int pos = adapter.getPositionForLetter(s);
                if (pos >= 0) {
                    ((LinearLayoutManager) mRcyAreaCodeList.getLayoutManager())
                            .scrollToPositionWithOffset(pos, 0);
                }
            }
        });
    }

    private void finishWithAreaCode(String phoneCode) {
        Intent intent = new Intent();
        // For example, phone code "86" is returned as "+86", the exact text AddCustomerActivity
        // compares against for its mobile-number check.
        intent.putExtra(EXTRA_AREA_CODE, "+" + phoneCode);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_code;
    }
}
