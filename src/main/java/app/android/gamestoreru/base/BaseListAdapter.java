/*
 * RecyclerView adapter base that holds a replaceable item list, safe lookups and a placeholder
 * view holder; subclasses supply real holders and binding.
 */
package app.android.gamestoreru.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.android.gamestoreru.util.ListUtil;

import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  protected Context context;
  protected LayoutInflater inflater;
  protected List<T> items;

  public BaseListAdapter(Context context) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty.
    return items == null ? 0 : items.size();
  }

  public void setItems(List<T> items) {
    // The list is kept by reference and every set triggers a full refresh.
    this.items = items;
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The default holder wraps a blank View; subclasses override this to show content.
    return new EmptyViewHolder(new View(parent.getContext()));
  }

  protected T getItem(int position) {
    // Returns null instead of throwing for an empty list or an out-of-range position; for example,
    // position 5 in a three-item list gives null.
    return ListUtil.isEmpty(items) || position >= items.size() || position < 0 ? null : items.get(position);
  }

  private static class EmptyViewHolder extends RecyclerView.ViewHolder {

    EmptyViewHolder(View itemView) {
      super(itemView);
    }
  }
}
