// Stand-in for the StartApp SDK (not served; no ad service can be reached from here): a banner view.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.widget.TextView;

public class Banner extends TextView {
    public Banner(Context context) {
        super(context);
        setText("StartApp banner");
    }
}
