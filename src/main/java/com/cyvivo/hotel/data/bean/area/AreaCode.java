package com.cyvivo.hotel.data.bean.area;

import java.util.List;

/**
 * The phone area code table: one DataBean per country, read with Gson from {"data":[...]}.
 */
public class AreaCode {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One country. A letter header row carries only its letter (A-Z or #) as countryPinyin.
     */
    public static class DataBean {
        private String countryName;
        private String countryPinyin;
        private String phoneCode;

        public String getCountryName() {
            return countryName;
        }

        public String getCountryPinyin() {
            return countryPinyin;
        }

        public String getPhoneCode() {
            return phoneCode;
        }
    }
}
