/*
 * Shows the signed-in user's nickname and avatar from shared preferences and lets the user replace
 * the avatar. Tapping the avatar row opens a dialog for album or camera. Both paths return through
 * onActivityResult, with request code 2 or 1, and both go on to the system crop screen. That
 * screen returns with code 0, which triggers the upload. The upload shrinks the cropped file to a
 * thumbnail, JPEG-compresses it, Base64-encodes it and sends it in a PUT, and a successful reply
 * stores the new face path and redraws the view. protraitPath, protraitFile and the Uris are
 * shared state: the crop step must set them before code 0 comes back.
 */
package com.app.ui.activity.user;

import com.app.http.HttpUrls;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.app.StudyTwoApplication;
import com.app.bean.user.StudyUserChangeFace;
import com.app.bean.user.StudyUserTokenBean;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyBaseActivity;
import com.app.ui.view.CircleImageView;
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

/**
 * @ClassName StudyUserInfoActivity
 * @Description （我的资料页面）
 */
public class StudyUserInfoActivity extends MyBaseActivity<StudyUserTokenBean> {

	private CircleImageView mUserFace;
	private TextView mUserName;
	/**
	 * Passed as both outputX and outputY together with a 1:1 aspect, so the cropped avatar is
	 * asked for as a 400 by 400 pixel square.
	 */
	private static final int CROP = 400;
	/**
	 * Set only by getCameraTempFile and left alone by the crop step, so after the camera returns
	 * (code 1) it still points at the photo the camera wrote.
	 */
	private Uri origUri; // 原图保存路径
	private Uri cropUri; // 剪切后照片的保存路径;
	/**
	 * Both temp-file builders create this folder on demand under the external storage root, and
	 * both write their files here.
	 */
	private static final String FILE_SAVEPATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/Study/Git/Portrait/";
	/**
	 * protraitPath and protraitFile name the last file made by either temp-file builder, which
	 * after a crop is the crop output that uploadUserFace reads; protraitBitmap lives only between
	 * loading and encoding.
	 */
	private Bitmap protraitBitmap;
	private String protraitPath;
	private File protraitFile;

	@Override
	protected int getActivitylayout() {
		return R.layout.study_user_center_layout;
	}

	@Override
	protected String getTitleText() {
		return "个人资料";
	}

	@Override
	protected void init() {
		mUserFace = findView(this,R.id.user_info_face_img_id);
		mUserName = findView(this,R.id.user_info_name_id);
	}
	
	/**
	 * The stored face is a path appended to HttpUrls.PRIMARY_URL; when none is stored, the default
	 * drawable is set as the background instead.
	 */
	private void initUserInfo(){
		mUserName.setText(SharedPreferencesUtil.getInstance().getUserNick());
		String face = SharedPreferencesUtil.getInstance().getUserFace();
		if(!StringUtil.isEmptyString(face)){
			StudyTwoApplication.displayUserDefalue(HttpUrls.PRIMARY_URL+face, mUserFace);
		}else{
			mUserFace.setBackgroundResource(R.drawable.default_user_face);
		}
	}
	
