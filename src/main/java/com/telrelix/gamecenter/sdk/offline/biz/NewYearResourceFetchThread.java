package com.telrelix.gamecenter.sdk.offline.biz;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;

final class NewYearResourceFetchThread extends Thread {
    final ActivityManager2 manager;

    NewYearResourceFetchThread(ActivityManager2 manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        new ImageDownloader(Global.gameContext).downloadFile(ActivityManager2.getResourceDirectory(),
                this.manager.downloadUrl);
        this.manager.unzipResources();
        // a later missing picture or config starts the download again if this one failed
        this.manager.isDownloading = false;
    }
}
