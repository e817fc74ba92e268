/*
 * Lists nearby Baidu map points of interest, with each row showing the place name and its address,
 * and shows a select button on the chosen row. Two sources decide which row shows the button. One
 * is the static isSelected map, which every instance shares and which setSelected fills. The other
 * is the per-instance checkedPosition, set by setCheckPositipon. Taps on a row are not handled
 * here; their position is passed to the mapSubmit listener given at construction.
 */
package com.lanlevio.youneed.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.lanlevio.youneed.R;

import java.util.HashMap;
import java.util.List;

public class LocNearAddressAdapter extends BaseAdapter {

    private List<PoiInfo> poiList;
    private LayoutInflater inflater;
    private Context context;
    private mapSubmit submitListener;
    /**
     * Static, so every adapter instance and any outside code read and write one map; keys are row
     * positions and values say whether that row's button shows.
     */
    public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

    public void cleanSelect() {
        isSelected.clear();
        notifyDataSetChanged();
    }
    /**
     * Row whose button getView forces visible whatever isSelected says; -1 after clearCheckPos
     * matches no row, while the field's initial 0 matches the first row.
     */
    private int checkedPosition;

    public void clearCheckPos(){
        checkedPosition=-1;
        notifyDataSetChanged();
    }

    public LocNearAddressAdapter(Context context, List<PoiInfo> poiList, HashMap<Integer, Boolean> isSelected, mapSubmit submitListener) {
        super();
        this.context = context;
        this.poiList = poiList;
        inflater = LayoutInflater.from(context);
        // Assigning through this still writes the static field, so the map passed here replaces
        // the one every instance shares.
        this.isSelected=isSelected;
        this.submitListener=submitListener;
    }

    @Override
    public int getCount() {
        return poiList.size();
    }

    @Override
    public Object getItem(int i) {
        return poiList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Every row is reset to false first, so the following check always finds false for an in-range
     * position and leaves exactly that one row true; for example, with 5 places and position 2 the
     * map becomes {0:false, 1:false, 2:true, 3:false, 4:false}.
     */
    public void setSelected(final int position){
        for (int i = 0; i < poiList.size(); i++) {
            LocNearAddressAdapter.isSelected.put(i, false);
        }
        if (LocNearAddressAdapter.isSelected.get(position)) {
            LocNearAddressAdapter.isSelected.put(position, false);
        } else {
            LocNearAddressAdapter.isSelected.put(position, true);
        }
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView=inflater.inflate(R.layout.listview_loc_near,null);
            viewHolder.addressView=(TextView)convertView.findViewById(R.id.tv_address);
            viewHolder.streetView=(TextView)convertView.findViewById(R.id.tv_street);
            viewHolder.selectButton=(Button)convertView.findViewById(R.id.rbtn_loc_select);
            viewHolder.rootLayout=(RelativeLayout)convertView.findViewById(R.id.main);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        PoiInfo poiInfo=poiList.get(position);
        viewHolder.addressView.setText(poiInfo.name);
        viewHolder.streetView.setText(poiInfo.address);
        // An empty map means nothing has been chosen yet, so the button is hidden.
        if (isSelected.size() > 0) {
            if (LocNearAddressAdapter.isSelected.get(position)) {
                viewHolder.selectButton.setVisibility(View.VISIBLE);
            }  else {
                viewHolder.selectButton.setVisibility(View.GONE);
            }
        } else {
            viewHolder.selectButton.setVisibility(View.GONE);
        }
        // The listener is attached again on each bind so a recycled row reports its current
        // position, not the one it was first built for.
        viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitListener.submit(position);
            }
        });
        // Applied after the isSelected branch so the checked row shows its button even when the
        // map says false for it.
        if(checkedPosition==position){
            viewHolder.selectButton.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder{
       TextView addressView;
        TextView streetView;
        Button selectButton;
        RelativeLayout rootLayout;
    }
    /**
     * Callback that receives the position of the tapped row.
     */
    public interface mapSubmit {
        void submit(int i);
    }

    public void setCheckPositipon(int position){
        this.checkedPosition=position;
    }
}
