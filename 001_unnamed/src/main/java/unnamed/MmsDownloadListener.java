/*
 * Download callback that only holds the dialog listener which registered it.
 */
package unnamed;

class MmsDownloadListener implements DownloadCallback{
    final MmsDownloadDialogListener downloadDialog;
    MmsDownloadListener(MmsDownloadDialogListener dialog){
        this.downloadDialog = dialog;
    }
}
