/*
 * Runnable that deletes attachment rows by id and then removes their local files through
 * AttachmentManager.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class AttachmentDeleteTask
  implements Runnable
{
  final AttachmentManager mOuter;
  final List mIds;

  AttachmentDeleteTask(AttachmentManager outer, List ids)
  {
    this.mOuter = outer;

    this.mIds = ids;
  }

  public void run() {
    // Paths are gathered before the rows are deleted. The set merges duplicate paths, and blank
    // paths are skipped.
    Set paths = new HashSet(this.mIds.size());

    List<Attachment> res = AttachmentDao.getAttachmentsByIds(this.mIds);
    if (res != null) {
      for (Attachment temp : res) {
        if (!StringUtils.isWhitespaceOnly(temp.getFilePath())) {
          paths.add(temp.getFilePath());
        }
      }
    }

    int count = AttachmentDao.deleteAttachmentsByIds(this.mIds);

    // Files are removed even when the returned row count is zero.
    this.mOuter.deleteAttachmentFiles(paths);
    Log.d("pbOwnMsgData", "asyncDeleteAttachmentByIds deleteCount=" + count + " ids=" + this.mIds + " path=" + paths);
  }
}
