/*
 * Feeds a RecyclerView from the map in mData.data. Each row shows a picture loaded by Picasso and
 * a line of text, both read from the entry whose key is "data" plus the one-based row number. The
 * row count is the map's size, so every row finds its entry only when the keys run data1 through
 * dataN with no gaps. Each holder sends clicks on its whole row to one optional listener, together
 * with the adapter position.
 */
package template.sokfitneschasy.merkfitneschasy.cgrokfitneschasy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.Map;

public class Mykfitneschasy extends RecyclerView.Adapter<Mykfitneschasy.ViewHolder> {

    private ronkfitneschasy.mData mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    Mykfitneschasy(Context context, ronkfitneschasy.mData data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item, parent, false);
        return new ViewHolder(view);
    }

    // binds the picture and text to each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The key is one-based, so position 0 reads "data1" and position 4 reads "data5". picurl
        // feeds the image and text feeds the label.
        Picasso.get().load(mData.data.get("data" + (position + 1)).get("picurl")).into(holder.imageButton);
        holder.textButton.setText(mData.data.get("data" + (position + 1)).get("text"));
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.data.size();
    }

    /**
     * Uses the same one-based key as binding, so getItem(0) returns the map stored under "data1".
     */
    Map<String, String> getItem(int id) {
        return mData.data.get("data" + (id + 1));
    }

    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageButton;
        TextView textButton;

        ViewHolder(View itemView) {
            super(itemView);
            textButton = itemView.findViewById(R.id.textButton);
            imageButton = itemView.findViewById(R.id.imageButton);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks made before a listener is set are dropped. The position is passed on as
            // RecyclerView reports it, which is NO_POSITION (-1) when the holder has no current
            // adapter position.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
