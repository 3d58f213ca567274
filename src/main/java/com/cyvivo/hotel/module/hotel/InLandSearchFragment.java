/*
 * A city picker: a list of cities with a letter sidebar, led by a header that holds a search
 * field, the current city, a grid of hot cities and a my-location entry. initView registers with
 * the host CitySearchActivity, whose onCitySelected callback delivers the data that builds the
 * grid and the list. Typing filters the list by pinyin or name prefix, and the search key scrolls
 * to the first letter's section. Every choice ends the activity with RESULT_OK, a city name and a
 * code.
 */
package com.cyvivo.hotel.module.hotel;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import adapter.CityListAdapter;
import adapter.HotCityAdapter;
import app.cache.PrefsCache;
import pinyin.PinyinUtils;
import screen.ScreenUtils;
import app.widget.GridDividerDecoration;
import app.widget.OnItemClickListener;

import butterknife.BindView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.data.bean.area.AddressLoc;
import com.cyvivo.hotel.data.bean.area.BaseAddress;
import com.cyvivo.hotel.data.bean.area.City;
import com.cyvivo.hotel.data.bean.area.CityArea;
import com.cyvivo.hotel.data.bean.area.CityHot;
import com.cyvivo.hotel.module.CitySearchActivity;
import com.cyvivo.hotel.util.DensityUtils;
import com.cyvivo.hotel.widget.sortview.SideBar;
import com.cyvivo.library.base.module.StateFragment;

import java.util.ArrayList;
import java.util.List;

public class InLandSearchFragment extends StateFragment implements View.OnClickListener, CitySearchActivity.OnCitySelectedListener
{

  @BindView(R.id.side_bar)
  SideBar mLetterSideBar;

  @BindView(R.id.rv_city_list)
  RecyclerView mRvCityList;

  /**
   * These header views are looked up by hand in headerView, which is inflated apart from the
   * layout and added to the list as its header.
   */
  EditText searchEdit;
  TextView currentCityText;
  RecyclerView hotCityList;

  View headerView;

  private HotCityAdapter hotCityAdapter;
  private CityListAdapter cityAdapter;

  @Override
  protected int getLayoutId()
  {
    return R.layout.fragment_city_choose;
  }

  @Override
  protected void initData()
  {
    // StateFragment does not call initView, so the header and the host listener are set up here.
    initView();
    setLoaded(false);
  }

