/*
 * Keeps an in-memory list of audience members for a RecyclerView, newest first, and shows each as
 * a round avatar. addItem and removeItem change the list and send the matching single-item notice,
 * so only that row animates. Binding loads each avatar through Glide with a fallback image.
 */
package com.dorrolia.social.tcg.common.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorrolia.social.R;
import com.dorrolia.social.tcg.common.msg.TCSimpleUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间观众头像列表，新观众排在最前，主播本人不列入
 */
public class TCUserAvatarListAdapter extends RecyclerView.Adapter<TCUserAvatarListAdapter.AvatarViewHolder> {

    private final Context mContext;
    private final String mPusherId;
    /**
     * Never holds a null entry or one with a null userid, because addItem rejects those; the loops
     * below rely on this when calling equals on stored ids.
     */
    private final List<TCSimpleUserInfo> mUserList = new ArrayList<>();

    public TCUserAvatarListAdapter(Context context, String pusherId) {
        mContext = context;
        mPusherId = pusherId;
    }

    /**
     * 已在列表中、没有 id 或是主播本人时不添加并返回 false
     */
    public boolean addItem(TCSimpleUserInfo userInfo) {
        if (userInfo == null || userInfo.userid == null || userInfo.userid.equals(mPusherId)) {
            return false;
        }
        // Linear scan by id, so a duplicate is caught even when it is a different object with the
        // same userid.
        for (TCSimpleUserInfo info : mUserList) {
            if (info.userid.equals(userInfo.userid)) {
                return false;
            }
        }
        mUserList.add(0, userInfo);
        notifyItemInserted(0);
        return true;
    }

    public void removeItem(String userId) {
        // Only the first matching entry is removed; a null or unknown id matches nothing and
        // leaves the list unchanged.
        for (int i = 0; i < mUserList.size(); i++) {
            if (mUserList.get(i).userid.equals(userId)) {
                mUserList.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 32 dp converted to pixels; each side margin is an eighth of that, 4 dp, giving 8 dp
        // between neighbours.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
                mContext.getResources().getDisplayMetrics());
        ImageView imageView = new ImageView(mContext);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, 0, size / 8, 0);
        imageView.setLayoutParams(params);
        return new AvatarViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(AvatarViewHolder holder, int position) {
        // The placeholder shows while loading and the same image covers a failed load; circleCrop
        // clips the result round.
        Glide.with(mContext).load(mUserList.get(position).avatar)
                .placeholder(R.drawable.face).error(R.drawable.face)
                .circleCrop().into(holder.avatar);
    }

    @Override
    public int getItemCount() {
        return mUserList.size();
    }

    static class AvatarViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;

        AvatarViewHolder(ImageView itemView) {
            super(itemView);
            avatar = itemView;
        }
    }
}
