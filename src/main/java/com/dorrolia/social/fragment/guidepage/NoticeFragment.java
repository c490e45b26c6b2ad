/*
 * Final guide page: it shows a fixed guide image and an enter button. The button saves "no" under
 * is_place in the "isPlace" preferences, opens LoginActivity, and finishes the host activity so
 * that Back does not return to the guide.
 */
package com.dorrolia.social.fragment.guidepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.login.LoginActivity;

/**
 * 引导页Fragment
 */
public class NoticeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_notice, container, false);

        ImageView iv = view.findViewById(R.id.iv);
        iv.setImageResource(R.drawable.guide04);
        TextView tv_enter = view.findViewById(R.id.tv_enter);
        tv_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply() writes the preference in the background, so the login screen opens
                // without waiting for the disk.
                getActivity().getSharedPreferences("isPlace",Context.MODE_PRIVATE).edit().putString("is_place","no").apply();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        return view;
    }
}
