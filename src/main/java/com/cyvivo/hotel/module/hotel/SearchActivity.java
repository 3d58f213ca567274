/*
 * Runs the hotel search form, where the user picks a city, types a district or street, picks stay
 * dates on a calendar and picks a price range, then starts HotelThemeActivity. readIntentExtras
 * loads prefsCache, builds the views and restores the saved city and date range. Clicks arrive
 * through onViewClick. doSearch builds a BaseAddress, moves it to the front of the search history
 * and saves the history, date label and city in PrefsCache for the next visit. The fields
 * selectedAddress, dates and prices carry the choices between the listeners and doSearch.
 */
package com.cyvivo.hotel.module.hotel;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import adapters.SearchHistoryAdapter;
import app.cache.PrefsCache;
import app.widget.OnItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.area.AddressLoc;
import com.cyvivo.hotel.data.bean.area.BaseAddress;
import com.cyvivo.hotel.data.bean.area.City;
import com.cyvivo.hotel.module.CitySearchActivity;
import com.cyvivo.hotel.util.CommonUtils;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.hotel.widget.HotelCalenderView;
import com.cyvivo.hotel.widget.PriceChooseView;
import com.cyvivo.library.base.module.BaseTitleActivity;

import utils.ActivityNavigator;
import screen.ScreenUtils;

import java.util.List;

/**
 * Search form for city, street text, stay dates and price range. The chosen city, dates and search
 * history are saved in PrefsCache and restored in readIntentExtras.
 */
public class SearchActivity extends BaseTitleActivity {

  /**
   * Backed by the list from prefsCache.getSearchHistory(); doSearch reorders that list in place
   * through getItems().
   */
  private SearchHistoryAdapter adapter;
  /**
   * The saved current location from PrefsCache, or null; it feeds the "my location" button and is
   * doSearch's last fallback for a city code.
   */
  private AddressLoc location;
  /**
   * The city chosen from history, CitySearchActivity or the saved selection; doSearch copies its
   * city code into each new search.
   */
  private BaseAddress selectedAddress;
  /**
   * Check-in and check-out strings in dateFormat, always set as a pair before being read.
   */
  private String[] dates;
  /**
   * Stays null until the price view first reports a range, so HotelThemeActivity can get null
   * prices.
   */
  private float[] prices;


  @BindView(R.id.tv_location) TextView mTvLocation;

  @BindView(R.id.et_loc_search) EditText mEtLocSearch;

  @BindView(R.id.tv_date_choose) TextView mTvDateChoose;

  @BindView(R.id.view_calendar) HotelCalenderView mCalendarView;

  @BindView(R.id.tv_date_hint) TextView tvDateHint;

  @BindView(R.id.tv_price_choose) TextView mTvPriceChoose;

  @BindView(R.id.view_price_choose) PriceChooseView mPriceChooseView;

  @BindView(R.id.rcy_hirstory_list) RecyclerView mRcyHirstoryList;

  private final String dateSeparator = "/";
  /**
   * Gives the pattern "yyyy/MM/dd", so a date string holds no "-" and "-" can split a saved range
   * into two dates.
   */
  private String dateFormat = "yyyy"+dateSeparator+"MM"+dateSeparator+"dd";
  private PrefsCache prefsCache;

  @Override protected int getLayoutId() {
    return R.layout.activity_search;
  }

