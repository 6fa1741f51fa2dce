/*
 * Manages the downloadable resources and local state of a seasonal activity. Resource files sit in
 * a newyear folder under getResourceDirectory. When a picture or the activity config is missing,
 * getScaledDrawable or openActivityConfig start a NewYearResourceThread, guarded by isDownloading,
 * which downloads the zip, calls unzipResources and clears the flag. Download status, activity
 * version, sign-in date and count, and a boolean flag are all kept in one private
 * SharedPreferences file, and showActivityDialog reads them to choose between the activity dialog
 * and the download dialog. The static log helpers fill LogAPI page fields before sending a type-8
 * log.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.LogAPI;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.DownloadDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.NewYearDialog;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;
import com.telrelix.gamecenter.sdk.offline.utils.FileUtil;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.Tools;
import com.telrelix.gamecenter.sdk.offline.utils.UrlUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public final class NewYearManager {

    private SharedPreferences preferences = null;
    /**
     * Holds each decoded bitmap weakly by file name, so the garbage collector can reclaim an
     * entry; a reclaimed entry is decoded again from disk on the next request.
     */
    private final HashMap<String, WeakReference<Bitmap>> bitmapCache = new HashMap<>();
    /**
     * Both downloadResource and unzipResources take the zip's file name from this URL, so they
     * agree on where the archive is stored.
     */
    String downloadUrl = UrlUtils.toServer("http://resources.example/1151/newyear.zip");
    /**
     * Set before a NewYearResourceThread is started and cleared by that thread when it finishes;
     * it is volatile so the background thread's write reaches the calling thread.
     */
    volatile boolean isDownloading = false;

    /**
     * Reads Global.gameContext, so that context must be set before the first getInstance call.
     */
    private NewYearManager() {
        preferences = Global.gameContext.getSharedPreferences("new_year_activity_file",
                Context.MODE_PRIVATE);
    }

    /**
     * Returns the screen's densityDpi, except that medium density (160) is reported as low density
     * (120); every other value passes through unchanged.
     */
    private static int scaleDensity(Context drawContext) {
        int density = drawContext.getApplicationContext().getResources().getDisplayMetrics().densityDpi;

        switch (density) {
            case DisplayMetrics.DENSITY_MEDIUM:
                density = DisplayMetrics.DENSITY_LOW;
                break;

            default:
                break;
        }
        return density;
    }

    private static NewYearManager instance = null;

    /**
     * Created lazily on first use; all callers then share its preferences, bitmap cache and
     * download flag.
     */
    public static NewYearManager getInstance() {
        if (instance == null) {
            instance = new NewYearManager();
        }
        return instance;
    }

    /**
     * The LogAPI setters must run before sendLogT. This helper uses page type 1, while
     * logRedPacketExchange and logFuZiPage use 2.
     */
    public static void logPageChange(String pageFrom, String pageTo) {
        LogAPI.initLogT(8);
        LogAPI.setPageType(1);
        LogAPI.setPageFrom(pageFrom);
        LogAPI.setPageTo(pageTo);
        LogAPI.sendLogT(8, "");

    }

    /**
     * The result is forwarded only when a NewYearDialog exists and is showing; otherwise it is
     * dropped.
     */
    public static void notifyExchangeResult(String result, boolean isSuccessed) {
        if (NewYearDialog.newYearDialog != null) {
            if (NewYearDialog.newYearDialog.isShowing()) {
                NewYearDialog.newYearDialog.checkExchange(result, isSuccessed);
            }
        }
    }

    public static void logRedPacketExchange(int result) {

        LogAPI.initLogT(8);
        LogAPI.setPageType(2);
        LogAPI.setPageFrom("红包兑换");
        // The integer result is sent as its decimal string, so 3 becomes "3".
        LogAPI.setPageTo(result + "");
        LogAPI.sendLogT(8, "");

    }

    /**
     * True only when the newyear folder exists and holds at least one entry. If the path exists
     * but is not a directory, listFiles returns null, and the resulting exception is logged and
     * gives false.
     */
    public static boolean isResourceDownloaded() {
        try {
            String resDirectory = getResourceDirectory();
            File dirFile = new File(resDirectory + "newyear");
            if (dirFile.exists() && dirFile.listFiles().length > 0) {
                return true;
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        return false;
    }

    /**
     * Uses external storage when Tools.hasSdCard reports a card, otherwise the app's data folder,
     * and makes sure the directory exists. Callers append names directly to the returned string.
     */
    static String getResourceDirectory() {
        String result = null;
        if (Tools.hasSdCard(Global.gameContext)) {

            result = android.os.Environment.getExternalStorageDirectory()
                    .getPath() + "/" + Constants.PATH_CONFIG;
        } else {
            result = "/data/data/" + Global.gameContext.getPackageName() + "/"
                    + Constants.PATH_CONFIG;
        }

        FileUtil.sureDirExists(result);
        return result;
    }

    /**
     * Streams downloadUrl into the resource directory under the URL's file name, overwriting any
     * earlier file, and returns the number of bytes written. A 404 response throws before any file
     * is opened, and the finally block releases the connection and streams even when reading
     * fails.
     */
    public long downloadResource(Handler progressHandler) throws Exception {
        long downLoadedSize = 0;
        String fileName = null;
        InputStream is = null;
        FileOutputStream fos = null;
        HttpURLConnection urlConnection = null;
        String savePath = null;
        fileName = FileUtil.getFileNameFromDownloadUrl(downloadUrl);
        savePath = getResourceDirectory() + fileName;
        File file = new File(savePath);

        try {
            URL url = new URL(downloadUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestProperty("User-Agent", "PacificHttpClient");
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(20000);
            int contentLength = urlConnection.getContentLength();
            if (urlConnection.getResponseCode() == 404) {
                throw new Exception("fail!");
            }
            is = urlConnection.getInputStream();
            fos = new FileOutputStream(file, false);
            byte buffer[] = new byte[4096];
            int readSize = 0;
            int unNotifiedProgress = 0;
            while ((readSize = (is.read(buffer))) > 0) {
                fos.write(buffer, 0, readSize);
                downLoadedSize += readSize;
                // Percent of contentLength received so far; for example, 8192 of 40960 bytes gives
                // 20.
                int progress = (int) (downLoadedSize * 100 / contentLength);
                // Messages carry the counter, not the percentage. The first chunk always sends 1,
                // and each later chunk raises the counter by one while progress is more than one
                // point ahead. If one chunk jumps progress from 0 to 50, the handler receives 1,
                // then 2, 3 and so on with the following chunks, until the counter reaches 49.
                if ((unNotifiedProgress == 0) || (progress - 1) > unNotifiedProgress) {
                    unNotifiedProgress++;
                    Message msg = new Message();// 创建消息对象
                    msg.obj = unNotifiedProgress;
                    msg.what = 1;
                    if (progressHandler != null) {
                        progressHandler.sendMessage(msg);
                    }
                }
            }
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        return downLoadedSize;
    }

    /**
     * Returns the named picture from the newyear folder, scaled by scaleRate on both axes; a
     * 200x100 bitmap at 0.5 becomes 100x50. A missing file starts the background download once and
     * returns null, so callers must ask again after the download completes. A file that fails to
     * decode also gives null and is not cached.
     */
    public Drawable getScaledDrawable(String fileName, float scaleRate) {
        Drawable retDrawable = null;
        Bitmap bitmap = null;
        if (bitmapCache.get(fileName) != null && bitmapCache.get(fileName).get() != null) {
            bitmap = bitmapCache.get(fileName).get();
        } else {
            String picDir = getResourceDirectory() + "newyear/";
            File f = new File(picDir + fileName);

            if (f.exists()) {
                bitmap = BitmapFactory.decodeFile(picDir + fileName);
                if (bitmap != null) {
                    bitmapCache.put(fileName, new WeakReference<Bitmap>(bitmap));
                }
            } else {
                if (!isDownloading) {
                    isDownloading = true;
                    new NewYearResourceThread(this).start();
                }

                return null;
            }
        }

        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleRate, scaleRate);

        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        retDrawable = new BitmapDrawable(scaledBitmap);
        ((BitmapDrawable) retDrawable).setTargetDensity(scaleDensity(Global.gameContext));

        return retDrawable;
    }

    /**
     * Stores the status code that getDownloadStatus reads back; showActivityDialog writes 1 or 3
     * and treats 4 as ready.
     */
    public void saveDownloadStatus(int status) {

        // Gets the same preferences file again if the field is null; every accessor below repeats
        // this step.
        if (preferences == null) {
            preferences = Global.gameContext.getSharedPreferences(
                    "new_year_activity_file", Context.MODE_PRIVATE);
        }
        Editor editor = preferences.edit();
        editor.putInt("new_year_download_status", status);
        editor.commit();
    }

    /**
     * Shows the activity dialog only when the stored version equals version, the newyear folder
     * has files and the stored download status is 4. If the version differs or there are no files,
     * it stores status 1; if files exist but the status is anything else, it stores 3. In both of
     * those cases it shows the download dialog. The static isShow flags stop a second dialog of
     * either kind from opening.
     */
    public void showActivityDialog(int actId, int type_id, int version,
            String data, boolean isFirstClick) {
        if (preferences == null) {
            preferences = Global.gameContext.getSharedPreferences(
                    "new_year_activity_file", Context.MODE_PRIVATE);
        }

        // Defaults to -1 when saveActivityVersion has never run, so the first call takes the
        // download path unless version is also -1.
        int currentVersion = preferences.getInt("new_year_activity_version", -1);

        if (version == currentVersion) {
            if (isResourceDownloaded()) {
                if (getDownloadStatus() == 4) {
                    if (!NewYearDialog.isShow) {
                        NewYearDialog.isShow = true;
                        logPageChange("游戏界面", "周年活动界面");
                        new NewYearDialog(Global.gameContext, actId,
                                type_id, data, isFirstClick)
                                .show();
                    }
                } else {
                    saveDownloadStatus(3);
                    if (!DownloadDialog.isShow) {
                        DownloadDialog.isShow = true;
                        logPageChange("游戏界面", "资源下载界面");
                        new DownloadDialog(Global.gameContext, actId,
                                type_id, version, data, isFirstClick)
                                .show();
                    }
                }
            } else {
                saveDownloadStatus(1);
                if (!DownloadDialog.isShow) {
                    DownloadDialog.isShow = true;
                    logPageChange("游戏界面", "资源下载界面");
                    new DownloadDialog(Global.gameContext, actId,
                            type_id, version, data, isFirstClick)
                            .show();
                }
            }
        } else {
            saveDownloadStatus(1);
            if (!DownloadDialog.isShow) {
                DownloadDialog.isShow = true;
                logPageChange("游戏界面", "资源下载界面");
                new DownloadDialog(Global.gameContext, actId,
                        type_id, version, data, isFirstClick).show();
            }
        }
    }

    public void saveGuaFu(Boolean isGuaFu) {
        if (preferences == null) {
            preferences = Global.gameContext.getSharedPreferences(
                    "new_year_activity_file", Context.MODE_PRIVATE);
        }
        Editor editor = preferences.edit();
        editor.putBoolean("new_year_gua_fu", isGuaFu);
        editor.commit();
    }

    /**
     * Compares the stored sign-in date with onLineDate by exact string equality, so a date written
     * in a different format counts as changed.
     */
    public boolean isSignInDateChanged(String onLineDate) {
        if (preferences == null) {
            preferences = Global.gameContext.getSharedPreferences(
                    "new_year_activity_file", Context.MODE_PRIVATE);
        }

        String date = preferences.getString("new_year_sign_in_date", "");

        return !date.equals(onLineDate);
    }

    public void saveActivityVersion(int version) {
        if (preferences == null) {
            preferences = Global.gameContext.getSharedPreferences(
                    "new_year_activity_file", Context.MODE_PRIVATE);
        }
        Editor editor = preferences.edit();
        editor.putInt("new_year_activity_version", version);
        editor.commit();
    }

    /**
     * Does not check the date itself, so two calls for the same date add two days to the count.
     */
    public void recordSignIn(String date) {
        if (preferences == null) {
            preferences = Global.gameContext.getSharedPreferences(
                    "new_year_activity_file", Context.MODE_PRIVATE);
        }

        int originalSignInDay = getSignInDays();

        Editor editor = preferences.edit();
        editor.putInt("new_year_sign_in_days", originalSignInDay + 1);
        editor.putString("new_year_sign_in_date", date);
        editor.commit();
    }

    public boolean isGuaFu() {
        if (preferences == null) {
            preferences = Global.gameContext.getSharedPreferences(
                    "new_year_activity_file", Context.MODE_PRIVATE);
        }
        return preferences.getBoolean("new_year_gua_fu", false);
    }

    /**
     * Returns an open stream on the activity config, which the caller must close. It returns null
     * when the file is missing, after starting the background download once, or when opening the
     * file fails.
     */
    public InputStream openActivityConfig() {
        try {
            String resDirectory = getResourceDirectory();
            String resPath = resDirectory + "newyear/new_year_activity.xml";
            File resFile = new File(resPath);
            if (resFile.exists()) {
                return new FileInputStream(resFile);
            } else {
                if (!isDownloading) {
                    isDownloading = true;
                    new NewYearResourceThread(this).start();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public int getDownloadStatus() {
        if (preferences == null) {
            preferences = Global.gameContext.getSharedPreferences(
                    "new_year_activity_file", Context.MODE_PRIVATE);
        }
        return preferences.getInt("new_year_download_status", 0);
    }

    public int getSignInDays() {
        if (preferences == null) {
            preferences = Global.gameContext.getSharedPreferences(
                    "new_year_activity_file", Context.MODE_PRIVATE);
        }
        return preferences.getInt("new_year_sign_in_days", 0);
    }

    /**
     * Extracts the downloaded zip into the resource directory and then deletes the archive. It
     * does nothing if ImageDownloader reports no file for downloadUrl, and failures are printed
     * rather than thrown.
     */
    public void unzipResources() {
        try {
            String resDirectory = NewYearManager.getResourceDirectory();
            String fileNameZip = FileUtil.getFileNameFromDownloadUrl(downloadUrl);
            if (new ImageDownloader(Global.gameContext).isHasFile(downloadUrl)) {
                FileUtil.Unzip(resDirectory + fileNameZip, resDirectory);
                // 删除zip文件
                File zipFile = new File(resDirectory + fileNameZip);
                if (zipFile.exists()) {
                    zipFile.delete();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logFuZiPage() {
        LogAPI.initLogT(8);
        LogAPI.setPageType(2);
        LogAPI.setPageFrom("贴福字活动");
        LogAPI.setPageTo("福字");
        // The current sign-in day count is sent as the page remark.
        int day = getSignInDays();
        LogAPI.setPageRemark(day + "");
        LogAPI.sendLogT(8, "");

    }
}
