/*
 * Drawer listener set by ActivityMain; opening the drawer only runs the base class's handling.
 */
package com.rallevik.hdshadersformcpe;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerOpenListener extends DrawerLayout.SimpleDrawerListener {
    @Override
    public final void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);


    }
}
