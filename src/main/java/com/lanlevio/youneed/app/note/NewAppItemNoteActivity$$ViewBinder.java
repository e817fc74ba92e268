/*
 * Connects the fields and click handlers of NewAppItemNoteActivity to the views of its inflated
 * layout. bind looks up each view by resource id and casts it into the matching field of the
 * target. For the four clickable ids it wraps target.onClick in a debouncing listener, and unbind
 * later nulls the same nine fields. bind must run after the layout has been set, because every
 * lookup is required.
 */
package com.lanlevio.youneed.app.note;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;

public class NewAppItemNoteActivity$$ViewBinder<T extends NewAppItemNoteActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView fails with an error naming the quoted field when the id is missing
        // from the layout. A renamed or removed view id therefore breaks the screen at bind time
        // instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.gv_imgs, "field 'gvImgs'");
        target.gvImgs = finder.castView(view, R.id.gv_imgs, "field 'gvImgs'");
        view = finder.findRequiredView(source, R.id.tv_responsers, "field 'tvResponsers'");
        target.tvResponsers = finder.castView(view, R.id.tv_responsers, "field 'tvResponsers'");
        view = finder.findRequiredView(source, R.id.tv_alert_who, "field 'tvAlertWho'");
        target.tvAlertWho = finder.castView(view, R.id.tv_alert_who, "field 'tvAlertWho'");
        view = finder.findRequiredView(source, R.id.etjcnr, "field 'etContent'");
        target.etContent = finder.castView(view, R.id.etjcnr, "field 'etContent'");
        // add_pic is both stored in a field and wired to onClick, so the description names both
        // uses for the error message.
        view = finder.findRequiredView(source, R.id.add_pic, "field 'addPic' and method 'onClick'");
        target.addPic = finder.castView(view, R.id.add_pic, "field 'addPic'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.add_video, "field 'addVideo' and method 'onClick'");
        target.addVideo = finder.castView(view, R.id.add_video, "field 'addVideo'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sign_address, "field 'tvSignAddress'");
        target.tvSignAddress = finder.castView(view, R.id.tv_sign_address, "field 'tvSignAddress'");
        view = finder.findRequiredView(source, R.id.txtDate, "field 'txtDate'");
        target.txtDate = finder.castView(view, R.id.txtDate, "field 'txtDate'");
        view = finder.findRequiredView(source, R.id.txtTime, "field 'txtTime'");
        target.txtTime = finder.castView(view, R.id.txtTime, "field 'txtTime'");
        // ll_responsers and ll_reminds get click listeners only and have no field, which is why
        // unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.ll_responsers, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_reminds, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears only the field references; the click listeners set in bind stay on the views and
        // still point at the target.
        target.gvImgs = null;
        target.tvResponsers = null;
        target.tvAlertWho = null;
        target.etContent = null;
        target.addPic = null;
        target.addVideo = null;
        target.tvSignAddress = null;
        target.txtDate = null;
        target.txtTime = null;
    }
}
