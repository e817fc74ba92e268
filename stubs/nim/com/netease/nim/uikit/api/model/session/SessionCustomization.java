// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): a small local replacement.
package com.netease.nim.uikit.api.model.session;

import android.content.Context;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

/** What the app adds to a chat screen: buttons in its title bar. */
public class SessionCustomization implements Serializable {
    public ArrayList<OptionsButton> buttons;

    /** A title-bar button of the chat screen. */
    public abstract static class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }
}
