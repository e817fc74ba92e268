/*
 * Shows document folders as a grid of tiles, with a collapsible "more" tile once there are over
 * seven folders and a tile for creating a folder. getCount and getView share the collapsed field
 * to map each cell position to a folder, the "more" tile or the new-folder tile; tapping "more"
 * flips collapsed and calls notifyDataSetChanged so both are recomputed together. Tapping a folder
 * opens AppItemDocGroupListActivity with its id, name and flags, where the adapter's own flag and
 * typeFlag take precedence over the folder's when set. The new-folder tile goes through
 * showCreateFolderDialog, which lets only a manager enter a name and passes it to the hosting
 * AppItemDocGroupIndexActivity.
 */
package com.lanlevio.youneed.app.doc;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.YUtils;

import java.util.List;

public class AppItemDocGroupSuperGridAdapter extends BaseAdapter {
    // 为 true 时只显示前 7 个文件夹和“更多”按钮
    boolean collapsed = true;
    /**
     * Holds the dialog last shown by showCreateFolderDialog, so the input's focus listener can
     * reach its window.
     */
    private AlertDialog dialog;

    /**
     * Only when true does the new-folder tile open the name dialog; otherwise it shows an alert
     * instead.
     */
    private boolean manager = false;

    public boolean isManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    /**
     * Per-tile views cached in the tile's tag; url remembers the icon URL last loaded into
     * itemImage, so rebinding the same folder skips a reload.
     */
    public final class ViewHolder {

        public ImageView itemImage;
        public TextView itemText;
        public String url;
        public ImageView unread_msg_number;
    }

    public Context context;
    List<DoucumentGroup> groups;
    LayoutInflater inflater;
    private int selectedPosition = 0;
    private String typeFlag;

    public AppItemDocGroupSuperGridAdapter(Context context,
                                           List<DoucumentGroup> groups) {
        this.context = context;
        this.groups = groups;
        inflater = LayoutInflater.from(context);
    }

    /**
     * When non-null, flag replaces every folder's own flag in the extras sent on tap; typeFlag
     * works the same way.
     */
    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getTypeFlag() {
        return typeFlag;
    }

    public void setTypeFlag(String typeFlag) {
        this.typeFlag = typeFlag;
    }

    /**
     * Worked counts: 5 folders give 6 cells, with the new-folder tile at 5. 10 folders with
     * collapsed true give 8 cells: folders in 0-6, "more" at 7 and no new-folder tile. 10 folders
     * with collapsed false give 12 cells: folders 0-6, "more" at 7, folders 7-9 in cells 8-10 and
     * the new-folder tile at 11.
     */
    @Override
    public int getCount() {
        if (groups.size()<=7){
            return groups.size() + 1;
        }else {
            if (collapsed) {
                return 8;
            } else {
                return groups.size()+2;
            }
        }
    }

