/*
 * Checks a server-supplied update description against the installed version, shows a dialog
 * offering the update, then downloads and installs the package. showUpdateRemark decides between a
 * forced and an optional update and stores the link in mDownUrl. The update button calls
 * showUpdateProgress, which opens a progress dialog and starts a multithreaded download with this
 * object as the callback. onProgress drives the bar and onComplete installs the file, so mDownUrl
 * and mProgressDialog are shared state that must be set before the download starts.
 */
package com.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.app.StudyTwoApplication;
import com.app.bean.abort.StudyUpdateBean;
import com.shangc.multithread.download.CallBack;
import com.shangc.multithread.download.DownloadConfiguration;
import com.shangc.multithread.download.DownloadManager;
import com.shangc.multithread.download.core.DownloadException;
import com.shangc.multithread.download.util.FileUtils;

import java.io.File;
import java.lang.reflect.Field;

public class AppUpdateUtils implements CallBack{

	private AlertDialog.Builder mBuilder;
	
	/**
	 * Created anew for each download attempt; the callbacks update or dismiss whichever dialog was
	 * created last.
	 */
	private ProgressDialog mProgressDialog;
	
	/**
	 * Link of the pending package. It is set in showUpdateRemark and reused to derive the saved
	 * file name in both setDownLoadConfigration and onComplete.
	 */
	private String mDownUrl;
	
	/**显示更新信息，检测更新方法*/
	public void showUpdateRemark(final StudyUpdateBean data,boolean istoast,final Activity activity){
		// A null bean does nothing. The update is forced when the major or minor part differs:
		// remote 2.4.0 against installed 2.3.5 is forced, while 2.3.1 against 2.3.0 is optional.
		if(data != null){
			 String version = data.getVersion();
			 String temp[] = version.split("\\.");
			 String ctemp[] = AppConfig.getVersionName().split("\\.");
			 mDownUrl = data.getLink();
			 boolean isForced = false;
			 if(temp[0].equals(ctemp[0]) && temp[1].equals(ctemp[1])){//只要前两位相同，就不属于强制更新
				 isForced = false;
			 }else{//否则更新属于强制更新
				 isForced = true;
			 }
			 // An exact version match returns before any dialog is built; istoast true suppresses
			 // the toast.
			 if(AppConfig.getVersionName().equals(version)){//版本一致，说明已经是当前最新版人了
				 if(!istoast){
					 DebugUntil.createInstance().toastStr("已经是最新版本了！");
				 }
				 return;
			 }
			 mBuilder = new AlertDialog.Builder(activity);
			 mBuilder.setTitle("新版本：V"+data.getVersion());
			 mBuilder.setMessage(data.getRemark());
			 // With cancel disabled, the back key cannot close the dialog, so one of the two
			 // buttons must be chosen.
			 mBuilder.setCancelable(false);
			 if(isForced){
				 mBuilder.setNegativeButton("立即更新", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
						    // Looks up mShowing on the dialog's superclass. If the lookup or the
						    // write fails, the stack trace is printed and the download still
						    // starts below.
						    Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing" );
						    field.setAccessible( true );
						    // 将mShowing变量设为false，使对话框点击按钮后不关闭
						    field.set(dialog, false);
						} catch (Exception e) {
						    e.printStackTrace();
						}
						showUpdateProgress(activity,true);
					}
				 });
				 mBuilder.setPositiveButton("关闭程序", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Sends the user to the home screen and then kills this process, so
						// refusing a forced update ends the app.
						Intent intenn = new Intent();
						intenn.setAction("android.intent.action.MAIN");
						intenn.addCategory("android.intent.category.HOME");
						activity.startActivity(intenn);
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				 });
			 }else{
				 mBuilder.setNegativeButton("立即更新", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showUpdateProgress(activity,false);
					}
				});
				mBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();//取消
					}
				});
			 }
			 mBuilder.create().show();
		}
	}
	
	private void showUpdateProgress(Context c,boolean isFouce){
		// An empty link stops here with a toast and no download.
		if(StringUtil.isEmptyString(mDownUrl)){
			DebugUntil.createInstance().toastStr("更新文件损坏！");
		}else{
			mProgressDialog = new ProgressDialog(c);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setMessage("正在下载更新");
			mProgressDialog.setCanceledOnTouchOutside(false);
			// Optional updates stay cancelable by the back key. Cancelling only closes the dialog
			// and shows a toast; nothing here stops the download, so onComplete still installs.
			if(isFouce){
				mProgressDialog.setCancelable(false);//如果是强制更新则不能通过后退键或者外部点击进行取消
			}
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					DebugUntil.createInstance().toastStr("后台下载跟新程序！");
				}
			});
			mProgressDialog.show();
			setDownLoadConfigration();
		}
	}
	
	private void setDownLoadConfigration(){
		// Re-initialises the download manager on every attempt with the app context, the default
		// download directory and up to 10 threads. onComplete rebuilds the same directory and
		// URL-derived file name to find the file.
		DownloadConfiguration configuration = new DownloadConfiguration(StudyTwoApplication.getInstance().getApplicationContext());
		configuration.setDownloadDir(FileUtils.getDefaultDownloadDir(StudyTwoApplication.getInstance().getApplicationContext()));
		configuration.setMaxThreadNum(10);
		
		DownloadManager.getInstance().init(configuration);
		DownloadManager.getInstance().download(AppConfig.getFileName(mDownUrl),mDownUrl,FileUtils.getDefaultDownloadDir(StudyTwoApplication.getInstance().getApplicationContext()), this);
	}
	
	@Override
	public void onDownloadStart() {
		
	}

	@Override
	public void onConnected(int total, boolean isRangeSupport) {
	}
	
	@Override
	public void onProgress(int finished, int total, int progress) {
		 if (mProgressDialog != null) {
			 mProgressDialog.setMax(total);
		     // progress is a percentage scaled onto the total: a total of 2000000 at 25 sets the
		     // bar to 500000 of 2000000.
		     mProgressDialog.setProgress((int)(total * (progress / 100.0f)));
		}
	}

	@Override
	public void onComplete() {
		mProgressDialog.dismiss();
		// The install path is the directory plus "/" plus the file name, which must match the name
		// passed to download.
		AppConfig.Instanll(new File(FileUtils.getDefaultDownloadDir(StudyTwoApplication.getInstance().getApplicationContext()) + "/" + AppConfig.getFileName(mDownUrl)));
	}

	@Override
	public void onDownloadPause() {
	}

	@Override
	public void onDownloadCancel() {
		
	}

	@Override
	public void onFailure(DownloadException e) {
		// A forced update keeps its dialog open, so 立即更新 can be tapped again.
		mProgressDialog.dismiss();
		DebugUntil.createInstance().toastStr("更新下载失败，请重试！");
	}
}
