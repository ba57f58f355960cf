/*
 * Row holder for a position header that looks up textViewPositionHeader once so the adapter can
 * set its text.
 */
package com.weldeno.weldeno.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weldeno.weldeno.R;

class PositionHeaderViewHolder extends RecyclerView.ViewHolder {

    TextView textViewPositionHeader;

    public PositionHeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        textViewPositionHeader = itemView.findViewById(R.id.textViewPositionHeader);
    }

}
