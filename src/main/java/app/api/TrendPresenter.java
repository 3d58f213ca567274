/*
 * Forwards each TrendService request to a HotelApi method through a LifecycleResultCallback built
 * from the view, and also runs a sequential photo upload that ends in publishing a trend. The load
 * methods send results straight to view.showData and call only hideLoadingAndShowError, on
 * failure. uploadImages calls showMessage(""), then uploadNextImage uploads one image at a time,
 * with each success callback starting the next. Once the list is finished, the returned URLs are
 * joined with commas and passed to publishTrend, whose success calls hideLoading. The index and
 * URL list are fields, so one upload sequence must finish before another starts.
 */
package app.api;

import app.api.account.HotelApi;
import app.base.BasePresenter;
import app.api.callback.LifecycleResultCallback;
import app.photo.PhotoUploader;
import app.photo.Uploader;
import app.base.view.DataView;

import com.cyvivo.hotel.data.bean.mine.MyTrend;

import java.util.ArrayList;
import java.util.List;

public class TrendPresenter extends BasePresenter implements TrendService {
	private HotelApi api;
	private PhotoUploader uploader;

	/**
	 * Position in the current image list of the upload in flight. -1 means no sequence is running,
	 * and the field returns to -1 on completion or on an upload failure.
	 */
	private int imageIndex = -1;
	/**
	 * URLs returned by the uploader, kept in list order across callbacks until they are joined for
	 * publishTrend or cleared on failure.
	 */
	private List<String> uploadedUrls = new ArrayList<>();
	private final String separator = ",";

	public TrendPresenter(DataView view) {
		super(view);
		api = new HotelApi();
		uploader = PhotoUploader.getInstance();
	}

