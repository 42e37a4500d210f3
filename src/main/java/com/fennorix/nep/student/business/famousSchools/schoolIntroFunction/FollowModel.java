/*
 * Sends a follow request for one object on behalf of the signed-in user and reports the outcome to
 * a FollowView. follow builds the common params, adds userId, attentionObjId and attentionType 0,
 * and issues a GET. A failed response shows the server message. A successful one shows the
 * follow_success string. Both outcomes go through showError, which the presenter turns into a
 * toast.
 */
package com.fennorix.nep.student.business.famousSchools.schoolIntroFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;

public class FollowModel extends HttpRequester implements
		FollowAction {

	private Context context;

	private FollowView attentionView;

	public FollowModel(Context context, HttpCallback v) {
		super(context, v);
		this.context = context;
		// The callback passed in must implement FollowView, or this cast throws
		// ClassCastException.
		attentionView = (FollowView) v;
	}

	@Override
	public void follow(String objectId) {
		RequestParams params = ApiRequestHelper.buildCommonParams();

		params.put("userId", UserSession.getUserId());
		params.put("attentionObjId", objectId);
		params.put("attentionType", 0);

		String url = ApiRequestHelper.getRequestUrl("");

		this.get(url, params, new ActivityResponseHandler() {
			@Override
			public void handleResponse(Response response) {
				if (!response.isSucceed()) {
					attentionView.showError(response.getResMsg());
					return;
				}
				attentionView.showError(context.getResources().getString(R.string.follow_success));
			}
		});
	}
}
