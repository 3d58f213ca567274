/*
 * Collects hotel search criteria for a query request. Each setter stores its typed value in a
 * field and also writes a string form into paramMap under a fixed key. As a result, paramMap holds
 * only the criteria that have been set, plus orderType, which the constructor sets to
 * SORT_RECOMMEND. getParamMap returns the map field itself, so later setter calls and any edits by
 * callers all land in the same map. getSortType turns a sort label into its numeric code using a
 * static table built on first use.
 */
package com.cyvivo.hotel.data.bean.hotel;

import java.util.HashMap;
import java.util.Map;

public class HotelQueryCondition{
    /**
     * 排序方式
     */
    public static final int SORT_RECOMMEND=1;
    public static final int SORT_DISTANCE=2;
    public static final int SORT_HIGH_PRICE=3;
    public static final int SORT_LOW_PRICE=4;
    public static final int SORT_GRADE=5;
    /**
     * The table is built on the first getSortType call and is shared by all instances.
     */
    private static HashMap<String,Integer> sortMap=null;

    // ------------------------------------基本查询信息----------------------------

    /**
     * 关键字
     */
    private String keyWord;
    /**
     * 想住酒店主题
     */
    private String themeId;
    /**
     * 评分
     */
    private String commentScore;
    /**
     * 标签ID
     */
    private String tagIds;
    /**
     * 酒店类型
     */
    private String hotelType;
    /**
     * 最低价格
     */
    private float minPrice;
    /**
     * 最高价格
     */
    private float maxPrice;

    /**
     * 百度纬度
     */
    private String baiduLat;
    /**
     * 百度经度
     */
    private String baiduLon;
    /**
     * 城市编码
     */
    private String cityCode;
    /**
     * 入住时间
     */
    private String arrivalDate;
    /**
     * 离店时间
     */
    private String departureDate;
    /**
     * 排序方式
     */
    private int orderType;
    /**
     * 页码
     */
    private int pageNumber;
    /**
     * 页大小
     */
    private int pageSize;
    /**
     * 参数键值对
     */
    private Map<String, String> paramMap;

    /**
     * 关键字
     * @param keyWord
     */
    public void setKeyWord(String keyWord){
        this.keyWord=keyWord;
        // keyWord+"" turns null into the text "null" rather than a null entry; setThemeId does the
        // same. The other String setters store null as it is.
        paramMap.put("keyWord",keyWord+"");

    }

    /**
     * 选定的主题id
     * @param themeId
     */
    public void setThemeId(String themeId) {
        this.themeId = themeId;
        paramMap.put("themeId",themeId+"");
    }

    public void setCommentScore(String commentScore) {
        this.commentScore = commentScore;
        paramMap.put("commentScore",commentScore);
    }

    /**
     * 将标签ID以逗号拼接
     */
    public void setTagIds(int ...tagIds) {
        // A null array is skipped and leaves any earlier tagIds entry in place. With no ids, an
        // empty list is stored.
        if (tagIds!=null){
            StringBuilder sb=new StringBuilder();
            for (int i = 0; i <tagIds.length ; i++) {
                sb.append(tagIds[i]+",");
            }
            // This drops the trailing comma: ids 3 and 7 build "3,7," and store "3,7". Math.max
            // keeps the end index from going below zero.
            this.tagIds=sb.substring(0, Math.max(0, sb.length()-1));;
            paramMap.put("tagIds",this.tagIds);
        }
    }

    /**
     * The string is stored unchanged, with none of the joining or trimming the int overload does.
     * It replaces any earlier tagIds entry.
     */
    public void setTagIds(String selectedTagIds){
        this.tagIds=selectedTagIds;
        paramMap.put("tagIds",tagIds);
    }

    public void setHotelType(String hotelType) {
        this.hotelType = hotelType;
        paramMap.put("hotelType",hotelType);
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
        // The float is converted with Java's default formatting, so 100f becomes "100.0" and 99.5f
        // stays "99.5".
        paramMap.put("minPrice",minPrice+"");
    }

    public void setMaxPrice(float maxPrice) {
        this.maxPrice = maxPrice;
        paramMap.put("maxPrice",maxPrice+"");
    }

    public void setBaiduLat(String baiduLat) {
        this.baiduLat = baiduLat;
        paramMap.put("baiduLat",baiduLat);
    }

    public void setBaiduLon(String baiduLon) {
        this.baiduLon = baiduLon;
        paramMap.put("baiduLon",baiduLon);
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
        paramMap.put("cityCode",cityCode);
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
        paramMap.put("arrivalDate",arrivalDate);
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
        paramMap.put("departureDate",departureDate);
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
        // Whatever int is passed is stored; it is not checked against the SORT_ constants.
        paramMap.put("orderType",orderType+"");
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        paramMap.put("pageNumber",pageNumber+"");
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        paramMap.put("pageSize",pageSize+"");
    }

    /**
     * This returns the live map, not a copy. This class only adds or replaces entries and never
     * removes them.
     */
    public Map<String,String> getParamMap(){
        return paramMap;
    }

    public String getThemeId(){
        return themeId;
    }

    public String getCommentScore() {
        return commentScore;
    }

    public String getTagIds() {
        return tagIds;
    }

    public String getHotelType() {
        return hotelType;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public String getBaiduLat() {
        return baiduLat;
    }

    public String getBaiduLon() {
        return baiduLon;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public static int getSortType(String key){
        if(sortMap==null) {
            sortMap=initMap();
        }
        // An unknown key, or null, gives null from the map, and unboxing that to int throws
        // NullPointerException. For example, "推荐排序" returns 1.
        return sortMap.get(key);
    }

    private static HashMap<String,Integer> initMap(){
        HashMap<String,Integer> map=new HashMap<>();
        map.put("推荐排序",1);
        map.put("距离优先",2);
        map.put("低价优先",3);
        map.put("高价优先",4);
        map.put("评分优先",5);
        return map;
    }

    public HotelQueryCondition(){
        // paramMap must exist before any setter runs, because every setter writes into it. The
        // default sort then puts orderType "1" into the map.
        paramMap=new HashMap<>();
        setOrderType(SORT_RECOMMEND);
    }
}
