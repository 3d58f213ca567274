/*
 * Extends DataView to show community comments and to receive a payment result as a status code
 * with its PayMent.
 */
package app.mvp.comment;

import app.base.view.DataView;

import com.cyvivo.hotel.data.bean.community.CommunityComment;
import com.cyvivo.hotel.data.bean.pay.PayMent;

import java.util.List;

public interface PaymentCommentView<T> extends DataView<T> {

    public void showComments(List<CommunityComment> comments);

    public void onPayResult(int statusCode, PayMent payMent);
}
