/*
 * Binder that hands its MusicService to a bound client.
 */
package com.ralrozo.an.commonlibrary;

import android.os.Binder;

public final class MusicBinder extends Binder {
	        
	final MusicService service;
	
	public MusicBinder(MusicService svc){
		service = svc;
	}
}
