/*
 * Holds one ranking entry: a name, an introduction and a list of picture entries that each carry
 * only a url; nothing in this class sets these fields.
 */
package com.cyvivo.hotel.data.bean.info;

import java.util.List;

/**
 * An item of the sex toy ranking list with its pictures.
 */
public class CategorySextoy {
    private String name;
    private String introduction;
    private List<SextoyImagesBean> sextoyImages;

    public String getName() {
        return name;
    }

    public String getIntroduction() {
        return introduction;
    }

    /**
     * Returns the stored list itself, so it is null when no pictures were filled in.
     */
    public List<SextoyImagesBean> getSextoyImages() {
        return sextoyImages;
    }

    public static class SextoyImagesBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
