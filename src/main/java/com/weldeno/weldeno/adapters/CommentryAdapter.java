/*
 * Shows a list of Comment objects as RecyclerView rows, each with a minute label, the comment text
 * without bold tags and an icon for its event type. The adapter keeps the list passed to its
 * constructor and reads it on every bind, so changes to that list show only after the RecyclerView
 * is told to rebind. How the minute is written depends on the static sport id held by
 * GameDetailActivity, which must be set before rows are bound.
 */
package com.weldeno.weldeno.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldeno.weldeno.GameDetailActivity;
import com.weldeno.weldeno.R;
import com.weldeno.weldeno.model.gamedetail.Comment;

import java.util.List;

public class CommentryAdapter extends RecyclerView.Adapter<CommentryAdapter.CommentryViewHolder> {
    private Context mCtx;

    private List<Comment> commentList;

    public CommentryAdapter(Context mCtx, List<Comment> commentList) {
        this.mCtx = mCtx;
        this.commentList = commentList;
    }


    @NonNull
    @Override
    public CommentryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root layout params from the XML, so full-width,
        // wrap-height params are set by hand on the next lines.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.commentary_row_layout, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new CommentryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentryViewHolder holder, int position) {

        final Comment comment = commentList.get(position);

        // Reset to transparent first because the holder may be recycled; event types with no case
        // below keep this blank image.
        holder.ImageActionType.setImageResource(R.drawable.transparent);
        if (GameDetailActivity.sportId.equals("6046")) {
            // Base 45 with extra 2 gives 45'+2, base 45 with extra 0 gives 45', and base 0 gives
            // an empty label whatever the extra is.
            holder.textViewActionMinute.setText(comment.getBase() == 0 ? "" :
                    (String.valueOf(comment.getBase()) + "'" + (comment.getExtra() == 0 ? "" : "+" + String.valueOf(comment.getExtra()))));
        } else if (GameDetailActivity.sportId.equals("35232")) {
            // The colon is added only when extra is nonzero, and base 0 leaves the minute part
            // empty.
            String minuteLabel = (comment.getBase() == 0 ? "" : String.valueOf(comment.getBase())) + (comment.getExtra() == 0 ? "" : ":");

            // Extras 1 to 9 are padded to two digits: base 12 with extra 5 gives 12:05, extra 30
            // gives 12:30, and extra 0 leaves 12.
            minuteLabel = comment.getExtra() > 0 && comment.getExtra() < 10 ? minuteLabel + "0" + comment.getExtra() : minuteLabel + (comment.getExtra() == 0 ? "" : comment.getExtra());
            holder.textViewActionMinute.setText(minuteLabel);
        }
        // Only the literal <b> and </b> tags are stripped; any other markup in the text stays as
        // is.
        holder.textViewCommentryDetail.setText(comment.getText().replace("<b>", "").replace("</b>", ""));
        switch (comment.getEventType()) {
            case 1:
                holder.ImageActionType.setImageResource(R.drawable.subsitute);
                break;
            case 3:
                holder.ImageActionType.setImageResource(R.drawable.yellowcard);
                break;
            case 4:
                holder.ImageActionType.setImageResource(R.drawable.red_to_yellow);
                break;
            case 5:
                holder.ImageActionType.setImageResource(R.drawable.redcard);
                break;
            case 6:
                holder.ImageActionType.setImageResource(R.drawable.football_icon);
                break;
            case 10:
                holder.ImageActionType.setImageResource(R.drawable.icehockey_puck);
                break;
            case 20:
                holder.ImageActionType.setImageResource(R.drawable.whistle);
                break;
            case 30:
                holder.ImageActionType.setImageResource(R.drawable.icehockey_stick);
                break;
        }
    }



    @Override
    public int getItemCount() {
        // The row count follows the list size, so the list must not be null.
        return commentList.size();
    }

    class CommentryViewHolder extends RecyclerView.ViewHolder {


        TextView textViewActionMinute, textViewCommentryDetail;
        ImageView ImageActionType;

        public CommentryViewHolder(View itemView) {
            super(itemView);

            textViewActionMinute = itemView.findViewById(R.id.textViewActionMinute);
            textViewCommentryDetail = itemView.findViewById(R.id.textViewCommentryDetail);
            ImageActionType = itemView.findViewById(R.id.ImageActionType);

        }


    }

}