    @Override
    public DoucumentGroup getItem(int arg0) {
        // Indexes the folder list directly with the number given.
        return groups.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the root's layout attributes from the XML are not
            // applied and the grid supplies its own.
            convertView = inflater.inflate(R.layout.gv_doc_super_item, null);
            holder.itemImage = (ImageView) convertView
                    .findViewById(R.id.ItemImage);
            holder.itemText = (TextView) convertView
                    .findViewById(R.id.ItemText);
            holder.unread_msg_number = (ImageView) convertView
                    .findViewById(R.id.unread_msg_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A cell is bound on every call, since a recycled view may still hold another position's
        // content.
        {
            // The branch taken depends on both the folder count and collapsed, and must match the
            // cell count getCount returns for the same state, or a position could fall outside the
            // list.
            if (groups.size()>7){
                if (collapsed) {
                    // With collapsed true, position 7 is the "more" tile. Tapping it sets collapsed
                    // to false and refreshes, which grows the count to size + 2.
                    if (position == 7) {
                        // The collapsed "more" tile uses work_daosanjiao, while the expanded state
                        // uses work_sanjiao for the same cell, so the icon shows which way a tap
                        // will go.
                        holder.itemImage.setImageResource(R.drawable.work_daosanjiao);
                        holder.itemText.setText(R.string.more);
                        holder.unread_msg_number.setVisibility(View.GONE);
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                collapsed = false;
                                notifyDataSetChanged();
                            }
                        });
                    } else {

                        // While collapsed, positions 0 to 6 map straight to folders 0 to 6, so no
                        // offset is needed.
                        final DoucumentGroup doc = groups.get(position);
                        holder.itemText.setText(doc.getName());
                        // An empty or null icon URL clears the image and the cached url, so the
                        // next non-empty URL bound to this holder always reloads; a URL equal to
                        // holder.url is not loaded again.
                        if (doc.getIcon_url() != null && doc.getIcon_url().length() > 0) {
                            if (!doc.getIcon_url().equals(holder.url)) {
                                GlideLoadUtils.getInstance().glideLoad(context, doc.getIcon_url(), holder.itemImage);
                                holder.url = doc.getIcon_url();
                            }
                        } else {
                            holder.itemImage.setImageBitmap(null);
                            holder.url = null;
                        }

                        // The unread marker is set in both directions so a recycled tile never
                        // keeps another folder's marker.
                        if (doc.isHas_new()) {
                            holder.unread_msg_number.setVisibility(View.VISIBLE);
                        } else {
                            holder.unread_msg_number.setVisibility(View.GONE);
                        }
                        // The listener captures doc, so each bind replaces the previous listener
                        // with one for the folder now at this position.
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends id and title from the folder, and flag and typeFlag from
                                // the adapter when non-null, else from the folder.
                                context.startActivity(new Intent(context, AppItemDocGroupListActivity.class)
                                        .putExtra("id", doc.getS_id())
                                        .putExtra("flag", flag != null ? flag : doc.getFlag())
                                        .putExtra("typeFlag", typeFlag != null ? typeFlag : doc.getTypeFlag())
                                        .putExtra("title", doc.getName())
                                );
                            }
                        });
                    }
                } else {
                    // 第 7 个为“更多”按钮，最后一个为新建文件夹
                    if (position == 7) {
                        holder.itemImage.setImageResource(R.drawable.work_sanjiao);
                        holder.itemText.setText(R.string.more);
                        holder.unread_msg_number.setVisibility(View.GONE);
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Collapsing drops the count back to 8, hiding folders from index
                                // 7 onward and the new-folder tile.
                                collapsed = true;
                                notifyDataSetChanged();
                            }
                        });
                    } else if (position == groups.size()+1) {
                        holder.itemImage.setImageResource(R.drawable.work_new);
                        holder.itemText.setText("新建文件夹");
                        holder.unread_msg_number.setVisibility(View.GONE);
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showCreateFolderDialog(null);
                            }
                        });
                    } else if (position < 7) {
                        final DoucumentGroup doc = groups.get(position );
                        holder.itemText.setText(doc.getName());
                        if (doc.getIcon_url() != null && doc.getIcon_url().length() > 0) {
                            if (!doc.getIcon_url().equals(holder.url)) {
                                GlideLoadUtils.getInstance().glideLoad(context, doc.getIcon_url(), holder.itemImage);
                                holder.url = doc.getIcon_url();
                            }
                        } else {
                            holder.itemImage.setImageBitmap(null);
                            holder.url = null;
                        }

                        if (doc.isHas_new()) {
                            holder.unread_msg_number.setVisibility(View.VISIBLE);
                        } else {
                            holder.unread_msg_number.setVisibility(View.GONE);
                        }
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                context.startActivity(new Intent(context, AppItemDocGroupListActivity.class)
                                        .putExtra("id", doc.getS_id())
                                        .putExtra("flag", flag != null ? flag : doc.getFlag())
                                        .putExtra("typeFlag", typeFlag != null ? typeFlag : doc.getTypeFlag())
                                        .putExtra("title", doc.getName())
                                );
                            }
                        });
                    } else {
                        // “更多”按钮之后的位置要减一
                        final DoucumentGroup doc = groups.get(position - 1);
                        // For 9 folders, cells 8 and 9 show folders 7 and 8, while cell 10 was
                        // already taken by the new-folder tile.
                        holder.itemText.setText(doc.getName());
                        // Same icon caching as above: an unchanged URL skips the load, a missing
                        // one clears both image and cache.
                        if (doc.getIcon_url() != null && doc.getIcon_url().length() > 0) {
                            if (!doc.getIcon_url().equals(holder.url)) {
                                GlideLoadUtils.getInstance().glideLoad(context, doc.getIcon_url(), holder.itemImage);
                                holder.url = doc.getIcon_url();
                            }
                        } else {
                            holder.itemImage.setImageBitmap(null);
                            holder.url = null;
                        }

                        if (doc.isHas_new()) {
                            holder.unread_msg_number.setVisibility(View.VISIBLE);
                        } else {
                            holder.unread_msg_number.setVisibility(View.GONE);
                        }
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                context.startActivity(new Intent(context, AppItemDocGroupListActivity.class)
                                        .putExtra("id", doc.getS_id())
                                        .putExtra("flag", flag != null ? flag : doc.getFlag())
                                        .putExtra("typeFlag", typeFlag != null ? typeFlag : doc.getTypeFlag())
                                        .putExtra("title", doc.getName())
                                );
                            }
                        });
                    }
                }
            }else {
                // 不超过7个的时候
                // 添加文件夹
                if (position == groups.size() ) {
                    // With n folders and n at most 7, the count is n + 1, so cell n is the
                    // new-folder tile; with no folders the grid holds only that tile at cell 0.
                    holder.itemImage.setImageResource(R.drawable.work_new);
                    holder.itemText.setText("新建文件夹");
                    holder.unread_msg_number.setVisibility(View.GONE);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showCreateFolderDialog(null);
                        }
                    });
                }
                else{
                    // Every cell below n shows the folder at the same index, with no "more" tile
                    // to skip.
                    final DoucumentGroup doc = groups.get(position );
                    holder.itemText.setText(doc.getName());
                    if (doc.getIcon_url() != null && doc.getIcon_url().length() > 0) {
                        if (!doc.getIcon_url().equals(holder.url)) {
                            GlideLoadUtils.getInstance().glideLoad(context, doc.getIcon_url(), holder.itemImage);
                            holder.url = doc.getIcon_url();
                        }
                    } else {
                        holder.itemImage.setImageBitmap(null);
                        holder.url = null;
                    }

                    if (doc.isHas_new()) {
                        holder.unread_msg_number.setVisibility(View.VISIBLE);
                    } else {
                        holder.unread_msg_number.setVisibility(View.GONE);
                    }
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(context, AppItemDocGroupListActivity.class)
                                    .putExtra("id", doc.getS_id())
                                    .putExtra("flag", flag != null ? flag : doc.getFlag())
                                    .putExtra("typeFlag", typeFlag != null ? typeFlag : doc.getTypeFlag())
                                    .putExtra("title", doc.getName())
                            );
                        }
                    });
                }

            }
        }
        return convertView;
    }

    /**
     * The name argument fills the input in advance; both callers here pass null, which leaves the
     * field empty.
     */
    private void showCreateFolderDialog(String name) {
        // Non-managers get only an acknowledgement alert and no dialog.
        if (!manager) {
            YUtils.knownAlert(context, "只有管理员身份才能新建文件夹", "知道了");
        } else {
            final EditText input = new EditText(context);
            // 输入文件夹的长度限制
            InputFilter[] filters = new InputFilter[1];
            // The length filter caps what can be typed or pasted into the folder name at 10
            // characters.
            filters[0] = new InputFilter.LengthFilter(10);
            input.setFilters(filters);
            input.setText(name);
            input.setSelection(0);
            input.setFocusable(true);
            // show() returns the dialog stored in the field; either button closes it, so an empty
            // name only shows a toast and the user must open the dialog again.
            dialog = new AlertDialog.Builder(context).setTitle("新建文件夹")
                    .setView(input)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String name = input.getText().toString();

                                    // Only an exactly empty string is rejected, so a name made of
                                    // spaces passes; any other name goes to the hosting
                                    // AppItemDocGroupIndexActivity, which means this adapter's
                                    // context must be that activity or the cast fails.
                                    if (name.equals("")) {
                                        YUtils.showToast("文件夹名称不能为空！" + name);
                                    } else {
                                        ((AppItemDocGroupIndexActivity) context).createNewFolder(name);
                                    }
                                }
                            }).setNegativeButton("取消", null).show();

            // Attached after show() has stored the dialog, so the dialog field is set when this
            // runs; it asks the dialog's window to show the soft keyboard.
            input.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override

                public void onFocusChange(View v, boolean hasFocus) {

                    dialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

                }

            });

            // Requesting focus last fires the listener above when the input gains focus, opening
            // the keyboard together with the dialog.
            input.requestFocus();
        }
    }


}
