/*
 * Builds a filter panel from a radio group of hotel types and a three-column grid of tags, both
 * filled in the constructor. The type buttons come from a string array, and the first button means
 * no limit. The adapter holds which tags are selected. Clearing resets both the type and the tags,
 * and confirming reads both and passes them to the callback.
 */
package com.cyvivo.hotel.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.hotel.HotelTag;

import app.hotel.adapter.SexSpecialAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The "more" filter of the hotel list: one hotel type and any number of feature tags. Confirming
 * hands the chosen type ("" for no limit) and the chosen tag names to the listener.
 */
public class ThemeTagChooseView extends FrameLayout implements View.OnClickListener {

    public interface OnTagChooseListener {
        /**
         * keyword is the tag names joined by ",", keywordItems the same names for display, joined
         * by "、".
         */
        void onTagsChosen(String hotelType, String keyword, String keywordItems);
    }

    private final RadioGroup typeGroup;
    private final SexSpecialAdapter tagAdapter;
    private OnTagChooseListener callback;

    public ThemeTagChooseView(Context context, List<HotelTag> tags) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_theme_tag_choose, this);
        typeGroup = (RadioGroup) findViewById(R.id.rg_hotel_type);
        String[] types = getResources().getStringArray(R.array.hotel_type_array);
        for (int i = 0; i < types.length; i++) {
            RadioButton button = (RadioButton) LayoutInflater.from(context).inflate(R.layout.item_hotel_type, typeGroup, false);
            // Every button is inflated from the same layout, so each gets a fresh id, because
            // RadioGroup checks and tracks buttons by id.
            button.setId(View.generateViewId());
            button.setText(types[i]);
            // The tag carries the value reported on confirm: "" for the first button and the
            // button's own text for the rest.
            button.setTag(i == 0 ? "" : types[i]);
            typeGroup.addView(button);
            if (i == 0) {
                typeGroup.check(button.getId());
            }
        }
        RecyclerView tagList = (RecyclerView) findViewById(R.id.rv_tags);
        tagList.setLayoutManager(new GridLayoutManager(context, 3));
        // A null tag list becomes an empty one, which gives an empty grid.
        tagAdapter = new SexSpecialAdapter(context, tags == null ? new ArrayList<HotelTag>() : tags);
        tagList.setAdapter(tagAdapter);
        findViewById(R.id.tv_tag_clear).setOnClickListener(this);
        findViewById(R.id.tv_tag_ok).setOnClickListener(this);
    }

    public void setmCall(OnTagChooseListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tag_clear:
                // The first child is the no-limit button added in the constructor.
                typeGroup.check(typeGroup.getChildAt(0).getId());
                tagAdapter.clearSelection();
                break;
            case R.id.tv_tag_ok:
                if (callback != null) {
                    View type = typeGroup.findViewById(typeGroup.getCheckedRadioButtonId());
                    String names = tagAdapter.getSelectedNames();
                    // With no button checked the type is "". The tag names, for example "a,b",
                    // become "a、b" for display.
                    callback.onTagsChosen(type == null ? "" : (String) type.getTag(), names, names.replace(",", "、"));
                }
                break;
        }
    }
}
