/*
 * A top bar that inflates its own title and two buttons in the constructor and takes its title
 * text from a custom NavigationBar XML attribute. The title view and buttons are public fields
 * that are ready once construction returns.
 */
package com.ixbeto.florida.layouts;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixbeto.florida.R;

public class NavigationBar extends RelativeLayout {
    public TextView TitleView;
    public ImageButton HomeButton;
    public ImageButton VisitUsButton;

    public NavigationBar(Context context, AttributeSet attributes) {
        super(context, attributes);

        inflateChildren(attributes);
    }

    private void inflateChildren(AttributeSet attributes) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.navigation_bar, this, true);

        this.TitleView = (TextView) findViewById(R.id.titleView);
        this.HomeButton = (ImageButton) findViewById(R.id.homeButton);
        this.VisitUsButton = (ImageButton) findViewById(R.id.visitUsButton);

        final TypedArray attributeArray = getContext().obtainStyledAttributes(attributes, R.styleable.NavigationBar);
        // If the layout XML leaves out the title attribute, this returns null.
        CharSequence title = attributeArray.getString(R.styleable.NavigationBar_title);
        TitleView.setText(title);
        // The TypedArray must be recycled after use, and this happens only once the title has been
        // read from it.
        attributeArray.recycle();

        this.setMinimumHeight(40);
    }
}
