/*
 * The upgrade page holds one button whose label and click both follow the status of its download
 * task: on COMPLETE a click hands the file to a.a for install, on DOWNLOADING it stops the task,
 * and on any other status it starts the download. The static instance points at the live page so
 * other code can call updateBtn as the status changes, and it is cleared when this view is
 * destroyed.
 */
package com.tencent.bugly.beta.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.global.a;

/** The upgrade page; its button follows the download's state. */
public class UpgradeDialog extends Fragment {
    public static UpgradeDialog instance;
    private Button button;
    private DownloadTask task;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set when the view is built, so updateBtn called from outside reaches a page whose button
        // exists.
        instance = this;
        button = new Button(inflater.getContext());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (task != null) {
                    if (task.getStatus() == DownloadTask.COMPLETE) {
                        a.a(getActivity(), task.getSaveFile(), task.getMD5());
                    } else if (task.getStatus() == DownloadTask.DOWNLOADING) {
                        task.stop();
                    } else {
                        task.download();
                    }
                    // Redraws at once; stop and download change status before returning, but
                    // COMPLETE and FAILED arrive later from the fetch thread, so the label shows
                    // them only when updateBtn is called again.
                    updateBtn(task);
                }
            }
        });
        // A task passed to updateBtn before the view existed was only stored; this draws its
        // label.
        updateBtn(task);
        return button;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears only when the field still points here, so a newer page is not lost.
        if (instance == this) {
            instance = null;
        }
    }

    public void updateBtn(DownloadTask task) {
        this.task = task;
        if (button == null) {
            return;
        }
        // A missing task reads as INIT; INIT, FAILED and DELETED all show Upgrade.
        int status = task == null ? DownloadTask.INIT : task.getStatus();
        button.setText(status == DownloadTask.DOWNLOADING ? "Pause"
                : status == DownloadTask.COMPLETE ? "Install" : status == DownloadTask.PAUSED ? "Resume" : "Upgrade");
    }
}
