/*
 * A button that carries a public TabHost.TabSpec field. Nothing in this class sets the field or
 * reads it.
 */
package com.ixbeto.florida.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TabHost;

public class TabView extends Button {
    public TabHost.TabSpec TabSpec;

    public TabView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }
}
