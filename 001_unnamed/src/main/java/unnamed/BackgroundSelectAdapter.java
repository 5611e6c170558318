/*
 * Binds the activity's themes list to rows, one row per theme, in list order. Each getView reuses
 * the row's BackgroundItemHolder, resets it and then picks one of three states: downloaded,
 * downloading or not yet downloaded. Each state has its own dim level, icons and click listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nineoldandroids.view.ViewHelper;
import com.tencent.wecall.voip.controller.BackgroundSelectActivity;

public class BackgroundSelectAdapter extends BaseAdapter {


    final BackgroundSelectActivity activity;

    public BackgroundSelectAdapter(BackgroundSelectActivity paramBackgroundSelectActivity) {
        this.activity = paramBackgroundSelectActivity;
    }

    @Override
    public Object getItem(int paramInt) {
        // Positions at or past the end give null instead of reaching the list.
        if (getCount() <= paramInt)
            return null;
        return activity.themes.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        // The id is the position itself, so ids shift whenever themes is rebuilt.
        return paramInt;
    }

    @Override
    public int getCount() {
        return activity.themes.size();
    }

    @Override
    public View getView(int paramInt, View view, ViewGroup parent) {
        BackgroundItemHolder holder;
        if (view == null) {
            // A row is inflated only when no recycled view is passed in. Its holder is stored as
            // the view's tag so later calls reuse it.
            view = LayoutInflater.from(activity).inflate(2130903339, null);
            holder = new BackgroundItemHolder(activity, view);
            view.setTag(holder);
        }
        ThemeManager.Theme theme = activity.themes.get(paramInt);
        holder = (BackgroundItemHolder) view.getTag();
        view.setOnTouchListener(new ItemTouchAlphaListener(this, holder));
        // Detaching first stops a recycled holder from getting download updates for the theme it
        // showed before. Only the downloading branch below registers it again.
        holder.unregisterListener();
        holder.nameText.setText(theme.name);
        holder.backgroundItem = theme;
        holder.resetState();
        // The thumbnail is set later on the UI handler, not during binding.
        BackgroundSelectActivity.getUiHandler(activity).post(new SetAvatarRunnable(this, holder));
        ViewHelper.setAlpha(holder.dimOverlay, 0.0F);
        if (theme.isDownloaded()) {
            // Theme id 0 shows neither badge nor check mark. Type 2 picks a different badge image
            // from other types.
            if (theme.themeId == 0) {
                holder.downloadedBadge.setVisibility(View.GONE);
                holder.checkMark.setVisibility(View.GONE);
            } else {
                if (theme.type == 2)
                    holder.downloadedBadge.setImageResource(2130838249);
                else
                    holder.downloadedBadge.setImageResource(2130838254);
                holder.downloadedBadge.setVisibility(View.VISIBLE);
                holder.checkMark.setVisibility(View.VISIBLE);
            }
            view.setOnClickListener(new ItemClickListener(this, theme));
        } else if (ThemeManager.getInstance().isDownloading(theme.themeId)) {
            // 0.65 is the same resting dim that ItemTouchAlphaListener restores for items not yet
            // downloaded.
            ViewHelper.setAlpha(holder.dimOverlay, 0.65F);
            holder.loadingIcon.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.registerListener();
            view.setOnClickListener(new ItemSelectListener(this, holder));
        } else {
            ViewHelper.setAlpha(holder.dimOverlay, 0.65F);
            holder.downloadIcon.setVisibility(View.VISIBLE);
            view.setOnClickListener(new ItemActionListener(this, theme, holder));
        }
        holder.previewIcon.setVisibility(View.GONE);
        holder.deleteIcon.setVisibility(View.GONE);
        if (holder.backgroundItem.themeId == activity.selectedThemeId)
            holder.checkBox.setVisibility(View.VISIBLE);
        return view;
    }
}
