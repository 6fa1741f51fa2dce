/*
 * Builds the web page directory path, under external storage when Tools.hasSdCard says so and
 * otherwise under the app's data directory. It does not create the directory.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.os.Environment;

import com.telrelix.gamecenter.sdk.offline.config.Constants;

public final class WebPagePath {
    
    public static String getWebPagePath(Context context){
        String dir = Constants.PATH_WEB_PAGE;
        String path;
        
        if(Tools.hasSdCard(context)){
            path = Environment.getExternalStorageDirectory().getPath()+"/"+dir;
        }
        else{
            path = "/data/data/"+context.getPackageName()+"/"+dir;
        }
        
        return path;
    }

}
