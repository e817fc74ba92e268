// Stand-in for QMUI's dialog action (com.qmuiteam.qmui): the served QMUI 2.x is built on
// AndroidX and cannot run beside the support library 28 this app is built on.
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }

    final CharSequence text;
    final ActionListener listener;

    QMUIDialogAction(CharSequence text, ActionListener listener) {
        this.text = text;
        this.listener = listener;
    }
}
