package app.account;

/**
 * Guests and insured persons of the current user: add, delete and list.
 */
public interface MediaPublishView {

    /**
     * 新增入住人
     */
    void onPublishMedia(String userId, String name, String phone, String firstName, String lastName);

    /**
     * 新增被保人
     */
    void onPublishDraft(String userId, String name, String idCard);

    void deleteCustomer(String id);

    void deleteInsurance(String id);

    void loadCustomers(String userId);

    void loadInsurances(String userId);
}
