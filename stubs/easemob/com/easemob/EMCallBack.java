// Stand-in for EaseMob's EMCallBack (the EaseMob SDK is not served): told how an asynchronous chat
// operation (login, logout, send) ended.
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