	private void imageChooseItem(CharSequence[] items) {
		AlertDialog imageDialog = new AlertDialog.Builder(this).setTitle("更新头像")
				.setIcon(android.R.drawable.btn_star)
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						// The index follows the order of the array built in click: 0 is the album
						// entry and 1 the camera entry.
						if (item == 0) {
							startImagePick();
						} else if (item == 1) {
							startActionCamera();
						}
					}
				}).create();
		imageDialog.show();
	}

	/**
	 * 选择图片裁剪
	 */
	private void startImagePick() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		// Request code 2 makes onActivityResult crop the Uri returned in data.getData().
		startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
	}

	/**
	 * 相机拍照
	 */
	private void startActionCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full photo to this file instead of returning it in the result
		// intent, which is why case 1 crops origUri rather than reading data.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());
		startActivityForResult(intent, 1);
	}

	/**
	 * 拍照后照片的存放地址
	 * 
	 * @return
	 */
	private Uri getCameraTempFile() {
		// 存储
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 1.创建存放文件夹
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
			// 2.创建最终照片存放的地址
			String timeStamp = System.currentTimeMillis() + "";
			// The millisecond timestamp keeps names apart; a clock value of 12345 gives
			// osc_camera_12345.jpeg.
			String cropFileName = "osc_" + "camera" + "_" + timeStamp + ".jpeg";
			this.protraitPath = FILE_SAVEPATH + cropFileName;
			this.protraitFile = new File(protraitPath);
			// 3.生成Uri
			this.cropUri = Uri.fromFile(protraitFile);
			// The photo is the crop source; getUploadTempFile later repoints cropUri and
			// protraitPath at the crop file, while origUri keeps the photo.
			this.origUri = this.cropUri;
			return this.cropUri;
		} else {
			DebugUntil.createInstance().toastStr( "无法保存上传的头像，请检查SD卡是否挂载");
			return null;
		}
	}

	/**
	 * 指定图片裁剪后的存放地址
	 * 
	 * @param org
	 *            原图地址
	 * @return
	 */
	private Uri getUploadTempFile(Uri org) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 1.创建存放文件夹
			File savedir = new File(FILE_SAVEPATH);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
			// 2.创建最终照片存放的地址
			String timeStamp = System.currentTimeMillis() + "";
			// The source path is needed only for its extension. A non-standard Uri is resolved
			// first, then a lookup through this activity; "/x/a.png" gives "png" and the name
			// study_crop_<ms>.png, and no extension falls back to jpeg.
			String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(org);
			// 如果是标准Uri
			if (StringUtil.isEmptyString(thePath)) {
				thePath = ImageUtils.getAbsoluteImagePath(this, org);
			}
			String ext = FileUtils.getFileFormat(thePath);
			ext = StringUtil.isEmptyString(ext) ? "jpeg" : ext;
			String cropFileName = "study_crop_" + timeStamp + "." + ext;
			this.protraitPath = FILE_SAVEPATH + cropFileName;
			this.protraitFile = new File(protraitPath);
			// 3.生成Uri
			this.cropUri = Uri.fromFile(protraitFile);
			return this.cropUri;
		} else {
			DebugUntil.createInstance().toastStr( "无法保存上传的头像，请检查SD卡是否挂载");
			return null;
		}
	}
	
	/**
	 * 从相册中选择图片裁剪
	 */
	private void startActionCrop(Uri data) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		// getUploadTempFile runs here, so by the time code 0 returns, protraitPath names the crop
		// output.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getUploadTempFile(data));
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", CROP);// 输出是X方向的像素
		intent.putExtra("outputY", CROP);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true); // 黑边
		startActivityForResult(intent, 0);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result from any step is ignored, and the current avatar stays.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				this.uploadUserFace();
				break;
			case 1:
				startActionCrop(origUri);// 拍照后裁剪
				break;
			case 2:
				startActionCrop(data.getData());// 选图后裁剪
				break;
			}
		}
	}
	
	private void uploadUserFace() {
		// The cropped file is read through ImageUtils.loadImgThumbnail with 200 and 200 as its
		// size arguments.
		if (!StringUtil.isEmptyString(this.protraitPath) && this.protraitFile.exists()) {
			this.protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath, 200,
					200);
		} else {
			DebugUntil.createInstance().toastStr("图像不存在，上传失败");
		}
		// sendGetBase64 resets the field to null after each encode, so a missing file normally
		// leaves it null and sends no request.
		if (this.protraitBitmap != null) {
			String data = sendGetBase64(); //获得base64数据
			this.changeUserPic(data);
		}
	}
	
	/**
	 * Returns "" when there is no bitmap; otherwise it encodes the bytes, then recycles the bitmap
	 * and clears the field, so every upload loads a fresh thumbnail.
	 */
	private String sendGetBase64(){
		String data = "";
		if (this.protraitBitmap != null) {
			byte[] by = Bitmap2Bytes(this.protraitBitmap);
			data = JavaBase64.encode(by, 0, by.length);
			if(this.protraitBitmap != null){
				this.protraitBitmap.recycle();
				System.gc();
				this.protraitBitmap = null;
			}
		}
		return data;
	}
	
	public static byte[] Bitmap2Bytes(Bitmap bm) { 
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		// JPEG quality 50 on the 0–100 scale trades image detail for a smaller Base64 body.
		bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		return baos.toByteArray();
	 } 
	
	/** 更改用户头像 */
	private void changeUserPic(String base64) {
		// The request tool and type token are built on the first upload and then reused; the token
		// makes the reply parse as StudyUserTokenBean.
		if (this.mTypeToken == null) {
			this.mHttpRequestTool = new HttpRequestTool<StudyUserTokenBean>();
			this.mHttpRequestTool.setHttpCallBackUi(this);
			this.mTypeToken = new TypeToken<StudyUserTokenBean>() {
			};
		}
		StudyUserChangeFace bean = new StudyUserChangeFace();
		bean.setFace(base64);
		this.mHttpRequestTool.setBodyData(bean);//设置base64数据
		// The reply to this tagged PUT reaches success through the callback set on the tool.
		this.mHttpRequestTool.cloneRequest(Request.Method.PUT,
				HttpUrls.User + "/ChangeFace", this.mTypeToken, "CHANGEFACE");
	}
	
	@Override
	public void success(StudyUserTokenBean data) {
		// Only the face field of the reply is stored; a null reply leaves the saved avatar as it
		// was.
		if(data != null){
			SharedPreferencesUtil.getInstance().setUserFace(data.getFace());
			initUserInfo();
		}
		super.success(data);
	}

	@Override
	public void click(View v) {
		Intent in = new Intent();
		switch (v.getId()) {
		case R.id.user_info_pwd_root_id: //[密码]
			startMyActivity(StudyUserChangePwdActivity.class);
			break;
		case R.id.user_info_wl_root_id: //[物流地址]
			startMyActivity(StudyUserAreaActivity.class);
			break;
		case R.id.user_info_nick_root_id: //[昵称]
			// Hands the nickname shown now to the edit screen under the key "nick".
			in.putExtra("nick", this.mUserName.getText().toString());
			startMyActivity(in, StudyUserChangeNickActivity.class);
			break;
		case R.id.user_info_face_root_id: //[头像]
			CharSequence[] items = { getString(R.string.img_from_album),
					getString(R.string.img_from_camera) };
			imageChooseItem(items);
			break;
		}
		// Runs after every case, including ids this switch does not handle.
		super.click(v);
	}
	
	@Override
	protected void onResume() {
		// Re-reads preferences on each resume, so values saved by screens opened from here show on
		// return.
		initUserInfo();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
