/*
 * Adapts each CommunityService call onto one ServiceRequester method, passing the arguments
 * through in order along with a LifecycleResultCallback built from the view. Every method calls
 * showMessage("") first. Its callback then calls hideLoadingAndShowError(error) on failure, or
 * hideLoading() followed by a view update on success. Results go to view.showData whatever their
 * type: a String, a single CommunityComment, or lists of comments, TalroLinLastInfo or
 * CommunitySpot. The exception is comment replies, which go to showComments when the view is a
 * PaymentCommentView. No result is stored here, and the requester is the class's one field.
 */
package app.api;

import app.base.BasePresenter;
import app.api.callback.LifecycleResultCallback;
import app.api.circle.ServiceRequester;
import app.mvp.comment.PaymentCommentView;
import app.base.view.DataView;

import com.cyvivo.hotel.data.bean.community.CommunityComment;
import com.cyvivo.hotel.data.bean.community.CommunitySpot;
import com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo;

import java.util.List;

public class CommunityPresenter extends BasePresenter implements CommunityService {
	/**
	 * Created in the constructor, so it is ready before any load method runs.
	 */
	private ServiceRequester service ;

	/**
	 * The view passed here is the one every callback is built from and every result is sent to.
	 */
	public CommunityPresenter(DataView view) {
		super(view);
		service = new ServiceRequester();
	}
	/**
	 * Presenter and requester method names differ; here loadByType calls collectTrend. When
	 * tracing a request, follow the call inside each method rather than its name.
	 */
	@Override
	public void loadByType(String name, int type) {
		showMessage("");
		// The success path first calls hideLoading, pairing with the showMessage("") above, and
		// then hands the String to view.showData as received.
		service.collectTrend(name, type, new LifecycleResultCallback<String>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(String data) {
				hideLoading();
				view.showData(data);
			}
		});
	}
	@Override
	public void loadByWord(String name, String word) {
		showMessage("");
		service.likeTrend(name,word, new LifecycleResultCallback<String>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(String data) {
				hideLoading();
				view.showData(data);
			}
		});
	}
	@Override
	public void loadNearby(String community_label, String exclude_list, String longitude, String latitude) {
		showMessage("");
		// All four strings go through unchanged. The coordinates stay Strings here and are never
		// parsed or range-checked in this class.
		service.reportTrend(community_label,exclude_list,longitude,latitude, new LifecycleResultCallback<String>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(String data) {
				hideLoading();
				view.showData(data);
			}
		});
	}

	@Override
	public void postContent(String name, String id, String content) {
		showMessage("");
		// postContent sends name, id and content to likeTrendComment; the String result is shown
		// as is.
		service.likeTrendComment(name,id,content, new LifecycleResultCallback<String>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(String data) {
				hideLoading();
				view.showData(data);
			}
		});
	}

	@Override
	public void refreshNearby(String community_label, String longitude, String latitude, String upDown) {
		showMessage("");
		// upDown is passed through as a String, and this class gives it no meaning of its own.
		service.reportTrendComment(community_label,longitude,latitude,upDown, new LifecycleResultCallback<String>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(String data) {
				hideLoading();
				view.showData(data);
			}
		});
	}

	@Override
	public void loadDynamicNearby(String community_label, String dynamic_label, String longitude, String latitude) {
		showMessage("");
		service.addTrendComment(community_label,dynamic_label,longitude,latitude, new LifecycleResultCallback<String>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(String data) {
				hideLoading();
				view.showData(data);
			}
		});
	}

	@Override
	public void updateLabels(String name, String community_label, String dynamic_label) {
		showMessage("");
		service.unlikeTrendComment(name,community_label,dynamic_label, new LifecycleResultCallback<String>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(String data) {
				hideLoading();
				view.showData(data);
			}
		});
	}

	@Override
	public void loadLabelPage(String communityLabel, int pageIndex) {
		showMessage("");
		// pageIndex goes to uncollectTrend with no bounds check, so zero or negative values reach
		// the requester as given.
		service.uncollectTrend(communityLabel,pageIndex, new LifecycleResultCallback<String>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(String data) {
				hideLoading();
				view.showData(data);
			}
		});
	}

	@Override
	public void loadByIndex(String id, int index) {
		showMessage("");
		service.unlikeTrend(id,index, new LifecycleResultCallback<String>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(String data) {
				hideLoading();
				view.showData(data);
			}
		});
	}
	@Override
	public void sendComment(String name, int type, String content) {
		showMessage("");
		// This callback yields a single CommunityComment, while loadComments and getCommentReplies
		// yield a List of them. The view's showData must handle each type it requests.
		service.getComment(name,type,content, new LifecycleResultCallback<CommunityComment>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(CommunityComment data) {
				hideLoading();
				view.showData(data);
			}
		});
	}

	@Override
	public void loadComments(String name, String dynamicId, int pageIndex, int pageSize) {
		showMessage("");
		// The list goes to showData directly. An empty list is shown the same way as a full one,
		// with no special case here.
		service.getTrendComments(name,dynamicId,pageIndex,pageSize, new LifecycleResultCallback<List<CommunityComment>>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(List<CommunityComment> comments) {
				hideLoading();
				view.showData(comments);
			}
		});
	}

	@Override
	public void getCommentReplies(String name, String dynamicId, int pageIndex, int pageSize) {
		showMessage("");
		service.getCommentReplies(name,dynamicId,pageIndex,pageSize, new LifecycleResultCallback<List<CommunityComment>>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(List<CommunityComment> data) {
				hideLoading();
				// A PaymentCommentView gets the replies through showComments instead of showData;
				// any other DataView falls back to showData with the same list.
				if (view instanceof PaymentCommentView) {
					((PaymentCommentView) view).showComments(data);
				} else {
					view.showData(data);
				}
			}
		});
	}

	@Override
	public void loadDynamicPage(String name, String dynamicId, int page, int type) {
		showMessage("");
		// Unlike the comment loaders, the result here is typed as a plain String rather than a
		// comment list.
		service.getTrendDetailComments(name,dynamicId,page,type, new LifecycleResultCallback<String>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(String data) {
				hideLoading();
				view.showData(data);
			}
		});
	}

	@Override
	public void loadLatestTalroLin(String name, int pageIndex, int pageSize) {
		showMessage("");
		// Results arrive as a List of TalroLinLastInfo. The latest and more variants differ only
		// in the requester method called.
		service.getLatestTrends(name,pageIndex,pageSize, new LifecycleResultCallback<List<TalroLinLastInfo>>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(List<TalroLinLastInfo> talroLinLastInfos) {
				hideLoading();
				view.showData(talroLinLastInfos);
			}
		});
	}

	@Override
	public void loadMoreTalroLin(String name, int pageIndex, int pageSize) {
		showMessage("");
		service.getAttentionTrends(name,pageIndex,pageSize, new LifecycleResultCallback<List<TalroLinLastInfo>>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(List<TalroLinLastInfo> talroLinLastInfos) {
				hideLoading();
				view.showData(talroLinLastInfos);
			}
		});
	}

	@Override
	public void searchSpots(String name, String hiddenTrs, int pageIndex, int pageSize) {
		showMessage("");
		// Results arrive typed as List<CommunitySpot>. The two String arguments and both page
		// numbers are passed in order, unchecked.
		service.getCarSexSpotsNearby(name,hiddenTrs,pageIndex,pageSize, new LifecycleResultCallback<List<CommunitySpot>>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(List<CommunitySpot> communitySpots) {
				hideLoading();
				view.showData(communitySpots);
			}
		});
	}

}
