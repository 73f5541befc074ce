package com.rallevik.hdshadersformcpe;

/**
 * Puts the screen into the downloaded state after a completed download, then offers the saved
 * dialog. It changes views, so it must run on the UI thread.
 */
public final class DownloadDoneTask implements Runnable {

    public final DownloadCompleteReceiver receiver;

    public DownloadDoneTask(DownloadCompleteReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        final DownloadCompleteReceiver receiver = this.receiver;
        ActivityContentDetails activity = receiver.activity;
        activity.downloadFlow.setBackground(activity.getResources().getDrawable(R.drawable.gray_button));
        receiver.activity.downloadFlow.setEnabled(false);
        activity = receiver.activity;
        activity.progressText.setText(activity.getResources().getString(R.string.downloaded_alt));
        // "Done" here; onCreate uses "Downloaded" for the same state.
        receiver.activity.downloadFlow.setTag("Done");
        receiver.activity.importButton.setEnabled(true);
        activity = receiver.activity;
        activity.importButton.setBackground(activity.getResources().getDrawable(R.drawable.download_button));
        ActivityContentDetails.showSavedDialog(receiver.activity);
    }
}
