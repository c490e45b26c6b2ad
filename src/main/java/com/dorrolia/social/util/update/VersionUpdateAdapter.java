/*
 * Shows a list of update-note strings in a RecyclerView, one row per string. onCreateViewHolder
 * inflates item_version_update, ViewHoider caches its tv text view, and onBindViewHolder fills
 * that view with the string at the row's position.
 */
package com.dorrolia.social.util.update;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.R;

import java.util.List;

public class VersionUpdateAdapter extends RecyclerView.Adapter<VersionUpdateAdapter.ViewHoider> {
    private List<String> updateContent;
    private Context context;

    public VersionUpdateAdapter(Context context, List<String> updateContent) {
        this.context = context;
        this.updateContent = updateContent;
    }

    @Override
    public VersionUpdateAdapter.ViewHoider onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params and leaves
        // attaching the row to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_version_update,parent,false);
        ViewHoider hoider = new ViewHoider(view);
        return hoider;
    }

    @Override
    public void onBindViewHolder(VersionUpdateAdapter.ViewHoider holder, int position) {
        holder.tv.setText(updateContent.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called for it.
        return updateContent == null ? 0 : updateContent.size();
    }

    class ViewHoider extends RecyclerView.ViewHolder{
        private TextView tv;
        public ViewHoider(View view) {
            super(view);
            tv = view.findViewById(R.id.tv);
        }
    }
}
