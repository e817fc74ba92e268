// Stand-in for xUtils' RequestParams (the xUtils library is not served): the name/value pairs and
// files that HttpUtils sends with a request.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	private final List<String[]> bodyParams = new ArrayList<String[]>();
	private final List<Object[]> fileParams = new ArrayList<Object[]>();

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new String[]{name, value});
	}

	public void addBodyParameter(String name, File file) {
		fileParams.add(new Object[]{name, file});
	}

	/** The text parameters, each as {name, value}. */
	public List<String[]> getBodyParams() {
		return bodyParams;
	}

	/** The file parameters, each as {name, File}. */
	public List<Object[]> getFileParams() {
		return fileParams;
	}
}
