/*
 * Turns an alternating key, value argument list into POST body parameters. Index 0 and the other
 * even indices are keys, and each odd index adds a pair with the key before it. So
 * ("a","1","b","2") gives a=1 and b=2, and a trailing unpaired key is dropped.
 */
package com.lanlevio.youneed.utils;

import com.lidroid.xutils.http.RequestParams;

/**
 * @info 处理URL类 用于对传送到服务器的url的参数进行处理
 */
public class URLProcessor {
	/**
	 * @params 构造参数（K/V）
	 */
	public static RequestParams buildParameter(String... param) {
		RequestParams params = new RequestParams();
		if (param == null || "".equals(param))
			return params;
		int size = param.length;
		if (size <= 0)
			return params;
		String key = null;
		for (int i = 0; i < size; i++) {
			if (i == 0) {
				// 开始，第一个是key,第二个值是value
				key = param[i];
			} else if (i % 2 == 1) {
				params.addBodyParameter(key, param[i]);
				key = null;
			} else {
				key = param[i];
			}
		}
		return params;
	}
}
