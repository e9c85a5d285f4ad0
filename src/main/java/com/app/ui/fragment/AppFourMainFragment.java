/*
 * Runs the user center screen: eleven shortcut items, a profile header, a login/logout control and
 * avatar replacement. Each item's icon, label and target class share one index in imgRes, strRes
 * and mClass. That index is stored as the tag of the item's clickable root and read back in
 * onClick. Replacing the avatar is a chain of activity results: an album pick (2) or a camera
 * capture (1) leads to a crop (0), and the crop file is thumbnailed, JPEG-encoded to Base64 and
 * sent by PUT. Profile text comes from shared preferences on each resume, plus one GET per login
 * guarded by isSuccess.
 */
package com.app.ui.fragment;

import com.app.http.HttpUrls;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.app.StudyTwoApplication;
import com.app.bean.user.StudyUserChangeFace;
import com.app.bean.user.StudyUserTokenBean;
import com.app.ui.activity.MyBaseActivity;
import com.app.ui.activity.complaint.StudyComplaintActivity;
import com.app.ui.activity.help.StudyHelpMainActivity;
import com.app.ui.activity.redpear.StudyUserRedPearActivity;
import com.app.ui.activity.setting.StudySettingMainActivity;
import com.app.ui.activity.user.StudyUserAreaActivity;
import com.app.ui.activity.user.StudyUserCommentActivity;
import com.app.ui.activity.user.StudyUserFavActivity;
import com.app.ui.activity.user.StudyUserInfoActivity;
import com.app.ui.activity.user.StudyUserLoginActivity;
import com.app.ui.activity.user.StudyUserOrderActivity;
import com.app.ui.activity.user.StudyUserPolicyActivity;
import com.app.ui.activity.user.StudyUserXxActivity;
import com.app.ui.view.CircleImageView;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.JavaBase64;
import com.app.utils.StringUtil;
import com.app.utils.common.FileUtils;
import com.app.utils.common.ImageUtils;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AppFourMainFragment extends MyBaseFragment<StudyUserTokenBean> implements
		View.OnClickListener
{
	private CircleImageView mUserFace;
	private TextView mLoginStatu, mUserName, mUserDyj, mUserYhq;
	private View[] mCenterItemRoot;
	/**
	 * Runs parallel to strRes and mClass: all three have eleven entries and share one index per
	 * shortcut item.
	 */
	private int imgRes[] = { R.drawable.user_center_1, R.drawable.user_center_2,
			R.drawable.user_center_3, R.drawable.user_center_4,
			R.drawable.user_center_5, R.drawable.user_center_6,
			R.drawable.user_center_7, R.drawable.user_center_8,
			R.drawable.user_center_9, R.drawable.user_center_10,
			R.drawable.app_logo_smail };
	private int strRes[] = { R.string.user_center_item_txt1,
			R.string.user_center_item_txt2, R.string.user_center_item_txt3,
			R.string.user_center_item_txt4, R.string.user_center_item_txt5,
			R.string.user_center_item_txt6, R.string.user_center_item_txt7,
			R.string.user_center_item_txt8, R.string.user_center_item_txt9,
			R.string.user_center_item_txt10, R.string.user_center_item_txt12 };
	// index 8 has no activity: it opens the share dialog
	private Class<?> mClass[] = {
			StudyUserFavActivity.class,
			StudyUserCommentActivity.class,
			StudyUserOrderActivity.class,
			StudyUserPolicyActivity.class,
			StudyUserXxActivity.class,
			StudyUserInfoActivity.class,
			StudyUserAreaActivity.class,
			StudyComplaintActivity.class,
			null,
			StudySettingMainActivity.class,
			StudyHelpMainActivity.class };

	public AppFourMainFragment()
	{
		super();
	}

	public AppFourMainFragment(int layoutId)
	{
		super(layoutId);
	}

	@Override
	protected void init()
	{
		mUserFace = (CircleImageView) mView.findViewById(R.id.user_face_img_id);
		mUserName = (TextView) mView.findViewById(R.id.user_name_id);
		mUserDyj = (TextView) mView.findViewById(R.id.user_dyj_id);
		mUserYhq = (TextView) mView.findViewById(R.id.user_yhq_id);
		// The login/logout control is the item-11 root itself, cast to a TextView. It is not a
		// layout, so initItemView gives it a tag but no icon or label.
		mLoginStatu = (TextView) mView.findViewById(R.id.user_center_item_11_root);
		mUserFace.setOnClickListener(this);
		mLoginStatu.setOnClickListener(this);
		mView.findViewById(R.id.user_redpear_click_id).setOnClickListener(this);
		initItemView();
	}

	private void initItemView()
	{
		// Order matters: the first eleven entries line up with imgRes, strRes and mClass, so item
		// 12 sits at index 10 and item 11 follows at index 11. The item-11 view, the face and the
		// name are not layouts and only receive a tag.
		mCenterItemRoot = new View[] {
				mView.findViewById(R.id.user_center_item_1_root),
				mView.findViewById(R.id.user_center_item_2_root),
				mView.findViewById(R.id.user_center_item_3_root),
				mView.findViewById(R.id.user_center_item_4_root),
				mView.findViewById(R.id.user_center_item_5_root),
				mView.findViewById(R.id.user_center_item_6_root),
				mView.findViewById(R.id.user_center_item_7_root),
				mView.findViewById(R.id.user_center_item_8_root),
				mView.findViewById(R.id.user_center_item_9_root),
				mView.findViewById(R.id.user_center_item_10_root),
				mView.findViewById(R.id.user_center_item_12_root),
				mView.findViewById(R.id.user_center_item_11_root), mUserFace,
				mUserName, mView.findViewById(R.id.user_face_camrea_id) };
		int pos = 0;
		ImageView img = null;
		TextView txt = null;
		for (View v : mCenterItemRoot)
		{
			// Each view gets its 1-based position as a tag. Its inner clickable root gets the
			// 0-based position, which onClick uses as an index into mClass.
			v.setTag(pos + 1);
			// Only container views hold the shared icon, label and root children. Layouts must
			// stay within the first eleven positions because imgRes and strRes have eleven
			// entries.
			if (v instanceof LinearLayout || v instanceof RelativeLayout)
			{
				img = (ImageView) v.findViewById(R.id.user_img_id);
				txt = (TextView) v.findViewById(R.id.user_txt_id);
				View root = v.findViewById(R.id.user_root_id);
				root.setTag(pos);
				root.setOnClickListener(this);
				img.setBackgroundResource(imgRes[pos]);
				txt.setText(strRes[pos]);
			}
			pos++;
		}
	}

	@SuppressWarnings("static-access")
	private void imageChooseItem(CharSequence[] items)
	{
		// The order of the dialog items sets the routing: item 0, the album string built in
		// onClick, picks an image; item 1, the camera string, starts a capture.
		AlertDialog imageDialog = new AlertDialog.Builder(getActivity())
				.setTitle("更新头像").setIcon(android.R.drawable.btn_star)
				.setItems(items, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int item)
					{
						if (item == 0)
							startImagePick();
						else if (item == 1)
							startActionCamera();
					}
				}).create();

		imageDialog.show();
	}

	private void startImagePick()
	{
		// Request code 2 makes onActivityResult pass the picked content URI to the crop step.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
	}

	private void startActionCamera()
	{
		// The camera writes its image to the path from getCameraTempFile, and request code 1 then
		// crops origUri, which that call set. When storage is not mounted the extra is null.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());
		startActivityForResult(intent, 1);
	}

	private Uri cropUri, origUri;
	/**
	 * Resolved once, when the class loads, from the external storage root.
	 */
	private static final String FILE_SAVEPATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/Study/Git/Portrait/";
	private String protraitPath;
	private File protraitFile;

	/**
	 * Creates the folder if needed but not the file. It points protraitPath and protraitFile at a
	 * timestamped name and sets both origUri and cropUri to it. When external storage is not
	 * mounted it shows a toast and returns null.
	 */
	private Uri getCameraTempFile()
	{
		Uri cropUri = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists())
				savedir.mkdirs();
			String timeStamp = System.currentTimeMillis() + "";
			String cropFileName = "osc_camera_" + timeStamp + ".jpeg";
			protraitPath = FILE_SAVEPATH + cropFileName;
			protraitFile = new File(protraitPath);
			cropUri = Uri.fromFile(protraitFile);
			this.origUri = this.cropUri = cropUri;
		}
		else
		{
			DebugUntil.createInstance().toastStr(
					"无法保存上传的头像，请检查SD卡是否挂载");
		}
		return cropUri;
	}

	/**
	 * Picks the crop output file. The extension follows the source image's path, resolved first as
	 * a non-standard URI and then through the activity, and falls back to jpeg when empty. For
	 * example, if getFileFormat yields png, the name is study_crop_<millis>.png. It repoints
	 * protraitPath and protraitFile, which uploadUserFace reads, and leaves origUri unchanged.
	 */
	private Uri getUploadTempFile(Uri uri)
	{
		Uri cropUri = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists())
				savedir.mkdirs();
			String timeStamp = System.currentTimeMillis() + "";
			String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);
			if (StringUtil.isEmptyString(thePath))
				thePath = ImageUtils.getAbsoluteImagePath(getActivity(), uri);
			String ext = FileUtils.getFileFormat(thePath);
			ext = StringUtil.isEmptyString(ext) ? "jpeg" : ext;
			String cropFileName = "study_crop_" + timeStamp + "." + ext;
			protraitPath = FILE_SAVEPATH + cropFileName;
			protraitFile = new File(protraitPath);
			this.cropUri = Uri.fromFile(protraitFile);
			cropUri = this.cropUri;
		}
		else
		{
			DebugUntil.createInstance().toastStr(
					"无法保存上传的头像，请检查SD卡是否挂载");
		}

		return cropUri;
	}

	/**
	 * Side length in pixels of the square crop output.
	 */
	private static final int CROP = 400;

	/**
	 * Asks a crop activity for a 1:1, 400 by 400 image written to the upload temp file. Its result
	 * returns with request code 0, which triggers the upload.
	 */
	private void startActionCrop(Uri data)
	{
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getUploadTempFile(data));
		intent.putExtra("crop", "true");// 可裁剪
		// aspectX , aspectY :裁剪框的宽、高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY :裁剪后生成图片的宽高
		intent.putExtra("outputX", CROP);
		intent.putExtra("outputY", CROP);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		startActivityForResult(intent, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A cancelled or failed step ends the chain here, so nothing is uploaded.
		if (resultCode != Activity.RESULT_OK)
			return;
		switch (requestCode)
		{
		case 0:
			uploadUserFace();
			break;
		case 1:
			// origUri is only set by getCameraTempFile, so this case depends on that call having
			// run when the capture started.
			startActionCrop(origUri);
			break;
		case 2:
			startActionCrop(data.getData());
			break;
		}
	}

	private Bitmap protraitBitmap;

	private void uploadUserFace()
	{
		// The file checked is the last one set by getUploadTempFile, i.e. the crop output, loaded
		// through loadImgThumbnail at 200 by 200.
		if (!StringUtil.isEmptyString(protraitPath) && protraitFile.exists())
		{
			protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath, 200, 200);
		}
		else
		{
			DebugUntil.createInstance().toastStr("图像不存在，上传失败");
		}
		// A null bitmap here, from a missing file or a failed load, ends the upload. sendGetBase64
		// clears the field after each encode, so an older bitmap is never resent.
		if (protraitBitmap != null)
		{
			String base64 = sendGetBase64();
			changeUserPic(base64);
		}
	}

	/**
	 * Returns an empty string when there is no bitmap. After encoding, the bitmap is recycled and
	 * the field cleared, so it cannot be drawn or encoded again.
	 */
	private String sendGetBase64()
	{
		String data = "";
		if (protraitBitmap != null)
		{
			byte[] by = Bitmap2Bytes(protraitBitmap);
			data = JavaBase64.encode(by, 0, by.length);
			if (protraitBitmap != null)
			{
				protraitBitmap.recycle();
				System.gc();
				protraitBitmap = null;
			}
		}
		return data;
	}

	/**
	 * Compresses to JPEG at quality 50 and leaves the bitmap to the caller, which recycles it.
	 */
	public static byte[] Bitmap2Bytes(Bitmap bm)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		return baos.toByteArray();
	}

	/**
	 * Sends the Base64 face inside a StudyUserChangeFace body by PUT to the User/ChangeFace path.
	 * The type token is created once and shared with getUserInfo, and "CHANGEFACE" is the string
	 * success() matches.
	 */
	private void changeUserPic(String base64)
	{
		newRequest();
		if (mTypeToken == null)
			mTypeToken = new TypeToken<StudyUserTokenBean>()
			{
			};
		StudyUserChangeFace bean = new StudyUserChangeFace();
		bean.setFace(base64);
		mCallBackUi.setBodyData(bean);
		mCallBackUi.cloneRequest(Request.Method.PUT,
				HttpUrls.User + "/ChangeFace", mTypeToken, "CHANGEFACE");
	}

	/**
	 * Fetches wallet, coupons and nickname at most once per login. isSuccess is set by the INFO
	 * callback and cleared only when initUserInfo finds the user logged out.
	 */
	private void getUserInfo()
	{
		if (!isSuccess)
		{
			newRequest();
			if (mTypeToken == null)
				mTypeToken = new TypeToken<StudyUserTokenBean>()
				{
				};
			mCallBackUi.cloneRequest(Request.Method.GET, HttpUrls.User,
					mTypeToken, "INFO");
		}
	}

	private boolean isSuccess;

	@Override
	public void success(StudyUserTokenBean data)
	{
		if (data != null)
		{
			// The INFO reply fills the three labels and returns without calling super.success.
			if (mRequestType.equals("INFO"))
			{
				isSuccess = true;
				mUserDyj.setText("抵佣金："
						+ AppConfig.formatStringZero(data.getWallet() + "")
						+ "元");
				mUserYhq.setText("优惠券：" + data.getCoupon() + "张");
				mUserName.setText("昵称：" + data.getNick());
				return;
			}
			else if (mRequestType.equals("CHANGEFACE"))
			{
				// A face change stores the returned face path, then initUserInfo reloads the
				// avatar from it. Unlike INFO, this case continues to super.success, as null data
				// does.
				SharedPreferencesUtil.getInstance().setUserFace(data.getFace());
				initUserInfo();
			}
		}
		super.success(data);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.user_face_img_id:
			CharSequence[] items = {
					getString(R.string.img_from_album),
					getString(R.string.img_from_camera) };
			imageChooseItem(items);
			break;
		case R.id.user_redpear_click_id:
			startMyActivity(StudyUserRedPearActivity.class);
			break;
		case R.id.user_center_item_11_root:
			if (!SharedPreferencesUtil.getInstance().getIsLogin())
				startMyActivity(StudyUserLoginActivity.class);
			else
				showDialogMessage("确认退出登录么！");
			break;
		case R.id.user_root_id:
			// tag is the 0-based item index from initItemView. When logged out, every index below
			// 9 and index 10 go to login, so only 9 (settings) opens directly: for 9, both 9 < 9
			// and 9 == 10 are false.
			int tag = (Integer) v.getTag();
			if (!SharedPreferencesUtil.getInstance().getIsLogin()
					&& (tag < mClass.length - 2 || tag == 10))
			{
				startMyActivity(StudyUserLoginActivity.class);
			}
			else
			{
				// Index 8 (mClass.length - 3) is the share entry and never reads mClass.
				if (tag == mClass.length - 3)
				{
					((MyBaseActivity) getActivity()).sharedApplication(null,
							null, null, null);
					return;
				}
				Class<?> cls = mClass[tag];
				if (cls != null)
				{
					// The last item, help, opens with the extra id set to About.
					if (tag == mClass.length - 1)
					{
						Intent xy = new Intent();
						xy.putExtra("id", "About");
						startMyActivity(xy, cls);
						return;
					}
					startMyActivity(cls);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void dialogConfirm()
	{
		// The logout runs 2000 ms later on the looper of the thread that created this Handler. The
		// progress dialog shown below is dismissed at the end of that delayed task.
		new Handler().postDelayed(new Runnable()
		{
			
			@Override
			public void run()
			{
				SharedPreferencesUtil.getInstance().loginOut();
				AppConfig.setJpushAliasAndTags();
				// the screen may have been left meanwhile: the logout still holds
				if (getActivity() == null)
					return;
				initUserInfo();
				((MyBaseActivity) getActivity())
						.dissmisCustomProgressDialog();
			}
		}, 2000);
		((MyBaseActivity) getActivity()).shouCustomProgressDialog();
		super.dialogConfirm();
	}

	@Override
	public void onResume()
	{
		// Refreshed before super.onResume so that a login or logout done in another screen shows
		// on return.
		initUserInfo();
		super.onResume();
	}

	/**
	 * Called on resume, from childCallMethod, after a face change and after logout. When logged
	 * out it shows guest defaults and clears isSuccess, so the next login fetches the profile data
	 * again.
	 */
	public void initUserInfo()
	{
		if (SharedPreferencesUtil.getInstance().getIsLogin())
		{
			mUserName.setText("昵称："
					+ SharedPreferencesUtil.getInstance().getUserNick());
			// A stored face is a path appended to PRIMARY_URL. An empty one falls back to the
			// default drawable as a background.
			String face = SharedPreferencesUtil.getInstance().getUserFace();
			if (!StringUtil.isEmptyString(face))
				StudyTwoApplication.displayUserDefalue(HttpUrls.PRIMARY_URL
						+ face, mUserFace);
			else
				mUserFace.setBackgroundResource(R.drawable.default_user_face);
			mLoginStatu.setText("退出登录");
			getUserInfo();
		}
		else
		{
			mUserName.setText("昵称：游客");
			mLoginStatu.setText("点击登录");
			mUserDyj.setText("低佣金：");
			mUserYhq.setText("优惠券：0张");
			StudyTwoApplication.displayResource("drawable://" + R.drawable.default_user_face, mUserFace);
			isSuccess = false;
		}
	}

	@Override
	public void childCallMethod()
	{
		initUserInfo();
		super.childCallMethod();
	}
}
