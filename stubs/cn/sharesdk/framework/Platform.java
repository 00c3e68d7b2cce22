// Stand-in for ShareSDK's cn.sharesdk.framework.Platform: the social platform's app and service are not available here, so every action reports an error to the listener.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_FOLLOWING_USER = 6;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	public static class ShareParams {
		final HashMap<String, Object> params;

		public ShareParams(HashMap<String, Object> params) {
			this.params = params;
		}
	}

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		unavailable(ACTION_SHARE);
	}

	public void authorize() {
		unavailable(ACTION_AUTHORIZING);
	}

	public void followFriend(String account) {
		unavailable(ACTION_FOLLOWING_USER);
	}

	public void showUser(String account) {
		unavailable(ACTION_USER_INFOR);
	}

	/** No account is ever authorized, so there is none to remove. */
	public void removeAccount() {
	}

	private void unavailable(int action) {
		if (listener != null) {
			listener.onError(this, action, new IllegalStateException("platform " + name
					+ " is not available"));
		}
	}
}
