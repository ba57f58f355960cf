/*
 * Shows a standings screen as one section per Table, each with its name and a nested RecyclerView
 * of team rows bound by StandingTableRowAdapter. On every bind the section's rows are sorted by
 * points for the split chosen by sortType, and the rank header is shown only for the total split.
 * The section's table lines map, looked up by section number, and sortType go to the row adapter,
 * which uses them for the stat columns and zone colours.
 */
package com.weldeno.weldeno.adapters.standing;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldeno.weldeno.R;
import com.weldeno.weldeno.model.table.Table;
import com.weldeno.weldeno.model.table.TableRow;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandingSectionRecyclerViewAdapter extends RecyclerView.Adapter<StandingSectionRecyclerViewAdapter.SectionViewHolder> {
    private Context context;
    private List<Table> sectionModelArrayList;
    /**
     * The outer key is the 1-based section number, so position 0 reads key 1. Each value maps
     * table position to table line index and goes to the row adapter unchanged.
     */
    private Map<Integer, Map> tableLinesMap = new HashMap<>();
    /**
     * Expected to be total, home or away; any other value leaves the rows in their given order
     * with the rank header visible.
     */
    private String sortType;

    public StandingSectionRecyclerViewAdapter(Context context, List<Table> sectionModelArrayList, Map<Integer, Map> tableLinesMap, String sortType) {
        this.context = context;
        this.sectionModelArrayList = sectionModelArrayList;
        this.tableLinesMap = tableLinesMap;
        this.sortType = sortType;
    }

    @NonNull
    @Override
    public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View cell;

        cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_section_row_layout, parent, false);
        cell.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));

        return new SectionViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull SectionViewHolder holder, int position) {
        Table modalSection = sectionModelArrayList.get(position);
        holder.sectionLabel.setText(modalSection.getName());

        List<TableRow> tableRows = modalSection.getTableRows();
        // Set to visible before the branch because a recycled holder may still carry INVISIBLE
        // from a home or away bind.
        holder.textViewRank.setVisibility(View.VISIBLE);

        if(sortType.equals("total")) {
            tableRows = modalSection.getTableRows();
            holder.textViewRank.setVisibility(View.VISIBLE);

            // Collections.sort reorders the Table's own list in place, highest points first; the
            // sort is stable, so teams level on points keep their earlier relative order. For
            // example, points 10, 14, 10 become 14, 10, 10, with the two tens in their previous
            // order.
            Collections.sort(tableRows, (o1, o2) -> o2.getTotal().getPts() - o1.getTotal().getPts());
            holder.textViewRank.setVisibility(View.VISIBLE);
        } else if(sortType.equals("home")) {
            Collections.sort(tableRows, (o1, o2) -> o2.getHome().getPts() - o1.getHome().getPts());
            // Home and away sorts hide the rank header, matching the row adapter, which hides each
            // row's rank for these two splits.
            holder.textViewRank.setVisibility(View.INVISIBLE);
        } else if(sortType.equals("away")) {
            Collections.sort(tableRows, (o1, o2) -> o2.getAway().getPts() - o1.getAway().getPts());
            holder.textViewRank.setVisibility(View.INVISIBLE);
        }

        holder.itemRecyclerView.setHasFixedSize(true);
        holder.itemRecyclerView.setNestedScrollingEnabled(false);
        holder.itemRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Table lines maps are keyed by 1-based section number
        StandingTableRowAdapter itemRecyclerViewAdapter = new StandingTableRowAdapter(context,tableRows, tableLinesMap.get(position + 1), sortType);
        holder.itemRecyclerView.setAdapter(itemRecyclerViewAdapter);
    }

    @Override
    public int getItemCount() {
        return sectionModelArrayList.size();
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {
        private TextView sectionLabel, textViewRank;
        private RecyclerView itemRecyclerView;

        public SectionViewHolder(View itemView) {
            super(itemView);

            sectionLabel = itemView.findViewById(R.id.textViewSectionName);
            textViewRank = itemView.findViewById(R.id.textViewRank);
            itemRecyclerView = itemView.findViewById(R.id.recyclerViewTableRows);
        }
    }
}
