/*
 * A full-screen share sheet: the constructor sets the layout and window size, and views are bound
 * when the dialog is attached. Set title, content, URL and image before a button is tapped. Each
 * platform button builds a fresh ShareUtil from these values, calls shareUtilAll with that
 * button's code, then closes the dialog. ShareSDK results come back to this object as a
 * PlatformActionListener and are posted to mHandler, which shows a toast.
 */
package com.app.ui.shared;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.shangc.studytwo.R;

import java.util.HashMap;

/**
 * One object serves as both the click listener for every button and the listener for share
 * results.
 */
public class CustomSharedDialog extends Dialog implements View.OnClickListener ,PlatformActionListener {

	private LinearLayout mQQZone;
	private Button mCencal;
	private LinearLayout mQQ;
	private LinearLayout mWx;
	private LinearLayout mXl;
	private LinearLayout mTx;
	private LinearLayout mMessage;
	private LinearLayout mEwm;
	private RelativeLayout mRoot;

	/**
	 * Empty by default, so the empty checks in getSharedUtil fall back to text and defaultUrl;
	 * mImagePath has no default and is passed on as null if never set.
	 */
	private String mTitle = "";
	private String mContent = "";
	private String mUrl = "";
	private String mImagePath;
	private String text = "【知行课堂】";
	/** 默认的链接地址 **/
	private String defaultUrl = "";

	/**
	 * Message codes that the share callbacks send to mHandler.
	 */
	private static final int SHAREC_SUCCESS = 1;
	private static final int SHAREC_CENCAL = 2;
	private static final int SHAREC_FAILE = 3;

	public CustomSharedDialog(Context context) {
		super(context);
		createDialog(context);
	}

	/**
	 * 创建dialog
	 *
	 * @param context
	 * @param theme
	 */
	public CustomSharedDialog(Context context, int theme) {
		super(context, theme);
		createDialog(context);
	}

	private void createDialog(Context context) {
		setContentView(R.layout.shared_dialog);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// 设置显示动画
		window.setWindowAnimations(R.style.popupAnimation);
		// MATCH_PARENT in both directions makes the dialog fill the window; the root view then
		// catches taps outside the buttons and closes it.
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
	}

	@Override
	public void onAttachedToWindow() {
		// Views are looked up here rather than in the constructor, so the view fields stay null
		// until the dialog is shown.
		init();
		super.onAttachedToWindow();
	}

	@SuppressWarnings("ResourceType")
	private void init() {
		mRoot = (RelativeLayout) findViewById(R.id.share_main_id);
		mCencal = (Button) findViewById(R.id.shared_cancal_id);
		mQQZone = (LinearLayout) findViewById(R.id.shared_qqzone_id);
		mQQ = (LinearLayout) findViewById(R.id.shared_qq_id);
		mWx = (LinearLayout) findViewById(R.id.shared_wx_id);
		mXl = (LinearLayout) findViewById(R.id.shared_xl_id);
		mTx = (LinearLayout) findViewById(R.id.shared_whatfriend_id);
		mMessage = (LinearLayout) findViewById(R.id.shared_msg_id);
		mEwm = (LinearLayout) findViewById(R.id.shared_ewm_id);
		mCencal.setOnClickListener(this);
		mMessage.setOnClickListener(this);
		mRoot.setOnClickListener(this);
		mQQZone.setOnClickListener(this);
		mQQ.setOnClickListener(this);
		mWx.setOnClickListener(this);
		mXl.setOnClickListener(this);
		mTx.setOnClickListener(this);
		mEwm.setOnClickListener(this);
	}

	private void showAnimation() {
		Animation animation = AnimationUtils.loadAnimation(getContext(),R.anim.dialog_enter);
		mRoot.setAnimation(animation);
		animation.start();
	}

