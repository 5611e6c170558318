/*
 * Base for adapters that create and bind one view per position for an EmoticonPageAdapter.
 * Subclasses implement newView and bindView, and notifyDataSetChanged tells every registered
 * DataSetObserver that the data changed. Errors go through reportError to an optional LogCallback.
 */
package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseCardAdapter
{
  private final DataSetObservable dataSetObservable = new DataSetObservable();
  /**
   * Not assigned in this class; subclasses set it, and getHolder returns it as is, which may be
   * null.
   */
  protected EmoticonSource holder;
  protected LogCallback listener;
  
  protected void reportError(String message)
  {
    if (this.listener != null) {
      this.listener.onError(message);
    }
  }
  
  public abstract void bindView(EmoticonPageAdapter pageAdapter, View view, int position);
  
  public EmoticonSource getHolder()
  {
    return this.holder;
  }
  
  public abstract View newView(EmoticonPageAdapter pageAdapter, LayoutInflater inflater, int position, ViewGroup parent);
  
  public void notifyDataSetChanged()
  {
    this.dataSetObservable.notifyChanged();
  }
  
  public void registerDataSetObserver(DataSetObserver observer)
  {
    this.dataSetObservable.registerObserver(observer);
  }
  
  public void setListener(LogCallback callback)
  {
    this.listener = callback;
  }
  
  public void unregisterDataSetObserver(DataSetObserver observer)
  {
    this.dataSetObservable.unregisterObserver(observer);
  }
}
