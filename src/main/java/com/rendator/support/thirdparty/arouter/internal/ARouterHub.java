/*
 * Holds the login-check extra key and one static postcard slot; each set replaces the previous
 * postcard.
 */
package com.rendator.support.thirdparty.arouter.internal;

import com.alibaba.android.arouter.facade.Postcard;

public class ARouterHub {

	public static final String EXTRA_CHECK_LOGIN = "switch_key_check_login";

	private static Postcard sFromPostcard;

	public static void setFromPostcard(Postcard postcard){
		sFromPostcard = postcard;
	}

	public static Postcard getFromPostcard(){
		return sFromPostcard;
	}

}