	public void setUrl(String url) {
		this.mUrl = url;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public void setContent(String content) {
		this.mContent = content;
	}

	private void SianWebBo() {
		getSharedUtil().shareUtilAll(2);
	}

	private void Mesagge() {
		getSharedUtil().shareUtilAll(5);
	}

	/**
	 * Builds a new ShareUtil on every tap. Empty content falls back to text and an empty URL falls
	 * back to defaultUrl, while the title is passed unchanged. For example, with mContent "" the
	 * shared text is "【知行课堂】". Registering this dialog as listener routes the result to
	 * onComplete, onCancel or onError.
	 */
	private ShareUtil getSharedUtil() {
		ShareModel shareModel = new ShareModel();
		shareModel.setImageUrl(mImagePath);
		if (StringUtil.isEmptyString(mContent)) {
			shareModel.setText(text);
		} else {
			shareModel.setText(mContent);
		}
		shareModel.setTitle(mTitle);
		if (!StringUtil.isEmptyString(mUrl)) {
			shareModel.setUrl(mUrl);
		} else {
			shareModel.setUrl(defaultUrl);
		}
		ShareUtil shareUtil = new ShareUtil(getContext());
		shareUtil.initShareParams(shareModel);
		shareUtil.setPlatformActionListener(this);
		return shareUtil;
	}

	private void Qq() {
		getSharedUtil().shareUtilAll(1);
	}

	private void QqZone() {
		getSharedUtil().shareUtilAll(4);
	}

	private void WeiXin() {
		getSharedUtil().shareUtilAll(0);
	}

	private void WeiChatFriend() {
		getSharedUtil().shareUtilAll(3);
	}

	public void setmImagePath(String mImagePath) {
		this.mImagePath = mImagePath;
	}

	@SuppressWarnings("ResourceType")
	@Override
	public void onClick(View v) {
		// Platform buttons start a share and then close. The root area and the cancel button only
		// close.
		switch (v.getId()) {
		case R.id.share_main_id:
			cancel();
			break;
		case R.id.shared_qqzone_id:
			QqZone();
			cancel();
			break;
		case R.id.shared_qq_id:
			Qq();
			cancel();
			break;
		case R.id.shared_wx_id:
			WeiXin();
			cancel();
			break;
		case R.id.shared_whatfriend_id:
			WeiChatFriend();
			cancel();
			break;
		case R.id.shared_xl_id:
			SianWebBo();
			cancel();
			break;
		case R.id.shared_msg_id:
			Mesagge();
			cancel();
			break;
		case R.id.shared_cancal_id:
			cancel();
			break;
		default:
			break;
		}
	}

	@Override
	public void cancel() {
		dismiss();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Posting to mHandler shows the toast on the thread that built the dialog rather than on
		// the thread ShareSDK calls back on.
		Message message = new Message();
		message.what = SHAREC_CENCAL;
		mHandler.sendMessage(message);
		// Platform is null-checked first; for Sina Weibo the stored account is removed after every
		// result: cancel, success or error.
		if(platform!=null&&platform.getName().equals("SinaWeibo")){
			platform.getDb().removeAccount();
		}
	}

	@Override
	public void onComplete(Platform platform, int action,HashMap<String, Object> res) {
		Message message = new Message();
		message.what = SHAREC_SUCCESS;
		mHandler.sendMessage(message);
		if(platform!=null&&platform.getName().equals("SinaWeibo")){
			platform.getDb().removeAccount();
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		Message message = new Message();
		message.what = SHAREC_FAILE;
		mHandler.sendMessage(message);
		if(platform!=null&&platform.getName().equals("SinaWeibo")){
			platform.getDb().removeAccount();
		}
	}

	/**
	 * Bound to the looper of the constructing thread. It maps each share result code to a toast
	 * and ignores any other code.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case SHAREC_SUCCESS:
				DebugUntil.createInstance().toastStr("分享成功");
				break;
			case SHAREC_CENCAL:
				DebugUntil.createInstance().toastStr("取消分享");
				break;
			case SHAREC_FAILE:
				DebugUntil.createInstance().toastStr("分享失败");
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

}
