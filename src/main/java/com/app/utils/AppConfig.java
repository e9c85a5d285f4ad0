/*
 * Static helpers used across the app: screen metrics, date formatting and parsing, cache paths,
 * HTML rewriting for web views, text spans, dialing and SMS intents, APK install, list paging, and
 * mapping advert types to activities. Most methods reach the application singleton through
 * StudyTwoApplication.getInstance() for resources, system services and directories, so the
 * application must exist before they are called. The static path fields call getCache() when the
 * class is first loaded, so that load also needs the application instance. The notification
 * manager is cached in a static field by initNotificationManager. startTypeActivity only builds an
 * Intent; the caller starts it.
 */
package com.app.utils;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.app.StudyTwoApplication;
import com.app.bean.abort.StudyAbortBean;
import com.app.bean.advert.StudyAdvertEnum;
import com.app.http.HttpUrls;
import com.app.ui.activity.MainActivity;
import com.app.ui.activity.StudyNlWebActivity;
import com.app.ui.activity.calendar.StudyCalendarMainActivity;
import com.app.ui.activity.collegestudent.StudyCollegtStudentMainActivity;
import com.app.ui.activity.complaint.StudyComplaintActivity;
import com.app.ui.activity.complaint.StudyComplaitCommentActivity;
import com.app.ui.activity.infomation.StudyInformationDetailActivity;
import com.app.ui.activity.infomation.StudyInformationMainActivity;
import com.app.ui.activity.jgkc.StudyJgDetailActivity;
import com.app.ui.activity.jgkc.StudyKcDetailActivity;
import com.app.ui.activity.jgkc.StudyKsmDetailActivity;
import com.app.ui.activity.order.StudyPlayDetailActivity;
import com.app.ui.activity.order.StudyPolicyDetailActivity;
import com.app.ui.activity.redpear.StudyRedPearActivity;
import com.app.ui.activity.sort.StudyAllSortMainActivity;
import com.app.ui.activity.sort.StudyBigSortActivity;
import com.app.ui.activity.user.StudyUserOrderActivity;
import com.app.ui.activity.user.StudyUserPolicyActivity;
import com.app.utils.sharepreferences.SharedPreferencesUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppConfig {

    /**
     * Stays null until initNotificationManager first runs, then holds that manager for every later
     * call.
     */
    public static NotificationManager mNotificationManager;
    public static StudyAbortBean mSharedData;
    /**
     * Each path is fixed at class load as the cache directory plus a file name, e.g.
     * "<cacheDir>/mad.dat"; these fields do not create the directory.
     */
    public static String mLoadingCachePath = getCache() + "loding.dat";
    public static String mMainAd = getCache() + "mad.dat";
    public static String mMainLike = getCache() + "mlike.dat";
    public static String mMainInfo = getCache() + "mInfo.dat";


    /**
     * Pixels taken from the application's current display metrics, so the value follows the
     * current orientation.
     */
    public static int getScreenWidth() {
        return StudyTwoApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return StudyTwoApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * This is the density scale factor, not a dpi count: 3.0 on a 480 dpi screen, since density is
     * dpi divided by 160.
     */
    public static float getScreenDensityDpi() {
        return StudyTwoApplication.getInstance().getResources().getDisplayMetrics().density;
    }

    /**
     * 获取当前时间
     * @return
     */
    public static String getNowTime(){
        Date d = new Date(System.currentTimeMillis());
        // A new formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat sp =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sp.format(d);
        return time;
    }

    public static String getNowTimeFormat(String timetype){
        Date d = new Date(System.currentTimeMillis());
        // The pattern comes from the caller, and an invalid pattern makes SimpleDateFormat throw
        // IllegalArgumentException; getNowTime(String) below behaves the same way.
        SimpleDateFormat sp =  new SimpleDateFormat(timetype);
        String time = sp.format(d);
        return time;
    }
    public static String getNowTime(String fm){
        Date d = new Date(System.currentTimeMillis());
        SimpleDateFormat sp =  new SimpleDateFormat(fm);
        String time = sp.format(d);
        return time;
    }
    /**
     * 日期格式
     * @param time
     * @return
     */
    public static String getFormatTime(String time , String format){
        // Reads a server timestamp containing a literal T and rewrites it in format, which
        // defaults to yyyy-MM-dd HH:mm:ss; empty input or a parse failure gives "".
        if(StringUtil.isEmptyString(format)){
            format ="yyyy-MM-dd HH:mm:ss";
        }
        String s ="";
        if(StringUtil.isEmptyString(time)){
            return s;
        }
        try {
            SimpleDateFormat sdf = null;
            // The length picks the input pattern: a 19-character value in the
            // yyyy-MM-dd'T'HH:mm:ss form uses the plain pattern, while a longer one such as a
            // 23-character value with .SSS milliseconds uses the second. Text without the T fails
            // to parse and yields "".
            if(time.length()<=19){
                sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            }else{
                sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            }
            SimpleDateFormat sdfT = new SimpleDateFormat(format);
            // parse(String) reads from the start and ignores any trailing characters, so a suffix
            // after the matched pattern is dropped.
            Date da = sdf.parse(time);
            s = sdfT.format(da);
        } catch (ParseException e) {
            e.printStackTrace();
            s ="";
        }
        return s;
    }

    /**
     * Parses and formats with the same pattern, so the result is the input normalised by lenient
     * parsing, e.g. a day 32 rolls into the next month. Empty or unparseable text gives "".
     */
    public static String getFormatTime1(String time, String format) {
        String s = "";
        if (StringUtil.isEmptyString(time)) {
            return s;
        }
        try {
            SimpleDateFormat sdfT = new SimpleDateFormat(format);
            Date da = sdfT.parse(time);
            s = sdfT.format(da);
        } catch (ParseException e) {
            e.printStackTrace();
            s = "";
        }
        return s;
    }

    /**
     * 将日期转换成 long
     * @param time
     * @return
     */
    public static long getFormatTimeMillis(String time ,String format){
        if(StringUtil.isEmptyString(format)){
            format ="yyyy-MM-dd HH:mm:ss";
        }
        // Returns 0 for empty input and also when parsing fails.
        long l = 0;
        if(StringUtil.isEmptyString(time)){
            return l;
        }
        try {
            SimpleDateFormat sdf = null;
            // Any "T" switches to the two fixed ISO patterns and ignores format, using the same
            // 19-character length rule as getFormatTime.
            if(time.contains("T")){
                if(time.length()<=19){
                    sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                }else{
                    sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                }
            }else{
                sdf = new SimpleDateFormat(format);
            }
            Date da = sdf.parse(time);
            l = da.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    public static long getNowTimeMillis(){
        return System.currentTimeMillis();
    }
    /**
     * 获取通知管理器
     *
     * @param context
     * @return
     */
    public static NotificationManager initNotificationManager(Context context) {
        // Lazily fetched from the first caller's context and then shared by all later callers.
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mNotificationManager;
    }

    /**
     * @return
     * @Title: getVersionName
     * @Description: 获取版本名称
     */
    public static String getVersionName() {
        PackageManager packageManager = StudyTwoApplication.getInstance().getPackageManager();
        // Stays "" when the package lookup throws NameNotFoundException.
        String versionName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(StudyTwoApplication.getInstance().getPackageName(), 0);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 注册通讯
     */
    public static void setJpushAliasAndTags() {

        // The stored user id becomes the JPush alias and no tags are passed. The callback only
        // prints a marker and does not inspect the result code.
        String str = SharedPreferencesUtil.getInstance().getUserId();

        JPushInterface.setAliasAndTags(StudyTwoApplication.getInstance(), str, null,
                new TagAliasCallback() {
                    @Override
                    public void gotResult(int arg0, String arg1,
                                          Set<String> arg2) {
                        System.out.println("====");
                    }
                });
    }

    /**
     * 获取设备标记
     * @return
     */
    public static String getImei(){
        // getDeviceId needs the phone-state permission, and the value is whatever the telephony
        // service reports.
        TelephonyManager tManager = (TelephonyManager) StudyTwoApplication.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String Imei = tManager.getDeviceId();

        return Imei;
    }

    /**
     * 获取缓存数据
     * @return
     */
    public static String getCache(){
        // Always ends with a separator, so the static fields can append a bare file name.
        return StudyTwoApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator;
    }

    public static String getDiskCacheDir() {
        // Creates the cache directory if it is missing. File.toString drops the trailing
        // separator, so unlike getCache() the result has none.
        File filew = new File(getCache());
        if (!filew.exists()) {
            filew.mkdirs();
        }
        return filew.toString();
    }

    /**
     * 补全图片地址并添加点击事件
     * @param content
     * @return
     */
    public static String getStringToImg(String content) {
        if (StringUtil.isEmptyString(content)) {
            return "";
        }
        // Group 1 is "<img" through src=" and group 2 is the URL up to a closing quote. A src in
        // single quotes, or one containing whitespace, does not match and is left as written.
        String regEx = "(<img[^>]+src=\")(\\S+)\"";
        Pattern pat = Pattern.compile(regEx);
        Matcher matcher = pat.matcher(content);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String imgUrl = matcher.group(2);
            String temp;
            if (!StringUtil.isEmptyString(imgUrl) && (imgUrl.contains("http://") || imgUrl.contains("https://"))) {
                temp = imgUrl;
            } else {
                temp = HttpUrls.PRIMARY_URL + imgUrl;
            }
            // The tag is rebuilt with the absolute URL and its closing quote, followed by an
            // onClick that passes the same URL to imgclick.onImageClick. The page's WebView must
            // expose a JavaScript object named imgclick for the click to do anything.
            matcher.appendReplacement(result, matcher.group(1) + temp + "\" " + "onClick=\"javascript:imgclick.onImageClick('" + temp + "')\"");
        }
        // Copies the text after the last match. Without this call the tail of the content would be
        // lost.
        matcher.appendTail(result);
        return result.toString();
    }

    public static String webViewImgAuto(String content) {
        // Wraps an HTML fragment in a full page whose CSS caps image width at the container width
        // and sets font size and line height.
        return "<html><head><style type='text/css'>" +
                "img{max-width:100%;}\n" +
                "body,div,td,th{font-size:0.95em;" +
                "line-height:1.3em;" +
                "}" +
                "</style></head><body>" +
                content
                + "</body></html>";

    }
    public static int getFontSize(int textSize) {

        // Scales by the screen height relative to 940 px and truncates: 16 on a 1880 px tall
        // screen gives 32.
        int rate = (int) (textSize * (float) AppConfig
                .getScreenHeight() / 940);

        return rate;
    }

    public static int textFontSize(int textSize) {

        // Converts dp to px with the density factor and truncates: 14 at density 3.0 gives 42.
        int rate = (int) (textSize *  AppConfig .getScreenDensityDpi());

        return rate;
    }
    /**
     *
     * @param who 接收者
     * @param msg 内容
     * @param c 对象
     */
    public static void sendMessageInfo(String who, String msg, Context c) {
        // Opens an SMS composer addressed to who with the body pre-filled through the "sms_body"
        // extra; the user still sends it. If no app handles the intent, startActivity throws
        // ActivityNotFoundException.
        Uri uri = Uri.parse("smsto" + ":" + who);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", msg);
        c.startActivity(it);
    }

    public static String replacePhone(String phone) {
        // Needs at least 8 digits in a row somewhere in the string. The masking uses fixed
        // positions (first 3 kept, characters 3 to 6 replaced), not the match position, so
        // "12345678901" becomes "123****8901".
        Pattern p = Pattern.compile("(\\d{3})\\d+(\\d{4})");
        Matcher m = p.matcher(phone);
        if (m.find()) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        }
        return phone;
    }

    public static boolean isActivityRunning(Context mContext, String activityClassName) {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the top task, and on recent Android versions only the caller's own tasks
        // are returned. The name is compared with the task's root activity, so a fully qualified
        // class name must be passed.
        List<ActivityManager.RunningTaskInfo> info = activityManager.getRunningTasks(1);
        if (info != null && info.size() > 0) {
            for (int i = 0; i < info.size(); i++) {
                ComponentName component = info.get(i).baseActivity;
                if (activityClassName.equals(component.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void callPhone(Context c, String tel) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                + tel));
        c.startActivity(intent);
    }

    public static SpannableStringBuilder textViewColor(Context c, String str, int color, int startColorIndex, int endColorIndex) {

        SpannableStringBuilder style = new SpannableStringBuilder(str);
        // color is a resource id, not a color value. The span covers [start, end), and
        // EXCLUSIVE_INCLUSIVE lets text inserted at end take the color. Indices outside str make
        // setSpan throw.
        style.setSpan(new ForegroundColorSpan(c.getResources().getColor(color)), startColorIndex, endColorIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return style;
    }

    public static Spannable textViewColorAndBold(Context c, String str, int color, int start, int end, int size) {

        Spannable WordtoSpan = new SpannableString(str);
        // size is a dimension resource id. The same range gets both the size span and the color
        // span.
        WordtoSpan.setSpan(new AbsoluteSizeSpan(c.getResources().getDimensionPixelOffset(size), true), start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        WordtoSpan.setSpan(new ForegroundColorSpan(c.getResources().getColor(color)), start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return WordtoSpan;
    }

    public static SpannableStringBuilder textViewBold(Context c, String str, int color, int startColorIndex, int endColorIndex) {

        SpannableStringBuilder style = new SpannableStringBuilder(str);
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        // The color and bold spans share one range, so the same indices rule applies.
        style.setSpan(new ForegroundColorSpan(c.getResources().getColor(color)), startColorIndex, endColorIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(bss, startColorIndex, endColorIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    public static boolean getHost(String url) {
        // True when the text contains either scheme anywhere, not only at the start; a null url
        // throws NullPointerException.
        if (url.contains("http://") || url.contains("https://")) {
            return true;
        }
        return false;
    }


    public static int imgScreenScale(int h, int w) {
        // Returns the height that keeps the aspect ratio when the image fills the screen width: h
        // 300, w 600 on a 1080 px wide screen gives 540.
        float ww = AppConfig.getScreenWidth();
        float wa = (ww / (float) w);
        float ha = (h * wa);
        return (int) ha;
    }


    public static List<String> getWebViewImgUrl(String content) {
        List<String> pic = new ArrayList<>();
        // Captures each src value in order, without adding any prefix. The dots do not cross line
        // breaks, and at least one character must follow the closing quote, so <img src="a.png" />
        // yields a.png.
        String regEx = "<img.+?src=['\"](.+?)['\"].+?\\/?>";
        Pattern pat = Pattern.compile(regEx);
        Matcher matcher = pat.matcher(content);
        while (matcher.find()) {
            String temp = matcher.group(1);
            pic.add(temp);
        }
        return pic;
    }


    /**
     * 去除零
     * @param str
     * @return
     */
    public static String formatStringZero(String str) {
        if(StringUtil.isEmptyString(str)){
            str ="";
        }else{
            // Trims only when the first '.' is past index 0: "12.500" becomes "12.5", "3.000"
            // becomes "3." and then "3", while "100" and ".50" are returned unchanged.
            if (str.indexOf(".") > 0) {
                str = str.replaceAll("0+?$", "");//去掉多余的0
                str = str.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
        }

        return str;
    }


    /**
     *去除所有的HTML标签
     * @param html
     * @return
     */
    public static String replaceStringHtml(String html) {
        if (!StringUtil.isEmptyString(html)) {
            // Removes tags first, then line breaks and tabs, then "&nbsp" with an optional
            // semicolon: "<p>a&nbsp;b</p>\n" becomes "ab". A tag split across lines is not
            // matched, and other entities are kept.
            html = html.replaceAll("<.+?>", "").replaceAll("\n|\r|\t", "").replaceAll("&nbsp;?","");
            return html;
        }
        return html;
    }




    /**
     * type is an index into StudyAdvertEnum.values(), and an index out of range throws. Every
     * intent carries start=true. For most types an empty param opens a list or home screen, and a
     * non-empty one opens a detail screen with param as "id".
     */
    public static Intent startTypeActivity(int type, String param, Context c) {
        Intent in = new Intent();
        in.putExtra("start", true);
        // Logged before routing so the raw parameter appears for every type.
        StudyAdvertEnum ad = StudyAdvertEnum.values()[type];
        DebugUntil.logDebug("param-->>" + param);
        switch (ad) {
            case None:
                in.setClass(c, MainActivity.class);
                break;
            case Web:
                //网页
                in.putExtra("id", param);
                in.setClass(c, StudyNlWebActivity.class);
                break;
            case News:
                //图文
                if (StringUtil.isEmptyString(param)) {
                    in.setClass(c, StudyInformationMainActivity.class);
                } else {
                    in.putExtra("id", param);
                    in.setClass(c, StudyInformationDetailActivity.class);
                }
                break;
            case Business:
                //机构详情
                if (!StringUtil.isEmptyString(param)) {
                    in.putExtra("id", param);
                    in.setClass(c, StudyJgDetailActivity.class);
                } else {
                    // no institution named: the home screen, as for None
                    in.setClass(c, MainActivity.class);
                }
                break;
            case Course:
                //课程
                if (StringUtil.isEmptyString(param)) {
                    in.setClass(c, StudyAllSortMainActivity.class);
                } else {
                    //分类
                    if (param.contains(":")) {
                        in.putExtra("id", param);
                        in.setClass(c, StudyBigSortActivity.class);
                    } else {
                        //课程详情
                        in.putExtra("id", param);
                        in.setClass(c, StudyKcDetailActivity.class);

                    }
                }
                break;
            case Calendar:
                //报名
                if (StringUtil.isEmptyString(param)) {
                    in.setClass(c, StudyCalendarMainActivity.class);
                } else {
                    in.putExtra("id", param);
                    in.setClass(c, StudyKsmDetailActivity.class);
                }
                break;
            case Certificates:
                //证
                in.putExtra("id", param);
                in.setClass(c, StudyCollegtStudentMainActivity.class);
                break;
            case Bonus:
                //红包
                in.putExtra("id", param);
                in.setClass(c, StudyRedPearActivity.class);
                break;
            case Order:
                //订单
                if (StringUtil.isEmptyString(param)) {
                    in.setClass(c, StudyUserOrderActivity.class);
                } else {
                    // Order details use the "orderId" key plus type 2 rather than "id".
                    in.putExtra("orderId", param);
                    in.putExtra("type", 2);
                    in.setClass(c, StudyPlayDetailActivity.class);
                }
                break;
            case Policy:
                //报名政策
                if (StringUtil.isEmptyString(param)) {
                    in.setClass(c, StudyUserPolicyActivity.class);
                } else {
                    in.putExtra("id", param);
                    in.setClass(c, StudyPolicyDetailActivity.class);
                }
                break;
            case Complaint:
                //投诉
                if (StringUtil.isEmptyString(param)) {
                    in.setClass(c, StudyComplaintActivity.class);
                } else {
                    in.putExtra("id", param);
                    in.setClass(c, StudyComplaitCommentActivity.class);
                }
                break;
            default:
                // Reached by any enum value that has no case above.
                in.setClass(c, MainActivity.class);
                break;
        }

        return in;
    }

    public static int getCurrentMoth() {
        // Calendar.MONTH is zero-based, so January returns 0 and December 11.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        return month;
    }

    public static void HideKeyboard(View v) {

        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only if the input method reports itself active, using the window
        // token of the given view.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

        }
    }

    public static String getFileName(String fName) {
        // Trims, then keeps the text after the last separator: " /a/b/c.apk " gives "c.apk".
        File tempFile = new File(fName.trim());
        String fileName = tempFile.getName();    //返回文件的名称。
        return fileName;
    }

    public static void Instanll(File file) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because the install screen is started from the application context,
        // not from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        StudyTwoApplication.getInstance().getApplicationContext().startActivity(intent);

    }

    /**
     * @param imgh  图片真实高
     * @param imgw 图片真实宽
     * @param screenWeight  屏幕比例 宽
     * @param imgWeight  图片比例 宽
     * @return
     */
    public static int[] imgScreenHeightScale(int imgh, int imgw, int screenWeight, int imgWeight) {

        // Screen height is divided by screenWeight in integer arithmetic before multiplying. A
        // 1920 px screen with weights 3 and 1 gives 640, and a 400×600 image then scales by 1.6 to
        // width 960, returning {640, 960} as height then width. A screenWeight of 0 throws
        // ArithmeticException.
        float hh = (AppConfig.getScreenHeight() / screenWeight * imgWeight);
        float ha = (hh / (float) imgh);
        float wa = (imgw * ha);
        int[] a = new int[]{(int) hh, (int) wa};

        return a;
    }


    /**
     * 简单的时间比较
     *
     * @param nowtime
     * @param time
     * @return 早于当前时间
     */
    public static boolean expiredTime(String nowtime, String time, String timeFormat) {

        // Both strings use timeFormat, and nowtime comes from the caller, not the clock. The
        // result is true only when time is strictly earlier; equal times or a parse failure give
        // false.
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
        boolean before = false;
        try {
            Date d = sdf.parse(time);
            Date dn = sdf.parse(nowtime);
            before = d.before(dn);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return before;
    }

    /**
     * 将一个list均分成n个list,主要通过偏移量来实现的
     *
     * @param source
     * @return
     */
    public static <T> List<List<T>> splitList(List<T> source, int PageSize) {
        int listSize = source.size();
        // Ceiling division: 7 items with PageSize 3 gives 3 pages. PageSize must be positive,
        // since 0 throws ArithmeticException. An empty source gives an empty result.
        int page = (listSize + (PageSize - 1)) / PageSize;
        List<List<T>> listArray = new ArrayList<List<T>>();
        for (int i = 0; i < page; i++) {
            List<T> subList = new ArrayList<T>();
            for (int j = 0; j < listSize; j++) {
                // 1-based page of element j: j 4 with size 3 gives (5+2)/3 = 2.
                int pageIndex = ((j + 1) + (PageSize - 1)) / PageSize;
                if (pageIndex == (i + 1)) {
                    subList.add(source.get(j));
                }
                // 当前页的最后一个元素已加入
                if ((j + 1) == ((i + 1) * PageSize)) {
                    break;
                }
            }
            listArray.add(subList);
        }
        return listArray;
    }


}
