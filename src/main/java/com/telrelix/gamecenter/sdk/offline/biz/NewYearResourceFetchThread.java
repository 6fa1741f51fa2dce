package com.telrelix.gamecenter.sdk.offline.biz;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;

final class NewYearResourceFetchThread extends Thread {
    final NewYearManager manager;

    NewYearResourceFetchThread(NewYearManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        new ImageDownloader(Global.gameContext).downloadFile(NewYearManager.getResourceDirectory(),
                this.manager.downloadUrl);
        this.manager.unzipResources();
        // a later missing picture or config starts the download again if this one failed
        this.manager.isDownloading = false;
    }
}
