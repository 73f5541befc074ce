/*
 * Runnable posted on the UI thread that switches the detail screen's download controls to the
 * finished state. It disables the download flow, enables import and then shows the saved dialog.
 */
package com.rallevik.hdshadersformcpe;

public final class DownloadDoneTask implements Runnable {

    public final DownloadCompleteReceiver receiver;

    public DownloadDoneTask(DownloadCompleteReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        ActivityContentDetails activity = receiver.activity;
        activity.downloadFlow.setBackground(activity.getResources().getDrawable(R.drawable.gray_button));
        activity.downloadFlow.setEnabled(false);
        activity.progressText.setText(activity.getResources().getString(R.string.downloaded_alt));
        // "Done" marks a download finished during this visit, while onCreate uses "Downloaded" for
        // one found from an earlier visit.
        activity.downloadFlow.setTag("Done");
        activity.importButton.setEnabled(true);
        activity.importButton.setBackground(activity.getResources().getDrawable(R.drawable.download_button));
        ActivityContentDetails.showSavedDialog(activity);
    }
}
