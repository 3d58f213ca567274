/*
 * A concrete BaseFragment that shows the fragment_base_top_view layout and does no work in
 * initData.
 */
package com.cyvivo.library.base.module;

import com.cyvivo.hotel.R;


public class BaseTopViewFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_top_view;
    }

    @Override
    protected void initData() {
        // empty
    }
}
