package com.lanlevio.youneed.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch on the fragment's root view, so taps on empty areas never reach views lying
 * underneath.
 */
public class BaseFragment extends Fragment implements View.OnTouchListener {

	 @Override
	    public void onViewCreated(View view, Bundle savedInstanceState) {
	        // input a blank area can not penetrate
	        view.setOnTouchListener(this);
	    }
	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
	        // input a blank area can not penetrate
	        return true;
	    }

	    
}
