/*
 * Collects an order's fields through setters only, with no getters, so its content leaves the app
 * only through Gson serialization. Nested beans hold the guests, the invoice and the insured
 * people in the same way. Fields left unset stay null, or zero for the ints. Whether Gson writes
 * out the nulls depends on how its instance is configured.
 */
package com.cyvivo.hotel.data.bean.hotel;

import java.util.List;

/**
 * A hotel order as sent to the payment service: built by DestineRoomInfoActivity and sent as
 * Gson JSON, so the field names are the keys the server reads. code and phone are added by the
 * wallet payment (its SMS code).
 */
public class OrderRequest {
    /**
     * Dates are text in whatever format the caller sets; nothing here checks or parses them.
     */
    private String arrivalDate;
    private String departureDate;
    private String country;
    private String couponId;
    private String hotelId;
    private String hotelName;
    private String hotelType;
    private String openid;
    private String payDriverType;
    /**
     * A primitive int, so an unset vendor is sent as 0 rather than left out.
     */
    private int payVendorId;
    private String ratePlanId;
    private String roomName;
    private String roomTypeId;
    /**
     * Costs are text, so the caller formats the amount; nothing here rounds them or adds them up.
     */
    private String roomCost;
    private String totalCost;
    private String userId;
    /**
     * Stays null unless set, and so does phone below.
     */
    private String code;
    private String phone;
    /**
     * setContacts stores the caller's list itself, so changes to that list before serialization
     * also change what is sent.
     */
    private List<ContactsBean> contacts;
    private InvoiceBean invoice;
    private List<InsuranceBean> insurance;

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setHotelType(String hotelType) {
        this.hotelType = hotelType;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPayDriverType(String payDriverType) {
        this.payDriverType = payDriverType;
    }

    public void setPayVendorId(int payVendorId) {
        this.payVendorId = payVendorId;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public void setRoomCost(String roomCost) {
        this.roomCost = roomCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setContacts(List<ContactsBean> contacts) {
        this.contacts = contacts;
    }

    public void setInvoice(InvoiceBean invoice) {
        this.invoice = invoice;
    }

    public void setInsurance(List<InsuranceBean> insurance) {
        this.insurance = insurance;
    }

    /**
     * One guest staying in the room.
     */
    public static class ContactsBean {
        /**
         * mobile and phone are separate keys, and the caller decides which one a number goes in.
         */
        private String name;
        private String mobile;
        private String phone;
        private String email;

        public void setName(String name) {
            this.name = name;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setEmail(String email) {
            this.email = email;
        }

    }

    /**
     * The invoice asked for: type "1" with a tax number (company), "0" without (personal).
     */
    public static class InvoiceBean {
        /**
         * Which of these fields are filled depends on type, but nothing in this bean enforces
         * that.
         */
        private String addrInvoiceId;
        private String invoiceTitle;
        private String taxNumber;
        private String type;

        public void setAddrInvoiceId(String addrInvoiceId) {
            this.addrInvoiceId = addrInvoiceId;
        }

        public void setInvoiceTitle(String invoiceTitle) {
            this.invoiceTitle = invoiceTitle;
        }

        public void setTaxNumber(String taxNumber) {
            this.taxNumber = taxNumber;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    /**
     * One insured person.
     */
    public static class InsuranceBean {
        private String username;
        private String idtype;
        private String idno;
        /**
         * Plain ints with no range check here, so unset values go out as 0.
         */
        private int flag;
        private int serialno;

        public void setUsername(String username) {
            this.username = username;
        }

        public void setIdtype(String idtype) {
            this.idtype = idtype;
        }

        public void setIdno(String idno) {
            this.idno = idno;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setSerialno(int serialno) {
            this.serialno = serialno;
        }

    }
}
