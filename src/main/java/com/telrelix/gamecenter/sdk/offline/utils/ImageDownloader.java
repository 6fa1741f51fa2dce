/*
 * Caches images and files locally, naming each file after the last segment of its URL. Files go
 * under external storage when Tools.hasSdCard reports a card, otherwise under the app's /data/data
 * package folder. Each method rebuilds its folder from a Constants path, makes sure it exists, and
 * derives the file name with FileUtil.getFileNameFromDownloadUrl. getAdPic and getPic download
 * through FileDownloadTask on a cache miss and then decode the file. The stored Context supplies
 * the package name and the card check on every call.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.telrelix.gamecenter.sdk.offline.config.Constants;

import java.io.File;

public class ImageDownloader {

    Context context = null;
    /**
     * Base folder used only by isHasFile, separate from the ad and icon folders.
     */
    String configPath = Constants.PATH_CONFIG;

    public ImageDownloader(Context context) {
        this.context = context;
    }

    /**
     * Deletes the cached copy of url from the ad picture folder. The folder is created even when
     * nothing is deleted.
     */
    public void delPic(String url) {
        String dirPath = Constants.PATH_AD_PIC;
        if (Tools.hasSdCard(this.context)) {
            dirPath = Environment.getExternalStorageDirectory().getPath() + "/" + dirPath;
        } else {
            dirPath = "/data/data/" + this.context.getPackageName() + "/" + dirPath;
        }
        FileUtil.sureDirExists(dirPath);
        String fileName = FileUtil.getFileNameFromDownloadUrl(url);
        // The name is appended with no separator, so the Constants path must end in one for the
        // file to land inside the folder.
        String filePath = dirPath + fileName;
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    public void downloadFile(final String url) {
        try {
            // Hands the work to ImageDownloadThread together with this instance, so only errors
            // from starting the thread are logged here.
            new ImageDownloadThread(ImageDownloader.this,url).start();
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }

    /**
     * Unlike the one-argument form, this calls FileDownloadTask.download on the calling thread and
     * saves into the given folder.
     */
    public void downloadFile(String dirPath, String url) {
        try {
            FileUtil.sureDirExists(dirPath);
            String fileName = FileUtil.getFileNameFromDownloadUrl(url);
            FileDownloadTask ft = new FileDownloadTask(fileName, url, dirPath);
            ft.download();
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }

    public Bitmap getAdPic(String url) {
        Bitmap bm = null;
        try {
            String dirPath = Constants.PATH_AD_PIC;
            if (Tools.hasSdCard(this.context)) {
                dirPath = Environment.getExternalStorageDirectory().getPath() + "/" + dirPath;
            } else {
                dirPath = "/data/data/" + context.getPackageName() + "/" + dirPath;
            }
            FileUtil.sureDirExists(dirPath);
            String fileName = FileUtil.getFileNameFromDownloadUrl(url);
            String filePath = dirPath + fileName;
            File file = new File(filePath);
            // A cached file is decoded as is. On a miss the image is downloaded to the same path
            // and then decoded, which gives null if no readable file resulted.
            if (file.exists()) {
                bm = BitmapFactory.decodeFile(filePath);
            } else {
                FileDownloadTask ft = new FileDownloadTask(fileName, url, dirPath);
                ft.download();
                bm = BitmapFactory.decodeFile(filePath);
            }
        } catch (Exception e) {
            DebugLog.logException(e);
            bm = null;
        }
        return bm;
    }

    public Bitmap getPic(String url) {
        Bitmap bm = null;
        try {
            // A URL without a '.' returns null and never touches the disk.
            if (url.contains(".")) {
                String dirPath = Constants.PATH_APP_ICON;
                if (Tools.hasSdCard(this.context)) {
                    dirPath = Environment.getExternalStorageDirectory().getPath() + "/" + dirPath;
                } else {
                    dirPath = "/data/data/" + context.getPackageName() + "/" + dirPath;
                }
                FileUtil.sureDirExists(dirPath);
                String fileName = FileUtil.getFileNameFromDownloadUrl(url);
                String filePath = dirPath + fileName;
                File file = new File(filePath);
                if (file.exists()) {
                    bm = BitmapFactory.decodeFile(filePath);
                    // A cached file that won't decode is deleted and downloaded once more before
                    // decoding again.
                    if (bm == null) {
                        file.delete();
                        FileDownloadTask ft = new FileDownloadTask(fileName, url,
                            dirPath);
                        ft.download();
                        DebugLog.logInfo("HttpClientUtil", "download "+ fileName + " success");
                        bm = BitmapFactory.decodeFile(filePath);
                    }
                } else {
                    FileDownloadTask ft = new FileDownloadTask(fileName, url,
                        dirPath);
                    ft.download();
                    DebugLog.logInfo("HttpClientUtil", "download " + fileName + " success");
                    bm = BitmapFactory.decodeFile(filePath);
                }
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        return bm;
    }

    public String getPicPath(String url) {
        // Returns the icon's full cache path, or an empty string if it isn't cached or the path
        // can't be built.
        String fullFilePath = "";
        try {
            String dirPath = Constants.PATH_APP_ICON;
            if (Tools.hasSdCard(this.context)) {
                dirPath = Environment.getExternalStorageDirectory().getPath() + "/" + dirPath;
            } else {
                dirPath = "/data/data/" + context.getPackageName() + "/" + dirPath;
            }
            FileUtil.sureDirExists(dirPath);
            String fileName = FileUtil.getFileNameFromDownloadUrl(url);
            fullFilePath = dirPath + fileName;
            File file = new File(fullFilePath);
            if (!file.exists()) {
                fullFilePath = "";
            }
        } catch (Exception e) {
            DebugLog.logException(e);
            fullFilePath = "";
        }
        return fullFilePath;
    }

    /**
     * Checks only the icon folder used by getPic and getPicPath, and never downloads.
     */
    public boolean hasPic(String url) {
        boolean res = false;
        try {
            String dirPath = Constants.PATH_APP_ICON;
            if (Tools.hasSdCard(this.context)) {
                dirPath = Environment.getExternalStorageDirectory().getPath() + "/" + dirPath;
            } else {
                dirPath = "/data/data/" + context.getPackageName() + "/" + dirPath;
            }
            FileUtil.sureDirExists(dirPath);
            String fileName = FileUtil.getFileNameFromDownloadUrl(url);
            String filePath = dirPath + fileName;
            File file = new File(filePath);
            if (file.exists()) {
                res = true;
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        return res;
    }

    /**
     * filePath is cut to its last '/' segment and looked up in the config folder, so a full URL
     * and a bare name map to the same file.
     */
    public boolean isHasFile(String filePath) {
        boolean exists = false;
        try {
            String dirPath;
            if (Tools.hasSdCard(this.context)) {
                dirPath = Environment.getExternalStorageDirectory().getPath() + "/" + configPath;
            } else {
                dirPath = "/data/data/" + context.getPackageName() + "/" + configPath;
            }
            FileUtil.sureDirExists(dirPath);
            String fileName = FileUtil.getFileNameFromDownloadUrl(filePath);
            String path = dirPath + fileName;
            File file = new File(path);
            if (file.exists()) {
                exists = true;
            }
        } catch (Exception ex) {
            DebugLog.logException(ex);
        }
        return exists;
    }
}
