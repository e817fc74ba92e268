// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): a small local replacement.
// The older package layout of the same screen: start() opens the one in business.session.activity.
package com.netease.nim.uikit.session.activity;

public class CaptureVideoActivity extends com.netease.nim.uikit.business.session.activity.CaptureVideoActivity {
}
