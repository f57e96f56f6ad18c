/*
 * Stand-in for Baidu AppUnion's banner types.
 */
package com.baidu.ops.appunion.sdk.banner;

public enum BannerType {
	IMAGE_TEXT
}
