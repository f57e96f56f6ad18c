/*
 * Stand-in for Baidu AppUnion's banner: a plain placeholder, one solid colour with the word
 * "Ad". No ad is fetched.
 */
package com.baidu.ops.appunion.sdk.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class BaiduBanner extends TextView {

	public BaiduBanner(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
		setTextColor(Color.BLACK);
		setPadding(0, 16, 0, 16);
	}

	public void setBannerType(BannerType type) {
		android.util.Log.i("BaiduBanner", "banner type " + type);
	}
}
