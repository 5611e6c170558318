/*
 * Runnable that hands the list captured at construction to MultiSubActivity.updateList when run.
 * The list is held by reference here, not copied.
 */
package unnamed;

import com.tencent.pb.multi.controller.MultiSubActivity;

import java.util.List;

public class MultiSubUpdateTask
  implements Runnable
{
  final MultiSubActivity activity;
  final List list;
  
  public MultiSubUpdateTask(MultiSubActivity subActivity, List items)
  {
    this.activity = subActivity;
    this.list = items;
  }
  
  @Override
  public void run()
  {
    MultiSubActivity.updateList(this.activity, this.list);
  }
}