  @Override protected void initData() {
    setTitle("");
    setTitleBackground(-1);
    leftIcon.setImageResource(R.mipmap.ic_black_finish);
    // The back icon returns the current city to the caller instead of leaving without a result.
    leftIcon.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Intent intent = new Intent();
        // selectedAddress is never null here, because readIntentExtras replaces a missing one with an
        // empty BaseAddress. The keys match those read in onActivityResult.
        intent.putExtra("key_city_name", selectedAddress.getSimpleCity());
        intent.putExtra("key_city_code", selectedAddress.cusCityCode);
        setResult(RESULT_OK, intent);
        finish();
      }
    });
  }

  @Override protected void readIntentExtras() {
    // prefsCache must be set before setupViews, because setupViews reads the search history from
    // it.
    prefsCache = PrefsCache.getInstance(this);
    setupViews();

    location = prefsCache.getCurrentAddressLoc();
    selectedAddress = prefsCache.getCurrentSelectAddress();
    if (selectedAddress != null) {
      mTvLocation.setText(selectedAddress.getSimpleCity());
    } else {
      selectedAddress = new BaseAddress();
      // When no selection is saved, it falls back to a fixed default city, and uses that city's
      // code only if the city lookup finds it.
      City currentCity = CommonUtils.findCityByName(this, "深圳");
      if (currentCity != null) {
        mTvLocation.setText("深圳");
        selectedAddress.city = "深圳";
        selectedAddress.cusCityCode = currentCity.getCityCode();
      }
    }
    // 时间
    String date = prefsCache.getSearchDate().replaceAll(" ", "").toString();
    if (TextUtils.isEmpty(date) || !date.contains("-")) {
      dates = DateUtils2.getDateRange(dateFormat);
      showDates(dates);
    } else {
      String[] dateArrays = date.trim().split("-");
      // Only an exact pair is used; a value with more or fewer "-" parts falls back to the default
      // range.
      if (dateArrays != null && dateArrays.length == 2) {
        String[] hotelDates = new String[] {
            DateUtils2.fillDelimiter(dateArrays[0], dateSeparator),
            DateUtils2.fillDelimiter(dateArrays[1], dateSeparator)
        };
        long selectDate = DateUtils2.parseDate(hotelDates[0], dateFormat).getTime();
        long now = DateUtils2.parseDate(DateUtils2.formatNow(dateFormat), dateFormat).getTime();
        // A saved check-in earlier than today's midnight is stale, so the saved date is cleared
        // and the default range is used.
        if (selectDate < now) {
          prefsCache.setSearchDate("");
          dates = DateUtils2.getDateRange(dateFormat);
          showDates(dates);
          // The calendar gets the fresh dates from getDateRange before returning.
          mCalendarView.setSelectedDates(dates[0], dates[1], true);
          return;
        } else {
          int days = DateUtils2.daysBetweenFormat(hotelDates[0], hotelDates[1], dateFormat);
          // The nights label is filled from the day difference; checking in on one day and out on
          // the next gives 1.
          tvDateHint.setText(String.format("共%s晚", days));
          // The label is shown without spaces, which the next visit still parses, since only "-"
          // is split on.
          mTvDateChoose.setText(date);
          dates = hotelDates;
          mCalendarView.setSelectedDates(dates[0], dates[1], true);
        }
      } else {
        dates = DateUtils2.getDateRange(dateFormat);
        showDates(dates);
        return;
      }
    }
    mCalendarView.setSelectedDates(dates[0], dates[1], true);
  }

  private void setupViews() {
    // Makes the price chooser at least as wide as the screen.
    mPriceChooseView.setMinimumWidth(ScreenUtils.getScreenWidth((Context) this));
    // 历史记录
    mRcyHirstoryList.setLayoutManager(new LinearLayoutManager(this));
    adapter = new SearchHistoryAdapter(this, prefsCache.getSearchHistory());
    mRcyHirstoryList.setAdapter(adapter);
    adapter.setOnItemClickListener(new OnItemClickListener<BaseAddress>() {
      @Override public void onItemClick(View view, int position, BaseAddress data) {
        // A history item replaces the whole selection, so the city code of the item also goes into
        // the next search.
        selectedAddress = data;
        mTvLocation.setText(data.getSimpleCity());
        mEtLocSearch.setText(data.getDistrictAndStreet());
      }
    });
    // 日历
    mCalendarView.setOnDateChoosed(new HotelCalenderView.DateChoosedListener() {
      @Override public void onDateChosen(HotelCalenderView view, String[] dates) {
        // A null result closes the calendar and keeps the current dates.
        if (dates == null) {
          mCalendarView.setVisibility(View.GONE);
          return;
        }
        if (dates != null && dates.length == 2) {
          SearchActivity.this.dates = new String[] {
              DateUtils2.fillDelimiter(dates[0], dateSeparator),
              DateUtils2.fillDelimiter(dates[1], dateSeparator)
          };
          showDates(SearchActivity.this.dates);
        } else {
          // Any result other than a pair of dates blanks both date labels, while the dates field
          // keeps its old value.
          mTvDateChoose.setText("");
          tvDateHint.setText("");
        }
        mCalendarView.setVisibility(View.GONE);
      }
    });
    // 价格
    mPriceChooseView.setmCall(new PriceChooseView.PriceRangeListener() {

      @Override public void onRangeChanged(float min, float max) {
        if (prices == null) {
          prices = new float[2];
        }
        prices[0] = min;
        prices[1] = max;
        mTvPriceChoose.setText(PriceChooseView.formatPriceRange(min, max));
        mPriceChooseView.setVisibility(View.GONE);
      }
    });
  }

  private void showDates(String[] dates) {
    // Ignores anything but a pair, so dates[0] and dates[1] can be read afterwards without a
    // check.
    if (dates == null || dates.length != 2) {
      return;
    }
    this.dates = dates;
    tvDateHint.setText(String.format("共%s晚",
        DateUtils2.daysBetweenFormat(SearchActivity.this.dates[0], SearchActivity.this.dates[1], dateFormat)));
    mTvDateChoose.setText(dates[0] + " - " + dates[1]);
  }

  @OnClick({
      R.id.btn_search, R.id.tv_my_loc, R.id.tv_cancel, R.id.tv_date_choose,
      R.id.tv_location, R.id.tv_price_choose
  }) public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.btn_search:
        doSearch();
        break;
      case R.id.tv_cancel:
        clearHistory();
        break;
      case R.id.tv_my_loc:
        useCurrentLocation();
        break;
      case R.id.tv_date_choose:
        // The date and price views are shown or hidden from their text labels.
        mCalendarView.setVisibility(mCalendarView.getVisibility() != View.VISIBLE
            ? View.VISIBLE
            : View.GONE);
        break;
      case R.id.tv_price_choose:
        mPriceChooseView.setVisibility(mPriceChooseView.getVisibility() != View.VISIBLE
            ? View.VISIBLE
            : View.GONE);
        break;
      case R.id.tv_location:
        // The chosen city comes back through onActivityResult.
        ActivityNavigator.open(this, CitySearchActivity.class, 0);
        break;
    }
  }

  private void doSearch() {
    List<BaseAddress> history = adapter.getItems();
    String searchLoc = mEtLocSearch.getText().toString();
    String city = mTvLocation.getText().toString();
    // The city label must be filled; the street text may be empty.
    if (TextUtils.isEmpty(city)) {
      showToast("请选择搜索城市");
      return;
    }
    BaseAddress curLoc = new BaseAddress();
    curLoc.setCity(selectedAddress.city);
    curLoc.cusCityCode = selectedAddress.cusCityCode;
    curLoc.setDistrictAndStreet(searchLoc);
    curLoc.setCity(city);
    // The code lookup runs in order: the selection's code, then a lookup by name, then the saved
    // location's code when the city name starts with that location's simple city.
    if (TextUtils.isEmpty(curLoc.cusCityCode)) {
      City currentCity = CommonUtils.findCityByName(this, city);
      if (currentCity != null) {
        curLoc.cusCityCode = currentCity.getCityCode();
      } else if (location != null) {
        if (curLoc.getCity().startsWith(location.getSimpleCity())) {
          curLoc.cusCityCode = location.cusCityCode;
        }
      }
    }

    int index = -1;
    // A search with the same simple city and district/street as a history entry moves that entry
    // to the front and updates its code. Any other search is inserted at position 0, so the newest
    // search is always first.
    if (history.size() > 0) {
      for (int i = 0, size = history.size(); i < size; i++) {
        BaseAddress address = history.get(i);
        if (address.getSimpleCity().equals(curLoc.getSimpleCity())
            && address.getDistrictAndStreet().equals(curLoc.getDistrictAndStreet())) {
          index = i;
          address.setCity(curLoc.getSimpleCity());
          address.cusCityCode = curLoc.cusCityCode;
          address.setDistrictAndStreet(curLoc.getDistrictAndStreet());
          break;
        }
      }
      if (index == -1) {
        history.add(0, curLoc);
        adapter.notifyDataChanged();
        prefsCache.setSearchHistory(history);
      } else {
        BaseAddress address = history.get(index);
        history.remove(address);
        history.add(0, address);
        adapter.notifyDataChanged();
        prefsCache.setSearchHistory(history);
      }
    } else {
      adapter.addItem(curLoc);
      prefsCache.setSearchHistory(history);
    }
    // Saves the "a - b" label that readIntentExtras parses back.
    String date = mTvDateChoose.getText().toString();
    prefsCache.setSearchDate(date);
    // A name lookup here replaces any code found above, so a name that can be resolved wins over
    // the fallbacks.
    City currentCity = CommonUtils.findCityByName(this, curLoc.getSimpleCity());
    if (currentCity != null) {
      curLoc.cusCityCode = currentCity.getCityCode();
    }
    prefsCache.setCurrentSelectAddress(curLoc);
    // 开始查询
    HotelThemeActivity.start(this, curLoc, dates, prices, searchLoc);
  }

  private void clearHistory() {
    // Clears both the saved history and the visible list.
    prefsCache.setSearchHistory((List<BaseAddress>) null);
    adapter.clear();
  }

  private void useCurrentLocation() {
    // With no saved location the button does nothing; otherwise it fills only the two text fields.
    if (location != null) {
      mEtLocSearch.setText(location.getDistrictAndStreet());
      mTvLocation.setText(location.getSimpleCity());
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Runs for any request or result code when data is present, and replaces the selection while
    // clearing the street text.
    if (data != null) {
      final String city = data.getStringExtra("key_city_name");
      final String cityCode = data.getStringExtra("key_city_code");
      selectedAddress = new BaseAddress();
      selectedAddress.city = city;
      selectedAddress.cusCityCode = cityCode;
      mTvLocation.setText(city);
      mEtLocSearch.setText("");
    }
  }
}
