// Stand-in for the LRecyclerView library (com.github.jdsjlzx), which no registry serves.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemLongClickListener {
    /** position counts the wrapped adapter's items only, headers left out */
    void onItemLongClick(View view, int position);
}
