/*
 * Deletes a batch of attachments off the caller's thread. It first gathers the file paths for the
 * given ids, then deletes their database rows, and finally asks the owning AttachmentManager to
 * remove the files.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class DeleteAttachmentsTask implements Runnable {
    final AttachmentManager owner;
    final List ids;

    DeleteAttachmentsTask(AttachmentManager val, List ids) {
        this.owner = val;
        this.ids = ids;
    }

    @Override
    public void run() {
        Set pathSet = new HashSet(this.ids.size());
        List attachmentList = AttachmentDao.getAttachmentsByIds(this.ids);
        if (attachmentList != null) {
            Iterator iterator = attachmentList.iterator();
            while (iterator.hasNext()) {
                Attachment attachment = (Attachment) iterator.next();
                if (!StringUtils.isEmpty(attachment.getFilePath())) {
                    pathSet.add(attachment.getFilePath());
                }
            }
        }
        // Paths are collected before this delete because the rows that hold them are gone
        // afterwards; the set drops duplicate paths.
        int deleteCount = AttachmentDao.deleteAttachmentsByIds(this.ids);
        this.owner.deleteAttachmentFiles(pathSet);
        Log.d("pbOwnMsgData", "asyncDeleteAttachmentByIds deleteCount=" + deleteCount + " ids=" + this.ids + " path=" + pathSet);
    }
}
