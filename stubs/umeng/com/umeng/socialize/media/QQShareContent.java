// Stand-in for Umeng social share (com.umeng.socialize), which no registry serves.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
