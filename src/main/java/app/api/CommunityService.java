/*
 * Declares the community requests a presenter can start. Each returns void and delivers its
 * outcome to a view later, as CommunityPresenter shows.
 */
package app.api;

public interface CommunityService {
	void loadByType(String name, int type);

	void postContent(String name, String id, String content);

	void loadNearby(String communityLabel, String excludeList, String longitude, String latitude);

	void refreshNearby(String communityLabel, String longitude, String latitude, String upDown);

	void loadByIndex(String userId, int index);

	void loadDynamicNearby(String communityLabel, String dynamicLabel, String longitude, String latitude);

	void loadLabelPage(String communityLabel, int pageIndex);

	void loadByWord(String name, String word);

	void updateLabels(String name, String communityLabel, String dynamicLabel);

	void sendComment(String name, int type, String content);

	/**
	 * loadComments and getCommentReplies take the same arguments. In CommunityPresenter only the
	 * latter routes results to a PaymentCommentView.
	 */
	void loadComments(String name, String dynamicId, int page, int pageSize);

	void getCommentReplies(String name, String dynamicId, int page, int pageSize);

	void loadDynamicPage(String name, String dynamicId, int page, int type);

	/**
	 * CommunityPresenter names the second argument hiddenTrs and passes it on unchanged. Parameter
	 * names differ in places between this interface and that class, so match arguments by
	 * position.
	 */
	void searchSpots(String name, String word, int page, int pageSize);

	void loadLatestTalroLin(String userId, int page, int pageSize);

	void loadMoreTalroLin(String userId, int page, int pageSize);
}
