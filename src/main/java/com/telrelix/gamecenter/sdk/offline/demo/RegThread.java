/*
 * Worker thread that registers a fixed test account through FriendAPI.reg, so the call runs off
 * the thread that handled the click.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import com.telrelix.gamecenter.sdk.offline.api.FriendAPI;

final class RegThread extends Thread {
	
	final RegThreadOnClickListener regListener;
	
	RegThread(RegThreadOnClickListener regListener){
		super();
		this.regListener = regListener;
	}
	

    @Override
    public final void run() {
        FriendAPI.reg("test123123123123", "123456");
    }

}
