/*
 * Builds a province and city dialog in code. Two NumberPicker wheels show names from ProvinceS
 * entries loaded once from assets. Turning the province wheel, or calling select, refills the city
 * wheel for that province. The getters map each wheel's position back into the loaded list, and
 * return empty strings when there is no data.
 */
package app.cache;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.area.ProvinceS;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Province and city chooser: a dialog with two wheels filled from the assets file province.json
 * (a list of ProvinceS). OK dismisses the dialog and then runs the caller's listener, which reads
 * the chosen names.
 */
public class RegionPicker {

    private static final String REGION_FILE = "province.json";

    private final Dialog dialog;
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final Button okButton;
    /**
     * Filled once in the constructor and never null. It is an empty list when the asset is missing
     * or holds nothing.
     */
    private List<ProvinceS> provinces;

    public RegionPicker(Activity activity) {
        provinces = loadProvinces(activity);
        dialog = new Dialog(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        provincePicker = new NumberPicker(activity);
        cityPicker = new NumberPicker(activity);
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        wheels.addView(provincePicker, half);
        wheels.addView(cityPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        content.addView(wheels);
        okButton = new Button(activity);
        okButton.setText(R.string.mine_ok);
        content.addView(okButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(content);

        // The array keeps at least one slot, so the wheel has a valid 0..0 range even with no
        // provinces.
        String[] names = new String[Math.max(1, provinces.size())];
        // This blank is only kept when the list is empty; otherwise the first province's name
        // overwrites it.
        names[0] = "";
        for (int i = 0; i < provinces.size(); i++) {
            names[i] = provinces.get(i).pname;
        }
        provincePicker.setDisplayedValues(names);
        provincePicker.setMinValue(0);
        // The range is set after the names, while the maximum is still 0, so the names are never
        // shorter than the range. For example, 34 provinces give a range of 0 to 33.
        provincePicker.setMaxValue(names.length - 1);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(newVal);
            }
        });
        // Sets up the city wheel for the first province, which the province wheel shows at start.
        fillCities(0);
    }

    private static List<ProvinceS> loadProvinces(Activity activity) {
        // try-with-resources closes the reader on both the success and the error path.
        try (Reader reader = new InputStreamReader(activity.getAssets().open(REGION_FILE), "UTF-8")) {
            List<ProvinceS> list = new Gson().fromJson(reader, new TypeToken<List<ProvinceS>>() {
            }.getType());
            // Gson returns null for an empty file, so that case is turned into an empty list too.
            return list == null ? new ArrayList<ProvinceS>() : list;
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    private void fillCities(int provinceIndex) {
        // An index past the end, such as index 0 of an empty list, gives no cities rather than an
        // error.
        List<String> cities = provinceIndex < provinces.size()
                ? provinces.get(provinceIndex).getCityNames() : new ArrayList<String>();
        // With no cities a single blank name stands in, so the wheel's range is 0..0. For example,
        // two cities give a range of 0 to 1.
        String[] names = cities.isEmpty() ? new String[]{""} : cities.toArray(new String[0]);
        // The displayed values must never be shorter than the range, so the range shrinks first.
        cityPicker.setDisplayedValues(null);
        cityPicker.setMinValue(0);
        cityPicker.setMaxValue(names.length - 1);
        cityPicker.setDisplayedValues(names);
        // Each refill goes back to the first city. Turning the province wheel therefore loses the
        // earlier city choice.
        cityPicker.setValue(0);
    }

    public void show(final View.OnClickListener onOk) {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the caller's listener runs. The listener can still
                // read the wheels, since their values stay set.
                dialog.dismiss();
                onOk.onClick(v);
            }
        });
        dialog.show();
    }

    /**
     * Selects a province and city by position, as turning the wheels does.
     */
    public void select(int provinceIndex, int cityIndex) {
        // Setting the value in code does not fire the change listener, so the city wheel is
        // refilled here explicitly before the city position is set.
        provincePicker.setValue(provinceIndex);
        fillCities(provinceIndex);
        cityPicker.setValue(cityIndex);
    }

    public String getProvinceText() {
        // Reads the province wheel's position back into the list. Only the empty case has the
        // blank placeholder and no matching entry.
        return provinces.isEmpty() ? "" : provinces.get(provincePicker.getValue()).pname;
    }

    public String getCityText() {
        // The province's city list is fetched again, so the city wheel's position indexes the same
        // list that fillCities last showed.
        List<String> cities = provinces.isEmpty() ? new ArrayList<String>()
                : provinces.get(provincePicker.getValue()).getCityNames();
        return cities.isEmpty() ? "" : cities.get(cityPicker.getValue());
    }
}
