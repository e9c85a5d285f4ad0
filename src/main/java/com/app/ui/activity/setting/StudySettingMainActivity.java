/*
 * Shows five settings rows and handles taps on them: about, version check, feedback and cache
 * clearing. The fourth row has no case of its own here. initItemView fills each row's label and
 * icon from arrays indexed like rootS, and adds the version name to row 1 and the current cache
 * size to row 4. Clearing the cache asks for confirmation, deletes both cache folders on a worker
 * thread, then posts to a main-thread handler that rereads the size.
 */
package com.app.ui.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.StudyTwoApplication;
import com.app.ui.activity.MyBaseActivity;
import com.app.ui.activity.help.StudyHelpMainActivity;
import com.app.utils.AppConfig;
import com.app.utils.DataCleanManager;
import com.app.utils.GetFileSizeUtil;
import com.shangc.studytwo.R;

import java.io.File;

public class StudySettingMainActivity extends MyBaseActivity<String> implements
		View.OnClickListener {
	/**
	 * Row ids in display order. Index i matches item[i] and imgs[i], and index 4 is the cache row
	 * the handler updates.
	 */
	private int[] rootS = new int[] { R.id.setting_item_1_root,
			R.id.setting_item_2_root, R.id.setting_item_3_root,
			R.id.setting_item_4_root, R.id.setting_item_5_root };

	@Override
	protected int getActivitylayout() {
		return R.layout.study_setting_main_layout;
	}

	/**
	 * Adds the disk cache folder size to the image cache size and formats the total. If anything
	 * throws, the result stays "0m".
	 */
	private String getCacheSize() {
		GetFileSizeUtil fz = GetFileSizeUtil.getInstance();
		String cacheSize = "0m";
		try {
			cacheSize = fz.FormetFileSize(fz.getFileSize(new File(AppConfig
					.getDiskCacheDir()))
					+ fz.getFileSize(StudyTwoApplication.getImageDisCacheFile()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheSize;
	}

	private void initItemView() {
		String[] item = getResources().getStringArray(R.array.setting_item);
		int[] imgs = new int[] { R.drawable.setting_1, R.drawable.setting_2,
				R.drawable.setting_3, R.drawable.setting_4, R.drawable.setting_5 };
		// setting_item must hold at least five strings, because item[i] is read for each of the
		// five rows.
		for (int i = 0; i < rootS.length; i++) {
			View v = findViewById(rootS[i]);
			v.setOnClickListener(this);
			TextView txt = (TextView) v.findViewById(R.id.setting_txt_id);
			// Index 1 is the version-check row, so it shows "V" plus the version name.
			if (i == 1) {
				TextView version = ((TextView) v
						.findViewById(R.id.setting_version_id));
				version.setText("V" + AppConfig.getVersionName());
				version.setVisibility(View.VISIBLE);
			}
			// Index 4 is the cache row, so it shows the current cache size.
			if (i == 4) {
				TextView version = ((TextView) v
						.findViewById(R.id.setting_version_id));
				version.setText(getCacheSize());
				version.setVisibility(View.VISIBLE);
			}
			ImageView img = (ImageView) v.findViewById(R.id.setting_img_id);
			txt.setText(item[i]);
			img.setBackgroundResource(imgs[i]);

		}
	}

	@Override
	protected String getTitleText() {
		return "设   置";
	}

	@Override
	protected void init() {
		initItemView();

	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.setting_item_1_root:
			Intent xy = new Intent();
			xy.putExtra("id", "About");
			startMyActivity(xy, StudyHelpMainActivity.class);
			break;
		case R.id.setting_item_2_root:
			getVersionUpdate(false);
			break;
		case R.id.setting_item_3_root:
			Intent feed = new Intent();
			startMyActivity(feed, StudyFaceBackActivity.class);

			break;
		case R.id.setting_item_5_root:
			alertDeleteCache();
			break;
		default:
			break;
		}
		// Every tapped id also reaches the base handler.
		super.click(v);
	}

	private void alertDeleteCache() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("确认删除缓存么");
		// Deletion is tied to the negative button, labelled as confirm. The positive button,
		// labelled as cancel, does nothing.
		dialog.setNegativeButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteCache();
			}
		});
		dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.show();
	}

	private void deleteCache() {
		// Files are deleted off the main thread. The message below brings the size update back to
		// the thread that owns the views.
		new Thread() {
			@Override
			public void run() {

				DataCleanManager.cleanCustomCache(AppConfig.getDiskCacheDir());
				DataCleanManager.cleanCustomCache(StudyTwoApplication
						.getImageDisCacheFile().toString());
				handler.sendEmptyMessage(0);
				super.run();
			}
		}.start();
	}

	/**
	 * Created during construction with no looper argument, so it handles messages on the main
	 * thread. Any message refreshes the cache row's size text.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			TextView version = ((TextView) findViewById(rootS[4])
					.findViewById(R.id.setting_version_id));
			version.setText(getCacheSize());
			version.setVisibility(View.VISIBLE);
			super.handleMessage(msg);
		}
	};

	/**
	 * Every row registers this listener, and each tap is forwarded to click.
	 */
	@Override
	public void onClick(View v) {
		click(v);
	}
}
