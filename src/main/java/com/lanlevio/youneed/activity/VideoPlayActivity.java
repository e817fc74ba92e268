/*
 * Plays the video whose URI string arrives in the "path" intent extra, filling the screen and
 * using standard media controls. A play image starts playback and hides itself. A completion
 * listener shows the image again so the video can be replayed.
 */
package com.lanlevio.youneed.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.lanlevio.youneed.R;


public class VideoPlayActivity extends Activity {
	private static final String VIDEO_PATH = "video_path";
	private VideoView mVideoView;
	private ImageView ivPlay;
	private String videoPath;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoplay);
		// Read under the literal key "path", not through VIDEO_PATH.
		videoPath=getIntent().getStringExtra("path");
		mVideoView = (VideoView) findViewById(R.id.video_view);
		ivPlay = (ImageView) findViewById(R.id.btn_vedio_play);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		
		// MATCH_PARENT combined with alignment to all four parent edges stretches the VideoView
		// over the whole RelativeLayout.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		mVideoView.setLayoutParams(lp);
		mVideoView.setMediaController(new MediaController(this));
		mVideoView.setVideoURI(Uri.parse(videoPath));
		ivPlay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The image is hidden while the video plays. The completion listener below is the
				// only place that brings it back.
				mVideoView.start();
				ivPlay.setVisibility(View.GONE);
				
			}
		});
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				ivPlay.setVisibility(View.VISIBLE);
				
			}
		});
	}
}
