/*
 * Wraps a non-scrolling grid of pictures. setAdapter installs a PictureAdapter on the grid and
 * keeps it so notifyDataSetChanged can refresh it. Item clicks are handed straight to the grid.
 */
package com.lanlevio.youneed.lftools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.PictureAdapter;

public class Lf_SelectImageView extends Lf_BaseView  {

    private NoScrollGridView selectIvGV;

    public NoScrollGridView getSelectIvGV() {
        return selectIvGV;
    }

    /**
     * Replacing the reference does not add the new grid to the layout. Later setAdapter and
     * setOnItemClickListener calls act on whichever grid is stored.
     */
    public void setSelectIvGV(NoScrollGridView selectIvGV) {
        this.selectIvGV = selectIvGV;
    }

    public Lf_SelectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
       initViewById(context,R.layout.lf_tools_select_iv);
        selectIvGV = (NoScrollGridView) findViewById(R.id.gv_iv);
    }

    public Lf_SelectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public Lf_SelectImageView(Context context) {
        super(context);
        initLayout(context);
    }

    public void init( ShowLine line){
        controlLine(line);
    }

    private PictureAdapter pictureAdapter;
    public void setAdapter(PictureAdapter pictureAdapter) {
        this.pictureAdapter = pictureAdapter;
        selectIvGV.setAdapter(pictureAdapter);
    }

    public void notifyDataSetChanged() {
        // Before setAdapter this does nothing, because no adapter is stored yet.
        if(pictureAdapter!=null){
            pictureAdapter.notifyDataSetChanged();

        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        selectIvGV.setOnItemClickListener(onItemClickListener);
    }
}