	@Override
	public void loadHotel(String id) {
		api.loadHotel(id, new LifecycleResultCallback<String>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(String data) {
				view.showData(data);
			}
		});
	}

	@Override
	public void loadHotelDetails(String id) {
		// loadHotelDetails calls loadHotelReports. loadHotelByIndex, loadHotelByPage and
		// fetchMyTrends also call differently named api methods; the rest match by name.
		api.loadHotelReports(id, new LifecycleResultCallback<String>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(String data) {
				view.showData(data);
			}
		});
	}

	@Override
	public void loadHotelRooms(String id) {
		api.loadHotelRooms(id, new LifecycleResultCallback<String>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(String data) {
				view.showData(data);
			}
		});
	}

	@Override
	public void loadHotelPolicies(String id) {
		api.loadHotelPolicies(id, new LifecycleResultCallback<String>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(String data) {
				view.showData(data);
			}
		});
	}

	@Override
	public void loadHotelFacilities(String id) {
		api.loadHotelFacilities(id, new LifecycleResultCallback<String>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(String data) {
				view.showData(data);
			}
		});
	}

	@Override
	public void loadHotelPhotos(String id) {
		api.loadHotelPhotos(id, new LifecycleResultCallback<String>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(String data) {
				view.showData(data);
			}
		});
	}

	@Override
	public void loadHotelsByPage(String cityCode, int pageIndex, int pageSize) {
		api.loadHotelsByPage(cityCode, pageIndex, pageSize, new LifecycleResultCallback<String>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(String data) {
				view.showData(data);
			}
		});
	}

	@Override
	public void loadHotelByName(String cityCode, String brotherId) {
		api.loadHotelByName(cityCode, brotherId, new LifecycleResultCallback<String>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(String data) {
				view.showData(data);
			}
		});
	}

	@Override
	public void loadHotelRoomsByPage(String id, int pageIndex, int pageSize) {
		api.loadHotelRoomsByPage(id, pageIndex, pageSize, new LifecycleResultCallback<String>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(String data) {
				view.showData(data);
			}
		});
	}

	@Override
	public void loadHotelPoliciesByPage(String id, int pageIndex, int pageSize) {
		api.loadHotelPoliciesByPage(id, pageIndex, pageSize, new LifecycleResultCallback<String>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(String data) {
				view.showData(data);
			}
		});
	}

	@Override
	public void publishTrend(String mAreaCode, String content, String isHot) {
		// The three parameters go to publishTrend in order. Through uploadImages, the third is
		// the joined image URL list.
		api.publishTrend(mAreaCode,content,isHot, new LifecycleResultCallback<String>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			// On success the String is shown and then hideLoading closes the showMessage("") from
			// uploadImages. On failure, hideLoadingAndShowError closes it instead.
			@Override
			public void onSuccess(String data) {
				view.showData(data);
				hideLoading();
			}
		});
	}

	/**
	 * A null or empty list skips uploading and publishes with an empty images string. Otherwise
	 * publishing waits until every image has uploaded. token becomes publishTrend's first
	 * argument.
	 */
	public void uploadImages(String token, String content, List<String> imageUrls) {
		showMessage("");
		if (imageUrls != null && imageUrls.size() > 0) {
			uploadNextImage(token, content, imageUrls);
		} else {
			publishTrend(token, content, "");
		}
	}

	private void uploadNextImage(final String token, final String content, final List<String> imageUrls) {
		// Advances the shared index: -1 becomes 0 to start, each later call moves on by one while
		// images remain, and the call after the last image sets -1 to mean done. With two images
		// the calls give 0, 1, then -1, which publishes.
		if (imageIndex == -1) {
			imageIndex = 0;
		} else if (imageIndex < imageUrls.size() - 1) {
			imageIndex++;
		} else {//所有图片上传完成
			imageIndex = -1;
		}
		// 上传图片
		if (imageIndex != -1) {
			String imageUrl = imageUrls.get(imageIndex);
			// Each list entry is handed to uploadProfilePhoto, and it is the url from the
			// callback, not the entry, that gets collected. The next upload starts only inside
			// this callback, so uploads never overlap.
			uploader.uploadProfilePhoto(imageUrl, new Uploader.UploadCallback<String>() {
				@Override
				public void onResult(boolean success, String msg, String url) {
					if (success) {
						uploadedUrls.add(url);
						uploadNextImage(token, content, imageUrls);
					} else {
						// On failure the error is shown and publishTrend is not called. Earlier
						// URLs are dropped, and the index resets so a new uploadImages starts from
						// the first image.
						hideLoadingAndShowError(msg);
						//上传失败
						imageIndex = -1;
						uploadedUrls.clear();
					}
				}
			});
		} else {
			//上传完成所有图片
			StringBuilder builder = new StringBuilder();
			// The separator goes only between entries: three URLs give "u1,u2,u3" with no trailing
			// comma.
			for (int i = 0; i < uploadedUrls.size(); i++) {
				builder.append(uploadedUrls.get(i));
				if (i != uploadedUrls.size() - 1) {
					builder.append(separator);
				}
			}
			publishTrend(token, content, builder.toString());
			// State is reset right after publishTrend starts its request, so the next uploadImages
			// begins with index -1 and an empty list.
			uploadedUrls.clear();
			imageIndex = -1;
		}
	}

	@Override
	public void loadHotelByIndex(String id, int index) {
		api.deleteTrend(id,index, new LifecycleResultCallback<String>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(String data) {
				view.showData(data);
			}
		});
	}

	@Override
	public void loadHotelByPage(String id, int index) {
		api.loadTrendDetail(id,index, new LifecycleResultCallback<String>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(String data) {
				view.showData(data);
			}
		});
	}

	@Override
	public void fetchMyTrends(String id, int pageIndex, int pageSize) {
		// The only loader with a typed result: the view receives a List<MyTrend>, while every
		// other loader here delivers a String.
		api.loadMyTrends(id, pageIndex, pageSize, new LifecycleResultCallback<List<MyTrend>>(view) {
			@Override
			public void onFailure(String error) {
				hideLoadingAndShowError(error);
			}

			@Override
			public void onSuccess(List<MyTrend> data) {
				view.showData(data);
			}
		});
	}
}
