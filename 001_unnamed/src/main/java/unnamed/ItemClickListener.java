/*
 * For a downloaded theme, a click hands that theme to the adapter's activity through applyTheme.
 */
package unnamed;

import android.view.View;

class ItemClickListener implements View.OnClickListener
{
  final ThemeManager.Theme item;

  ItemClickListener(BackgroundSelectAdapter paramBackgroundSelectAdapter, ThemeManager.Theme item)
  {
    this.adapter = paramBackgroundSelectAdapter;
    this.item = item;
  }

  @Override
  public void onClick(View paramView) {
    this.adapter.activity.applyTheme(this.item);
  }


    final BackgroundSelectAdapter adapter;
}
