/*
 * Plain data holder with an id, a tips text and an int type.
 */
package com.cyvivo.hotel.data.bean.talrolin;

public class CarSexInfo {
    public String id;
    public String tips;
    public int type;
}
