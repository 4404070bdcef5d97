/*
 * A page with a single Continue button that restarts its download task, when one is set, and then
 * closes the activity that hosts it.
 */
package com.tencent.bugly.beta.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tencent.bugly.beta.download.DownloadTask;

/** Asks, off Wi-Fi, whether the download goes on over mobile data. */
public class NetNotifyDialog extends Fragment {
    public DownloadTask task;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button goOn = new Button(inflater.getContext());
        goOn.setText("Continue");
        goOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // task may be unset; the page still closes.
                if (task != null) {
                    task.download();
                }
                // Finishing the hosting BetaActivity is what dismisses this page.
                getActivity().finish();
            }
        });
        return goOn;
    }
}
