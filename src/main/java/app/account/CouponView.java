package app.account;

/**
 * The current user's coupons, one page at a time.
 */
public interface CouponView {

    void loadCoupons(boolean showLoading, String status, int page, int pageSize);
}