  @Override
  protected void initView()
  {
    headerView = getActivity().getLayoutInflater().inflate(R.layout.layout_city_list_header, null);
    headerView.findViewById(R.id.tv_my_loc).setOnClickListener(this);
    headerView.setMinimumWidth(ScreenUtils.getScreenWidth(getActivity()));
    searchEdit = (EditText)headerView.findViewById(R.id.et_search_city);
    currentCityText = (TextView)headerView.findViewById(R.id.tv_cur_city);
    hotCityList = (RecyclerView)headerView.findViewById(R.id.rv_hot_city);

    BaseAddress city = PrefsCache.getInstance(getActivity()).getCurrentSelectAddress();
    if (city != null)
    {
      currentCityText.setText(city.getCity());
    }

    ((CitySearchActivity)getActivity()).addListener(this);
    searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener()
    {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
      {
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
        {
          if (searchEdit.getText().length() > 0)
          {
            // Only the first character's pinyin initial picks the section, then the list scrolls
            // there with the same +2 offset the sidebar uses.
            String letter = PinyinUtils.getInitial(searchEdit.getText().toString().charAt(0));
            int pos = cityAdapter.getPositionForLetter(letter);
            if (pos >= 0)
            {
              mRvCityList.scrollToPosition(pos + 2);
            }
          }
          hideSoftInput();
        }
        // Returning false leaves the editor to carry on its default handling.
        return false;
      }
    });
    searchEdit.addTextChangedListener(new TextWatcher()
    {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after)
      {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count)
      {
      }

      @Override
      public void afterTextChanged(Editable s)
      {
        // Lowercased so the pinyin comparison ignores case; the filter runs on every change.
        String text = s.toString().toLowerCase();
        filterCities(text);
      }
    });
  }

  /**
   * The full list from the last setupCityList; filtering reads from it and never replaces it.
   */
  private List<City> cities = new ArrayList<>();

  /**
   * An empty pattern brings back every city. Otherwise a named city is kept when its pinyin starts
   * with the converted pattern or its name starts with the raw text: if the pattern converts to
   * "bei", pinyin "beijing" matches. An entry with no name is kept when the converted pattern
   * starts with its pinyin, so pinyin "B" is kept for "bei". In both cases the sidebar is rebuilt
   * from the index-letter entries in the shown list.
   */
  private void filterCities(String patern)
  {
    if (TextUtils.isEmpty(patern))
    {
      cityAdapter.setData(cities);
      List<String> letters = new ArrayList<>();
      for (City city : cities)
      {
        if (cityAdapter.isIndexLetter(city.getPinyin()))
        {
          letters.add(city.getPinyin());
        }
      }
      String[] array = new String[letters.size()];
      mLetterSideBar.setLetters(letters.toArray(array));

    }
    else
    {
      List<City> result = new ArrayList<>();
      String pinyinFilter = PinyinUtils.toPinyin(patern, "").toLowerCase();
      for (City city : cities)
      {
        String cityPinyin = city.getPinyin().toLowerCase();
        String cityName = city.getCityName();
        if (TextUtils.isEmpty(cityName))
        {
          if (pinyinFilter.startsWith(cityPinyin))
          {
            result.add(city);
          }
        }
        else if (cityPinyin.startsWith(pinyinFilter) || cityName.startsWith(patern))
        {
          result.add(city);
        }
      }
      cityAdapter.setData(result);

      List<String> letters = new ArrayList<>();
      for (City city : result)
      {
        if (cityAdapter.isIndexLetter(city.getPinyin()))
        {
          letters.add(city.getPinyin());
        }
      }
      String[] array = new String[letters.size()];
      mLetterSideBar.setLetters(letters.toArray(array));
    }
  }

  /**
   * Four columns with a 10 dp divider; tapping a hot city returns it straight away.
   */
  private void setupHotCities(List<CityHot> cities)
  {

    GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
    GridDividerDecoration divider = new GridDividerDecoration(getActivity(), 0, DensityUtils.dpToPx(getActivity(), 10.0F), 4);
    divider.setDrawMode(10);
    hotCityList.addItemDecoration(divider);
    hotCityList.setLayoutManager(manager);
    hotCityAdapter = new HotCityAdapter(getActivity(), cities);
    hotCityAdapter.setOnItemClickListener(new OnItemClickListener<CityHot>()
    {
      @Override
      public void onItemClick(View view, int position, CityHot data)
      {
        returnCityResult(data.getCityName(), data.getCityCode());
      }
    });

    hotCityList.setAdapter(hotCityAdapter);
  }

  /**
   * Null input is ignored. The list is wrapped so headerView sits above the cities.
   */
  private void setupCityList(List<City> cities)
  {
    if (cities == null) return;
    this.cities = cities;
    mRvCityList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    cityAdapter = new CityListAdapter(getActivity(), cities);
    cityAdapter.setOnItemClickListener(new OnItemClickListener<City>()
    {
      @Override
      public void onItemClick(View view, int position, City city)
      {
        String letter = city.getPinyin();
        // Rows whose pinyin is a single capital letter or '#' are index rows, so clicks on them
        // are ignored.
        if (!TextUtils.isEmpty(letter) && !letter.matches("[A-Z#]"))
        {
          returnCityResult(city.getCityName(), city.getCityCode());
        }
      }
    });

    HeaderAndFooterRecyclerViewAdapter adapter = new HeaderAndFooterRecyclerViewAdapter(cityAdapter);
    adapter.setHeadersAndFootersEnabled(false);
    adapter.addHeaderView(headerView);

    mRvCityList.setAdapter(adapter);

    List<String> letters = new ArrayList<>();
    for (City city : cities)
    {
      if (cityAdapter.isIndexLetter(city.getPinyin()))
      {
        letters.add(city.getPinyin());
      }
    }
    String[] array = new String[letters.size()];
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mLetterSideBar.getLayoutParams();
    // 20 dp per letter: 23 letters make the sidebar 460 dp tall.
    params.height = DensityUtils.dpToPx(getActivity(), 20.0F) * array.length;
    mLetterSideBar.setLayoutParams(params);
    mLetterSideBar.setLetters(letters.toArray(array));
    mLetterSideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener()
    {
      @Override
      public void onLetterChanged(String letter)
      {

        // 该字母首次出现的位置
        int position = cityAdapter.getPositionForLetter(letter);
        if (position >= 0)
        {
          // Same +2 offset as the search action.
          mRvCityList.scrollToPosition(position + 2);
        }
      }
    });
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
      case R.id.tv_my_loc:
        // Uses the cached located address; without one a message is shown and the screen stays
        // open.
        AddressLoc currentLoc = PrefsCache.getInstance(getActivity()).getCurrentAddressLoc();
        if (currentLoc != null)
        {
          returnCityResult(currentLoc.getSimpleCity(), currentLoc.cityCode);
        }
        else
        {
          showMessage("定位失败");
        }
        break;
    }
  }

  /**
   * The caller reads the result through the extras key_city_name and key_city_code.
   */
  private void returnCityResult(String cityName, String cityCode)
  {
    Intent intent = new Intent();
    intent.putExtra("key_city_name", cityName);
    intent.putExtra("key_city_code", cityCode);
    getActivity().setResult(Activity.RESULT_OK, intent);
    getActivity().finish();
  }

  @Override
  public void onCitySelected(CityArea cityArea)
  {
    if (cityArea != null)
    {
      // dataLoaded is set before the views are built; null input leaves everything unchanged.
      dataLoaded = true;
      setupHotCities(cityArea.cityHotList);
      setupCityList(cityArea.cityList);
    }
  }

  /**
   * Empty, because the data comes through onCitySelected instead.
   */
  @Override
  protected void onLazyLoad()
  {

  }

}
