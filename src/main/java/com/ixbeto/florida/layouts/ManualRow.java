/*
 * A table row that builds its own children from the row_manual layout and hands its name and
 * status labels to callers through getters. Both constructors run the same inflation, so the
 * labels exist as soon as construction returns.
 */
package com.ixbeto.florida.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixbeto.florida.R;

public class ManualRow extends TableRow {
    private TextView nameLabel_;
    private TextView statusLabel_;

    public TextView getNameLabel() {
        return nameLabel_;
    }

    public TextView getStatusLabel() {
        return statusLabel_;
    }

    public ManualRow(Context context) {
        super(context);

        inflateLayout(context);
    }

    public ManualRow(Context context, AttributeSet attributes) {
        super(context, attributes);

        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        // setMinimumHeight takes pixels, so this minimum does not scale with screen density.
        this.setMinimumHeight(40);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this row as the parent attaches the layout's views directly under the
        // row, which is what lets the findViewById calls below find them.
        inflater.inflate(R.layout.row_manual, this);

        nameLabel_ = (TextView) findViewById(R.id.nameLabel);
        statusLabel_ = (TextView) findViewById(R.id.statusLabel);
        this.setBackgroundDrawable(getResources().getDrawable(R.drawable.style_row_manual));
    }
}
