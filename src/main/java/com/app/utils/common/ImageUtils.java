package com.app.utils.common;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 头像: 由 Uri 取图片路径, 生成缩略图
 */
public class ImageUtils {

	/**
	 * file:// 形式的 Uri 直接取路径, 其它返回 ""
	 */
	public static String getAbsolutePathFromNoStandardUri(Uri uri) {
		if (uri != null && "file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		return "";
	}

	/**
	 * content:// 形式的 Uri 从媒体库查询路径, 查不到返回 ""
	 */
	public static String getAbsoluteImagePath(Context context, Uri uri) {
		String path = "";
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst() && !cursor.isNull(0)) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	/**
	 * 读取图片并缩放裁剪为 width x height, 读取失败返回 null
	 */
	public static Bitmap loadImgThumbnail(String filePath, int width, int height) {
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		if (bitmap == null) {
			return null;
		}
		return ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}
}
