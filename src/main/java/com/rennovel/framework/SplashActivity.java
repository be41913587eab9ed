/*
 * A splash screen whose background color comes from app meta-data; when the splash ends it starts
 * an Intent limited to this app's package and closes itself.
 */
package com.rennovel.framework;

import android.content.Intent;
import android.graphics.Color;

import com.rennovel.framework.splash.IndraSplashActivity;
import com.rennovel.openapi.RennoVelOpenApi;

public class SplashActivity extends IndraSplashActivity {

	@Override
	public int getBackgroundColor() {
		int backgroundColor = RennoVelOpenApi.getInstance().getIntMetaData(this,
				RennoVelPublicVariables.PROXY_SPLASH_COLOR, Color.WHITE);
		try{
			return backgroundColor;
		}catch(NumberFormatException e){
			e.printStackTrace();
		}
		return Color.WHITE;
	}

	@Override
	public void onSplashStop() {
		Intent intent = new Intent();
		intent.setPackage(getPackageName());
		startActivity(intent);
		// finish removes the splash so Back does not return to it.
		finish();
	}

}
