// Stand-in for the IM UI kit (vendor IM server, not served): base fragment of the kit screens.
package com.tencent.qcloud.tim.uikit.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
